/*
 * Routes raw touch input for the editor: onTouchEvent refreshes the touch state and the gesture
 * configuration, lets the shape handler manager see pen and finger events when the current note
 * layer allows editing, and then passes the event to ReaderGestureDistributor, which gets a
 * reference to this manager during init. The gesture callbacks (onTouchDown, onMoving, onScale,
 * onSingleTapUp and the rest) apply the enable flags and forward to the BaseHandler registered
 * under activeProviderName. touchMode, loaded from MMKVNote at init and changed through
 * updateTouchMode, decides through TouchModeFeatureManager whether finger editing is on, and that
 * choice steers most branches. init must run before any event, mode change or destroy, because
 * editorBundle and shapeHandlerManager are lateinit.
 */
package com.vallezo.android.sdk.universal.editor.handler.finger

import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import com.vallezo.android.sdk.base.extension.isDownAction
import com.vallezo.android.sdk.base.extension.isFingerTouch
import com.vallezo.android.sdk.base.extension.isPenTouchType
import com.vallezo.android.sdk.base.extension.isUpAction
import com.vallezo.android.sdk.base.extension.reportMotionEvent
import com.vallezo.android.sdk.base.extension.runInUI
import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.device.DeviceFactory
import com.vallezo.android.sdk.device.IDevice
import com.vallezo.android.sdk.geometry.extension.toTouchData
import com.vallezo.android.sdk.geometry.extension.toTouchPoint
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.rxgesture.RxGestureContext
import com.vallezo.android.sdk.rxgesture.RxGestureLog
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.GlobalBundle
import com.vallezo.android.sdk.universal.editor.action.handler.StylusLongPressEraserAction
import com.vallezo.android.sdk.universal.editor.action.link.HitTestDocLinkAction
import com.vallezo.android.sdk.universal.editor.action.shape.HitTestShapeAction
import com.vallezo.android.sdk.universal.editor.config.AppConfig
import com.vallezo.android.sdk.universal.editor.config.EditorTouchMode
import com.vallezo.android.sdk.universal.editor.events.app.NoGesturesEvent
import com.vallezo.android.sdk.universal.editor.events.note.ChangeTouchModeEvent
import com.vallezo.android.sdk.universal.editor.events.note.CurrentLayerHiddenEvent
import com.vallezo.android.sdk.universal.editor.events.note.CurrentLayerLockedEvent
import com.vallezo.android.sdk.universal.editor.extension.isCurNoteLayerLocked
import com.vallezo.android.sdk.universal.editor.extension.isCurNoteLayerShown
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.shapeHandlerManager
import com.vallezo.android.sdk.universal.editor.extension.stopScroll
import com.vallezo.android.sdk.universal.editor.extension.MMKVNote
import com.vallezo.android.sdk.universal.editor.feature.touch.TouchModeFeatureManager
import com.vallezo.android.sdk.universal.editor.gesture.FastUpdateContentViewSizeAction
import com.vallezo.android.sdk.universal.editor.gesture.ReaderGestureDistributor
import com.vallezo.android.sdk.universal.editor.gesture.ScaleGestureHandlerAction
import com.vallezo.android.sdk.universal.editor.gesture.ScrollGestureHandlerAction
import com.vallezo.android.sdk.universal.editor.gesture.TouchEventTransformer
import com.vallezo.android.sdk.universal.editor.gesture.TouchStateInfo
import com.vallezo.android.sdk.universal.editor.handler.shape.ShapeHandlerManager
import com.vallezo.android.sdk.universal.editor.helper.QuicklyFunctionHelper
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.isLinkShape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.getTargetShape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.isPenShape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.isHwrTextShape
import io.reactivex.rxjava3.functions.Predicate

class HandlerManager {

    lateinit var editorBundle: EditorBundle

    /**
     * Assigned only when isEnableStylusLongClick is true at init, so any use must first check
     * ::motionEventChecker.isInitialized.
     */
    private lateinit var motionEventChecker: IDevice

    var rulerTransformHandler: TouchEventTransformer? = null

    /**
     * Recomputed by updateTouchMode from the mode's supportScrollWithPen and copied into the
     * gesture config as isEnabledPenTouch on every refresh.
     */
    var isEnabledStylusTouchProcess = false

    var isEnabledEraseTouchProcess = false

