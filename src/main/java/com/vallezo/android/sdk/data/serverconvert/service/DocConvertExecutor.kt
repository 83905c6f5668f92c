/*
 * Wraps the conversion and server-config Retrofit services in blocking calls. Each method builds
 * or forwards a request, runs it with execute() on the calling thread and returns the parsed body.
 * Network failures surface as IOException. Two methods assert the body with !!, so a non-2xx reply
 * or empty body throws NullPointerException there; the other methods return null instead.
 */
package com.vallezo.android.sdk.data.serverconvert.service

import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.serverconvert.bean.ConvertParamsBean
import com.vallezo.android.sdk.data.serverconvert.bean.ConvertRequestBody
import com.vallezo.android.sdk.data.serverconvert.bean.ConvertServerConfigResponse
import com.vallezo.android.sdk.data.serverconvert.bean.DocConvertAsyncResponse
import com.vallezo.android.sdk.data.serverconvert.bean.QueryConvertResultResponse
import com.vallezo.android.sdk.data.serverconvert.convertor.bean.DocConvertBean
import com.vallezo.android.sdk.data.serverconvert.convertor.bean.DocConvertResponse
import com.vallezo.android.sdk.data.serverconvert.convertor.bean.QueryBean
import com.vallezo.android.sdk.data.serverconvert.convertor.bean.QueryResponse

import java.io.IOException

class DocConvertExecutor {
    @Throws(IOException::class)
    fun docConvertAsync(list: List<ConvertParamsBean>, targetFormat: String = "pdf"): DocConvertAsyncResponse {
        val requestBody = ConvertRequestBody()
        requestBody.target = targetFormat
        requestBody.components = list
        return ServiceFactory.docConvertServiceSync.docConvertASync(requestBody).execute().body()!!
    }

    @Throws(IOException::class)
    fun docConvertV2(convertBean: DocConvertBean): DocConvertResponse? {
        return ServiceFactory.docConvertServiceSync.docConvertV2(convertBean).execute().body()
    }

    @Throws(IOException::class)
    fun getConvertConfig(): ConvertServerConfigResponse? {
        // Uses a separately created DocServerConfigService rather than the shared
        // docConvertServiceSync instance.
        return ServiceFactory.getOnyxApiV1Service(DocServerConfigService::class.java).getSSLSeverInfo().execute().body()
    }

    @Throws(IOException::class)
    fun queryConvertResultV2(queryBean: QueryBean): QueryResponse? {
        return ServiceFactory.docConvertServiceSync.queryDocConvertResultV2(queryBean).execute().body()
    }

    @Throws(IOException::class)
    fun queryConvertStatusRequest(ticket: String): QueryConvertResultResponse {
        // The ticket is sent as a query parameter of a GET.
        return ServiceFactory.docConvertServiceSync.queryDocConvertResult(ticket).execute().body()!!
    }
}
