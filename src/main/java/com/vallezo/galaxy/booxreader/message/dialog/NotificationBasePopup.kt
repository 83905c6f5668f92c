/*
 * Base for full-screen notification popups, tying one NotificationModel to a
 * NotificationViewModel. Setting content installs a touch interceptor that consumes outside
 * touches. Showing registers with GlobalBundle and dismissing unregisters, bracketing when the two
 * @Subscribe handlers are active. Expiry cleanup or host destruction dismisses the popup, and
 * dismissal clears the view model's displayed flag.
 */
package com.vallezo.galaxy.booxreader.message.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import com.vallezo.android.sdk.data.message.model.NotificationModel
import com.vallezo.android.sdk.universal.editor.GlobalBundle
import com.vallezo.galaxy.booxreader.common.event.CleanExpiredNotificationsEvent
import com.vallezo.galaxy.booxreader.common.event.NotificationHostDestroyedEvent
import com.vallezo.galaxy.booxreader.common.view.BasePopupWindow
import com.vallezo.galaxy.booxreader.message.viewmodel.NotificationViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class NotificationBasePopup(context: Context, val notification: NotificationModel, val viewModel: NotificationViewModel) : BasePopupWindow(context) {

    // Swallows touches that land outside the popup's content.
    private fun isOutsideTouch(view: View, event: MotionEvent): Boolean {
        val locationOutView = contentView.rootView
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Bounds are exclusive at the top end, so on a 1080-wide root a down at x = 1080
                // is outside. Returning true consumes the event, while an inside down or any other
                // action returns false and dispatches normally.
                if (event.x < 0 || event.x >= locationOutView.measuredWidth || event.y < 0 || event.y >= locationOutView.measuredHeight) {
                    return true
                }
            }
            MotionEvent.ACTION_OUTSIDE ->
                return true
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    protected fun installTouchInterceptor() {
        setTouchInterceptor { view, event -> isOutsideTouch(view, event) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCleanExpiredNotifications(event: CleanExpiredNotificationsEvent) {
        dismiss()
    }

    /**
     * This method only records the closed state in the view model and does not dismiss.
     */
    fun onClose() {
        viewModel.setNotificationClosed(notification)
    }
    override fun onDismiss() {
        viewModel.isCenterNotificationDisplayed = false
        GlobalBundle.unregister(this)
        super.onDismiss()
    }

    override fun onShow() {
        super.onShow()
        GlobalBundle.register(this)
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        // The interceptor is reinstalled on every content change, so it covers whichever view is
        // current.
        installTouchInterceptor()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotificationHostDestroyed(event: NotificationHostDestroyedEvent) {
        // The flag is set before dismiss, so the interruption is already recorded when dismissal
        // runs.
        viewModel.isCenterNotificationInterrupted = true
        dismiss()
    }
}
