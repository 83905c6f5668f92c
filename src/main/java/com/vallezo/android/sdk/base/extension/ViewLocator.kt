package com.vallezo.android.sdk.base.extension

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.utils.ResManager

/**
 * Finds where views, their windows and their activities are, in window, activity and screen
 * coordinates.
 */
object ViewLocator {

    /**
     * How far one window's origin lies from another's on the screen.
     */
    data class WindowOffset(val dx: Int, val dy: Int)

    fun getActivity(view: View): Activity = view.context.toActivitySafety()

    fun getWindowDecorView(view: View): View = view.rootView

    fun getActivityDecorView(activity: Activity): View = activity.window.decorView

    /**
     * The view's bounds in the coordinates of its window.
     */
    fun rectInWindow(view: View): Rect {
        val location = view.getLocationInWindow()
        return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }

    /**
     * The top-left of the view's window on the screen.
     */
    private fun windowOriginOnScreen(view: View): Point {
        val onScreen = view.getLocationOnScreen()
        val inWindow = view.getLocationInWindow()
        return Point(onScreen[0] - inWindow[0], onScreen[1] - inWindow[1])
    }

    /**
     * What to add to a point in view's window to have it in the window of windowProviderView.
     */
    fun getWindowOffset(view: View, windowProviderView: View): WindowOffset {
        val from = windowOriginOnScreen(view)
        val to = windowOriginOnScreen(windowProviderView)
        return WindowOffset(from.x - to.x, from.y - to.y)
    }

    /**
     * The top-left of the view relative to its activity's decor view.
     */
    fun locationInActivity(view: View): Point {
        val viewOnScreen = view.getLocationOnScreen()
        val decorView = view.context.takeIf { it.isActivity() }?.toActivitySafety()?.window?.decorView
            ?: view.rootView
        val decorOnScreen = decorView.getLocationOnScreen()
        return Point(viewOnScreen[0] - decorOnScreen[0], viewOnScreen[1] - decorOnScreen[1])
    }

    /**
     * The size of the window that holds view.
     */
    fun getWindowSize(view: View): Size {
        val root = view.rootView
        return Size(root.width, root.height)
    }

    /**
     * The size of the window of the activity context belongs to; the screen size when it belongs
     * to none.
     */
    fun getActivityWindowSize(context: Context): Size {
        if (!context.isActivity() && context !is android.view.ContextThemeWrapper &&
            context !is androidx.appcompat.view.ContextThemeWrapper) {
            return getScreenSize()
        }
        val decorView = runCatching { context.toActivitySafety().window.decorView }.getOrNull()
            ?: return getScreenSize()
        return Size(decorView.width, decorView.height)
    }

    /**
     * The full size of the default display, system bars included.
     */
    @Suppress("DEPRECATION")
    fun getScreenSize(): Size {
        val context = ResManager.getAppContext()
        val metrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        if (windowManager == null) {
            val displayMetrics = context.resources.displayMetrics
            return Size(displayMetrics.widthPixels, displayMetrics.heightPixels)
        }
        windowManager.defaultDisplay.getRealMetrics(metrics)
        return Size(metrics.widthPixels, metrics.heightPixels)
    }
}
