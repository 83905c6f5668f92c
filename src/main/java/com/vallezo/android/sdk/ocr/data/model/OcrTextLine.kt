/*
 * One line within a block, split into a mutable list of elements.
 */
package com.vallezo.android.sdk.ocr.data.model

class OcrTextLine : OcrTextBase() {

    var elements = mutableListOf<OcrTextElement>()

}