    /**
     * Created in init after the default handlers are registered and before the touch mode is
     * loaded, because updateTouchMode forwards the mode to it.
     */
    lateinit var shapeHandlerManager: ShapeHandlerManager

    /**
     * 事件处理类
     */
    val handlerMap = mutableMapOf<String, BaseHandler>()

    /**
     * 活跃的 BaseHandler
     */
    var activeProviderName: String = DUMMY_PROVIDER

    /**
     * 分发事件
     */
    val readerGestureDistributor = ReaderGestureDistributor()

    /**
     * 多指触摸状态 单指长按 / 其他
     */
    val touchStateInfo = TouchStateInfo()

    /**
     * Filled and subscribed by initGestureActions; disposeGestureActions disposes every entry and
     * empties the list, so calling it twice is harmless.
     */
    val gestureHandlerActionList = mutableListOf<RxBaseAction<*>>()

    /**
     * Only updateTouchMode writes this. Each finger-edit and edit-support check asks
     * TouchModeFeatureManager for this mode's feature, so changing it changes how every later
     * event is routed.
     */
    var touchMode = EditorTouchMode.STYLUS_SCRIBBLE
        private set

    var isEnabledProcess = true

    var isEnabledKeyProcess = true

    var isEnabledFingerTouchProcess = true

    /**
     * Read by the three scale callbacks through checkScaleEnabled and copied into the gesture
     * config, so turning it off both stops scale gestures in the recognizer and notifies the
     * handler when one still arrives.
     */
    var isEnabledScale = true

    var isEnabledLongPress = true

    var isEnabledSingleTapUp = true

    var isEnabledScroll = true

    var isEnabledFling = true

    var isEnabledDown = true

    var isEnabledPan = true

    var isEnabledDoubleTap = true

    var isEnableMultiClick = true

    /**
     * Read only once, inside init; changing it afterwards does not create or drop
     * motionEventChecker.
     */
    var isEnableStylusLongClick = true

    /**
     * Locked is checked before hidden, so a layer that is both locked and hidden posts only
     * CurrentLayerLockedEvent. With showToast false the method just answers and posts nothing.
     */
    fun checkNoteLayer(showToast: Boolean = true): Boolean {
        if (editorBundle.isCurNoteLayerLocked()) {
            if (showToast) {
                editorBundle.postEvent(CurrentLayerLockedEvent())
            }
            return false
        }
        if (!editorBundle.isCurNoteLayerShown()) {
            if (showToast) {
                editorBundle.postEvent(CurrentLayerHiddenEvent())
            }
            return false
        }

        return true
    }

    /**
     * Used as the showToast argument of checkNoteLayer, so the locked or hidden notice is posted
     * only on a qualifying up event instead of on every move. Example: a finger lifted after a
     * scroll gives false here, so the notice stays silent even though the layer still blocks
     * editing.
     */
    fun canHandleUpEvent(event: MotionEvent): Boolean {
        return isSupportTouchEdit()
                && isUpAction(event)
                && !touchStateInfo.isScrolling
                && !touchStateInfo.isPinchZooming
                && (isSupportFingerTouchEdit() || !isFingerTouch(event))
    }

    /**
     * Shape handlers are torn down before the registered handlers, and the handler map is cleared,
     * so any gesture callback that reaches getCurrentHandler after this fails on the missing
     * entry.
     */
    fun destroy() {
        shapeHandlerManager.destroy()
        handlerMap.forEach {
            it.value.destroy()
        }
        handlerMap.clear()
        readerGestureDistributor.dispose()
        disposeGestureActions()
    }

    /**
     * The config is refreshed first so the distributor judges this event against the current mode
     * and flags.
     */
    fun dispatchTouchEvent(event: MotionEvent) {
        updateGestureConfig()
        readerGestureDistributor.dispatchTouchEvent(event)
    }

    /**
     * Does nothing outside finger-edit modes, and does nothing when no shape handler is active.
     */
    fun cancelActiveHandlerAction() {
        if (!isSupportFingerTouchEdit()) {
            return
        }
        shapeHandlerManager.activeHandler?.cancelAction()
    }

    /**
     * When scaling is off, every call notifies the current handler via onScaleDisabled, so one
     * pinch can trigger that notice from begin, each scale step and end.
     */
    fun checkScaleEnabled(): Boolean {
        return if (isEnabledScale) {
            true
        } else {
            getCurrentHandler().onScaleDisabled()
            false
        }
    }

