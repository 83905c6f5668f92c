/*
 * Wraps a nullable Bitmap so callers can copy, compare, test, recycle or drop it without null
 * checks at each call site.
 */
package com.vallezo.android.sdk.base.data.bitmap

import android.graphics.Bitmap

import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.base.extension.isValid

class SafeBitmap {

    var bitmap : Bitmap? = null

    /**
     * A null bitmap yields a new empty holder rather than failing.
     */
    fun copyBitmap(): SafeBitmap {
        val result = SafeBitmap()
        result.bitmap = bitmap?.copy()
        return result
    }

    /**
     * Two holders with null bitmaps compare equal.
     */
    fun equal(another:SafeBitmap): Boolean {
        return bitmap == another.bitmap
    }
    fun isValid(): Boolean {
        return bitmap.isValid()
    }

    /**
     * Recycles before nulling, so the bitmap must not be shared with other holders.
     */
    fun recyclerBitmap() {
        bitmap?.recycle()
        bitmap = null
    }

    /**
     * Only drops the reference without recycling, leaving the bitmap for its other holders.
     */
    fun removeBitmap() {
        bitmap = null
    }

    companion object {

        /**
         * Wraps the given instance without copying.
         */
        fun create(bitmap:Bitmap?): SafeBitmap {
            val result = SafeBitmap()
            result.bitmap = bitmap
            return result
        }

    }

}
