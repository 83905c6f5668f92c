package com.vallezo.android.sdk.cloudstorage.provider.evernote.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.evernote.client.android.EvernoteSession
import com.vallezo.android.sdk.cloudstorage.CloudStorageManager
import com.vallezo.android.sdk.cloudstorage.provider.evernote.event.EvernoteAuthEvent

/**
 * Runs the Evernote sign-in of the session the provider set up, then reports the outcome to the
 * provider as an EvernoteAuthEvent on the cloud storage bus and closes.
 */
class EvernoteAuthActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Started once; a recreated activity waits for the sign-in already running.
        if (savedInstanceState == null) {
            EvernoteSession.getInstance().authenticate(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == EvernoteSession.REQUEST_CODE_LOGIN) {
            CloudStorageManager.ourInstance.postEvent(EvernoteAuthEvent(resultCode == RESULT_OK))
            finish()
        }
    }
}
