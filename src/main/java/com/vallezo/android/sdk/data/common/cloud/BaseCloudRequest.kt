/*
 * Base for cloud requests built on RxBaseRequest<Any>. It holds the cluster, fingerprint, last
 * exception and save-to-local flag that subclasses read, with setters that return this so calls
 * can chain. Logging happens only in debug builds. A request runs in two steps: executeCall sends
 * the Retrofit call through RetrofitUtils, then getCheckedBody turns a non-success response into
 * an exception before it returns the body.
 */
package com.vallezo.android.sdk.data.common.cloud

import android.util.Log

import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.cluster.model.ClusterInfo
import com.vallezo.android.sdk.data.utils.RetrofitUtils

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

abstract class BaseCloudRequest : RxBaseRequest<Any>() {

    var clusterInfo: ClusterInfo? = null
    var exception: Exception? = null
    var fingerprint: String? = null

    /**
     * Volatile, so a change made on one thread is seen by a request running on another.
     */
    @Volatile
    var isSaveToLocal = true
    var eventBus = EventBus.getDefault()

    companion object {
        const val BEARER_TOKEN_PREFIX = "Bearer "
        // String concatenation turns a null token into "Bearer null", not a bare prefix.
        fun getBearerToken(token: String?) = BEARER_TOKEN_PREFIX + token
    }

    fun dumpMessage(tag: String?, message: String?) {
        // Logs only when Debug.debug is on, and then the message must not be null.
        if (Debug.debug) {
            Log.d(tag, message!!)
        }
    }

    /**
     * On the JVM this is named setClusterInfoChained, apart from the property's own setter.
     */
    @JvmName("setClusterInfoChained")
    fun setClusterInfo(info: ClusterInfo?): BaseCloudRequest {
        clusterInfo = info
        return this
    }

    fun setFingerprint_2(fingerprint: String?): BaseCloudRequest {
        this.fingerprint = fingerprint
        return this
    }

    /**
     * The throwable's message and the error JSON are logged as two separate lines. Each one is
     * skipped when it is null, and neither is logged unless Debug.debug is on.
     */
    fun dumpMessage(tag: String?, throwable: Throwable?, errorResponse: JSONObject?) {
        if (throwable?.message != null) {
            dumpMessage(tag, throwable.message)
        }
        if (errorResponse != null) {
            dumpMessage(tag, errorResponse.toString())
        }
    }

    @Throws(Exception::class)
    fun <T> executeCall(call: Call<T>): Response<T> {
        return RetrofitUtils.executeCall(call)
    }

    /**
     * get body after checking response
     */
    @Throws(Exception::class)
    fun <R> getCheckedBody(response: Response<R>): R? {
        // A non-2xx status throws with its code, message and error body, so callers only get a
        // body from a successful response; on success body() can still be null.
        if (!response.isSuccessful) {
            val message =
                "code:${response.code()}, message ${response.message()}, error body: ${response.errorBody()}"
            throw Exception(message)
        }
        return response.body()
    }
}
