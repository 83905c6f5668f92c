package com.vallezo.android.sdk.base.extension

import android.content.res.Configuration
import android.view.View
import com.blankj.utilcode.util.ActivityUtils

/**
 * The activity in front and helpers over the window of an activity.
 */
object Activity {

    /**
     * The activity in front, as tracked by utilcode's activity lifecycle callbacks (Utils.init).
     */
    fun getFrontActivity(): android.app.Activity = ActivityUtils.getTopActivity()
        ?: throw IllegalStateException("No activity is in front")

    val frontActivity: android.app.Activity
        @JvmName("frontActivityValue") get() = getFrontActivity()

    /**
     * The content view of the activity in front, where popups are shown by default.
     */
    val topContentView: View
        get() = getFrontActivity().findViewById<View>(android.R.id.content)
            ?: throw IllegalStateException("The activity in front has no content view")

    fun isFront(activity: android.app.Activity?): Boolean =
        activity != null && activity === ActivityUtils.getTopActivity()

    /**
     * Landscape, with the activity alone on the screen rather than in multi-window mode.
     */
    fun isLandscapeSingleWindowModel(activity: android.app.Activity?): Boolean {
        activity ?: return false
        val landscape = activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        return landscape && !activity.isInMultiWindowMode
    }

    fun hideNavigationBar(activity: android.app.Activity) {
        activity.window.hideNavigationBar()
    }

    fun setStatusBarTransparent(activity: android.app.Activity) {
        activity.window.setStatusBarTransparent()
    }
}
