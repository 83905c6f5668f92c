/*
 * Estimates a page's content bounds from its layout. The text content rect from the page data
 * provider is merged with the union of every non-empty image rect the navigator reports. When no
 * image has any area, the text rect is returned as is.
 */
package com.vallezo.android.sdk.reader.cropper

import android.graphics.RectF
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.unionOrCopy
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.api.ReaderPosition

class ElementAnalysisPageCropper : PageCroppingStrategy {

    override fun cropPage(reader: Reader, position: ReaderPosition): RectF {

        // Get text content area
        val textContentRect = reader.pageDataProvider.getPageTextContentRect(position)

        // Get image content area
        val imageContentRect = getPageImageContentRect(reader, position)

        // Merge text and image content areas
        return if (imageContentRect == null) {
            textContentRect
        }else {
            textContentRect.unionOrCopy(imageContentRect)
        }
    }

    private fun getPageImageContentRect(reader: Reader, position: ReaderPosition): RectF? {
        // Each image rect is copied before merging, and reduceOrNull yields null when there are no
        // images or every image rect is empty.
        return  reader.navigator.getImages(position).asSequence()
            .filterNot { it.rectangle().isEmpty() }
            .map { it.rectangle().copy() }
            .reduceOrNull { acc, pointerRectList ->
                    acc.unionOrCopy(pointerRectList)
            }
    }
}
