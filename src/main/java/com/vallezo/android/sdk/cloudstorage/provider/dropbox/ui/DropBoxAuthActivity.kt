/*
 * Starts a Dropbox OAuth2 PKCE login when created, then reads the credential from Auth on the
 * first resume that follows a pause, which is the return from the login screen, and finishes. When
 * the activity is destroyed, it posts a DropBoxCredentialEvent on the manager's event bus. That
 * event carries the credential, or null if none was read.
 */
package com.vallezo.android.sdk.cloudstorage.provider.dropbox.ui

import android.app.Activity
import android.os.Bundle
import com.dropbox.core.android.Auth
import com.dropbox.core.oauth.DbxCredential
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.CloudStorageManager
import com.vallezo.android.sdk.cloudstorage.R
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.DropBoxUtils
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.event.DropBoxCredentialEvent

class DropBoxAuthActivity : Activity() {
    /**
     * Set by onPause so that onResume can tell a return from the login screen from the first
     * resume after onCreate.
     */
    @JvmField
    var paused = false
    @JvmField
    var credential: DbxCredential? = null


    fun startOAuthLogin() {
        val consumerKey = intent.getStringExtra("consumer_key")
        if (consumerKey == null || consumerKey.isEmpty()) {
            return
        }
        Auth.startOAuth2PKCE(this@DropBoxAuthActivity, consumerKey, DropBoxUtils.createRequestConfig(listOf()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dropbox_auth)

        startOAuthLogin()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted on every destroy, including when no login took place, so listeners must handle a
        // null credential.
        CloudStorageManager.ourInstance.eventBus.post(DropBoxCredentialEvent(credential))
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()

        // Returning from the browser login: read the credential and close
        if (paused) {
            credential = Auth.getDbxCredential()
            Debug.d(DropBoxAuthActivity::class.java, "dropbox credential:$credential")
            finish()
        }
    }

}
