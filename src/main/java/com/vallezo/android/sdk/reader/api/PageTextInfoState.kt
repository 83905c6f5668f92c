package com.vallezo.android.sdk.reader.api

/**
 * page document ocr  combined page text info state
 */
enum class PageTextInfoState {
    DOCUMENT,// document text, has text content
    DOCUMENT_NOTHING, // document text, but no text content. (image pdf)
    /**
     * Both OCR states mean OCR has already run; isOCRFinish relies on this.
     */
    OCR,  // no document text, ocr textinfo has, it's OCR success
    OCR_NOTHING, // ocr  no textinfo, it's OCR has been executed
}
