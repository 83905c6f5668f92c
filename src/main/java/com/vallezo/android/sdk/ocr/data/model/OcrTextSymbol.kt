/*
 * Leaf of the text tree: a symbol has only the shared base fields and no child list.
 */
package com.vallezo.android.sdk.ocr.data.model

class OcrTextSymbol : OcrTextBase() {

}
