/*
 * Sends a pen stroke for handwriting shape recognition without any surrounding context. Each touch
 * event is added to a per-stroke point list and passed to an RxPenGesture. The gesture's
 * pen-status stream drives onPenStatus: holding the pen starts recognition, and lifting it cancels
 * a request that has not been converted yet. Requests live in
 * editorBundle.aiBundle.convertContextMap, keyed by the timestamp of the stroke's first point. The
 * down event's box sets the recognizer view size and the gesture's starting limit rectangle.
 */
package com.vallezo.android.sdk.universal.editor.action.handler

import android.graphics.Rect
import android.view.MotionEvent

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.addAll
import com.vallezo.android.sdk.base.extension.isEmpty
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.DimenUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.hwr.data.bean.HWRInput
import com.vallezo.android.sdk.hwr.data.constant.HWRRecognizerType
import com.vallezo.android.sdk.hwr.utils.HWRLogUtils
import com.vallezo.android.sdk.hwr.utils.HWRStrokeUtils
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.rxgesture.pen.PenStatus
import com.vallezo.android.sdk.rxgesture.pen.PenStatusBean
import com.vallezo.android.sdk.rxgesture.pen.RxPenGesture
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.extension.hitTestVisibleBoxObservable
import com.vallezo.android.sdk.universal.editor.action.hwr.StartHWRRecognitionAction
import com.vallezo.android.sdk.universal.editor.bean.HWRConvertContext
import com.vallezo.android.sdk.universal.editor.bean.HWRRecognizeState
import com.vallezo.android.sdk.universal.editor.extension.uiDrawingArgs
import com.vallezo.android.sdk.universal.editor.gesture.ScribbleTouchReader

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

class HWRContextLessHandleAction(editorBundle: EditorBundle, touchReader: ScribbleTouchReader) : BaseShapeHandlerAction<HWRContextLessHandleAction>(editorBundle, touchReader) {

    /**
     * Box of the most recent touch event. Non-down events are hit-tested against it. It stays
     * uninitialized until a down arrives.
     */
    private lateinit var virtualBoxInfo: BoxInfo
    lateinit var downBoxInfo: BoxInfo
    /**
     * Once set, this stays true until the next onTouchDown resets it.
     */
    private var distanceReached = false

    private var penGesture: RxPenGesture = RxPenGesture()

    private var touchPoints = TouchPointList()

    override fun create(): Observable<HWRContextLessHandleAction> {
        // Each item from subscribeTouchData is replaced by the pen-status stream, so downstream
        // emissions follow pen statuses, not raw touches.
        return subscribeTouchData()
                .flatMap { observePenStatus() }
                .map {
                    return@map this
                }
    }

    override fun hitTestVisibleBoxTouchData(touchData: TouchData): Observable<TouchData> {
        // A move or up that arrives with no prior down is hit-tested on its own. Its box is stored
        // on the touch data before performTouchDown runs, so the down handling can read it. The
        // same touch data is then passed on.
        if (!touchData.isTouchDown() && !::virtualBoxInfo.isInitialized) {
            Debug.w(toSimpleNameString(), "down missing")
            return this.hitTestVisibleBoxObservable(touchData)
                    .doOnNext(TouchBoxInfoConsumer(touchData))
                    .doOnNext { performTouchDown(touchData) }
                    .map(TouchDataMapper(touchData))
        } else {
            return if (touchData.action == MotionEvent.ACTION_DOWN) {
                // A real down gets a fresh hit test, and its box becomes the reference for the
                // events after it.
                super.hitTestVisibleBoxTouchData(touchData).doOnNext { virtualBoxInfo = it.ensureBoxInfo() }
            } else {
                super.hitTestVisibleBoxTouchData(touchData, virtualBoxInfo)
            }
        }
    }

    /**
     * Recognition requires a pen shape with no sub-shape (subShapeType -1 or null penArgs) and a
     * stroke that has covered the minimum distance.
     */
    private fun canRecognize(): Boolean {
        val uiDrawingArgs = editorBundle.uiDrawingArgs()
        if (!ShapeTypes.isPenShape(uiDrawingArgs.currentShapeType)) {
            return false
        }
        val penArgs = uiDrawingArgs.penArgs
        return !(penArgs != null && penArgs.subShapeType != -1) && distanceReached
    }

    /**
     * Only the straight-line distance from the first point to the latest point is checked, not the
     * path length. A stroke that loops back to its start can fail this test.
     */
    private fun checkDistanceReached(): Boolean {
        if (distanceReached) {
            return true
        }
        val firstPt = touchPoints.points.firstOrNull() ?: return false
        val lastPt = touchPoints.points.last()
        distanceReached = TouchPoint.distance(firstPt, lastPt) >= HWR_MIN_DISTANCE
        return distanceReached
    }

    /**
     * Text, shape and gesture recognition all start disabled, and onPenStatus turns on what it
     * needs. The view size comes from the down box, so downBoxInfo must already be set.
     */
    private fun createInput(): HWRInput {
        return HWRInput().apply {
            recognizerType = HWRRecognizerType.ML_MIXED
            lang = "zh_CN"
            isTextEnable = false
            isShapeEnable = false
            isGestureEnable = false
            isIncremental = false
            resetRecognizer = true
            viewWidth = downBoxInfo.width()
            viewHeight = downBoxInfo.height()
        }
    }

