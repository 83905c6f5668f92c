/*
 * Carries what is needed to open one document, with a default for each field.
 */
package com.vallezo.android.sdk.reader.data

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.reader.config.ReaderConfig

data class OpenDocumentArgs(var documentId: String = "",
                            var path: String = "",
                            var password: String = "",
                            var size: Size = ReaderConfig.DEFAULT_SIZE,
                            var extraOptions: String? = null)

/**
 * A null instance, or one with an empty path, counts as invalid.
 */
fun OpenDocumentArgs?.isValid(): Boolean {
    if (this == null) {
        return false
    }
    return path.isNotEmpty()
}
