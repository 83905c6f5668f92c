/*
 * One block of the text tree, split into a mutable list of lines.
 */
package com.vallezo.android.sdk.ocr.data.model

class OcrTextBlock : OcrTextBase() {

    var lines = mutableListOf<OcrTextLine>()

}
