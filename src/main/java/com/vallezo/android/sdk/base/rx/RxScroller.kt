package com.vallezo.android.sdk.base.rx

import com.vallezo.android.sdk.base.utils.Debug
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sign

/**
 * Plays a fling as frames on the main thread. Each axis slows down at a constant rate scaled by
 * its friction and stops at the end of its span in limitRect; the last frame has isFinished set.
 * stop() ends the fling at the next frame.
 */
class RxScroller {

    companion object {
        @JvmStatic
        var DEBUG_LOG = false

        const val FRAME_INTERVAL_MS = 16L

        /** Deceleration at friction 1, in px/s². */
        const val BASE_DECELERATION = 4000.0
    }

    @Volatile
    private var stopped = false

    private class Axis(val start: Float, val velocity: Float, friction: Float, end1: Float, end2: Float) {
        val low = min(end1, end2)
        val high = max(end1, end2)
        val deceleration = BASE_DECELERATION * friction
        val stopTime = if (velocity == 0f || deceleration.isInfinite()) 0.0 else abs(velocity) / deceleration

        /** Position and velocity after t seconds; done once stopped or at the span's end. */
        fun at(t: Double): Triple<Float, Float, Boolean> {
            val time = min(t, stopTime)
            val dir = sign(velocity.toDouble())
            val raw = start + velocity * time - dir * 0.5 * deceleration * time * time
            val v = (velocity - dir * deceleration * time).toFloat()
            val clamped = raw.coerceIn(low.toDouble(), high.toDouble())
            val hitEnd = clamped != raw
            val done = t >= stopTime || hitEnd
            return Triple(clamped.toFloat(), if (done) 0f else v, done)
        }
    }

    fun fling(args: RxScrollerArgs): Observable<RxScrollerInfo> {
        stopped = false
        if (DEBUG_LOG) Debug.d(javaClass, "fling ${args.debugString}")
        val limit = args.limitRect
        // A span that does not hold the start is widened to it, so the fling never jumps.
        val x = Axis(args.startX, args.velocityX, args.frictionX,
            min(min(limit.left, limit.right), args.startX), max(max(limit.left, limit.right), args.startX))
        val y = Axis(args.startY, args.velocityY, args.frictionY,
            min(min(limit.top, limit.bottom), args.startY), max(max(limit.top, limit.bottom), args.startY))
        return Observable.interval(FRAME_INTERVAL_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .map { frame ->
                val t = (frame + 1) * FRAME_INTERVAL_MS / 1000.0
                val (nx, vx, doneX) = x.at(t)
                val (ny, vy, doneY) = y.at(t)
                RxScrollerInfo(nx, ny, vx, vy, stopped || (doneX && doneY))
            }
            .takeUntil { it.isFinished }
    }

    fun stop() {
        stopped = true
    }
}
