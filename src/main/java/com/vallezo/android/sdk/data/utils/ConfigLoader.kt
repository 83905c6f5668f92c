/*
 * Builds a typed config from one or more raw JSON resources. Each name is lowercased, resolved to
 * a raw resource id and read as text. The parsed objects are then merged in argument order before
 * being bound to the requested class.
 */
package com.vallezo.android.sdk.data.utils

import com.vallezo.android.sdk.base.utils.RawResourceUtil
import com.vallezo.android.sdk.base.utils.ResManager

import java.util.Locale

object ConfigLoader {
    private fun getConfigJSONByName(name: String): String? {
        val context = ResManager.appContext
        // Locale.ROOT keeps the lowercased name the same on every device locale.
        val resId = ResManager.getRawIdentifier(name.lowercase(Locale.ROOT))
        return RawResourceUtil.contentOfRawResource(context, resId)
    }

    fun <T> load(cls: Class<T>, vararg rawNameList: String): T? {
        // Missing or empty resources are dropped, so if none remain the result is null.
        val resSource = rawNameList.mapNotNull { getConfigJSONByName(it) }.filter { it.isNotEmpty() }.toTypedArray()
        return loadByConfigJSONList(cls, *resSource)
    }

    fun <T> loadByConfigJSONList(cls: Class<T>, vararg configJsonList: String): T? {
        if (configJsonList.isEmpty()) return null
        // Later configs override keys of earlier ones
        val merged = configJsonList.map { JSONUtils.parseObject(it) }.reduce { left, right ->
            right.forEach { (key, value) -> left[key] = value }
            // The merge is shallow and mutates the first object. A nested object in a later config
            // replaces the earlier one whole: {"a":1,"b":{"x":1}} then {"b":{"y":2}} gives
            // {"a":1,"b":{"y":2}}.
            left
        }
        return JSONUtils.parseObject(merged, cls)
    }
}
