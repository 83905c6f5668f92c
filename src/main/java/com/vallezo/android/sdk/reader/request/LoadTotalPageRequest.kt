/*
 * Reads the document's page count into totalPage, passing a null password as an empty string;
 * totalPage stays 0 if no reader is returned.
 */
package com.vallezo.android.sdk.reader.request

import com.vallezo.android.sdk.reader.ReaderBundle

class LoadTotalPageRequest(readerBundle: ReaderBundle, var path: String, var password: String?) : RxBaseReaderRequest(readerBundle) {
    var totalPage: Int = 0
    override fun execute(bundle: ReaderBundle) {
        val reader = bundle.ensureReaderByPath(path, password ?: "") ?: return
        totalPage = reader.navigator.totalPage
    }
}
