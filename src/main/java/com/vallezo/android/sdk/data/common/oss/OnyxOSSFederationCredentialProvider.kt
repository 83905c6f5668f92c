/*
 * Supplies the OSS SDK with temporary credentials by calling a certificates service at the
 * configured STS server, passing the config token with a Bearer prefix. The JSON reply is checked
 * and mapped into an OSSFederationToken. Any failure is logged and yields null instead of a token.
 */
package com.vallezo.android.sdk.data.common.oss

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.RetrofitUtils

class OnyxOSSFederationCredentialProvider(private val ossConfig: OssConfig) : OSSFederationCredentialProvider() {

    companion object {
        private const val BEARER_TOKEN_PREFIX = "Bearer "

        /**
         * For example, token abc gives "Bearer abc"; a null config token becomes an empty one,
         * giving just the prefix.
         */
        fun getBearerToken(token: String): String {
            return "$BEARER_TOKEN_PREFIX$token"
        }
    }

    override fun getFederationToken(): OSSFederationToken? {
        try {
            // The !! on server throws when it is null; the catch below turns that into a null
            // return.
            val response = RetrofitUtils.executeCall(ServiceFactory.getCertificatesService(ossConfig.ossSTS.server!!)
                    .getStss(getBearerToken(ossConfig.token ?: "")))
            if (!response.isSuccessful) {
                Debug.e(OnyxOSSFederationCredentialProvider::class.java, "errorBody:" + response.errorBody()?.string())
                return null
            }
            val result = JSONUtils.parseObject(response.body(), OSSTokenResult::class.java)
            if (OSSTokenResult.hasData(result)) {
                // Any credential field that is null becomes an empty string in the token.
                return OSSFederationToken(result?.data?.AccessKeyId ?: "",
                        result?.data?.AccessKeySecret ?: "",
                        result?.data?.SecurityToken ?: "",
                        result?.data?.Expiration ?: "")
            }
            // Reached when the body parses but has a nonzero code or no data; the HTTP status
            // message is logged.
            Debug.e(OnyxOSSFederationCredentialProvider::class.java, response.message())
            return null
        } catch (e: Exception) {
            Debug.e(OnyxOSSFederationCredentialProvider::class.java, e)
            return null
        }
    }
}
