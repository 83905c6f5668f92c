/*
 * Sends one HTTP request described by queryData to port 8088 of the host from NetworkUtils and
 * emits the response text. Everything runs inside an rxObservable coroutine, so that text is the
 * single item before the stream completes.
 */
package com.vallezo.android.sdk.transfer.socket.action

import com.vallezo.android.sdk.base.utils.NetworkUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.transfer.common.base.RxBaseCoroutineAction
import com.vallezo.android.sdk.transfer.common.bundle.TransferBundle
import com.vallezo.android.sdk.transfer.socket.data.ApiQueryData
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.rx3.rxObservable

class ApiQueryAction(@JvmField var queryData: ApiQueryData) : RxBaseCoroutineAction<String>() {

    override suspend fun create(): Observable<String> = rxObservable<String> {
        val client = TransferBundle.httpClient
        // A path of "a/b" yields the getIpHost result followed by "/a/b".
        val requestUrl = NetworkUtils.getIpHost(ResManager.getAppContext(), 8088) + "/" +
                queryData.path

        val requestBuilder = HttpRequestBuilder().apply {
            url(requestUrl)
            // Uppercasing lets a method such as "post" match HttpMethod.Post below.
            method = HttpMethod.parse(queryData.method.uppercase())
            if (method == HttpMethod.Post) {
                contentType(ContentType.Application.Json)
                // POST needs non-null params, which are sent as a JSON body rather than as query
                // parameters.
                body = JSONUtils.parseObject(queryData.params!!)
            } else {
                JSONUtils.parseObject(queryData.params).let { params ->
                    params.forEach {
                        val (key, value) = it
                        // Each entry becomes a query parameter, and a null key throws.
                        parameter(key!!, value)
                    }
                }
            }
        }

        client.request<HttpResponse>(requestBuilder)
            .readText().let {
                // The whole body is read before this single send.
                send(it)
            }

    }
}
