/*
 * Turns raw Android touch and hover events into gesture callbacks. onTouchEvent filters each
 * MotionEvent by hover, multi-touch, pen and palm rules and records it into the shared
 * RxGestureContext. It then pushes that same context to the emitter and to the fling, scale and
 * other handlers enabled in RxGestureConfig. subscribe must run before events arrive, because it
 * sets the listener, builds every handler with that listener and binds the emitter. Hover state
 * set through onHover, onPause and onResume feeds back into touch filtering, and dispose tears
 * down the subscription and the handlers.
 */
package com.vallezo.android.sdk.rxgesture

import android.view.MotionEvent
import android.view.View
import com.vallezo.android.sdk.base.extension.isPenTouchType
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.device.DeviceFactory
import com.vallezo.android.sdk.device.IDevice
import com.vallezo.android.sdk.rxgesture.palm.PalmGestureDetector
import com.vallezo.android.sdk.rxgesture.palm.PalmType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.disposables.Disposable

class RxGesture : Disposable {
    /**
     * The one mutable context for this instance: each event updates it in place, and every
     * dispatch passes this same object.
     */
    val gestureContext = RxGestureContext()
    var gestureConfig = RxGestureConfig()
    /**
     * Set only when subscribe triggers the create block in createObservable. Until then it is null
     * and dispatchToGestures skips it.
     */
    var emitter: ObservableEmitter<RxGestureContext>? = null

    var moveGesture: RxMoveGesture? = null
    var moveTwoFingerGesture: RxMoveTwoFingerGesture? = null
    var clickMultiFingerGesture: RxBaseClickMultiFingerGesture? = null
    var flingGesture: RxFlingGesture? = null
    var longPressGesture: RxLongPressGesture? = null
    var scaleGesture: RxScaleGesture? = null
    var scaleGestureDetector: RxScaleGestureDetector? = null
    var commonGesture: RxCommonGesture? = null
    var noGesture: RxNoGesture? = null

    var disposable: Disposable? = null
    private var device: IDevice? = null
    var listener: RxGestureListener? = null
    private val palmGestureDetector = PalmGestureDetector.instance

    /**
     * Order matters: the wrapped listener is stored first because each init method in applyConfig
     * copies this.listener into its handler. A listener set later does not reach handlers already
     * built. Subscribing comes last so the emitter gets bound.
     */
    fun subscribe(config: RxGestureConfig, l: RxGestureListener): Unit {
        this.listener = CatchThrowableRxGestureListener(l)
        applyConfig(config)
        // Observable.create runs its block on subscription, so the emitter is stored before this
        // call returns.
        disposable = createObservable().subscribe()
    }

    private fun applyConfig(config: RxGestureConfig) {
        this.gestureConfig = config
        // Must be set before initClickMultiFingerGesture, which dereferences device with !!.
        this.device = DeviceFactory.getDevice()

        initMoveGesture()
        initMoveTwoFingerGesture()
        initClickMultiFingerGesture()
        initFlingGesture()
        initLongPressGesture()
        initScaleGesture()
        initCommonGesture()
        initNoGesture()

        // The context holds the same config object, so field changes made later are seen by both.
        gestureContext.config = config
    }

    fun setPenActive(active: Boolean): RxGesture {
        this.gestureContext.setPenActive(active)
        return this
    }

