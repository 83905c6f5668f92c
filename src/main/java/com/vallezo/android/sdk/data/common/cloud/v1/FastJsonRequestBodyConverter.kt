/*
 * Serializes each Retrofit request value to JSON bytes with fastjson2 and wraps them in an OkHttp
 * RequestBody marked as UTF-8 JSON, applying the constructor's writer features when they are
 * non-null.
 */
package com.vallezo.android.sdk.data.common.cloud.v1

import com.alibaba.fastjson2.JSON
import com.alibaba.fastjson2.JSONWriter
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Converter

/**
 *  Implement a custom converter.
 *  Used to serialize retrofit request data
 */
internal class FastJsonRequestBodyConverter<T>(private val serializerFeatures: Array<JSONWriter.Feature>?) : Converter<T, RequestBody> {
    override fun convert(value: T): RequestBody {
        val content = if (serializerFeatures != null) {
            JSON.toJSONBytes(value, *serializerFeatures)
        } else {
            JSON.toJSONBytes(value)
        }

        return content.toRequestBody(MEDIA_TYPE)
    }

    companion object {
        /**
         * toMediaTypeOrNull yields null for an unparsable string, and the body would then carry no
         * content type.
         */
        private val MEDIA_TYPE: MediaType? = "application/json; charset=UTF-8".toMediaTypeOrNull()
    }

}
