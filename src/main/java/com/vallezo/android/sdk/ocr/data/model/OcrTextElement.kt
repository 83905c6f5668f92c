/*
 * One element within a line, split into a mutable list of symbols.
 */
package com.vallezo.android.sdk.ocr.data.model

class OcrTextElement : OcrTextBase() {

    var symbols = mutableListOf<OcrTextSymbol>()

}
