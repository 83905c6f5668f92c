/*
 * Null-tolerant equality helpers picked by overload at compile time, so the static type of the
 * arguments decides which rule applies. Floats compare within a fixed tolerance, strings treat
 * null and empty as equal, bitmaps compare pixel by pixel, and arrays and lists compare element by
 * element after a size check.
 */
package com.vallezo.android.sdk.base.utils

import android.graphics.Bitmap
import android.text.TextUtils

object EqualsUtils {

    fun equals(b1: Byte, b2: Byte): Boolean {
        return b1 == b2
    }

    fun equals(i1: Int, i2: Int): Boolean {
        return i1 == i2
    }

    fun equals(b1: Boolean, b2: Boolean): Boolean {
        return b1 == b2
    }

    fun equals(s1: Any?, s2: Any?): Boolean {
        if (s1 === s2) {
            return true
        }
        return if (s1 == null || s2 == null) {
            false
        } else s1 == s2
    }

    /**
     * Floats are equal when they differ by at most the tolerance, so 1.00 and 1.015 are equal but
     * 1.00 and 1.03 are not. NaN never equals anything, itself included, because any comparison
     * with NaN is false.
     */
    fun equals(f1: Float, f2: Float): Boolean {
        val ZERO = 0.02f
        return Math.abs(f1 - f2) <= ZERO
    }

    fun equals(s1: String?, s2: String?): Boolean {
        if (s1 === s2) {
            return true
        }
        // Null and "" count as equal here, unlike in the Any? overload.
        if (TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2)) {
            return true
        }
        return if (s1 == null || s2 == null) {
            false
        } else s1 == s2
    }

    fun equals(b1: Bitmap?, b2: Bitmap?): Boolean {
        if (b1 == b2) {
            return true
        }
        if (b1 == null || b2 == null) {
            return false
        }
        // Width, height and config must match before the pixel scan. The scan calls getPixel once
        // per pixel and stops at the first difference.
        if (b1.width != b2.width || b1.height != b2.height || b1.config != b2.config) {
            return false
        }
        var i = 0
        while (i < b1.height) {
            var j = 0
            while (j < b1.width) {
                if (b1.getPixel(j, i) != b2.getPixel(j, i)) {
                    return false
                }
                j++
            }
            i++
        }
        return true
    }

    fun equals(a1: FloatArray?, a2: FloatArray?): Boolean {
        if (a1 === a2) {
            return true
        }
        if (a1 == null || a2 == null) {
            return false
        }
        if (a1.size != a2.size) {
            return false
        }
        var i = 0
        while (i < a1.size) {
            // Each element goes through the Float overload, so the tolerance applies to every
            // element.
            if (!equals(a1[i], a2[i])) {
                return false
            }
            i++
        }
        return true
    }

    fun equals(a1: ByteArray?, a2: ByteArray?): Boolean {
        if (a1 === a2) {
            return true
        }
        if (a1 == null || a2 == null) {
            return false
        }
        if (a1.size != a2.size) {
            return false
        }
        var i = 0
        while (i < a1.size) {
            if (!equals(a1[i], a2[i])) {
                return false
            }
            i++
        }
        return true
    }

    fun equals(a1: Array<Any?>?, a2: Array<Any?>?): Boolean {
        if (a1 === a2) {
            return true
        }
        if (a1 == null || a2 == null) {
            return false
        }
        if (a1.size != a2.size) {
            return false
        }
        var i = 0
        while (i < a1.size) {
            // Elements are compared with ==, so arrays nested inside are compared by reference,
            // not by content.
            if (a1[i] != a2[i]) {
                return false
            }
            i++
        }
        return true
    }

    /**
     * Only this overload is exposed as a static method to Java callers.
     */
    @JvmStatic
    fun equals(l1: List<*>?, l2: List<*>?): Boolean {
        if (l1 === l2) {
            return true
        }
        if (l1 == null || l2 == null) {
            return false
        }
        if (l1.size != l2.size) {
            return false
        }
        for (i in l1.indices) {
            if (l1[i] != l2[i]) {
                return false
            }
        }
        return true
    }
}
