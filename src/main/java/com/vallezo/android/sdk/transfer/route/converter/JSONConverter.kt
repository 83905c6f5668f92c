/*
 * Converts JSON request bodies into typed objects, and values back into JSON text, for content
 * negotiation. Receiving decodes the body in the request charset, or UTF-8 if none is given, and
 * parses it into the erased class of the requested type. Sending serialises through the same
 * JSONUtils helper and tags the result with a charset.
 */
package com.vallezo.android.sdk.transfer.route.converter

import com.vallezo.android.sdk.data.utils.JSONUtils
import io.ktor.application.ApplicationCall
import io.ktor.features.ContentConverter
import io.ktor.features.suitableCharset
import io.ktor.http.ContentType
import io.ktor.http.withCharset
import io.ktor.http.content.TextContent
import io.ktor.request.ApplicationReceiveRequest
import io.ktor.request.contentCharset
import io.ktor.util.pipeline.PipelineContext
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.jvm.javaio.toInputStream
import kotlin.io.readText
import kotlin.jvm.javaObjectType
import kotlin.reflect.jvm.jvmErasure
import kotlin.text.Charsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class JSONConverter : ContentConverter {
    override suspend fun convertForReceive(context: PipelineContext<ApplicationReceiveRequest, ApplicationCall>): Any? {
        val request = context.subject
        // A body that is not a raw byte channel is declined with null and is not converted here.
        val channel = request.value as? ByteReadChannel ?: return null
        val type = request.typeInfo

        // The blocking stream read runs on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            val reader =
                channel.toInputStream().reader(context.context.request.contentCharset() ?: Charsets.UTF_8)
            JSONUtils.parseObject(reader.readText(), type.jvmErasure.javaObjectType)
                ?: throw Exception("Receiving null values is not supported")
        }
    }

    override suspend fun convertForSend(
        context: PipelineContext<Any, ApplicationCall>,
        contentType: ContentType,
        value: Any
    ): Any? {
        // When serialisation gives null, an empty body is sent.
        val text = JSONUtils.toJson(value) ?: ""
        return TextContent(text, contentType.withCharset(context.context.suitableCharset()))
    }

}
