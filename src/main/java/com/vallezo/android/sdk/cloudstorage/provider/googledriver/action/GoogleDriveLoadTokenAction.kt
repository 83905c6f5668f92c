/*
 * Exchanges an OAuth authorization code for Google Drive tokens as an RxJava action. create maps
 * each emission of the base observable to one blocking GoogleLoadTokenRequest, so the request runs
 * only on subscription and its exceptions surface as onError.
 */
package com.vallezo.android.sdk.cloudstorage.provider.googledriver.action

import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriverProvider
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.data.GoogleDriveTokenResponse
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.request.GoogleLoadTokenRequest

import io.reactivex.rxjava3.core.Observable

class GoogleDriveLoadTokenAction(private val googleDriverProvider: GoogleDriverProvider,
                                 private val code : String) : BaseCloudStorageAction<GoogleDriveTokenResponse>() {

    override fun getProvider(): GoogleDriverProvider {
        return googleDriverProvider
    }

    private fun load(): GoogleDriveTokenResponse{
        val request = GoogleLoadTokenRequest(code)
        return request.execute()
    }
    
    override fun create(): Observable<GoogleDriveTokenResponse> {
        return createObservable().map { load() }
    }
}
