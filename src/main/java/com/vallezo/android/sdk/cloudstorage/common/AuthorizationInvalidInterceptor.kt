/*
 * Watches responses for HTTP 401 and, when one arrives, logs the provider type and URL and tells
 * the cloud provider its authorization is invalid. The response is returned unchanged in every
 * case, so callers still receive the 401.
 */
package com.vallezo.android.sdk.cloudstorage.common

import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider

import okhttp3.Interceptor
import okhttp3.Response

open class AuthorizationInvalidInterceptor(private val cloudProvider: BaseCloudStorageProvider): Interceptor {
    var headerKey = "Authorization"

    fun isUnauthorized(response: Response): Boolean {
        return response.code == 401
    }

    fun checkHeaderKey(chain: Interceptor.Chain): Boolean {
        // An empty headerKey turns this check off, so every 401 counts. Otherwise the request's
        // value for that header must pass isNotBlank.
        return if (headerKey.isEmpty()) true else chain.request().header(headerKey).isNotBlank()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (checkHeaderKey(chain) && isUnauthorized(response)) {
            Debug.w(this.javaClass, "${cloudProvider.getProviderType()} auth token invalid url: ${response.request.url}")
            cloudProvider.onAuthorizationInvalid()
        }
        return response
    }
}
