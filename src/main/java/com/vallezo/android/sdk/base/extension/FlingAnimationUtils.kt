/*
 * Predicts where an exponentially decaying fling comes to rest. The iterative method steps the
 * decay forward one 16 ms frame at a time until the speed drops to the threshold, and returns
 * early at either bound. calculateActualFinalPosition clamps that result into range, and
 * calculateFinalPosition gives an unbounded closed-form answer. Velocities are per second, because
 * frame times are divided by 1000.
 */
package com.vallezo.android.sdk.base.extension

import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.Debug
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.max
import kotlin.math.min

object FlingAnimationUtils {
    private const val frameDurationMs = 16L
    private const val decayRate = -4.2f
    private const val maxVelocity = 2.5f * 25.0f
    private const val frictionScale = 0.75f
    /**
     * The stop speed is 62.5 × 0.75 = 46.875.
     */
    private const val velocityThreshold = maxVelocity * frictionScale

    fun calculateActualFinalPosition(initialValue : Float, startVelocity : Float, friction : Float, minValue : Float, maxValue : Float) : Float {
        // The clamp also covers a start outside the range when the velocity is already below the
        // threshold, because the loop then never runs.
        return max(minValue.toDouble(), min(maxValue.toDouble(), calculateFinalPositionIterative(initialValue, startVelocity, friction, minValue, maxValue).toDouble())).toFloat()
    }

    fun calculateFinalPosition(initialValue : Float, startVelocity : Float, friction : Float) : Float {
        // This is the integral of v0·e^(kt) up to the point where the speed reaches the threshold,
        // with k = friction × -4.2. For example, x0 = 0, v0 = 1000 and friction 1 give 0 - 953.125
        // / -4.2 ≈ 226.9.
        return initialValue - (startVelocity - velocityThreshold * Math.signum(startVelocity)) / (friction * decayRate)
    }

    fun calculateFinalPositionIterative(initialValue : Float, startVelocity : Float, friction : Float, minValue : Float, maxValue : Float): Float {
        var  currentValue : Float = initialValue
        var currentVelocity : Float = startVelocity
        var i : Int = 0
        // Negative for positive friction, so each frame's velocity factor is below 1.
        val decayRateInSeconds = friction * decayRate
        val benchmark = Benchmark()
        // With friction 1 and v0 = 1000, the factor exp(-0.0672) ≈ 0.935 takes about 46 frames to
        // reach 46.875.
        while (abs(currentVelocity) > velocityThreshold) {
            i += 1
            val nextVelocity = currentVelocity * exp(frameDurationMs / 1000.0f * decayRateInSeconds)
            // Exact distance covered in one frame, v/k·(e^(kΔt) - 1). For v = 1000 and k = -4.2
            // this is about 15.5.
            currentValue = currentValue - currentVelocity/decayRateInSeconds + currentVelocity/decayRateInSeconds * exp(frameDurationMs * decayRateInSeconds / 1000.0f)
            currentVelocity = nextVelocity
            // Stopping at a bound returns before the log line, so only natural stops are logged.
            if (currentValue <= minValue) {
                return minValue
            }
            if (currentValue >= maxValue) {
                return maxValue
            }
        }
        Debug.d(toSimpleNameString(), "calculateFinalPositionIterative, count=$i, ${benchmark.durationString()}")
        return currentValue
    }

}
