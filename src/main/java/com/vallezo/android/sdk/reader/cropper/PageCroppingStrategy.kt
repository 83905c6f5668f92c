/*
 * Contract for one way of computing a page's content bounds as a rect for a reader position.
 */
package com.vallezo.android.sdk.reader.cropper

import android.graphics.RectF
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.api.ReaderPosition

interface PageCroppingStrategy {

    fun cropPage(reader: Reader, position: ReaderPosition): RectF
}
