/*
 * Builds a character's text and bounding rectangle, either from a text selection or from a raw
 * float array. It returns null when no rectangle is available.
 */
package com.vallezo.android.sdk.neopdf

import android.graphics.RectF
import com.vallezo.android.sdk.base.utils.Debug

// How to get the coordinates of characters in a PDF fragment :
// PdfTextSelection::rectangles
class PdfCharInfo(val text: String, val rect: RectF) {
    companion object {
        fun create(selection: PdfTextSelection): PdfCharInfo? {
            val rectangles = selection.rectangles
            if (rectangles.isNotEmpty()) {
                // Only the first rectangle is kept, and a null text becomes an empty string.
                return PdfCharInfo(selection.text ?: "", selection.rectangles.first())
            } else {
                Debug.w(Companion::class.java, "create fail, text = " + selection.text)
                return null
            }
        }

        fun createPdfCharInfo(rectangleArray: FloatArray, text: String?): PdfCharInfo? {
            // The array is read as left, top, right, bottom, and extra values are ignored. For
            // example, [1f, 2f, 5f, 9f] gives a rectangle 4 wide and 7 high.
            if (rectangleArray.size >= 4) {
                val rectF = RectF(
                    rectangleArray[0], rectangleArray[1],
                    rectangleArray[2], rectangleArray[3]
                )
                return PdfCharInfo(text ?: "", rectF)
            } else {
                Debug.w(
                    Companion::class.java,
                    "create fail, text = " + text + ", rectangleArray.size = " + rectangleArray.size
                )
                return null
            }
        }
    }
}
