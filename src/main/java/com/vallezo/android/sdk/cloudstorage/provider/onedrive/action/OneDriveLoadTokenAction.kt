/*
 * Exchanges an authorization code for OneDrive tokens and pairs the reply with an AuthResult. The
 * tokens are stored on the provider only when the reply is valid.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.action

import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.model.AuthResult
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.OneDriveProvider
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriveTokenResponse
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.request.LoadOneDriveTokenRequest

import io.reactivex.rxjava3.core.Observable

class OneDriveLoadTokenAction(private val oneDriveProvider: OneDriveProvider,
                              private val authCode: String) : BaseCloudStorageAction<Pair<OneDriveTokenResponse, AuthResult>>() {

    override fun getProvider(): OneDriveProvider {
        return oneDriveProvider
    }

    override fun create(): Observable<Pair<OneDriveTokenResponse, AuthResult>> {
        // The upstream value is ignored, and the request runs synchronously on whatever scheduler
        // emits it.
        return createObservable().map({x -> LoadOneDriveTokenRequest(oneDriveProvider, authCode).execute() })
                .map {t -> buildAuthResult(t)}
    }

    private fun buildAuthResult(response: OneDriveTokenResponse): Pair<OneDriveTokenResponse, AuthResult> {
        // A reply that isValid rejects still reaches the subscriber, paired with a failure, and
        // the provider's token stays unchanged.
        if (!OneDriveTokenResponse.isValid(response)) {
            return response to AuthResult.authFail()
        }
        // The token is stored before success is emitted, so subscribers already see it set on the
        // provider.
        oneDriveProvider.setDriveToken(response)
        return response to AuthResult.authSuccess()
    }
}
