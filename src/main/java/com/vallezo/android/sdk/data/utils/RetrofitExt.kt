/*
 * Runs Retrofit calls synchronously for responses wrapped in DataResponse and turns each failure
 * into an exception. executeAndGetResponse does the work: it executes the call, optionally logs
 * headers, rejects 401 and 404, copies the response headers onto the body and checks its success
 * flag. executeAndGetData builds on it by unwrapping data, and the JvmName wrappers expose both as
 * plain functions taking the call as an argument.
 */
package com.vallezo.android.sdk.data.utils

import android.os.NetworkOnMainThreadException
import android.util.Log
import com.alibaba.fastjson2.JSONException
import com.vallezo.android.sdk.base.common.error.OnyxException
import com.vallezo.android.sdk.data.account.bean.DataResponse
import com.vallezo.android.sdk.data.account.bean.isSuccess
import com.vallezo.android.sdk.data.common.error.ErrorCode
import okhttp3.Headers
import retrofit2.Call
import retrofit2.Response
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

object RetrofitExt  {

    /**
     * When true, every call logs the URL and the request and response headers as pretty JSON under
     * the RetrofitExt tag; this is one shared flag read on each call.
     */
    var enableHttpDebug: Boolean = false

    fun <T, S : DataResponse<T>> Call<S>.executeAndGetData(): T {
        val response = executeAndGetResponse<T, S>()
        // A successful body whose data is null still counts as a failure and is reported as a data
        // format error.
        return response.data ?: throw OnyxException.of("Data Format Error")
    }

    /**
     * The JvmName is needed because the extension above also compiles to a method taking the Call
     * as its first parameter, so both would otherwise share one JVM signature.
     */
    @JvmName("executeAndGetDataOf")
    fun <T, S : DataResponse<T>> executeAndGetData(call: Call<S>): T = call.executeAndGetData()

    @JvmName("executeAndGetResponseOf")
    fun <T, S : DataResponse<T>> executeAndGetResponse(call: Call<S>, throwError: Boolean = true): S = call.executeAndGetResponse(throwError)

    fun <T, S : DataResponse<T>> Call<S>.executeAndGetResponse(throwError: Boolean = true): S {
        val url = request().url
        val headers = request().headers
        val body = request().body
        // Filled before body() is read, so the catch block can attach the raw error body when a
        // missing body raises a NullPointerException.
        var errorBodyString = ""
        try {
            val response = execute()
            val requestHeaders = response.getRequestHeaders().headersToMap()
            val responseHeaders = response.getResponseHeaders().headersToMap()
            if (enableHttpDebug) {
                Log.d(RetrofitExt::class.simpleName, "URL: $url")
                Log.d(RetrofitExt::class.simpleName, "RequestHeaders: ${JSONUtils.asPrettyJson(requestHeaders)}")
                Log.d(RetrofitExt::class.simpleName, "ResponseHeaders: ${JSONUtils.asPrettyJson(responseHeaders)}")
            }
            // Status 401 and 404 are rejected before the body is touched; these OnyxExceptions
            // pass unchanged through the catch below.
            if (response.code() == 401) {
                throw OnyxException.of("Unauthorized")
            }
            if (response.code() == 404) {
                throw OnyxException.of("Resource Not Found")
            }
            errorBodyString = response.errorBody()?.string() ?: ""
            // body() is null for non-2xx statuses, so this NullPointerException leads to the data
            // format error branch carrying errorBodyString.
            val dataResponse = response.body()!!
            dataResponse.headers = responseHeaders
            // With throwError false, a failed result is returned to the caller with its headers
            // set instead of being thrown.
            if (!dataResponse.isSuccess() && throwError) {
                throw ErrorCode.httpErrorFromCode(dataResponse.resultCode)
            }
            return dataResponse
        } catch (throwable: Throwable) {
            // Map network and parsing failures to OnyxException
            if (throwable is OnyxException) {
                throw throwable
            }
            if (throwable is NetworkOnMainThreadException) {
                throw OnyxException.of("Not Allowed On Main Thread")
            }
            // Unknown host, refused connection and socket timeout all collapse into the same
            // Timeout error with code 101.
            if (throwable is UnknownHostException || throwable is ConnectException || throwable is SocketTimeoutException) {
                throw OnyxException.of("Timeout", "Timeout", 101)
            }
            if (throwable is JSONException || throwable is NullPointerException) {
                throw OnyxException.of("Data Format Error", errorBodyString)
            } else {
                // Anything else is passed along with the original throwable and code -1.
                throw OnyxException.of(throwable, "Request Fail", "Request Fail", -1)
            }
        }
    }

    fun Response<*>.getRequestHeaders(): Headers {
        return raw().request.headers
    }

    fun Response<*>.getResponseHeaders(): Headers {
        return raw().headers
    }

    /**
     * Turns header name/value pairs into a map; for a repeated name such as two Set-Cookie lines
     * only the last value is kept, since mapOf keeps the later pair.
     */
    fun Headers.headersToMap(): Map<String, String> = toList().toTypedArray().let { mapOf(*it) }

}
