/*
 * Turns one pen stroke into a gesture recognition request. Touch events come from
 * subscribeTouchData, and the onTouch callbacks collect the stroke's points into touchPointList
 * while virtualBoxInfo follows the latest box. On touch up, tryRecognize builds an HWRInput and an
 * HWRConvertContext and pushes them into recognizeFilter, whose debounced subscriber starts
 * StartHWRRecognitionAction. Each new touch down subscribes the filter again and disposes any
 * recognition still held in recognizeDisposable.
 */
package com.vallezo.android.sdk.universal.editor.action.handler

import android.graphics.Matrix
import android.view.MotionEvent

import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.addAll
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.rx.RxFilter
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.LocaleUtils
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.hwr.data.bean.HWRInput
import com.vallezo.android.sdk.hwr.data.constant.HWRRecognizerType
import com.vallezo.android.sdk.hwr.utils.HWRLogUtils
import com.vallezo.android.sdk.hwr.utils.HWRStrokeUtils
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.extension.hitTestVisibleBoxObservable
import com.vallezo.android.sdk.universal.editor.action.hwr.StartHWRRecognitionAction
import com.vallezo.android.sdk.universal.editor.bean.HWRConvertContext
import com.vallezo.android.sdk.universal.editor.bean.HWRRecognizeState
import com.vallezo.android.sdk.universal.editor.gesture.ScribbleTouchReader

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

import java.util.Locale
import com.vallezo.android.sdk.hwr.utils.HWRStrokeUtils.applyMatrix

class HWRGestureHandleAction(editorBundle: EditorBundle, touchReader: ScribbleTouchReader) : BaseShapeHandlerAction<HWRGestureHandleAction>(editorBundle, touchReader) {

    /**
     * Box of the most recent touch event. It is lateinit, so hitTestVisibleBoxTouchData checks
     * isInitialized before a non-down event relies on it.
     */
    private lateinit var virtualBoxInfo: BoxInfo
    /**
     * Box at touch down. createInput reads its size, so onTouchDown must run before tryRecognize
     * or the lateinit access throws.
     */
    private lateinit var downBoxInfo: BoxInfo

    /**
     * Handle of the recognition started by the debounced subscriber, kept so cancelRecognize can
     * dispose it on the next down.
     */
    private var recognizeDisposable: Disposable? = null
    private var touchPointList = TouchPointList()
    private var recognizeFilter = RxFilter<Pair<HWRInput, HWRConvertContext>>()

    override fun create(): Observable<HWRGestureHandleAction> {
        // Disposing this stream also disposes recognizeFilter, the debounced subscription set up
        // in subscribeRecognition.
        return subscribeTouchData()
            .doOnDispose { recognizeFilter.dispose() }
            .map { this }
    }

    override fun hitTestVisibleBoxTouchData(touchData: TouchData): Observable<TouchData> {
        // A move or up with no box recorded means the down was never seen. The event's box is
        // hit-tested, written onto the touch data, and performTouchDown runs with it before the
        // event goes downstream.
        if (!touchData.isTouchDown() && !this::virtualBoxInfo.isInitialized) {
            Debug.w(toSimpleNameString(), "down missing")
            return hitTestVisibleBoxObservable(touchData)
                    .doOnNext(BoxInfoConsumer(touchData))
                    .doOnNext { performTouchDown(touchData) }
                    .map(TouchDataMapper(touchData))
        }
        // A down records the box hit by that point. Other events pass the last known
        // virtualBoxInfo to the base hit test.
        return if (touchData.action == MotionEvent.ACTION_DOWN) {
            super.hitTestVisibleBoxTouchData(touchData).doOnNext { touchData ->
                virtualBoxInfo = touchData.ensureBoxInfo()
            }
        } else super.hitTestVisibleBoxTouchData(touchData, virtualBoxInfo)
    }

    override fun onTouchDown(touchData: TouchData) {
        // Runs on every down: the filter is subscribed again, then a recognition left from the
        // previous stroke is disposed before the new stroke's points start.
        subscribeRecognition()
        cancelRecognize()
        touchPointList.clear()
        downBoxInfo = touchData.ensureBoxInfo()
        virtualBoxInfo = downBoxInfo
        touchPointList.add(touchData.touchPoint)
    }

