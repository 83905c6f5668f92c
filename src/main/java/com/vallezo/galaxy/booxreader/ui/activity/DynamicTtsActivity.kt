/*
 * Shows a text-to-speech dialog built by a TtsWindow, which is handed over through a static weak
 * reference because an Intent cannot carry the window. startDynamic stores the reference and
 * launches the activity. Each onResume posts a show 600 ms later, and onPause cancels it if it has
 * not yet run. Showing clears the reference, and dismissing the dialog finishes the activity with
 * a fade; if the window is already gone, the activity finishes at once.
 */
package com.vallezo.galaxy.booxreader.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.device.DeviceFactory
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.base.BaseCompatActivity
import com.vallezo.galaxy.booxreader.common.extension.showNavBar
import com.vallezo.galaxy.booxreader.common.extension.showStatusBar
import com.vallezo.galaxy.booxreader.read.view.TtsWindow
import java.lang.ref.WeakReference

class DynamicTtsActivity : BaseCompatActivity() {
    override val enableCompactPortraitPolicy: Boolean = true
    private var delayedRunnable: Runnable? = null

    private fun runDelayedShow() {
        showTtsDialogOrFinish()
    }

    private fun onTtsDialogDismissed(it: DialogInterface) {
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Lets content draw into the notch area, only on devices that report one.
     */
    private fun applyNotchDisplay() {
        val device = DeviceFactory.getNotchDevice()
        if (device.hasNotch(this@DynamicTtsActivity)) {
            device.setDisplayInNotch(this@DynamicTtsActivity)
        }
    }

    private fun showTtsDialogOrFinish() {
        // The reference is cleared after its first use, so a later pause and resume re-runs this
        // with a null window and finishes the activity.
        val window = ttsWindowRef?.get()
        if (window != null) {
            clearWindowRef()
            window.showTtsDialogController(supportFragmentManager, true)
                .setDismissCallback {
                    onTtsDialogDismissed(it)
                }
        } else {
            finish()
        }
    }

    companion object {
        /**
         * The delay in milliseconds between each onResume and the attempt to show the dialog.
         */
        private const val resumeDelayMillis: Long = 600
        /**
         * A weak reference, so this static field does not keep the window alive by itself.
         */
        private var ttsWindowRef: WeakReference<TtsWindow>? = null

        private fun clearWindowRef() {
            ttsWindowRef?.clear()
        }

        fun startDynamic(context: Context, ttsWindow: TtsWindow) {
            // Clears any reference left from an earlier launch before the new window is stored.
            clearWindowRef()
            val intent = Intent(context, DynamicTtsActivity::class.java)
            ttsWindowRef = WeakReference(ttsWindow)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val statusBarColor = ResManager.getColor(R.color.background_color_01)
        this@DynamicTtsActivity.showStatusBar(statusBarColor)
        this@DynamicTtsActivity.showNavBar(statusBarColor)
        applyNotchDisplay()
        // The status bar, navigation bar and notch settings are applied before super.onCreate.
        super.onCreate(savedInstanceState)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onDestroy() {
        super.onDestroy()
        clearWindowRef()
    }

    override fun onPause() {
        super.onPause()
        // Removing the pending runnable keeps the dialog from being shown while the activity is
        // paused.
        delayedRunnable?.let {
            window.decorView.removeCallbacks(it)
        }
    }

    override fun onResume() {
        super.onResume()
        delayedRunnable = Runnable { runDelayedShow() }
        window.decorView.postDelayed(
            delayedRunnable,
            resumeDelayMillis
        )
    }
}
