/*
 * Null-or-empty checks on arrays, written both as extension properties and as functions, plus a
 * UTF-16LE decode of a byte array.
 */
package com.vallezo.android.sdk.base.utils

import android.util.Log
import java.nio.charset.Charset

val IntArray?.isNullOrEmpty: Boolean get() = this == null || this.isEmpty()

val ByteArray?.isNullOrEmpty: Boolean get() = this == null || this.isEmpty()

val <T> Array<T>?.isNotEmpty: Boolean get() = !(this == null || this.isEmpty())

/**
 * A null array gives an empty string. A decoding exception is logged and also gives an empty
 * string, so callers cannot tell it from null input.
 */
fun ByteArray?.utf16le(): String =
    if (this == null) "" else
        try {
            val charset = Charset.forName("UTF-16LE")
            String(this, charset)
        } catch (e: Exception) {
            Log.w("", e)
            ""
        }

// Function forms of the checks above, as the PDF and EPUB code call them.
@JvmName("isNullOrEmptyFunction")
fun ByteArray?.isNullOrEmpty(): Boolean = this == null || this.isEmpty()

/**
 * JvmName fixes the JVM name Java callers see for this top-level function.
 */
@JvmName("isNullOrEmptyOf")
fun isNullOrEmpty(array: IntArray?): Boolean = array == null || array.isEmpty()

@JvmName("isNotEmptyOf")
fun <T> isNotEmpty(array: Array<T>?): Boolean = !(array == null || array.isEmpty())
