/*
 * Turns multipart form bodies into typed objects, and typed objects into JSON text, for content
 * negotiation. On receive, the request bytes are decoded in the request charset and flattened by
 * parseFormData into an ordered map from names to values. The map is then turned into the target
 * type by a round trip through JSON.
 */
package com.vallezo.android.sdk.transfer.route.converter

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.utils.JSONUtils
import io.ktor.application.ApplicationCall
import io.ktor.features.ContentConverter
import io.ktor.features.suitableCharset
import io.ktor.http.ContentType
import io.ktor.http.withCharset
import io.ktor.http.content.TextContent
import io.ktor.request.ApplicationReceiveRequest
import io.ktor.request.contentCharset
import io.ktor.request.contentType
import io.ktor.util.pipeline.PipelineContext
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.jvm.javaio.toInputStream
import java.io.Reader
import kotlin.io.readText
import kotlin.jvm.javaObjectType
import kotlin.reflect.jvm.jvmErasure
import kotlin.text.Charsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FormMultiPartDataConverter : ContentConverter {
    companion object {
        const val KEY_BOUNDARY =  "boundary="
        const val KEY_DISPOSITION = "Content-Disposition: form-data; name="
    }

    // Strips line breaks and boundary markers, then splits the body on the disposition header
    // into quoted field names and their values.
    fun parseFormData(r: Reader, contentType: String) : Map<String,Any> {
        // The boundary is everything after the key, so any header parameters that follow it stay
        // part of it.
        val index = contentType.indexOf(KEY_BOUNDARY)
        val boundary = contentType.substring(index+KEY_BOUNDARY.length)
        // The closing marker is replaced before the opening one, since otherwise its trailing
        // dashes would be left in the text.
        val text = r.readText().replace("\n","")
            .replace("\r","")
            .replace("--$boundary--","")
            .replace("--$boundary","")
            .replace(boundary, "")
        var map=LinkedHashMap<String,Any>()
        text.split(KEY_DISPOSITION).forEach {
            if (!it.isBlank()) {
                // Example: the chunk "age"30 becomes age"30 and the next quote is at index 3, so
                // age maps to 30. A repeated name overwrites the value.
                val value = it.replaceFirst("\"","")
                val singleIndex = value.indexOf("\"")
                // Index zero means an empty name and -1 means no closing quote, so both kinds of
                // chunk are skipped.
                if (singleIndex>0) {
                    val kp = value.substring(0, singleIndex)
                    val vp = value.substring(singleIndex+1)
                    map[kp]=vp
                }
            }
        }
        Debug.d(map.javaClass,"formData:$map")
        return map
    }

    override suspend fun convertForReceive(context: PipelineContext<ApplicationReceiveRequest, ApplicationCall>): Any? {
        val request = context.subject
        val channel = request.value as? ByteReadChannel ?: return null
        val type = request.typeInfo

        return withContext(Dispatchers.IO) {
            val reader =
                channel.toInputStream().reader(context.context.request.contentCharset() ?: Charsets.UTF_8)
            val map = parseFormData(reader, context.context.request.contentType().toString())
            // Primitives resolve to their boxed classes through javaObjectType, and a null parse
            // result is raised as an exception.
            JSONUtils.parseObject(JSONUtils.toJson(map), type.jvmErasure.javaObjectType)
                ?: throw Exception("Receiving null values is not supported")
        }
    }

    override suspend fun convertForSend(
        context: PipelineContext<Any, ApplicationCall>,
        contentType: ContentType,
        value: Any
    ): Any? {
        val text = JSONUtils.toJson(value) ?: ""
        return TextContent(text, contentType.withCharset(context.context.suitableCharset()))
    }
}
