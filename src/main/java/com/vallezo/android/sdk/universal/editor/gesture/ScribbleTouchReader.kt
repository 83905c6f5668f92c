/*
 * Converts view touch events into TouchData items and publishes them on an Rx stream. onTouchEvent
 * checks the current filter and, if estimation is enabled, sets up the estimator on first use.
 * buildTouchData then maps the normalized action to a TouchData and stamps it with a stroke group
 * id. That id is taken from the down event's time and kept in activeGroupId until up or cancel.
 * Finger pressure is replaced and all pressure clamped, and the bundle's ruler handler, if a
 * bundle is set, gets the point before it is emitted.
 */
package com.vallezo.android.sdk.universal.editor.gesture

import android.view.MotionEvent
import android.view.View

import androidx.core.math.MathUtils

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.isFingerTouch
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.device.DeviceFactory
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.geometry.extension.toTouchData
import com.vallezo.android.sdk.prediction.EstimateManager
import com.vallezo.android.sdk.prediction.IEstimate
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.config.EditorTouchMode
import com.vallezo.android.sdk.universal.editor.extension.handlerManager

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class ScribbleTouchReader(
    var enableEstimation: Boolean = false,
) {
    companion object {
        /**
         * Zero means no stroke is in progress; activeGroupId holds it between strokes.
         */
        const val INVALID_GROUP_ID: Long = 0
        fun isInvalidGroupId(groupId: Long): Boolean = groupId == INVALID_GROUP_ID
        val ALL_EVENT_FILTER: ((MotionEvent) -> Boolean) = { true }
        val STYLUS_EVENT_FILTER: ((MotionEvent) -> Boolean) = { !it.isFingerTouch() }
        val FINGER_EVENT_FILTER: ((MotionEvent) -> Boolean) = { it.isFingerTouch() }
        val DISABLE_EVENT_FILTER: ((MotionEvent) -> Boolean) = { false }
    }

    val observable: Observable<TouchData> get() = touchDataSubject
    /**
     * Subscribers only receive items emitted after they subscribe; callers see it through
     * observable as a plain Observable.
     */
    private val touchDataSubject: PublishSubject<TouchData> = PublishSubject.create()
    /**
     * Until changed, only non-finger events are accepted.
     */
    private var eventFilter: (MotionEvent) -> Boolean = STYLUS_EVENT_FILTER

    fun setEventFilter(useStylusOnly: Boolean) {
        eventFilter = if(useStylusOnly) STYLUS_EVENT_FILTER else ALL_EVENT_FILTER
    }

    fun setEventFilter(filter: (MotionEvent) -> Boolean) {
        eventFilter = filter
    }

    /**
     * Finger input gets fixed pressure: 0.105 on the point that ends the touch, 0.7 otherwise;
     * other tools keep their own.
     */
    private fun setFingerPressure(touchData: TouchData) {
        if (!touchData.isFingerToolType()) {
            return
        }
        touchData.touchPoint.apply {
            val penUpDefaultPressure = 0.105f
            val penMoveDefaultPressure = 0.7f
            if (touchData.isTouchDone()) {
                pressure = penUpDefaultPressure
            } else {
                pressure = penMoveDefaultPressure
            }
        }
    }

    private fun applyPressure(touchData: TouchData) {
        setFingerPressure(touchData)
        // Keeps pressure in 0.001..1; for example 1.3 becomes 1.0 and 0 becomes 0.001.
        touchData.touchPoint.pressure = MathUtils.clamp(touchData.touchPoint.pressure, 0.001f, 1.0f)
    }

    /**
     * An estimator that throws gives null, the same as having no estimator.
     */
    private fun estimatePoint(event: MotionEvent): TouchPoint? {
        try {
            return estimate?.estimate(event)?.lastOrNull()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return null
    }

    private fun initEstimate(v: View) {
        if (!enableEstimation) {
            return
        }
        if (estimate == null) {
            estimate = EstimateManager.createEstimate(ResManager.appContext)
            estimate?.init(v)
        }
    }

    private var estimate: IEstimate? = null
    private fun checkGroupId(groupId: Long) {
        if (!Debug.getDebug()) {
            return
        }
        if (isInvalidGroupId(groupId)) {
            Debug.w(toSimpleNameString(), "groupId is invalid, down missing?")
        }
    }

    private fun releaseEstimate() {
        try {
            estimate?.release()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    private fun resetGroupId() {
        activeGroupId = INVALID_GROUP_ID
    }

    private fun buildTouchData(event: MotionEvent): TouchData? {
        var touchData: TouchData? = null
        var groupId: Long = activeGroupId
        // Computed for every action, but only the move branch uses it.
        val estimatePoint = estimatePoint(event)
        val action = DeviceFactory.currentDevice.normalizeTouchAction(event)
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // A down starts a stroke whose event time becomes the group id shared by the
                // following moves.
                groupId = event.eventTime
                activeGroupId = groupId
                touchData = event.toTouchData(action = action)
            }

            MotionEvent.ACTION_MOVE -> {
                // A move with no prior down is logged in debug mode and starts its own group from
                // the move's time.
                checkGroupId(groupId)
                if (isInvalidGroupId(groupId)) {
                    groupId = event.eventTime
                    activeGroupId = groupId
                }
                touchData = event.toTouchData(estimatePoint?.copy(), action = action)
            }

            // Only clears the group; touchData stays null, so nothing is emitted.
            MotionEvent.ACTION_CANCEL -> {
                resetGroupId()
            }

            MotionEvent.ACTION_UP -> {
                // The emitted up point still carries the stroke's id, because groupId was read
                // before the reset.
                releaseEstimate()
                resetGroupId()
                touchData = event.toTouchData(action = action)
            }
            else -> {
                //do nothing
            }
        }
        // Actions handled by the else branch also leave touchData null and are dropped.
        touchData?.groupId = groupId
        touchData?.let {
            applyPressure(it)
            editorBundle?.handlerManager()
                ?.rulerTransformHandler
                ?.processTouchData(event, it)
        }
        return touchData
    }

    fun isAcceptEvent(event: MotionEvent): Boolean {
        return eventFilter(event)
    }

    fun onTouchData(touchData: TouchData) {
        touchDataSubject.onNext(touchData)
    }

    private var activeGroupId: Long = INVALID_GROUP_ID
    private var editorBundle: EditorBundle? = null

    fun setEditorBundle(editorBundle: EditorBundle) {
        this.editorBundle = editorBundle
    }

    fun onTouchEvent(v: View, event: MotionEvent): Boolean {
        if (!isAcceptEvent(event)) {
            return false
        }
        initEstimate(v)
        // A null result, as for cancel, reports the event as not handled.
        val touchData: TouchData = buildTouchData(event) ?: return false
        onTouchData(touchData)
        return true
    }

    fun updateTouchMode(touchMode: EditorTouchMode) {
        // FINGER_SCRIBBLE accepts both stylus and finger; any other mode rejects every event.
        eventFilter = when(touchMode) {
            EditorTouchMode.STYLUS_SCRIBBLE -> STYLUS_EVENT_FILTER
            EditorTouchMode.FINGER_SCRIBBLE -> ALL_EVENT_FILTER
            else -> DISABLE_EVENT_FILTER
        }
    }
}
