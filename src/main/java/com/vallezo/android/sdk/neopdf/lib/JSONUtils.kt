/*
 * Wraps fastjson2 parsing and serialization so that most failures return null instead of throwing,
 * logging the exception with printStackTrace or Debug.e depending on the method. The is*JSONString
 * checks look only at the first and last characters and do not validate the content.
 */
package com.vallezo.android.sdk.neopdf.lib

import com.alibaba.fastjson2.JSON
import com.alibaba.fastjson2.JSONObject
import com.alibaba.fastjson2.JSONReader
import com.alibaba.fastjson2.TypeReference
import com.vallezo.android.sdk.base.utils.Debug

import org.apache.commons.lang3.StringUtils

object JSONUtils {

    fun <T> parseObject(data: Map<String, Any>?, cls: Class<T>) : T? = parseObject(JSONObject(data), cls)

    fun <T> parseObject(jsonObject: JSONObject, cls: Class<T>) : T? {
        return try {
            jsonObject.toJavaObject(cls)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * A null result from JSON.parseObject becomes an empty JSONObject, so callers get a non-null
     * object; parse errors are not caught here.
     */
    fun parseObject(text: String?) : JSONObject {
        val obj = JSON.parseObject(text)
        return if (obj != null)  obj else JSONObject()
    }

    fun <T> parseObject(json: String?, cls: Class<T>?) : T? {
        return try {
            JSON.parseObject(json, cls)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    fun <T> parseObject(json: String?, typeReference: TypeReference<T>?) : T? {
        // Null or empty input returns null before fastjson2 is called.
        if (StringUtils.isEmpty(json)) {
            return null
        }
        return try {
            JSON.parseObject(json, typeReference)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Bracket check only: "[1," is false, but "[a]" is true even though it is not valid JSON.
     */
    fun isArrayJSONString(jsonStr: String?): Boolean {
        return !(jsonStr == null || jsonStr.length == 0) &&
                jsonStr.startsWith("[") && jsonStr.endsWith("]")
    }

    fun isJSONString(jsonStr: String?): Boolean {
        return !StringUtils.isEmpty(jsonStr) &&
                (isObjectJSONString(jsonStr) || isArrayJSONString(jsonStr))
    }

    fun isObjectJSONString(jsonStr: String?): Boolean {
        return !(jsonStr == null || jsonStr.length == 0) &&
                jsonStr.startsWith("{") && jsonStr.endsWith("}")
    }

    fun parseListString(json: String?): List<String>? {
        return parseObject(json, object : TypeReference<List<String>?>() {})
    }

    /**
     * Exceptions are swallowed without logging, and the result stays null.
     */
    fun <T> parseObjectQuietly(json: String?, cls: Class<T>?, vararg features: JSONReader.Feature?): T? {
        var result: T? = null
        try {
            result = JSON.parseObject(json, cls, *features)
        } catch (e: java.lang.Exception) {
        }
        return result
    }

    fun toJSONObject(data: Any?): JSONObject? {
        return try {
            // If data converts to something other than a JSONObject, such as an array, the cast
            // throws; the error is logged and null is returned.
            JSON.toJSON(data) as JSONObject?
        } catch (e: Exception) {
            Debug.e(e)
            null
        }
    }

    fun toJSONString(data: Any?): String? {
        return try {
            JSON.toJSONString(data)
        } catch (e: Exception) {
            Debug.e(e)
            null
        }
    }

    fun toJson(data: Any?): String? {
        return toJSONString(data)
    }
}
