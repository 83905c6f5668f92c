package com.vallezo.android.sdk.base.utils

import android.content.Context

/**
 * Reads raw resources as text.
 */
object RawResourceUtil {

    /** The raw resource as UTF-8 text, line breaks kept; null when it cannot be read. */
    @JvmStatic
    fun contentOfRawResource(context: Context, resId: Int): String? = try {
        context.resources.openRawResource(resId).bufferedReader().use { it.readText() }
    } catch (e: Exception) {
        Debug.w(RawResourceUtil::class.java, e)
        null
    }
}
