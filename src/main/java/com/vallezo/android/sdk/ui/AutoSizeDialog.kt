/*
 * A dialog that searches its content for a view tagged autoSize and keeps that view's width within
 * the screen. setContentView records the tagged view's measured width and applies the size at
 * once. On later layout changes whose reported values differ, it schedules a reapply through
 * RxTimerUtil after 200 ms, cancelling any earlier pending timer. cancel and dismiss cancel the
 * pending timer.
 */
package com.vallezo.android.sdk.ui

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.core.view.get

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.vallezo.android.sdk.base.extension.addOnLayoutChangeListener
import com.vallezo.android.sdk.base.utils.RxTimerUtil

import java.util.concurrent.TimeUnit

open class AutoSizeDialog(context: Context) : Dialog(context, com.vallezo.android.sdk.uicommon.R.style.commonDialog) {

    companion object {
        const val AUTO_FIT_TIMER_DELAY = 200L
        const val SCREEN_WIDTH_PERCENT = 0.9f
        const val AUTO_SIZE_VIEW_TAG = "autoSize"
    }

    /**
     * Id of the pending reapply timer from RxTimerUtil; it is -1 until the first one is scheduled.
     */
    private var timerId: Int = -1
    private var autoSizeView: View? = null
    private var autoSizeWidth: Int = 0

    /**
     * Depth-first search in child order, so descendants of an earlier sibling are checked before
     * later siblings. The first view whose tag equals the string is returned.
     */
    private fun findAutoSizeView(container: ViewGroup): View? {
        for (i in 0 until container.childCount) {
            val child = container[i]
            if (child.tag == AUTO_SIZE_VIEW_TAG) {
                return child
            }
            if (child is ViewGroup) {
                findAutoSizeView(child)?.let { return it }
            }
        }
        return null
    }

    private fun applyAutoSize(view: View?) {
        view ?: return
        // A zero measured width leaves the layout params untouched.
        if (autoSizeWidth == 0) {
            return
        }
        val screenWidth = ScreenUtils.getAppScreenWidth()
        val params = view.layoutParams
        // When the view is wider than the screen, 90 percent of the screen width is used; for
        // example, 1200 on a 1080 screen gives 972. Otherwise the measured width is kept.
        if (autoSizeWidth > screenWidth) {
            params.width = (screenWidth * SCREEN_WIDTH_PERCENT).toInt()
        } else {
            params.width = autoSizeWidth
        }
        view.layoutParams = params
    }

    override fun cancel() {
        super.cancel()
        RxTimerUtil.cancel(timerId)
    }

    override fun dismiss() {
        super.dismiss()
        RxTimerUtil.cancel(timerId)
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        if (view is ViewGroup) {
            // Content without a tagged view gets no listener and no sizing.
            val found = findAutoSizeView(view) ?: return
            autoSizeView = found
            autoSizeWidth = SizeUtils.getMeasuredWidth(found)
            view.addOnLayoutChangeListener { new, old ->
                if (new != old) {
                    // Cancelling first means a burst of layout changes leads to a single reapply,
                    // one delay after the last change.
                    RxTimerUtil.cancel(timerId)
                    timerId = RxTimerUtil.timer(AUTO_FIT_TIMER_DELAY, TimeUnit.MILLISECONDS) {
                        applyAutoSize(autoSizeView)
                    }
                }
            }
            applyAutoSize(autoSizeView)
        }
    }

}