    /**
     * Outside finger-edit modes the predicate is never evaluated and the answer is false.
     */
    fun filterByFingerGesture(predicate: (HandlerManager) -> Boolean): Boolean {
        if (isSupportFingerTouchEdit()) {
            return predicate(this)
        }
        return false
    }

    internal fun disposeGestureActions() {
        gestureHandlerActionList.forEach { it.dispose() }
        gestureHandlerActionList.clear()
    }

    /**
     * activeProviderName must name a registered handler; otherwise the non-null assertion throws
     * NullPointerException, for example after unregistering the active key or after destroy.
     */
    private fun getCurrentHandler(): BaseHandler {
        return handlerMap[activeProviderName]!!
    }

    fun hasMultiplePoint(): Boolean {
        return readerGestureDistributor.rxGesture.gestureContext.isHasMultiplePoint
    }

    /**
     * Fed into singleTapTimeMsMin: 30 ms in modes that support editing, 10 ms otherwise.
     */
    private fun getSingleTapMinTime() = if (isSupportTouchEdit()) 30L else 10L

    /**
     * The order matters: the distributor gets its back reference, default handlers exist before
     * any callback can look them up, and shapeHandlerManager exists before loadTouchMode calls
     * updateTouchMode on it.
     */
    fun init(editorBundle: EditorBundle) {
        this.editorBundle = editorBundle
        readerGestureDistributor.handlerManager = this
        registerDefaultHandlers()
        shapeHandlerManager = ShapeHandlerManager(editorBundle)
        if (isEnableStylusLongClick) {
            motionEventChecker = DeviceFactory.device
        }
        initGestureActions()
        loadTouchMode()
    }

    fun isDummyProvider(): Boolean {
        return activeProviderName == DUMMY_PROVIDER
    }

    /**
     * In finger-edit modes only a multi-finger move counts, otherwise a single-finger move. A
     * detected move still yields false while a shape handler is processing the current move event,
     * such as a shape drag.
     */
    fun isGestureMoved(): Boolean {
        val isMoved = if (isSupportFingerTouchEdit()) {
            readerGestureDistributor.isMultiFingersMoved
        } else {
            readerGestureDistributor.isSingleFingerMoved
        }
        if (isMoved) { // moved then check event process by handler (shape drag etc...)
            val moveMotionEvent = readerGestureDistributor.curMoveMotionEvent
            return !isShapeHandlerProcessing(moveMotionEvent)
        }
        return false
    }

    fun isLongPress(): Boolean {
        return readerGestureDistributor.isLongPress
    }

    fun isSupportFingerTouchEdit(): Boolean {
        return TouchModeFeatureManager.getTouchModeFeature(touchMode).supportFingerEdit()
    }

    fun isSupportTouchEdit(): Boolean {
        return TouchModeFeatureManager.getTouchModeFeature(touchMode).supportEdit()
    }

    /**
     * Each action is built and subscribed once here; the subscriptions end in
     * disposeGestureActions.
     */
    private fun initGestureActions() {
        gestureHandlerActionList.add(ScaleGestureHandlerAction(editorBundle))
        gestureHandlerActionList.add(ScrollGestureHandlerAction(editorBundle))
        gestureHandlerActionList.add(FastUpdateContentViewSizeAction(editorBundle))
        gestureHandlerActionList.forEach {
            it.build().subscribeWithDefault()
        }
    }

    private fun registerDefaultHandlers() {
        registerHandler(DUMMY_PROVIDER, DummyHandler(editorBundle))
        registerHandler(READING_PROVIDER, ReadingHandler(editorBundle))
    }

    /**
     * Goes through updateTouchMode so the pen flag, gesture config and shape handlers all match
     * the stored mode.
     */
    private fun loadTouchMode() {
        touchMode = MMKVNote.getEditTouchMode()
        updateTouchMode(touchMode)
    }

    fun longPressTime() = readerGestureDistributor.rxGesture.gestureConfig.longPressTime

    fun isCommonGestureEnabled(): Boolean {
        // With no active shape handler this is false.
        return shapeHandlerManager.activeHandler?.enableCommonGesture() == true
    }

    fun isShapeHandlerProcessing(event: MotionEvent?): Boolean {
        return shapeHandlerManager.isHandlerProcessing(event)
    }

