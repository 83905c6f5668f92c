/*
 * Runs with no transition animations. overridePendingTransition ignores its arguments and always
 * passes zero, and finish suppresses its exit animation. onCreate hides the navigation bar, makes
 * the status bar transparent, and closes at once when launched from a full-screen intent.
 */
package com.vallezo.galaxy.booxreader.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.vallezo.android.sdk.base.extension.Activity

class ExportedActivity: AppCompatActivity() {


    override fun overridePendingTransition(enterAnim: Int, exitAnim: Int) {
        super.overridePendingTransition(0, 0)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        Activity.hideNavigationBar(this)
        Activity.setStatusBarTransparent(this)
        super.onCreate(savedInstanceState)
        if (isFullscreenIntent()) {
            finish()
            return
        }
    }

    private fun isFullscreenIntent(): Boolean {
        // The result is true only when "arg_start_from" equals "FULLSCREEN_INTENT". Missing extras
        // or a missing key give false.
        intent.extras?.let {
            it.getString("arg_start_from")?.let { param->
                return param == "FULLSCREEN_INTENT"
            }
        }

        return false
    }




}
