/*
 * Declares the steps an account sign-in provider offers: starting an auth request from a fragment,
 * building a service intent, turning a returned intent into a result action, and reading results
 * back.
 */
package com.vallezo.galaxy.booxreader.account.interfaces

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.data.account.bean.AuthResultArgs

import kotlin.Pair

interface IAccountAuth {
    fun createRequestAuth(
        fragment: Fragment,
        progressDialog: Dialog?,
        requestCode: Int
    ): RxBaseAction<Boolean>?

    fun createAccountAuthServiceIntent(activityContext: Activity): Intent?

    fun createAuthResultAction(context: Context, data: Intent?): RxBaseAction<AuthResultArgs>?

    fun parseAuthResultFromIntent(data: Intent?): Pair<String, String>?

    fun getAccountAuthAuthorization(result: ActivityResult): String?
}
