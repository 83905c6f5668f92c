/*
 * Exchanges an authorization code for a Baidu Yun token. create wraps fetchDriveToken in the base
 * action's observable, so the request runs as that stream is processed.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun.action

import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.BaiduYunTokenResponse
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.BaiduYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.request.BaiduYunLoadTokenRequest

import io.reactivex.rxjava3.core.Observable

class BaiduYunLoadTokenAction(
    private val baiduYunProvider: BaiduYunProvider,
    private val code: String
) :
    BaseCloudStorageAction<BaiduYunTokenResponse>() {

    override fun getProvider(): BaiduYunProvider = baiduYunProvider

    override fun create(): Observable<BaiduYunTokenResponse> {
        return createObservable()
            .map {
                fetchDriveToken()
            }
    }

    fun fetchDriveToken(): BaiduYunTokenResponse {
        val tokenResult = BaiduYunLoadTokenRequest(baiduYunProvider, code).execute()
        // The response is stored on the provider before it is returned, so the provider holds the
        // latest token even if the caller ignores the result.
        baiduYunProvider.driveToken = tokenResult
        return tokenResult
    }
}
