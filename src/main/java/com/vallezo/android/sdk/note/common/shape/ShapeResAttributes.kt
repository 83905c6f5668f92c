/*
 * Releases a shape's resource attributes; recycle may throw IOException.
 */
package com.vallezo.android.sdk.note.common.shape

import java.io.IOException

interface ShapeResAttributes {
    @Throws(IOException::class)
    fun recycle()
}