    /**
     * Returns false when a filter drops the event or it is diverted to pen handling, and true once
     * it has gone through the normal pipeline.
     */
    fun onTouchEvent(v: View, event: MotionEvent): Boolean {
        logEvent(event)
        if (filterTouchEvent(event)) {
            return false
        }
        // Three or more pointers mark the context as multi-pointer, but a CANCEL never sets the
        // flag.
        if (isThreeOrMorePointers(event) && event.actionMasked != MotionEvent.ACTION_CANCEL) {
            gestureContext.setMorePointer(true)
        }
        // While the context reports pen touch disabled, only non-pen DOWN, UP, POINTER_UP and
        // CANCEL events reach handlePenAction. Every other action and pen-type event is dropped.
        if (gestureContext.isDisabledPenTouch(event)) {
            if (RxGestureLog.isDebugLog) RxGestureLog.v(RxGesture::class.java, "filter by pen touch")
            val eventAction = event.actionMasked
            if (!event.isPenTouchType() && (eventAction == MotionEvent.ACTION_DOWN ||
                            eventAction == MotionEvent.ACTION_UP ||
                            eventAction == MotionEvent.ACTION_POINTER_UP ||
                            eventAction == MotionEvent.ACTION_CANCEL)) {
                handlePenAction(event, eventAction)
            }
            return false
        }

        // Runs only with palm reject on. Both checks can fire for one event, and the event still
        // goes on to handleTouchAction.
        if (gestureConfig.isEnabledPalmReject) {
            val type = palmGestureDetector.onTouchEvent(v, event)
            if (type.isPalmPress()) {
                gestureContext.onPalmPressed()
            }
            if (type.isBigPalmPress()) {
                gestureContext.onBigPalmPressed()
            }
        }
        handleTouchAction(event)
        return true
    }

    /**
     * Clears hover so that a flag left over from before cannot keep filterTouchEvent dropping
     * touches.
     */
    fun onPause() {
        this.gestureContext.setHover(false)
        RxGestureLog.v(RxGesture::class.java, "onPause")
    }

    fun onResume() {
        this.gestureContext.setHover(false)
        RxGestureLog.v(RxGesture::class.java, "onResume")
    }

