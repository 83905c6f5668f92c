/*
 * Applies a text style to the reader opened for a path. Both lateinit fields must be assigned
 * before execution, and nothing happens when no reader is found or it has no text-style manager.
 */
package com.vallezo.android.sdk.reader.request

import com.vallezo.android.sdk.reader.ReaderBundle
import com.vallezo.android.sdk.reader.api.ReaderTextStyle
import com.vallezo.android.sdk.reader.data.ReaderRenderArgs

class UpdateReaderTextStyleRequest(readerBundle: ReaderBundle) : RxBaseReaderRequest(readerBundle) {

    lateinit var readerTextStyle: ReaderTextStyle

    lateinit var readerRenderArgs: ReaderRenderArgs

    override fun execute(bundle: ReaderBundle) {
        val reader = readerBundle.ensureReaderByPath(readerRenderArgs.path) ?: return
        reader.textStyleManager?.setStyle(readerTextStyle)
    }
}
