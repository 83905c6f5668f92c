package com.vallezo.android.sdk.reader.request

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.reader.ReaderBundle

/**
 * Hands a changed content view size to the reader, after the view was laid out anew.
 */
class UpdateReaderViewSizeRequest(readerBundle: ReaderBundle) : RxBaseReaderRequest(readerBundle) {

    /**
     * Must be assigned before the request runs.
     */
    lateinit var size: Size

    override fun execute(bundle: ReaderBundle) {
        bundle.updateViewSize(size)
    }
}
