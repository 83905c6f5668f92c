/*
 * Holds reader-wide constants and a mutable process tag name, and builds a template plugin path
 * from a document id.
 */
package com.vallezo.android.sdk.reader.config

import com.vallezo.android.sdk.base.data.Size

object ReaderConfig {

    const val READER = "reader"
    const val READER_MAX_SIZE = 6
    val DEFAULT_SIZE: Size = Size(720, 960).copy()
    var processTagName: String = READER

    fun templateReaderPluginPath(documentId:String): String {
        return documentId + ".template_json"
    }

}
