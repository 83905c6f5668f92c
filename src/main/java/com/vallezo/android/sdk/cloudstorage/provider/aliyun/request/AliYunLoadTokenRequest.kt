/*
 * Exchanges an authorization code for a drive token. execute calls loadToken synchronously with
 * the client id, the secret, the grant type and the code. If the HTTP response is not successful,
 * it throws an Exception carrying the raw response message. Otherwise it returns the parsed token
 * body.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.request

import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.AliYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunTokenResponse
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.utils.AliYunUtils

import java.io.IOException

import org.apache.commons.lang3.StringUtils

import retrofit2.Response

class AliYunLoadTokenRequest(private val provider: AliYunProvider, private val code: String) : RxBaseRequest<AliYunTokenResponse>() {

    @Throws(IOException::class)
    override fun execute(): AliYunTokenResponse {
        // StringUtils.lowerCase turns the constant into "authorization_code", the grant type sent
        // with the code.
        val response: Response<AliYunTokenResponse> = AliYunUtils.getAliYunDriveService().loadToken(provider.providerContext.clientID,
                provider.providerContext.secret, StringUtils.lowerCase("AUTHORIZATION_CODE"), code).execute()
        if (!response.isSuccessful()) {
            throw Exception(response.raw().message)
        }
        val result = response.body()
        Debug.d(AliYunLoadTokenRequest::class.java, "aliyun load token finish")
        return result!!
    }
}
