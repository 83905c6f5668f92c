/*
 * Exposes a document image's URL, bitmap, position and rectangle, each with an empty default. Only
 * attach, whose replace flag defaults to true, has no body.
 */
package com.vallezo.android.sdk.reader.api

import android.graphics.Bitmap
import android.graphics.RectF

import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl

interface ReaderImage {

    fun url(): String = ""

    fun bitmap(): Bitmap? = null

    fun position(): ReaderPosition = ReaderPositionImpl.dummy

    fun rectangle(): RectF = RectF()

    fun attach(src: Bitmap, replace: Boolean = true)
}
