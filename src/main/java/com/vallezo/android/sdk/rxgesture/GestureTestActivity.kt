/*
 * Demo screen that turns on a set of gestures in an RxGesture instance and shows the last
 * recognised gesture in one text view. onCreate inflates the layout, binds both views, then
 * registers the listener and routes the touch view's touch and hover events into RxGesture. The
 * views must be bound before initGestures runs, because the callbacks and the touch wiring use the
 * lateinit fields. Each callback overwrites the same text, so only the newest event stays visible.
 */
package com.vallezo.android.sdk.rxgesture

import android.app.Activity
import android.os.Bundle
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.TextView

class GestureTestActivity : Activity() {
    private val rxGesture = RxGesture()
    private lateinit var textView : TextView
    private lateinit var touchView : View

    private fun initGestures() {
        RxGestureLog.isDebugLog = true;
        // All flags are set on the config before it is handed to subscribe. Palm rejection is on
        // while pen touch is off.
        val gestureConfig = RxGestureConfig()
        gestureConfig.isEnableCommonGesture = true
        gestureConfig.isEnableMoveGesture = true
        gestureConfig.isEnableDoubleGesture = true
        gestureConfig.isEnableFlingGesture = true
        gestureConfig.isEnableLongPressGesture = true
        gestureConfig.isEnabledPalmReject = true
        gestureConfig.isEnabledPenTouch = false;
        gestureConfig.isEnableScaleGesture = true
        rxGesture.subscribe(gestureConfig, object : RxGestureListener {
            override fun onDoubleTap(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
                textView.text = "双击事件 :${motionEvent.eventTime}"
            }

            override fun onExitSingleMove(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
                textView.text = "取消单指滑动 : ${motionEvent.x}"
            }

            override fun onFling(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
                // The velocities are read from the context's tracker wrapper at fling time and
                // shown beside the event time.
                val velocityTrackerWrapper = gestureContext.velocityTrackerWrapper
                textView.text = "翻页事件 :${motionEvent.eventTime}, " +
                        "VelocityX = ${velocityTrackerWrapper.velocityX}, VelocityY = ${velocityTrackerWrapper.velocityY}"
            }

            override fun onLongPress(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
                textView.text = "长按事件 :${motionEvent.eventTime}"
            }

            override fun onMoving(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
                textView.text = "滑动事件 : ${motionEvent.x}"
            }

            override fun onPalm(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
                textView.text = "手掌事件 : size = ${motionEvent.size}"
            }

            override fun onScaling(detector: ScaleGestureDetector) {
                textView.text = "缩放事件 :${detector.scaleFactor}"
            }

            override fun onSingleTap(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
                textView.text = "单击事件 :${motionEvent.eventTime}"
            }

            override fun onTouchCancel(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
                textView.text = "取消事件 :${motionEvent.eventTime}"
            }
        })

        // The listener returns whatever RxGesture.onTouchEvent returns, and that value decides
        // whether the view consumes the touch.
        touchView.setOnTouchListener{ view, motionEvent -> rxGesture.onTouchEvent(view, motionEvent) }
        // Hover input from the same view is forwarded through its own entry point.
        touchView.setOnHoverListener{ view, motionEvent -> rxGesture.onHover(view, motionEvent) }
    }

    private fun bindViews() {
        // Must run after setContentView so that both ids resolve against the inflated layout.
        textView = findViewById(R.id.text)
        touchView = findViewById(R.id.touch_view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gesture)
        bindViews()
        initGestures()
    }
}
