/*
 * Supplies temporary COS credentials by calling the STS endpoint at cosConfig.stsServer through
 * the certificates service. The COS SDK's lifecycle provider calls fetchNewCredentials whenever it
 * needs fresh ones. An HTTP failure, missing data or a bad expiry value each become a
 * QCloudClientException.
 */
package com.vallezo.android.sdk.data.common.cos

import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.utils.RetrofitUtils
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials
import com.tencent.qcloud.core.auth.SessionQCloudCredentials
import com.tencent.qcloud.core.common.QCloudClientException

import java.io.IOException

class OnyxSessionCredentialProvider(private val cosConfig: CosConfigInfo) : BasicLifecycleCredentialProvider() {
    override fun fetchNewCredentials(): QCloudLifecycleCredentials {
        val certificatesService = ServiceFactory.getCertificatesService(cosConfig.stsServer)
        val response = RetrofitUtils.executeCall(certificatesService.getCosStss())
        // Responses that are not successful are rejected before the body is read.
        if (!response.isSuccessful) {
            throw QCloudClientException(IOException("Unexpected code $response"))
        }
        val cosStsBean = response.body()!!.data ?: throw QCloudClientException(IOException("sts data is null"))
        // Current epoch seconds, used as the credentials' start time despite the variable's name.
        val expiredTime = System.currentTimeMillis() / 1000
        // The server's expiredTime is parsed as the end time; an empty or non-numeric value such
        // as "" throws NumberFormatException, which the catch wraps.
        try {
            return SessionQCloudCredentials(
                cosStsBean.credentials.tmpSecretId, cosStsBean.credentials.tmpSecretKey,
                cosStsBean.credentials.token,
                expiredTime, cosStsBean.expiredTime.toLong()
            )
        } catch (e: Exception) {
            throw QCloudClientException(e)
        }
    }
}
