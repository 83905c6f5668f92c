package com.vallezo.android.sdk.base.utils

import android.app.Activity
import android.content.pm.ActivityInfo

/**
 * Orientation rule: any window whose width < 600dp is forced to portrait,
 * wider windows use the requested large-screen orientation.
 */
object WindowOrientationPolicy {

    private const val COMPACT_WIDTH_DP = 600

    fun applyCompactPortraitPolicy(activity: Activity, largeScreenOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_FULL_USER) {
        val widthDp = currentWindowWidthDp(activity)
        Debug.d(WindowOrientationPolicy::class.java, "widthDp $widthDp")
        // Width is the shorter window side, so a 411dp-wide phone stays portrait even when held in
        // landscape. An 800dp window uses largeScreenOrientation.
        val targetOrientation = if (widthDp < COMPACT_WIDTH_DP) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else largeScreenOrientation
        // Assigns only on change, so an unchanged orientation is never requested again.
        if (activity.requestedOrientation != targetOrientation) {
            activity.requestedOrientation = targetOrientation
        }
    }

    fun currentWindowWidthDp(activity: Activity): Int {
        return WindowSizeProvider.currentWindowWidthDp(activity)
    }
}
