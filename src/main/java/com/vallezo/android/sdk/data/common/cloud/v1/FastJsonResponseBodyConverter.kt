/*
 * Reads a Retrofit response body as a string and parses it with fastjson2 into the type given at
 * construction, applying the reader features passed in or none.
 */
package com.vallezo.android.sdk.data.common.cloud.v1

import com.alibaba.fastjson2.JSON
import com.alibaba.fastjson2.JSONReader
import okhttp3.ResponseBody
import retrofit2.Converter
import java.lang.reflect.Type

/**
 *  Implement a custom converter.
 *  Used to deserialize retrofit data response data
 */
internal class FastJsonResponseBodyConverter<T> constructor(
    private val mType: Type,
    private val features: Array<JSONReader.Feature>?
) : Converter<ResponseBody, T?> {


    override fun convert(value: ResponseBody): T {
        // use closes the response body even when reading or parsing throws.
        value.use {
            val string = value.string()
            // A null feature array becomes an empty one so the spread argument is always an array.
            val serializerFeatures = features ?: EMPTY_SERIALIZER_FEATURES
            return JSON.parseObject(string, mType,*serializerFeatures) as T
        }
    }

    companion object {
        private val EMPTY_SERIALIZER_FEATURES: Array<JSONReader.Feature> = emptyArray()
    }

}
