package com.vallezo.android.sdk.base.utils

import android.app.Activity
import android.os.Build
import android.view.WindowManager
import android.view.WindowMetrics

import androidx.window.layout.WindowMetricsCalculator

import kotlin.math.roundToInt

/**
 * Provides window sizing information that takes multi-window/split-screen into account.
 */
object WindowSizeProvider {

    /**
     * Best-effort shorter side of the current window in dp. Falls back to [getScreenWidthDp] when
     * WindowMetrics is unavailable.
     */
    fun currentWindowWidthDp(activity: Activity): Int {
        // Any Throwable, including errors loading the window library, falls back to
        // getScreenWidthDp.
        return try {
            val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity)
            // The shorter side makes the result independent of rotation, e.g. 1080x2400 px at
            // density 2.625 → 411dp.
            val widthPx = minOf(metrics.bounds.width(), metrics.bounds.height())
            // Zero or negative bounds are treated as unavailable.
            if (widthPx <= 0) getScreenWidthDp(activity) else pxToDp(activity, widthPx)
        } catch (e: Throwable) {
            // If metrics are unavailable, fall back to the screen width.
            getScreenWidthDp(activity)
        }
    }

    /**
     * Shorter side of the window in dp using WindowManager metrics (API 30+), with the
     * configuration's screenWidthDp as fallback.
     */
    fun getScreenWidthDp(activity: Activity): Int {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Before API 30, this is the width in the current orientation, not the shorter side.
            return activity.resources.configuration.screenWidthDp
        }
        return try {
            val wm = activity.getSystemService(WindowManager::class.java)
            val metrics: WindowMetrics = wm.currentWindowMetrics
            val bounds = metrics.bounds
            val shortWidth = minOf(bounds.width(), bounds.height())
            // Empty bounds fall back to the configuration width.
            if (shortWidth <= 0) {
                activity.resources.configuration.screenWidthDp
            } else {
                pxToDp(activity, shortWidth)
            }
        } catch (e: Throwable) {
            activity.resources.configuration.screenWidthDp
        }
    }

    private fun pxToDp(activity: Activity, px: Int): Int {
        // Rounds to the nearest dp, e.g. 1080 / 2.625 = 411.4 → 411.
        return (px / activity.resources.displayMetrics.density).roundToInt()
    }
}
