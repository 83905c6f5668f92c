/*
 * Shows the policy dialog until it has been accepted. Accepting starts statistics, saves the flag
 * and emits true on behaviorSubject. Declining finishes the activity.
 */
package com.vallezo.galaxy.booxreader.ui.activity

import android.annotation.SuppressLint
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager
import com.vallezo.galaxy.booxreader.ui.dialog.PolicyGuideDialog

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseSplashActivity() {

    override fun initView() {
        if (!ReaderConfigManager.isSplashPolicyGuide()) {
            PolicyGuideDialog(this, ::agreePolicy, ::finish).show()
        } else {
            initStatistics()
            delayGotoNext()
        }
    }

    private fun agreePolicy() {
        initStatistics()
        ReaderConfigManager.setSplashPolicyGuide(1)
        behaviorSubject.onNext(true)
    }



}