    override fun onTouchMove(touchData: TouchData) {
        virtualBoxInfo = touchData.ensureBoxInfo()
        touchPointList.add(touchData.touchPoint)
    }

    override fun onTouchUp(touchData: TouchData) {
        virtualBoxInfo = touchData.ensureBoxInfo()
        touchPointList.add(touchData.touchPoint)
        tryRecognize()
    }

    private fun tryRecognize() {
        // Strokes with fewer than 20 points are not recognized, so a quick 12-point tap is
        // dropped.
        if (touchPointList.size < 20) {
            return
        }
        val firstPoint = touchPointList.points.firstOrNull() ?: return
        val timestamp = firstPoint.timestamp
        // The first point's timestamp keys convertContextMap. If a context already exists for that
        // time, no second request is made.
        if (editorBundle.aiBundle.convertContextMap.containsKey(timestamp)) {
            return
        }
        // createInput switches every content type off, and only gesture is turned back on here.
        val hwrInput = createInput().also { hwrInput ->
            hwrInput.contentType = "Gesture"
            hwrInput.isGestureEnable = true
        }
        val hwrConvertContext = HWRConvertContext().also { convertContext ->
            convertContext.recognizeState = HWRRecognizeState.RECOGNIZING
            convertContext.touchPoints = TouchPointList(touchPointList)
        }
        HWRLogUtils.d(HWRGestureHandleAction::class.java, "start recognize, time = " + firstPoint.timestamp)
        attachPointerEvents(hwrInput)
        // The pair goes to the debounced subscriber from subscribeRecognition, which stores the
        // started action in recognizeDisposable.
        recognizeFilter.onNext(Pair(hwrInput, hwrConvertContext))
    }

    private fun subscribeRecognition() {
        // Drops the earlier subscription before subscribing again, since this runs on every touch
        // down.
        recognizeFilter.dispose()
        recognizeFilter.subscribeDebounce(100, { (hwrInput, hwrConvertContext) ->
            recognizeDisposable = StartHWRRecognitionAction(editorBundle, hwrInput, hwrConvertContext).execute()
        })
    }

    private fun cancelRecognize() {
        recognizeDisposable?.dispose()
    }

    private fun attachPointerEvents(hwrInput: HWRInput) {
        val rect = touchPointList.boundingRect
        val pointerEvents = HWRStrokeUtils.inputPointerEvents(touchPointList)
        // Small strokes are scaled up before recognition
        if (rect.width() < 50 || rect.height() < 50) {
            // If either side of the bounding rect is under 50, both axes are scaled by 3, so a
            // 30x80 stroke becomes 90x240. The matrix is kept on hwrInput as well as applied to
            // the events.
            hwrInput.pointMatrix = Matrix().apply { postScale(3f, 3f) }
            pointerEvents.applyMatrix(hwrInput.pointMatrix)
        }
        hwrInput.pointerEvents.addAll(pointerEvents)
    }

    private fun createInput(): HWRInput {
        return HWRInput().apply {
            recognizerType = HWRRecognizerType.ML_MIXED
            lang = LocaleUtils.getLocaleStr(Locale.US)
            isTextEnable = false
            isShapeEnable = false
            isGestureEnable = false
            isIncremental = false
            resetRecognizer = true
            // View size comes from the box at touch down, not the latest box.
            viewWidth = downBoxInfo.width()
            viewHeight = downBoxInfo.height()
        }
    }

    /**
     * Ignores the emitted value and returns the captured touch data.
     */
    internal class TouchDataMapper(private val touchData: TouchData) : Function<Any, TouchData> {
        override fun apply(o: Any): TouchData {
            return touchData
        }
    }

    /**
     * Casts the emitted value to BoxInfo, so any other type throws ClassCastException.
     */
    internal class BoxInfoConsumer(private val touchData: TouchData) : Consumer<Any> {
        override fun accept(o: Any) {
            touchData.boxInfo = o as BoxInfo
        }
    }
}
