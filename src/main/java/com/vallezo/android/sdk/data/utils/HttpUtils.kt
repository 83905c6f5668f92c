/*
 * Builds the OkHttp client builder used for service calls. Timeouts come from ServiceCreateArgs,
 * three header interceptors are always added, and further interceptors and an authenticator are
 * added per flag. In debug builds a logging interceptor is added last. OkHttp runs application
 * interceptors in the order they are added, so the logger sees each request after every header
 * interceptor has run.
 */
package com.vallezo.android.sdk.data.utils

import com.vallezo.android.sdk.base.extension.safelyRemove
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.common.cloud.service.ServiceCreateArgs
import com.vallezo.android.sdk.data.common.cloud.v2.AndroidVersionHeaderInterceptor
import com.vallezo.android.sdk.data.common.cloud.v2.ClientIdHeaderInterceptor
import com.vallezo.android.sdk.data.common.cloud.v2.MarketChannelHeaderInterceptor
import com.vallezo.android.sdk.data.common.cloud.v2.OnyxHttpLoggingInterceptor
import com.vallezo.android.sdk.data.common.cloud.v2.apkVersionInterceptor
import com.vallezo.android.sdk.data.common.cloud.v2.authenticator
import com.vallezo.android.sdk.data.common.cloud.v2.deviceIdInterceptor
import com.vallezo.android.sdk.data.common.cloud.v2.langHeaderInterceptor
import com.vallezo.android.sdk.data.common.cloud.v2.loginTokenInterceptor
import com.vallezo.android.sdk.data.common.cloud.v2.projectIdentifyInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object HttpUtils {
    /**
     * Read each time addLogInterceptor runs, so a change affects only builders configured
     * afterwards.
     */
    var httpLogLevel = HttpLoggingInterceptor.Level.BODY

    @JvmOverloads
    fun createOkHttpBuilder(args: ServiceCreateArgs = ServiceCreateArgs()): OkHttpClient.Builder {
        // Timeouts are given in whole seconds, so an okhttpReadTimeoutSecond of 30 becomes a
        // 30-second read timeout.
        val builder = OkHttpClient().newBuilder().readTimeout(args.okhttpReadTimeoutSecond.toLong(), TimeUnit.SECONDS)
            .writeTimeout(args.okHttpWriteTimeoutSecond.toLong(), TimeUnit.SECONDS)
            .addInterceptor(AndroidVersionHeaderInterceptor())
            .addInterceptor(ClientIdHeaderInterceptor())
            .addInterceptor(MarketChannelHeaderInterceptor())
        if (args.useTokenInterceptor) {
            builder.addInterceptor(loginTokenInterceptor)
        }
        if (args.useApkVersionInterceptor) {
            builder.addInterceptor(apkVersionInterceptor)
        }
        if (args.useDeviceInterceptor) {
            builder.addInterceptor(deviceIdInterceptor)
        }
        if (args.useLangInterceptor) {
            builder.addInterceptor(langHeaderInterceptor)
        }
        // The authenticator is not an interceptor: OkHttp calls it only when a response asks for
        // authentication, such as a 401.
        if (args.useAuthInterceptor) {
            builder.authenticator(authenticator)
        }
        if (args.useProjectIdentityInterceptor) {
            builder.addInterceptor(projectIdentifyInterceptor)
        }

        addLogInterceptor(builder)

        return builder
    }

    /**
     * Does nothing unless Debug.debug is set. Existing HttpLoggingInterceptor and
     * OnyxHttpLoggingInterceptor entries are passed to removeInterceptors first, and then one new
     * logger with the current httpLogLevel is appended.
     */
    fun addLogInterceptor(builder: OkHttpClient.Builder) {
        if (Debug.debug) {
            removeInterceptors(builder, HttpLoggingInterceptor::class.java, OnyxHttpLoggingInterceptor::class.java)
            builder.addInterceptor(OnyxHttpLoggingInterceptor().apply {
                level = httpLogLevel
            })

        }
    }

    /**
     * Skips the call when the builder has no interceptors or no classes are given. Matching uses
     * Class.isInstance, so subclasses of a listed class also match.
     */
    fun removeInterceptors(builder: OkHttpClient.Builder, vararg clazz: Class<*>) {
        if (builder.interceptors().isNotEmpty() && clazz.isNotEmpty()) {
            // compareTo returns 0 for interceptors that are instances of any given class
            builder.interceptors().safelyRemove(object : Comparable<Interceptor> {
                override fun compareTo(other: Interceptor): Int {
                    clazz.forEach {
                        if (it.isInstance(other)) return 0
                    }
                    return 1
                }
            }, true)
        }
    }
}
