package com.vallezo.android.sdk.base.utils

import android.graphics.Bitmap

/**
 * Holds a bitmap that may be released; valid while it holds a usable bitmap.
 */
open class SimpleBitmapReference(open var bitmap: Bitmap? = null) {

    fun isValid(): Boolean = BitmapUtils.isValid(bitmap)

    /** Recycles the bitmap and drops it. */
    fun recycle() {
        BitmapUtils.recycle(bitmap)
        bitmap = null
    }
}
