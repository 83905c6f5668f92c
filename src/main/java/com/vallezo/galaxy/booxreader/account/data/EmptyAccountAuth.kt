/*
 * An account auth that does nothing: every method returns null except parseAuthResultFromIntent,
 * which returns a pair of empty strings whatever intent it gets.
 */
package com.vallezo.galaxy.booxreader.account.data

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.data.account.bean.AuthResultArgs
import com.vallezo.galaxy.booxreader.account.interfaces.IAccountAuth

class EmptyAccountAuth : IAccountAuth {
    override fun getAccountAuthAuthorization(result: ActivityResult): String? {
        return null
    }

    /**
     * No request action is built, so the fragment, dialog and request code are all ignored.
     */
    override fun createRequestAuth(
        fragment: Fragment,
        dialog: Dialog?,
        requestCode: Int
    ): RxBaseAction<Boolean>? {
        return null
    }

    override fun createAccountAuthServiceIntent(activityContext: Activity): Intent? {
        return null
    }

    /**
     * Unlike the other methods this result is non-null, so a null check alone can't tell it apart
     * from a real parsed result.
     */
    override fun parseAuthResultFromIntent(data: Intent?): Pair<String, String>? {
        return Pair("", "")
    }

    override fun createAuthResultAction(
        context: Context,
        data: Intent?
    ): RxBaseAction<AuthResultArgs>? {
        return null
    }
}
