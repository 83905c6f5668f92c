/*
 * Reader request whose execution destroys the reader that the bundle holds for one document path.
 */
package com.vallezo.android.sdk.reader.request

import com.vallezo.android.sdk.reader.ReaderBundle

class CloseDocumentRequest(readerBundle: ReaderBundle, var path:String) : RxBaseReaderRequest(readerBundle) {
    override fun execute(bundle: ReaderBundle) {
        bundle.destroyReaderByPath(path)
    }
}
