package com.vallezo.android.sdk.rxgesture

import android.view.ScaleGestureDetector
import kotlin.math.abs
import org.apache.commons.lang3.math.NumberUtils

/**
 * Recognizes and filters scale (pinch) gestures.
 *
 * ## Gesture Recognition
 *
 * A scale gesture begins when:
 * 1. Multiple pointers are down, but not more pointers than supported
 * 2. No big palm is pressed
 * 3. If span check is enabled: the span check passes
 *
 * Scale updates are dropped when:
 * 1. The scale factor change is not above the configured threshold
 * 2. The time since the last update is below the configured interval
 * 3. A big palm is pressed
 *
 * @see RxScaleGestureDetector
 * @see RxGestureListener.onScaling
 * @see RxGestureListener.onScaleBegin
 * @see RxGestureListener.onScaleEnd
 */
class RxScaleGesture() : ScaleGestureDetector.OnScaleGestureListener {

    /**
     * Gesture context containing touch history and configuration.
     */
    lateinit var gestureContext: RxGestureContext

    /**
     * Callback for scale gesture events.
     */
    var listener: RxGestureListener? = null

    /**
     * Timestamp of the previous accepted scale update.
     */
    private var lastScaleTime = System.currentTimeMillis()

    /**
     * Scale factor of the previous accepted scale update.
     */
    private var lastScaleFactor: Float = NumberUtils.FLOAT_ONE.toFloat()

    /**
     * Checks that the primary and the secondary pointer moved from their down
     * positions in opposite directions on both axes.
     *
     * Fails if on one axis both displacements are zero.
     *
     * @return true if the span change looks like a pinch
     */
    fun isScaleSpanValid(): Boolean {
        val spanX = gestureContext.moveToDownSpanX()
        val oldSpanX = gestureContext.pointerMoveToDownSpanX()
        val spanY = gestureContext.moveToDownSpanY()
        val oldSpanY = gestureContext.pointerMoveToDownSpanY()

        // If only one value on an axis is zero, their product is 0. That axis then passes the sign
        // check below.
        if ((spanX == 0f && oldSpanX == 0f) || (spanY == 0f && oldSpanY == 0f)) {
            return false
        }

        // A positive product means both moved the same way on that axis and the span check fails.
        // For example, spanX 10 and oldSpanX -8 give -80, which passes on X.
        return !(spanX * oldSpanX > 0f || oldSpanY * spanY > 0f)
    }

    /**
     * Determines if a scale update should be filtered (rejected).
     *
     * - If |newFactor - lastFactor| <= scaleFactorIntervalThreshold → filter
     * - If (now - lastTime) < scaleIntervalTimeMs → filter
     * - If a big palm is pressed → filter
     *
     * @param detector The ScaleGestureDetector containing current scale factor
     * @return true if event should be filtered, false if it should be processed
     */
    fun shouldFilterScale(detector: ScaleGestureDetector) : Boolean {
        // The comparison is against the last accepted factor, not against 1.0. For example, with a
        // threshold of 0.01, a last factor of 1.02 and a new factor of 1.025 differ by 0.005, so
        // the update is filtered.
        val scaleFactorInterval = abs(detector.scaleFactor - lastScaleFactor)
        if (scaleFactorInterval <= gestureContext.config.scaleFactorIntervalThreshold) {
            RxGestureLog.v(RxScaleGesture::class.java, "filter scale by scale factor small :${scaleFactorInterval}")
            return true
        }
        // This measures from the last accepted update, or from onScaleBegin after a reset. An
        // update arriving within scaleIntervalTimeMs of the begin is therefore dropped.
        val scaleInterval = System.currentTimeMillis() - lastScaleTime
        if (scaleInterval < gestureContext.config.scaleIntervalTimeMs) {
            RxGestureLog.v(RxScaleGesture::class.java, "filter scale by scale time short : $scaleInterval")
            return true
        }
        // The palm check comes last, so small or too-early changes are logged and dropped before
        // palm state is looked at.
        if (gestureContext.isBigPalmPressed) {
            return true
        }
        return false
    }

    /**
     * Resets the scale factor to 1.0 and the scale time to now.
     */
    fun resetScaleState() {
        // Starting from 1.0 makes the first update compare against "no change".
        lastScaleFactor = NumberUtils.FLOAT_ONE.toFloat()
        lastScaleTime = System.currentTimeMillis()
    }

    /**
     * Starts a scale gesture.
     *
     * Validates the gesture before initiating:
     * 1. Must have multiple points
     * 2. Must not have more pointers than supported
     * 3. Must not have a big palm pressed
     * 4. If [isEnableScaleSpanCheck] enabled: the span check must pass
     *
     * If all validations pass, resets the scale state, notifies
     * [RxGestureListener.onScaleBegin] and returns true.
     *
     * @param detector The ScaleGestureDetector in the process of scale begin
     * @return true to continue scale detection, false to reject
     */
    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        // Returning false makes the framework detector not start this scale gesture, so no onScale
        // or onScaleEnd follows from it.
        val valid = gestureContext.isHasMultiplePoint && !gestureContext.isMorePointer && !gestureContext.isBigPalmPressed
        if (!valid) {
            return false
        }
        if (gestureContext.config.isEnableScaleSpanCheck && !isScaleSpanValid()) {
            return false
        }
        // The state is reset before notifying, so a listener that reads the context sees no stale
        // timing.
        resetScaleState()
        RxGestureLog.d(RxScaleGesture::class.java, "onScaleBegin")
        listener?.onScaleBegin(detector)
        return true
    }

    /**
     * Receives scale gesture updates.
     *
     * Processing:
     * 1. Checks filters (shouldFilterScale) - if any triggers, rejects event
     * 2. Marks the context as scaling
     * 3. Notifies listener via [RxGestureListener.onScaling]
     * 4. Updates last scale factor and time for next comparison
     *
     * @param detector Contains current scale factor and span information
     * @return true if the update was handled, false if it was filtered
     */
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        if (shouldFilterScale(detector)) {
            // When false is returned, the framework detector keeps measuring from the last
            // accepted span. The next scaleFactor then includes the skipped movement.
            return false;
        }
        // This is set before the listener runs. This class never clears it, not even in
        // onScaleEnd.
        gestureContext.isScale = true
        listener?.onScaling(detector)
        // Both values are saved only after the listener has run and only for accepted updates.
        lastScaleFactor = detector.scaleFactor
        lastScaleTime = System.currentTimeMillis()
        return true
    }

    /**
     * Ends the scale gesture and notifies [RxGestureListener.onScaleEnd].
     *
     * @param detector Final scale detector state
     */
    override fun onScaleEnd(detector: ScaleGestureDetector) {
        RxGestureLog.d(RxScaleGesture::class.java, "onScaleEnd")
        listener?.onScaleEnd(detector)
    }
}
