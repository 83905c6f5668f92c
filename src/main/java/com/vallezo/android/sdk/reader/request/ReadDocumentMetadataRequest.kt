/*
 * Reads the current document's metadata into a fresh ReaderDocumentMetadata, which callers read
 * from metadata after execute runs.
 */
package com.vallezo.android.sdk.reader.request

import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.ReaderBundle
import com.vallezo.android.sdk.reader.api.ReaderDocumentMetadata

class ReadDocumentMetadataRequest(readerBundle: ReaderBundle, val reader: Reader) : RxBaseReaderRequest(readerBundle) {
    val metadata = ReaderDocumentMetadata()
    override fun execute(bundle: ReaderBundle) {
        reader.document.readMetadata(metadata)
    }
}
