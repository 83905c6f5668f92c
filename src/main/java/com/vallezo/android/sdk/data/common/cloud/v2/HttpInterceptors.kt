/*
 * Shared OkHttp hooks: interceptors that stamp each outgoing request with a client type, login
 * token, app version code or device id, and an authenticator that reacts to auth challenges by
 * posting LocalAccountExpired.
 */
package com.vallezo.android.sdk.data.common.cloud.v2

import com.vallezo.android.sdk.base.utils.PackageUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.bean.Device
import com.vallezo.android.sdk.data.account.event.LocalAccountExpired
import com.vallezo.android.sdk.data.common.data.ProjectConstant
import okhttp3.Authenticator
import okhttp3.Interceptor

val projectIdentifyInterceptor = Interceptor {
    // header replaces any earlier client-type value instead of adding a second one.
    var request = it.request().newBuilder().header("client-type", ProjectConstant.projectIdentity())
    it.proceed(request.build())
}

val loginTokenInterceptor = Interceptor {
    // Read on every request, so a login or logout takes effect on the next call.
    val token = AccountDataBundle.accountToken
    val request = it.request().newBuilder()
    // A null or blank token leaves Authorization off rather than sending it empty.
    if (token != null && !token.isBlank()) {
        request.header("Authorization", token)
    }
    it.proceed(request.build())
}

val langHeaderInterceptor = LanguageHeaderInterceptor()

// On an authentication challenge, report the expired account and give up on the request
val authenticator = Authenticator {_, response  ->
    val token = response.request.header("Authorization")
    val url= response.request.url.toString()
    AccountDataBundle.eventBusHolder.post(LocalAccountExpired)
    // Returning null makes OkHttp stop retrying and hand the challenge response back to the
    // caller.
    null
}

val apkVersionInterceptor = Interceptor {
    it.run {
        val builder = this.request().newBuilder()
            .header("versionCode", PackageUtils.getAppVersionCode().toString())
        this.proceed(builder.build())
    }
}

val deviceIdInterceptor = Interceptor {
    it.run {
        val builder = this.request().newBuilder()
            .header("deviceId", Device.getAndroidId(ResManager.getAppContext()))
        this.proceed(builder.build())
    }
}