    /**
     * Needs both the app-wide switch and a stylus mode.
     */
    fun isPalmRejectEnabled(): Boolean {
        return AppConfig.isEnabledPalmReject && touchMode.isStylusMode
    }

    fun onDoubleTap(motionEvent: MotionEvent) {
        if (!isEnabledDoubleTap) {
            return
        }
        // When a double-tap quick function is configured in finger-edit mode, the active shape
        // action is cancelled on the UI thread before the handler sees the tap.
        if (isSupportFingerTouchEdit() && QuicklyFunctionHelper.hasGestureDoubleQuicklyClickFunc()) {
            runInUI {
                cancelActiveHandlerAction()
            }
        }
        getCurrentHandler().onDoubleTap(motionEvent)
    }

    fun onExitLongPress() {
        getCurrentHandler().onExitLongPress()
    }

    fun onExitSingleMove(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
        getCurrentHandler().onExitSingleMove(gestureContext, motionEvent)
    }

    /**
     * Any active shape action is cancelled before the handler gets the fling.
     */
    fun onFling(gestureContext: RxGestureContext, downMotionEvent: MotionEvent, currentEvent: MotionEvent) {
        if (!isEnabledFling) {
            return
        }
        cancelActiveHandlerAction()
        getCurrentHandler().onFling(gestureContext, downMotionEvent, currentEvent)
    }

    fun onLongPress(motionEvent: MotionEvent) {
        if (!isEnabledLongPress) {
            return
        }
        // A long press during a shape drag or other shape processing is not passed on.
        if (isShapeHandlerProcessing(motionEvent)) {
            return
        }
        getCurrentHandler().onLongPress(motionEvent)
    }

    fun onMoving(gestureContext: RxGestureContext, downMotionEvent: MotionEvent, currentEvent: MotionEvent) {
        if (!isEnabledScroll) {
            return
        }
        // 多指滚动在onTwoFingerMoving中处理
        if(isSupportFingerTouchEdit()) {
            return
        }
        // Single-finger moves reach the handler only when no shape handler is consuming the event;
        // otherwise they would scroll while a shape is being edited.
        if (isShapeHandlerProcessing(currentEvent)) {
            return
        }
        cancelActiveHandlerAction()
        getCurrentHandler().onMoving(downMotionEvent, currentEvent)
    }

    /**
     * Outside finger-edit modes nothing is posted.
     */
    fun onNoGestures(motionEvent: MotionEvent) {
        if (isSupportFingerTouchEdit()) {
            editorBundle.postEvent(NoGesturesEvent(motionEvent.toTouchPoint()))
        }
    }

    fun onScale(detector: ScaleGestureDetector) {
        if (!checkScaleEnabled()) {
            return
        }
        getCurrentHandler().onScale(detector)
    }

    fun onScaleBegin(detector: ScaleGestureDetector) {
        if (!checkScaleEnabled()) {
            return
        }
        cancelActiveHandlerAction()
        getCurrentHandler().onScaleBegin(detector)
    }

    /**
     * The handler hears the end only when a pinch zoom actually took place.
     */
    fun onScaleEnd(pinchZooming: Boolean) {
        if (!checkScaleEnabled()) {
            return
        }
        if (!pinchZooming) {
            return
        }
        getCurrentHandler().onScaleEnd()
    }

    /**
     * Without finger editing the tap goes straight to the handler. In finger-edit mode it reaches
     * the handler only when it hits a tappable shape or a document link; otherwise NoGesturesEvent
     * is posted.
     */
    fun onSingleTapUp(motionEvent: MotionEvent) {
        if (!isEnabledSingleTapUp) {
            return
        }
        if (!isSupportFingerTouchEdit()) {
            getCurrentHandler().onSingleTapUp(motionEvent)
            return
        }

        val touchPoint = motionEvent.toTouchPoint()
        val hitTestShapeAction = HitTestShapeAction(editorBundle, touchPoint)
        // Pen strokes and handwriting text are excluded from the hit test, so tapping ink does not
        // count as a shape tap.
        hitTestShapeAction.predicate = Predicate { shape ->
            supportSingleTapClick(shape)
        }
        // Trace: a hit shape calls the handler and the chain ends; with no shape,
        // HitTestDocLinkAction runs, and success calls the handler while failure calls
        // onNoGestures. Both doOnNextIf steps sit on the same link result, so exactly one of them
        // fires.
        hitTestShapeAction.build()
                .doOnNextIf({ it.hitTestShape != null }) {
                    getCurrentHandler().onSingleTapUp(motionEvent)
                }.flatMapIf({ it.hitTestShape == null }) {
                    HitTestDocLinkAction(editorBundle, touchPoint).build()
                            .doOnNextIf({ !it.success }) {
                                onNoGestures(motionEvent)
                            }.doOnNextIf({ it.success }) {
                                getCurrentHandler().onSingleTapUp(motionEvent)
                            }
                }.subscribe()
    }

