/*
 * Turns pinch-zoom gesture events into a serialized stream of scale steps. Each begin, scaling or
 * end event becomes a ScalingArgs with an action code and is pushed into an ObservableHolder,
 * which create() drains one step at a time. A scaling step computes a clamped matrix on the core
 * scheduler, collects the visible boxes and displays them on the main thread. The end step runs a
 * ScaleRequest with the last scaling matrix, then stores, renders and posts the resulting view
 * info. pinchZoomData carries the accumulated factor and matrix between steps, so a begin step
 * must come before the scaling steps of a gesture.
 */
package com.vallezo.android.sdk.universal.editor.gesture

import android.graphics.Matrix

import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.base.extension.onErrorReturnItemWithLog
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.rx.ObservableHolder
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.base.utils.histogram.TimeHistogram
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.data.PinchZoomDataInfo
import com.vallezo.android.sdk.universal.editor.data.ScalingArgs
import com.vallezo.android.sdk.universal.editor.data.VirtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.events.app.ScaleBeginEvent
import com.vallezo.android.sdk.universal.editor.events.app.ScaleEndEvent
import com.vallezo.android.sdk.universal.editor.events.app.ScaleResultEvent
import com.vallezo.android.sdk.universal.editor.events.app.ScalingEvent
import com.vallezo.android.sdk.universal.editor.events.app.VirtualDocViewInfoEvent
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.register
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.extension.unregister
import com.vallezo.android.sdk.universal.editor.extension.updateVirtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.extension.displayScale
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager
import com.vallezo.android.sdk.universal.editor.extension.scaleRange
import com.vallezo.android.sdk.universal.editor.request.ScaleRequest

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

import org.apache.commons.lang3.Range
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Event-bus handlers only receive events while the create() stream is subscribed, because
 * registration follows onSubscribe and dispose.
 */
class ScaleGestureHandlerAction(editorBundle: EditorBundle):RxBaseAppAction<ScaleGestureHandlerAction>(editorBundle){

    /**
     * Measures the time from the Benchmark created at the start of an applyScaling call up to this
     * point, which comes after displayScalingBoxList has run, and feeds it to the shared
     * histogram.
     */
    class DurationRecorder(private val benchmark: Benchmark):Consumer<List<BoxInfo>>{
        override fun accept(t: List<BoxInfo>) {
            scaleToDisplayTimeHistogram.addTimeIf(benchmark.duration())
        }
    }

    companion object{
        /**
         * Lives in the companion object, so every handler instance records into the same
         * histogram; it is created on first access.
         */
        private val scaleToDisplayTimeHistogram by lazy { TimeHistogram("scaleToDisplay", false) }
        const val DEBUG = false
        /**
         * In continuous-scroll mode only half of the focus drift since begin becomes translation;
         * a focus moving from 100 to 140 shifts the matrix by 20.
         */
        const val FOCUS_DELTA_FACTOR = 0.5f

        fun getTimeHistogram(): TimeHistogram = scaleToDisplayTimeHistogram

        /**
         * Resets the flag that endScale sets; it is called from doFinally, so it runs whether the
         * end step completes, fails or is disposed.
         */
        fun clearScaleEnding(handler: ScaleGestureHandlerAction) {
            handler.editorBundle.uiBundle.uiStateInfo.isScaleEnding = false
        }
    }

    private var scalingArgsHolder = ObservableHolder<ScalingArgs>()
    private var pinchZoomData = PinchZoomDataInfo()
    private val benchmark = Benchmark()

    override fun create(): Observable<ScaleGestureHandlerAction> {
        // concatMap waits for each step's inner Observable to finish before it starts the next, so
        // pinchZoomData is updated in event order even though the work switches threads.
        return scalingArgsHolder.observable.concatMap(::handleArgs).map { this }
    }

