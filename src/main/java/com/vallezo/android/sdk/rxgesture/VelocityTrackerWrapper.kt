package com.vallezo.android.sdk.rxgesture

import android.view.MotionEvent
import android.view.VelocityTracker

/**
 * Wrapper for Android VelocityTracker to calculate and cache touch event velocity.
 *
 * ## Units
 *
 * Velocity is reported in pixels per second (px/s).
 *
 * @see VelocityTracker
 */
class VelocityTrackerWrapper {
    /**
     * X-axis velocity in px/s computed on the last up event
     */
    var velocityX = 0.0f

    /**
     * Y-axis velocity in px/s computed on the last up event
     */
    var velocityY = 0.0f

    /**
     * Android's VelocityTracker instance.
     * Null before the first event and after release.
     */
    private var velocityTracker: VelocityTracker? = null

    /**
     * Without a tracker this returns zeros. It never updates the cached velocityX and velocityY.
     */
    fun getRealtimeVelocity(): FloatArray {
        if (null == velocityTracker) return floatArrayOf(0.0f,0.0f)
        // A units value of 1000 means milliseconds per unit, so the result is in pixels per
        // second.
        velocityTracker!!.computeCurrentVelocity(1000)

        return floatArrayOf(velocityTracker!!.xVelocity, velocityTracker!!.yVelocity)
    }

    /**
     * Initializes or resets the velocity tracker for a new touch sequence.
     *
     * 1. Creates a new VelocityTracker if one doesn't exist
     * 2. Otherwise clears the existing tracker's history
     * 3. Resets cached velocity values to zero
     * 4. Adds the down event to the tracker
     *
     * @param event The down motion event
     */
    fun onDown(event: MotionEvent) {
        if (null == velocityTracker) {
            velocityTracker = VelocityTracker.obtain()
        } else {
            // The existing tracker is cleared and reused instead of obtaining a new one for each
            // sequence.
            velocityTracker!!.clear()
        }
        // This stops the previous sequence's up velocity from being read before this sequence's
        // onUp.
        velocityX = 0.0f
        velocityY = 0.0f
        velocityTracker!!.addMovement(event)
    }

    /**
     * Adds a move event to the velocity tracker, creating the tracker if needed.
     *
     * @param event The move motion event
     */
    fun onMove(event: MotionEvent) {
        if (null == velocityTracker) {
            // A move without a preceding down, or one after release, creates the tracker here. The
            // velocity is then computed without a down point.
            velocityTracker = VelocityTracker.obtain()
        }
        velocityTracker!!.addMovement(event)
    }

    /**
     * Recycles the velocity tracker; it is null afterwards.
     */
    fun onRelease() {
        if (null != velocityTracker) {
            // Recycling is followed by nulling, so the next onDown or onMove obtains a fresh
            // tracker and getRealtimeVelocity returns zeros meanwhile.
            velocityTracker!!.recycle()
            velocityTracker = null
        }
    }

    /**
     * Computes and caches the X and Y velocity in pixels per second and logs them.
     *
     * Does nothing if there is no tracker.
     *
     * @param event The up motion event
     */
    fun onUp(event: MotionEvent) {
        // Without a tracker, the cached values keep whatever they held before, such as a previous
        // sequence's velocity after onRelease.
        if (null != velocityTracker) {
            velocityTracker!!.computeCurrentVelocity(1000)
            velocityX = velocityTracker!!.xVelocity
            velocityY = velocityTracker!!.yVelocity

            RxGestureLog.v(VelocityTrackerWrapper::class.java, "X velocity: $velocityX")
            RxGestureLog.v(VelocityTrackerWrapper::class.java, "Y velocity: $velocityY")
        }
    }
}
