/*
 * Holds back each import until the policy has been accepted, checking again on every new intent.
 * Declining the dialog finishes the activity.
 */
package com.vallezo.galaxy.booxreader.ui.activity

import android.content.Intent
import android.os.Bundle
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager
import com.vallezo.galaxy.booxreader.ui.dialog.PolicyGuideDialog

class ThirdPartyImportActivity: BaseThirdPartyImportActivity() {

    private fun showPolicyIfNeeded() {
        if (!ReaderConfigManager.isSplashPolicyGuide()) {
            PolicyGuideDialog(this, ::agreePolicy, ::finish).show()
        } else {
            safeHandleImport()
        }
    }

    private fun agreePolicy() {
        // The flag is saved before importing, so later intents go straight to safeHandleImport.
        ReaderConfigManager.setSplashPolicyGuide(1)
        safeHandleImport()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showPolicyIfNeeded()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        showPolicyIfNeeded()
    }
}
