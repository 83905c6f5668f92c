/*
 * Root of the recognized text tree, with the full text and a mutable list of blocks.
 */
package com.vallezo.android.sdk.ocr.data.model

class OcrText : OcrTextBase() {

    var blocks = mutableListOf<OcrTextBlock>()

}
