/*
 * Plugs fastjson2 into Retrofit: Retrofit asks this factory for a converter for each body type,
 * and every request gets a new reader or writer converter carrying the factory's feature arrays.
 * create() is the only way to build one and passes null for both arrays.
 */
package com.vallezo.android.sdk.data.common.cloud.v1

import com.alibaba.fastjson2.JSONReader
import com.alibaba.fastjson2.JSONWriter
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Retrofit converters that write request bodies and read responses with fastjson2.
 */
class FastJsonConverterFactory private constructor(
    private val readerFeatures: Array<JSONReader.Feature>?,
    private val writerFeatures: Array<JSONWriter.Feature>?,
) : Converter.Factory() {

    /**
     * This never returns null, so converter factories added after this one in Retrofit are not
     * asked for responses. The response type is passed through so the reader knows what to build.
     */
    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> {
        return FastJsonResponseBodyConverter<Any>(type, readerFeatures)
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> {
        // Only the writer features are passed on; the declared body type is not.
        return FastJsonRequestBodyConverter<Any>(writerFeatures)
    }

    companion object {
        @JvmStatic
        fun create(): FastJsonConverterFactory = FastJsonConverterFactory(null, null)
    }
}
