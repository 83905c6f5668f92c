/*
 * Turns a reader settings menu choice into the activity's requested orientation: follow-system
 * leaves rotation to the user setting, and the other three lock the screen to portrait, landscape
 * or reversed landscape.
 */
package com.vallezo.galaxy.booxreader.read.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import com.vallezo.galaxy.booxreader.read.data.ReaderMoreSettingMenuItem

object ActivityOrientationHelper {
    /**
     * Suppresses the lint warning that the portrait and landscape locks would otherwise raise.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    fun rotateScreen(menuItem: ReaderMoreSettingMenuItem, activity: Activity) {
        // Any other menu item hits the empty else branch and leaves the orientation unchanged.
        when (menuItem) {
            ReaderMoreSettingMenuItem.FOLLOW_SYSTEM_ORIENTATION -> {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
            }
            ReaderMoreSettingMenuItem.PORTRAIT -> {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            ReaderMoreSettingMenuItem.LANDSCAPE_LEFT -> {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            ReaderMoreSettingMenuItem.LANDSCAPE_RIGHT -> {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            }
            else -> {}
        }
    }
}
