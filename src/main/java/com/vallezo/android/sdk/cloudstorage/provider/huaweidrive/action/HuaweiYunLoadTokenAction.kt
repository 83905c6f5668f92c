/*
 * Exchanges an authorization code for a token through HuaweiYunLoadTokenRequest and stores the
 * response on the provider. Later actions, such as HuaweiYunFetchAccountAction, read it from
 * tokenResponse.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.action

import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.HuaweiYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunTokenResponse
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.request.HuaweiYunLoadTokenRequest
import io.reactivex.rxjava3.core.Observable

class HuaweiYunLoadTokenAction(private val huaweiYunProvider: HuaweiYunProvider, private val code: String) : BaseCloudStorageAction<HuaweiYunTokenResponse>() {

    override fun getProvider(): BaseCloudStorageProvider = huaweiYunProvider

    override fun create(): Observable<HuaweiYunTokenResponse> {
        return createObservable().map { loadToken() }
    }

    /**
     * Runs when the Observable is subscribed. The provider is updated before the token is
     * returned, and if execute throws, the previous tokenResponse stays in place.
     */
    fun loadToken(): HuaweiYunTokenResponse {
        val request = HuaweiYunLoadTokenRequest(huaweiYunProvider, code)
        val tokenResponse = request.execute()
        huaweiYunProvider.tokenResponse = tokenResponse
        return tokenResponse
    }
}
