/*
 * Passes the stored view size to the bundle's initViewSize when the request runs.
 */
package com.vallezo.android.sdk.reader.request

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.reader.ReaderBundle

class InitReaderViewSizeRequest(readerBundle: ReaderBundle, var size: Size) : RxBaseReaderRequest(readerBundle) {

    override fun execute(bundle: ReaderBundle) {
        bundle.initViewSize(size)
    }

}