    // Action codes: 0 = scale begin, 1 = scaling, 2 = scale end
    private fun handleArgs(args: ScalingArgs):Observable<ScaleGestureHandlerAction>{
        return when(args.action){
            0 -> beginScale(args)
            1 -> applyScaling(args)
            2 -> endScale()
            else -> Observable.just(this)
        }
    }

    fun beginScale(args: ScalingArgs):Observable<ScaleGestureHandlerAction>{
        // Resetting here makes the first scaling step multiply from a factor of 1 and, in
        // non-continuous mode, start from the identity matrix.
        pinchZoomData.lastScalingDisplayMatrix.reset()
        pinchZoomData.lastScaleFactor = 1.0f
        pinchZoomData.initialFocusX = args.focusX
        pinchZoomData.initialFocusY = args.focusY
        log("beforeScale")
        return Observable.just(this)
    }

    fun applyScaling(c: ScalingArgs):Observable<ScaleGestureHandlerAction>{
        val benchmark = Benchmark()
        // computeScaleMatrix writes c.matrix, and collectVisibleBoxes and the renderer then read
        // it; the renderer is given a copy.
        return Observable.just(c)
                .observeOn(editorBundle.coreScheduler())
                .map(::computeScaleMatrix)
                .map { collectVisibleBoxes(c) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { editorBundle.renderManager().displayScalingBoxList(editorBundle, it, c.matrix.copy()) }
                .doOnNext(DurationRecorder(benchmark = benchmark))
                .map { this }
                .onErrorReturnItemWithLog(this)
    }

    fun endScale():Observable<ScaleGestureHandlerAction>{
        logScaleEndStart("scaleEnd start")
        editorBundle.uiBundle.uiStateInfo.isScaleEnding = true
        // The end event carries no detector data, so the end step works from the matrix saved by
        // the last scaling step.
        val c = pinchZoomData.lastScalingDisplayMatrix.copy()
        return Observable.just(this).observeOn(editorBundle.coreScheduler())
                .map { requestVirtualDocViewInfo(c) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { editorBundle.updateVirtualDocViewInfo(it) }
                .doOnNext { editorBundle.renderManager().displayBoxListAfterStopScale(editorBundle, it.visibleBoxInfoList) }
                .doFinally { clearScaleEnding(this) }
                .doOnNext { logScaleEndFinish("scaleEnd finish") }
                .doOnNext { editorBundle.postEvent(VirtualDocViewInfoEvent(it)) }
                .doOnNext { log(getTimeHistogram().getTimeHistogramIf()) }
                .map { this }
                .onErrorReturnItemWithLog(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScaleBeginEvent(event: ScaleBeginEvent) {
        val args = ScalingArgs.create(event.detector)
        args.action = 0
        scalingArgsHolder.onNext(args)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScaleEndEvent(event: ScaleEndEvent) {
        // Empty args are enough here because endScale reads only pinchZoomData.
        val args = ScalingArgs()
        args.action = 2
        scalingArgsHolder.onNext(args)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScalingEvent(event: ScalingEvent) {
        val args = ScalingArgs.create(event.detector)
        args.action = 1
        scalingArgsHolder.onNext(args)
    }

    /**
     * Runs synchronously on whichever thread calls it, which is the core scheduler in endScale.
     */
    fun requestVirtualDocViewInfo(matrix: Matrix): VirtualDocViewInfo {
        val workBundle = editorBundle.workBundle
        val request = ScaleRequest(workBundle, matrix)
        request.execute()
        return request.virtualDocViewInfo
    }

    override fun onSubscribe(disposable: Disposable) {
        super.onSubscribe(disposable)
        editorBundle.register(this)
    }

    override fun dispose() {
        super.dispose()
        editorBundle.unregister(this)
    }

    fun collectVisibleBoxes(args: ScalingArgs): List<BoxInfo> {
        val workBundle = editorBundle.workBundle
        val boxManager = workBundle.obtainBoxManager()
        val boxMatrix = args.matrix
        val scaleRange = workBundle.scaleRange()
        // Uses the matrix from the current step together with the work bundle's scale range.
        return boxManager.collectVisibleBoxList(boxManager.toBoxManagerViewArgs(boxMatrix, scaleRange))
    }

    fun postScaleResult(scale: Float) {
        log("scale = $scale")
        editorBundle.postEvent(ScaleResultEvent(scale))
    }

    fun getSimpleName(): String = toSimpleNameString()

    fun computeScaleMatrix(c: ScalingArgs):ScaleGestureHandlerAction{
        val workBundle = editorBundle.workBundle
        val boxManager = workBundle.obtainBoxManager()
        val scaleDisplay = boxManager.currentDisplayScale()
        val scaleRange = workBundle.scaleRange()
        // scaleRange holds absolute display scales; dividing by the current display scale turns it
        // into limits on the relative factor. With a range of 0.5..4 and a current scale of 2, the
        // limits are 0.25..2.
        val adjustRange = Range.between<Float>(scaleRange.minimum / scaleDisplay, scaleRange.maximum / scaleDisplay)
        val scaleFactor = c.scaleFactor
        val focusX = c.focusX
        val focusY = c.focusY
        val initialFocusX: Float = pinchZoomData.initialFocusX
        val initialFocusY: Float = pinchZoomData.initialFocusY
        val currentMatrix = Matrix()
        // The detector factor is multiplied onto the factor accumulated since begin. With a last
        // factor of 1.5, a step factor of 1.2 gives 1.8, while a step factor of 1.5 gives 2.25,
        // which is clamped to 2.
        val restoreFactor: Float = scaleFactor * pinchZoomData.lastScaleFactor
        val effectiveScaleFactor: Float = MathUtils.clamp<Float>(restoreFactor, adjustRange.minimum, adjustRange.maximum)
        if (boxManager.isEnabledContinuousScroll()) {
            // Continuous mode rebuilds the matrix on each step from the accumulated factor around
            // the initial focus, then adds the halved focus drift.
            currentMatrix.setScale(effectiveScaleFactor, effectiveScaleFactor, initialFocusX, initialFocusY)
            val focusDx: Float = (focusX - pinchZoomData.initialFocusX) * FOCUS_DELTA_FACTOR
            val focusDy: Float = (focusY - pinchZoomData.initialFocusY) * FOCUS_DELTA_FACTOR
            currentMatrix.postTranslate(focusDx, focusDy)
            Debug.d(getSimpleName(), "focusDx = $focusDx, focusDy = $focusDy")
        } else {
            // Otherwise the previous matrix is reused and only the ratio of the new factor to the
            // last one is applied around the current focus. For example, 1.8 / 1.5 gives 1.2.
            currentMatrix.set(pinchZoomData.lastScalingDisplayMatrix)
            val scaleValue: Float = effectiveScaleFactor / pinchZoomData.lastScaleFactor
            currentMatrix.postScale(scaleValue, scaleValue, focusX, focusY)
        }
        // The reported scale is the current display scale times the accumulated factor, for
        // example 2 × 1.8 = 3.6, passed through displayScale.
        val displayScale = workBundle.displayScale(scaleDisplay * effectiveScaleFactor)
        c.displayScale = displayScale
        postScaleResult(displayScale)
        // The matrix returned by loadReboundMatrix, not the raw one, is saved as the last matrix,
        // so the next non-continuous step builds on the adjusted result.
        c.matrix = boxManager.loadReboundMatrix(currentMatrix.copy())
        pinchZoomData.lastScaleFactor = effectiveScaleFactor
        pinchZoomData.lastScalingDisplayMatrix = c.matrix.copy()
        return this
    }

    fun logScaleEndStart(msg: String) {
        // DEBUG is a false constant, so this and the other log helpers do nothing.
        if (DEBUG) benchmark.reportProcess(msg)
    }

    fun logScaleEndFinish(msg: String) {
        if (DEBUG) benchmark.reportProcess(msg)
    }

    fun log(message: String) {
        if (DEBUG) Debug.d(getSimpleName(), message)
    }

}
