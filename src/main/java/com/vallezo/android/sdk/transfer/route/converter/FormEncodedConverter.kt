/*
 * Lets Ktor's ContentNegotiation read form-encoded request bodies into typed objects and write
 * response objects as JSON text. On receive, the body is read on the IO dispatcher and split into
 * key/value pairs. The pairs are turned into a JSON object, which is then parsed into the
 * requested class, so form fields map onto properties by name. On send, any value is serialized to
 * JSON under the negotiated content type and charset. formEncoded() registers this converter for a
 * content type, form-urlencoded by default.
 */
package com.vallezo.android.sdk.transfer.route.converter

import com.vallezo.android.sdk.data.utils.JSONUtils

import io.ktor.application.ApplicationCall
import io.ktor.features.ContentConverter
import io.ktor.features.ContentNegotiation
import io.ktor.features.suitableCharset
import io.ktor.http.ContentType
import io.ktor.http.withCharset
import io.ktor.http.content.TextContent
import io.ktor.request.ApplicationReceiveRequest
import io.ktor.request.contentCharset
import io.ktor.util.pipeline.PipelineContext
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.jvm.javaio.toInputStream

import java.io.InputStreamReader

import kotlin.io.readText
import kotlin.jvm.javaObjectType
import kotlin.reflect.jvm.jvmErasure
import kotlin.text.Charsets

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FormEncodedConverter : ContentConverter {

    override suspend fun convertForReceive(context: PipelineContext<ApplicationReceiveRequest, ApplicationCall>): Any? {
        val request = context.subject
        // Only raw byte channels are converted, and returning null leaves the request to other
        // handling.
        val channel = request.value as? ByteReadChannel ?: return null
        val type = request.typeInfo.jvmErasure
        return withContext(Dispatchers.IO) {
            val inputStream = channel.toInputStream()
            // Falls back to UTF-8 when the request names no charset.
            val charset = context.context.request.contentCharset() ?: Charsets.UTF_8
            val text = InputStreamReader(inputStream, charset).readText()
            val mapResult = mutableMapOf<String, String>()
            // For example, a=1&b=2 gives a map with a→1 and b→2, and a repeated key keeps its last
            // value.
            text.split("&").forEach { pairString ->
                pairString.split("=").also { pair->
                    mapResult[pair[0]] = pair[1]
                }
            }
            val json = JSONUtils.toJson(mapResult)
            JSONUtils.parseObject(json, type.javaObjectType) ?: throw Exception("Receiving null values is not supported")
        }
    }

    override suspend fun convertForSend(
        context: PipelineContext<Any, ApplicationCall>,
        contentType: ContentType,
        value: Any
    ): Any? {
        // A null JSON result is sent as an empty body.
        val text = JSONUtils.toJson(value) ?: ""
        return TextContent(text, contentType.withCharset(context.context.suitableCharset()))
    }
}

fun ContentNegotiation.Configuration.formEncoded(contentType: ContentType = ContentType.Application.FormUrlEncoded) {
    register(contentType, FormEncodedConverter())
}
