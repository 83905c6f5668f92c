/*
 * Restarts the app in one of two ways, chosen by ReaderConfigManager.isSplashPolicyGuide(). When
 * it is false, AppUtils relaunches the whole app; otherwise ReaderMainActivity starts as a new
 * task.
 */
package com.vallezo.galaxy.booxreader.common.extension

import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager
import com.vallezo.galaxy.booxreader.ui.activity.ReaderMainActivity

object AppRestartExt {

    fun Context.restartToMainActivity() {
        if (!ReaderConfigManager.isSplashPolicyGuide()) {
            Debug.d("restartToMain", "relaunchApp")
            AppUtils.relaunchApp()
        } else {
            Debug.d("restartToMain", "restartToMainActivity")
            val intent = Intent(this, ReaderMainActivity::class.java).apply {
                // Starting from the application context requires NEW_TASK, and CLEAR_TASK only
                // works together with it, so the old task is dropped and the main activity starts
                // alone without animation.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_NO_ANIMATION or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            Utils.getApp().startActivity(intent)
        }
    }
}
