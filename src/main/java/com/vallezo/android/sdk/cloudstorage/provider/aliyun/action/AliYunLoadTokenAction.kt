/*
 * Exchanges an authorization code for an AliYun token and stores it on provider.tokenResponse,
 * which AliYunFetchAccountAction later passes as its credential.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.action

import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.AliYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunTokenResponse
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.request.AliYunLoadTokenRequest
import io.reactivex.rxjava3.core.Observable

class AliYunLoadTokenAction(private val provider: AliYunProvider, private val code: String) : BaseCloudStorageAction<AliYunTokenResponse>() {
    override fun getProvider(): AliYunProvider = provider

    override fun create(): Observable<AliYunTokenResponse> {
        return createObservable().map { loadToken() }
    }

    fun loadToken(): AliYunTokenResponse? {
        // apply returns the response unchanged after storing it, so the caller gets the same
        // object the provider now holds.
        return AliYunLoadTokenRequest(provider, code).execute().apply {
            provider.tokenResponse = this
        }
    }

}