    private fun onPenStatus(penStatusBean: PenStatusBean) {
        if (!canRecognize()) {
            return
        }
        // The first point's timestamp identifies the stroke, both in the context map and when
        // cancelling.
        val firstPt = touchPoints.points.firstOrNull() ?: return
        val pointDownTime = firstPt.timestamp
        HWRLogUtils.d(HWRContextLessHandleAction::class.java, "penStatusBean ${penStatusBean.penStatus}")
        // The pen status is stored even when no request is started below.
        editorBundle.aiBundle.penStatusBean = penStatusBean
        val input = createInput()
        when (penStatusBean.penStatus) {
            PenStatus.HOLDING -> {
                input.contentType = "Shape"
                input.isShapeEnable = true
            }
            PenStatus.UP -> {
                cancelConvertContext(pointDownTime)
            }
            else -> {
            }
        }
        if (input.contentType.isEmpty()) {
            return
        }
        // A repeated HOLDING on the same stroke finds the existing entry, so each stroke starts at
        // most one recognition.
        if (editorBundle.aiBundle.convertContextMap.containsKey(pointDownTime)) {
            return
        }
        val convertContext = HWRConvertContext().apply {
            recognizeState = HWRRecognizeState.RECOGNIZING
            // The context gets its own TouchPointList built from the points gathered so far.
            this.touchPoints = TouchPointList(this@HWRContextLessHandleAction.touchPoints)
        }
        // The context is registered before execution so a later UP can find it and cancel it.
        editorBundle.aiBundle.convertContextMap[pointDownTime] = convertContext
        HWRLogUtils.d(HWRContextLessHandleAction::class.java, "start recognize, time = $pointDownTime")
        addPointerEvents(input)
        StartHWRRecognitionAction(editorBundle, input, convertContext).execute()
    }

    /**
     * Resets all per-stroke state. The gesture's limit rectangle starts as the down box's visible
     * rect, rounded outward to whole pixels.
     */
    override fun onTouchDown(touchData: TouchData) {
        touchPoints.clear()
        distanceReached = false
        downBoxInfo = touchData.ensureBoxInfo()
        virtualBoxInfo = downBoxInfo

        val downRect = Rect()
        downBoxInfo.visibleRect.roundOut(downRect)
        penGesture.limitRect = downRect

        touchPoints.add(touchData.touchPoint)
        penGesture.onTouchEvent(touchData)
    }

    override fun onTouchMove(touchData: TouchData) {
        virtualBoxInfo = touchData.ensureBoxInfo()
        val moveRect = Rect()
        virtualBoxInfo.visibleRect.roundOut(moveRect)
        // The limit rectangle grows to cover every box the stroke passes through.
        penGesture.limitRect.union(moveRect)

        touchPoints.add(touchData.touchPoint)
        checkDistanceReached()
        penGesture.onTouchEvent(touchData)
    }

    override fun onTouchUp(touchData: TouchData) {
        // The up point completes the stroke for the gesture. The distance is not rechecked here.
        virtualBoxInfo = touchData.ensureBoxInfo()

        touchPoints.add(touchData.touchPoint)
        penGesture.onTouchEvent(touchData)
    }

    private fun addPointerEvents(hwrInput: HWRInput) {
        val pointerEvents = HWRStrokeUtils.inputPointerEvents(touchPoints)
        hwrInput.pointerEvents.addAll(pointerEvents)
    }

    /**
     * Nothing happens for strokes that never started recognition. Results that are already
     * converted are kept, and only unconverted contexts are aborted and removed.
     */
    private fun cancelConvertContext(pointDownTime: Long) {
        if (!editorBundle.aiBundle.convertContextMap.containsKey(pointDownTime)) {
            return
        }
        val converted = editorBundle.aiBundle.isStrokeConverted(pointDownTime)
        var aborted = false
        if (!converted) {
            aborted = editorBundle.aiBundle.abortAndRemoveConvertContext(pointDownTime)
        }
        HWRLogUtils.d(HWRContextLessHandleAction::class.java, "time = $pointDownTime, isConverted = $converted, aborted = $aborted")
    }

    private fun observePenStatus(): Observable<HWRContextLessHandleAction> {
        return penGesture.observableHolder.observable.doOnNext {
            onPenStatus(it)
        }.map {
            return@map this
        }
    }

    companion object {
        // One millimetre in pixels: minimum stroke length before recognition is allowed
        private val minDistancePx: Double = DimenUtils.mmToPx(ResManager.appContext, 1f)

        /**
         * Exposes the one-millimetre pixel threshold, computed once from the app context.
         */
        val HWR_MIN_DISTANCE: Double get() = minDistancePx
    }

    /**
     * Ignores the hit-test box and passes the original touch data on.
     */
    private class TouchDataMapper(private val touchData: TouchData) : Function<BoxInfo, TouchData> {

        override fun apply(t: BoxInfo): TouchData {
            return touchData
        }

    }

    /**
     * Attaches the hit-test box to the touch data so the later steps can use it.
     */
    private class TouchBoxInfoConsumer(private val touchData: TouchData) : Consumer<BoxInfo> {

        @Throws(Throwable::class)
        override fun accept(t: BoxInfo) {
            touchData.boxInfo = t
        }

    }
}
