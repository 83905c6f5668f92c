/*
 * Converts text-excerpt save arguments into arguments for updating an existing excerpt shape.
 */
package com.vallezo.android.sdk.note.common.data.excerpt

/**
 * Lists and box info are assigned by reference; shape stays unset and must be assigned before
 * reading.
 */
fun SaveTextExcerptArgs.toUpdateTextExcerptArgs(): UpdateTextExcerptShapeArgs {
    return UpdateTextExcerptShapeArgs().also {
        it.quote = quote
        it.displayRectFList = displayRectFList
        it.startPosition = startPosition
        it.endPosition = endPosition
        it.writingMode = writingMode
        it.virtualPageBoxInfo = virtualPageBoxInfo
    }
}