    fun onStylusLongPressActive(motionEvent: MotionEvent) {
        getCurrentHandler().onStylusLongPressActive(motionEvent)
    }

    fun onStylusLongPressRelease(motionEvent: MotionEvent) {
        getCurrentHandler().onStylusLongPressRelease(motionEvent)
    }

    fun onThreeFingerClicked(motionEvent: MotionEvent) {
        getCurrentHandler().onThreeFingerClicked(motionEvent)
    }

    fun onTouchCancel(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
        getCurrentHandler().onTouchCancel(gestureContext, motionEvent)
    }

    fun onTouchDown(motionEvent: MotionEvent) {
        if (!isEnabledDown) {
            return
        }
        getCurrentHandler().onTouchDown(motionEvent)
    }

    /**
     * Steps run in order: log, refresh config, update touch state (which may switch the mode),
     * shape dispatch, then gesture recognition. Exceptions are logged and swallowed, and the
     * method always returns true so the view keeps consuming the stream.
     */
    fun onTouchEvent(view: View, event: MotionEvent): Boolean {
        try {
            reportMotionEvent(event)
            updateGestureConfig()
            updateTouchState(event)
            dispatchShapeTouchEvent(view, event)
            readerGestureDistributor.onTouchEvent(view, event)
        } catch (exception: Exception) {
            Debug.e(exception)
        }
        return true
    }

    fun onTouchUp(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
        getCurrentHandler().onTouchUp(gestureContext, motionEvent)
    }

    fun onTwoFingerClicked(motionEvent: MotionEvent) {
        getCurrentHandler().onTwoFingerClicked(motionEvent)
    }

    fun onTwoFingerMoving(gestureContext: RxGestureContext, downMotionEvent: MotionEvent, currentEvent: MotionEvent) {
        if (!isEnabledScroll) {
            return
        }
        if (!isSupportFingerTouchEdit()) {
            return
        }
        cancelActiveHandlerAction()
        getCurrentHandler().onMoving(downMotionEvent, currentEvent)
    }

    /**
     * A pen down stops any running scroll before the shape handlers see the stroke.
     */
    private fun dispatchShapeTouchEvent(view: View, event: MotionEvent) {
        if (isPenTouchType(event) && isDownAction(event)) {
            val stopScroll = editorBundle.stopScroll()
            RxGestureLog.d(HandlerManager::class.java, "onShapeTouchEvent, stopScroll = $stopScroll")
        }

        // The layer check gates both the stylus eraser and shape editing; it posts its notice only
        // for an up event accepted by canHandleUpEvent.
        if (checkNoteLayer(canHandleUpEvent(event))) {
            // the checker only exists when stylus long click was enabled at init
            if (::motionEventChecker.isInitialized
                    && motionEventChecker.isStylusLongPressed(event) && MMKVNote.isStylusLongPressEraser()) {
                startStylusLongPressEraser(event)
            }
            // While scrolling or pinch zooming, shape handlers receive no events, so a gesture
            // cannot also draw or move shapes.
            if (!touchStateInfo.isScrolling && !touchStateInfo.isPinchZooming) {
                shapeHandlerManager.onTouchEvent(view, event)
            }
        }
    }

    fun registerHandler(key: String, handler: BaseHandler) {
        handlerMap[key] = handler
    }

    /**
     * Requires motionEventChecker to have been assigned in init, which happens only with stylus
     * long click enabled.
     */
    fun setStylusLongPressActive(isActive: Boolean) {
        motionEventChecker.setStylusLongPressActive(isActive)
    }

    /**
     * Starts the distributor's event subscription; gesture callbacks arrive only after this.
     */
    fun subscribeTouchEvent() {
        readerGestureDistributor.subscribe()
    }

