/*
 * Opens a document and registers its reader under the document path. execute first copies the
 * requested view size into the bundle. openDocument then creates and opens a Reader, unless the
 * path is empty or a reader for that path already exists.
 */
package com.vallezo.android.sdk.reader.request

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.ReaderBundle
import com.vallezo.android.sdk.reader.data.OpenDocumentArgs
import com.vallezo.android.sdk.reader.extension.open

class OpenRequest(readerBundle: ReaderBundle) : RxBaseReaderRequest(readerBundle) {
    lateinit var openDocumentArgs: OpenDocumentArgs
    override fun execute(bundle: ReaderBundle) {
        // Set even when openDocument later returns without opening anything.
        bundle.viewSize = openDocumentArgs.size.copy()
        openDocument(bundle, openDocumentArgs)
    }

    fun openDocument(readerBundle: ReaderBundle, openDocumentArgs: OpenDocumentArgs) {
        if (openDocumentArgs.path.isEmpty()) {
            return
        }
        if (readerBundle.hasReader(openDocumentArgs.path)) {
            Debug.w(this::class, "expected ${openDocumentArgs.path} association reader is empty, but has instance, do not open doc again!")
            return
        }
        val reader = Reader()
        reader.open(openDocumentArgs)
        readerBundle.putReaderByPath(openDocumentArgs.path, reader)
    }
}