    /**
     * Always returns true. Actions other than hover enter, exit and move are ignored.
     */
    fun onHover(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_HOVER_ENTER -> onHoverEnter()
            MotionEvent.ACTION_HOVER_EXIT -> onHoverExit()
            MotionEvent.ACTION_HOVER_MOVE -> onHoverMove()
        }
        return true
    }

    /**
     * The scale handler gets the context and listener directly. It is fed only through
     * scaleGestureDetector, never through dispatchToGestures.
     */
    private fun initScaleGesture() {
        val rxScaleGesture = RxScaleGesture()
        rxScaleGesture.gestureContext = gestureContext
        rxScaleGesture.listener = this.listener
        scaleGestureDetector = RxScaleGestureDetector(ResManager.appContext, rxScaleGesture)
        this.scaleGesture = rxScaleGesture
    }

    /**
     * Each handler gets the listener set at subscribe time. The field keeps the object returned by
     * its subscribe call, and that object later receives onNext and dispose.
     */
    private fun initLongPressGesture() {
        val longPressGesture = RxLongPressGesture()
        longPressGesture.listener = this.listener
        this.longPressGesture = longPressGesture.subscribe()
    }

    private fun initFlingGesture() {
        val flingGesture = RxFlingGesture()
        flingGesture.listener = this.listener
        this.flingGesture = flingGesture.subscribe()
    }

    private fun initCommonGesture() {
        val commonGesture = RxCommonGesture()
        commonGesture.listener = this.listener
        this.commonGesture = commonGesture.subscribe()
    }

    private fun initMoveTwoFingerGesture() {
        val rxMoveTwoFingerGesture = RxMoveTwoFingerGesture()
        rxMoveTwoFingerGesture.listener = this.listener
        this.moveTwoFingerGesture = rxMoveTwoFingerGesture.subscribe()
    }

    private fun initMoveGesture() {
        val moveGesture = RxMoveGesture()
        moveGesture.listener = this.listener
        this.moveGesture = moveGesture.subscribe()
    }

    private fun initClickMultiFingerGesture() {
        // Relies on applyConfig having set device first; a null device throws here.
        val clickMultiFingerGesture = RxClickMultiFingerGesture(device!!)
        clickMultiFingerGesture.listener = this.listener
        this.clickMultiFingerGesture = clickMultiFingerGesture.subscribe()
    }

    private fun initNoGesture() {
        val noGesture = RxNoGesture()
        noGesture.listener = this.listener
        this.noGesture = noGesture.subscribe()
    }

    private fun bindEmitter(gesture: RxGesture, emitter: ObservableEmitter<RxGestureContext>) {
        gesture.emitter = emitter
    }

    fun isCancelled(): Boolean {
        return gestureContext.isCancelled
    }

    override fun isDisposed(): Boolean {
        // Reports true before subscribe has run, since no disposable exists yet.
        return disposable?.isDisposed ?: true
    }

    /**
     * Every field is null-checked, so calling this before subscribe has no effect.
     */
    override fun dispose() {
        disposable?.dispose()
        moveGesture?.dispose()
        moveTwoFingerGesture?.dispose()
        flingGesture?.dispose()
        longPressGesture?.dispose()
        commonGesture?.dispose()
        clickMultiFingerGesture?.dispose()
        noGesture?.dispose()
    }

    /**
     * Example: with isEnabledMultiTouch false, an event with pointerCount 2 returns true and is
     * dropped. With pointerCount 1 it passes unless hover filtering applies.
     */
    private fun filterTouchEvent(event: MotionEvent): Boolean {
        if (gestureConfig.isEnableFilterOnHover && isFilteredByHover()) {
            return true
        }
        if (!gestureConfig.isEnabledMultiTouch && isMultiFingerTouch(event)) {
            RxGestureLog.v(RxGesture::class.java, "filter multi touch by config")
            return true
        }
        return false
    }

    private fun isFilteredByHover(): Boolean {
        if (gestureContext.isHover) {
            RxGestureLog.v(RxGesture::class.java, "filter by hover")
            return true
        }
        return false
    }

    /**
     * Each action first updates the context, then dispatches fling, then calls the listener. After
     * the switch, the scale detector and all enabled handlers receive the updated context. Fling
     * is dispatched for every action except MOVE and POINTER_DOWN.
     */
    private fun handleTouchAction(event: MotionEvent) {
        val action = event.actionMasked
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                gestureContext.updateDownPoint(event)
                dispatchFling()
                notifyTouchDown(event)
            }
            MotionEvent.ACTION_MOVE -> {
                gestureContext.updateMovePoint(event)
            }
            MotionEvent.ACTION_UP -> {
                // For UP here and POINTER_UP below, the active-pointer update runs before the
                // general up update.
                if (gestureContext.isActivePoint(event)) {
                    gestureContext.updateActiveUpPoint(event)
                }
                gestureContext.updateUpPoint(event)
                dispatchFling()
                notifyTouchUp(event)
            }
            MotionEvent.ACTION_POINTER_UP -> {
                if (gestureContext.isActivePoint(event)) {
                    gestureContext.updateActiveUpPoint(event)
                }
                gestureContext.updatePointerUpPoint(event)
                dispatchFling()
            }
            MotionEvent.ACTION_CANCEL -> {
                gestureContext.updateCancelPoint(event)
                dispatchFling()
                notifyTouchCancel(event)
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                gestureContext.updatePointerDownPoint(event)
            }
            else -> dispatchFling()
        }
        dispatchScaleEvent(event)
        dispatchToGestures()
    }

    /**
     * DOWN only resets the context, without fling or onTouchDown. UP and POINTER_UP record the up
     * point only for the active pointer.
     */
    private fun handlePenAction(event: MotionEvent, action: Int) {
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                gestureContext.reset()
            }
            MotionEvent.ACTION_UP -> {
                if (gestureContext.isActivePoint(event)) {
                    gestureContext.updateUpPoint(event)
                }
                dispatchFling()
                notifyTouchUp(event)
            }
            MotionEvent.ACTION_POINTER_UP -> {
                if (gestureContext.isActivePoint(event)) {
                    gestureContext.updateUpPoint(event)
                }
                dispatchFling()
            }
            MotionEvent.ACTION_CANCEL -> {
                gestureContext.updateCancelPoint(event)
                dispatchFling()
                notifyTouchCancel(event)
            }
            else -> dispatchFling()
        }
        dispatchScaleEvent(event)
        dispatchToGestures()
    }

    private fun dispatchScaleEvent(event: MotionEvent) {
        if (scaleGestureDetector != null && gestureConfig.isEnableScaleGesture) {
            scaleGestureDetector!!.onTouchEvent(event)
        }
    }

    /**
     * A separate entry point that works only with multi-touch enabled and when the device filter
     * accepts the event. It feeds clickMultiFingerGesture directly, without checking
     * isEnableMultiClick.
     */
    fun dispatchTouchEvent(event: MotionEvent) {
        if (!gestureConfig.isEnabledMultiTouch) {
            return
        }
        if (device != null && device!!.filterByDispatchTouchEvent(event)) {
            if (device?.filterByDispatchPointerDown(event) == true) {
                gestureContext.updatePointerDownPoint(event)
            }
            clickMultiFingerGesture?.onNext(gestureContext)
        }
    }

    private fun dispatchFling() {
        if (gestureConfig.isEnableFlingGesture) {
            flingGesture?.onNext(gestureContext)
        }
    }

    private fun logEvent(event: MotionEvent) {
        if (RxGestureLog.isDebugLog) RxGestureLog.v(RxGesture::class.java, "event = ${event}")
    }

    private fun createObservable(): Observable<RxGestureContext> {
        return Observable.create<RxGestureContext> { emitter -> bindEmitter(this, emitter) }
    }

    private fun isMultiFingerTouch(event: MotionEvent): Boolean {
        return event.pointerCount > 1
    }

    private fun isThreeOrMorePointers(event: MotionEvent): Boolean {
        // Example: pointerCount 3 gives true, 2 gives false.
        return event.pointerCount > 2
    }

    private fun onHoverEnter(): Unit {
        gestureContext.setHover(true)
        RxGestureLog.v(RxGesture::class.java, "onHover: ENTER")
    }

    private fun onHoverExit(): Unit {
        gestureContext.setHover(false)
        RxGestureLog.v(RxGesture::class.java, "onHover: EXIT")
    }

    /**
     * Sets hover like enter, but logs only on the change from off to on, so repeated moves stay
     * quiet.
     */
    private fun onHoverMove(): Unit {
        val old = gestureContext.isHover
        gestureContext.setHover(true)
        if (!old) {
            RxGestureLog.v(RxGesture::class.java, "onHover: MOVE ENTER")
        }
    }

    /**
     * The emitter receives the context first, then each enabled handler in this fixed order.
     */
    private fun dispatchToGestures(): Unit {
        emitter?.onNext(gestureContext)
        if (gestureConfig.isEnableMoveGesture) {
            moveGesture?.onNext(gestureContext)
        }
        if (gestureConfig.isEnableMultiClick) {
            clickMultiFingerGesture?.onNext(gestureContext)
        }
        if (gestureConfig.isEnableTwoMoveGesture) {
            moveTwoFingerGesture?.onNext(gestureContext)
        }
        if (gestureConfig.isEnableLongPressGesture) {
            longPressGesture?.onNext(gestureContext)
        }
        if (gestureConfig.isEnableCommonGesture) {
            commonGesture?.onNext(gestureContext)
        }
        if (gestureConfig.isEnableNoGesture) {
            noGesture?.onNext(gestureContext)
        }
    }

    private fun notifyTouchCancel(motionEvent: MotionEvent) {
        RxGestureLog.d(RxGesture::class.java, "onTouchCancel")
        listener?.onTouchCancel(gestureContext, motionEvent)

    }

    private fun notifyTouchUp(motionEvent: MotionEvent) {
        RxGestureLog.d(RxGesture::class.java, "onTouchUp")
        listener?.onTouchUp(gestureContext, motionEvent)
    }


    private fun notifyTouchDown(motionEvent: MotionEvent) {
        RxGestureLog.d(RxGesture::class.java, "onTouchDown")
        listener?.onTouchDown(gestureContext, motionEvent);
    }

}
