/*
 * Wraps fastjson2 so that callers parse, serialize and test JSON text without handling exceptions
 * themselves. Most helpers catch the failure, log it, and return null, an empty value or a
 * caller-supplied fallback instead. The `init` block changes fastjson2's global reader settings,
 * so it affects all parsing in the process once `JSONUtils` is first used. Serialization goes
 * through `toJSONString` or `toJson`, and parsing through the `parseObject` overloads. `clone`
 * combines the two.
 */
package com.vallezo.android.sdk.data.utils

import com.alibaba.fastjson2.JSON
import com.alibaba.fastjson2.JSONObject
import com.alibaba.fastjson2.JSONReader
import com.alibaba.fastjson2.JSONWriter
import com.alibaba.fastjson2.TypeReference
import com.vallezo.android.sdk.base.utils.Debug
import org.apache.commons.lang3.StringUtils
import java.util.function.Supplier

object JSONUtils {
    init {
        //启用后，解析 Json 字符串会自动处理字段名未引用问题
        JSON.config(JSONReader.Feature.AllowUnQuotedFieldNames, true)
    }

    fun <T> parseObject(jsonObject: JSONObject, cls: Class<T>): T? {
        // Any conversion failure is printed and turned into null.
        return try {
            jsonObject.toJavaObject(cls)
        } catch (t: Exception) {
            t.printStackTrace()
            null
        }
    }


    fun toJson(data: Any?): String? {
        // Delegates so that both no-feature paths share the same logging and the same
        // null-on-failure behaviour.
        return JSONUtils.toJSONString(data)
    }

    fun toJson(data: Any?, vararg features: JSONWriter.Feature?): String? {
        return try {
            JSON.toJSONString(data, *features)
        } catch (e: java.lang.Exception) {
            Debug.e(e)
            null
        }
    }

    fun <T> parseObject(data: Map<String, *>?, cls: Class<T>): T? {
        return parseObject(JSONObject(data), cls)
    }

    fun parseObject(text: String?): JSONObject {
        // Unlike most helpers here, parse exceptions are not caught. Only a null result is
        // replaced with an empty object.
        val result = JSON.parseObject(text)
        return result ?: JSONObject()
    }

    inline fun <reified T> parseObject_2(json: String?): T {
        // The reified type picks the nullable `Class` overload, so a parse failure reaches the
        // cast as null.
        return parseObject(json, T::class.java) as T
    }

    fun <T> parseObject(json: String?, cls: Class<T>, supplier: Supplier<T>): T {
        var result: T
        try {
            // The supplier is consulted only when parsing throws, not when the parser returns a
            // result.
            result = JSON.parseObject(json, cls)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            result = supplier.get()
        }
        return result
    }

    fun <T> parseObject(json: String?, cls: Class<T>?): T? {
        var result: T? = null
        try {
            result = JSON.parseObject(json, cls)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return result
    }

    fun <T> parseObject(json: String?, typeReference: TypeReference<T>?): T? {
        // Null or "" returns null before fastjson2 is reached.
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

    fun asPrettyJson(obj: Any?): String {
        return toPrettyJson(obj);
    }

    fun <T> clone(item: Any?, cls: Class<T>): T? {
        // Copies through JSON text, so the result is a new `cls` instance built from the
        // serialized fields. Null comes back if either step fails.
        return parseObject(toJson(item), cls)
    }

    fun JSONObject.getInteger(key: String, defaultValue: Int): Int {
        var value = defaultValue
        // The one-argument `getInteger` resolves to `JSONObject`'s own getter, not back to this
        // extension. The default is used only when the key is absent.
        if (containsKey(key)) value = getInteger(key)
        return value
    }

    fun JSONObject.getString(key: String, defaultValue: String): String {
        var value = defaultValue
        if (containsKey(key)) value = getString(key)
        return value
    }

    fun isArrayJSONString(jsonStr: String?): Boolean {
        // Only the first and last characters are checked, with no trimming: " [1]" gives false,
        // and "[oops]" gives true.
        return if (StringUtils.isEmpty(jsonStr)) false else jsonStr!!.startsWith("[") && jsonStr.endsWith("]")
    }

    fun isJSONString(jsonStr: String?): Boolean {
        return if (StringUtils.isEmpty(jsonStr)) false else isObjectJSONString(jsonStr) || isArrayJSONString(jsonStr)
    }

    fun isObjectJSONString(jsonStr: String?): Boolean {
        return if (StringUtils.isEmpty(jsonStr)) false else jsonStr!!.startsWith("{") && jsonStr.endsWith("}")
    }

    fun <T> parseArray(json: String?, cls: Class<T>): List<T?> {
        // Null or empty input gives a new empty list rather than null.
        if (json == null || json.isEmpty()) {
            return ArrayList()
        }
        var result: List<T?>
        try {
            result = JSON.parseArray(json, cls)!!
        } catch (t: Throwable) {
            t.printStackTrace()
            result = ArrayList()
        }
        return result
    }

    fun parseListString(json: String?): List<String>? {
        return JSONUtils.parseObject(json, object : TypeReference<List<String>?>() {})
    }

    fun toJSONObject(data: Any?): JSONObject? {
        return try {
            // A value that serializes to something other than an object, such as a list becoming a
            // `JSONArray`, fails the cast and returns null.
            JSON.toJSON(data) as JSONObject?
        } catch (e: java.lang.Exception) {
            Debug.e(e)
            null
        }
    }

    fun toJSONString(data: Any?): String? {
        return try {
            JSON.toJSONString(data)
        } catch (e: java.lang.Exception) {
            Debug.e(e)
            null
        }
    }

    fun toJsonArrayString(list: List<String>): String {
        // Items are joined raw, without quoting: ["a","b"] gives "[a,b]", and an empty list gives
        // "[]".
        val sb = StringBuilder("[")
        val len = list.size
        list.forEachIndexed { index, content ->
            sb.append(content)
            if (index != len - 1) {
                sb.append(",")
            }
        }
        sb.append("]")
        return sb.toString()
    }

    fun toPrettyJson(data: Any?): String {
        return try {
            JSON.toJSONString(data, JSONWriter.Feature.PrettyFormat)
        } catch (e: Throwable) {
            ""
        }
    }
}
