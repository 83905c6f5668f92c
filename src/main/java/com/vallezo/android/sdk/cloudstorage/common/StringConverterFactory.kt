package com.vallezo.android.sdk.cloudstorage.common

import java.lang.reflect.Type

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Plain text for String bodies: a service method returning String gets the raw response text, and a
 * String @Body is sent as text/plain. Other types fall through to the next factory (JSON).
 */
class StringConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>,
                                       retrofit: Retrofit): Converter<ResponseBody, *>? {
        if (type != String::class.java) {
            return null
        }
        return Converter<ResponseBody, String> { body -> body.use { it.string() } }
    }

    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<out Annotation>,
                                      methodAnnotations: Array<out Annotation>,
                                      retrofit: Retrofit): Converter<*, RequestBody>? {
        if (type != String::class.java) {
            return null
        }
        return Converter<String, RequestBody> { value -> value.toRequestBody(TEXT_PLAIN) }
    }

    companion object {
        private val TEXT_PLAIN = "text/plain; charset=UTF-8".toMediaType()
    }
}