    /**
     * Both checks run on getTargetShape, so the decision follows the shape's target rather than
     * the wrapper passed in.
     */
    fun supportSingleTapClick(shape: Shape): Boolean {
        return !shape.getTargetShape().isPenShape()
                && !shape.getTargetShape().isHwrTextShape()
    }

    /**
     * True only for link shapes that also pass supportSingleTapClick.
     */
    fun supportSingleTapClickOnNonEditMode(shape: Shape): Boolean {
        if (supportSingleTapClick(shape)) {
            val targetShape = shape.getTargetShape()
            if (targetShape.isLinkShape()) {
                return true
            }
        }
        return false
    }

    /**
     * If the eraser handler is already active, no second eraser action starts.
     */
    private fun startStylusLongPressEraser(event: MotionEvent) {
        if (editorBundle.shapeHandlerManager().isEraserHandler()) {
            return
        }
        val data = event.toTouchData()
        StylusLongPressEraserAction(editorBundle, data).build().subscribeWithDefault()
    }

    fun isScaleGestureEnabled() = isEnabledScale

    fun unregisterHandler(key: String) {
        handlerMap.remove(key)
    }

    /**
     * The mode is stored before the pen flag and config are recomputed, since both read it; shape
     * handlers are told last.
     */
    fun updateTouchMode(touchMode: EditorTouchMode) {
        this.touchMode = touchMode
        isEnabledStylusTouchProcess = TouchModeFeatureManager.getTouchModeFeature(touchMode).supportScrollWithPen()
        updateGestureConfig()
        shapeHandlerManager.updateTouchMode(touchMode)
    }

    /**
     * Runs on every touch event and dispatch, so flag changes take effect on the next event. Tap,
     * single-tap-confirm and double-tap thresholds are fixed at 300 ms.
     */
    private fun updateGestureConfig() {
        readerGestureDistributor.rxGesture.gestureConfig.also {
            it.isEnableMoveGesture = true
            it.isEnableTwoMoveGesture = isSupportFingerTouchEdit()
            it.isEnableMultiClick = isEnableMultiClick
            it.isEnableFlingGesture = true
            it.isEnableCommonGesture = isCommonGestureEnabled()
            it.isEnableNoGesture = isSupportFingerTouchEdit()
            it.isEnableDoubleGesture = isEnabledDoubleTap
            it.isEnableLongPressGesture = isEnabledLongPress
            it.isEnabledPenTouch = isEnabledStylusTouchProcess
            // Multi-touch is disabled while a single-finger long press is in progress.
            it.isEnabledMultiTouch = !touchStateInfo.isLongPress
            it.isEnableScaleGesture = isScaleGestureEnabled()
            it.isEnabledPalmReject = isPalmRejectEnabled()
            // Scale-span checking needs both device support and a finger-edit mode.
            it.isEnableScaleSpanCheck = DeviceFactory.currentDevice.isCheckScaleSpanEnable() && isSupportFingerTouchEdit()
            it.singleTapConfirmedTimeMsThreshold = 300
            it.doubleTapTimeMsThreshold = 300
            it.singleTapTimeMsMax = 300
            it.singleTapTimeMsMin =  getSingleTapMinTime()
        }
    }

    /**
     * touchStateInfo is updated first, so scroll, pinch and long-press flags read later in this
     * event reflect it.
     */
    private fun updateTouchState(event: MotionEvent) {
        touchStateInfo.onTouchEvent(event)
        // 下笔的时候, 笔模式关闭多指手势
        if (isDownAction(event) && isPenTouchType(event)) {
            if (isSupportFingerTouchEdit()) {
                val newTouchMode = EditorTouchMode.STYLUS_SCRIBBLE
                // Posted before updateTouchMode, so this.touchMode is still the old mode and the
                // event carries old and new modes.
                GlobalBundle.postEvent(ChangeTouchModeEvent(this.touchMode, newTouchMode))
                updateTouchMode(newTouchMode)
            }
        }
    }

    /**
     * The provider names are keys into handlerMap; registerDefaultHandlers adds only the dummy and
     * reading handlers, and DUMMY_PROVIDER is the initial activeProviderName.
     */
    companion object {
        const val TAG = "HandlerManager"

        const val DUMMY_PROVIDER = "dummy"

        const val READING_PROVIDER = "reading_provider"

        const val WORD_SELECTION_PROVIDER = "word_selection_provider"

        const val MENU = "menu"
    }
}
