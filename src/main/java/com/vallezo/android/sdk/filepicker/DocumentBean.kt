/*
 * Holds the metadata of one picked document, with an extension taken from its name and, if that
 * has none, from its Uri.
 */
package com.vallezo.android.sdk.filepicker

import android.net.Uri
import com.vallezo.android.sdk.base.extension.getFileExtension
import com.vallezo.android.sdk.base.utils.ResManager
import onyx.org.apache.commons.io.FilenameUtils

data class DocumentBean (
    val id: Long = 0L,
    var name: String = "",
    var path: Uri = Uri.EMPTY,
    var mimeType: String = "",
    var time: String = "",
    var size: Long = 0,
    var documentType: DocumentType? = null,
    val fileAbsolutePath: String = ""
) {
    val extension: String
        get() {
            // For example, "report.pdf" gives "pdf", while a name with no dot gives an empty
            // result and falls through to the Uri.
            var ext = FilenameUtils.getExtension(name)
            if (ext.isNullOrEmpty()) {
                // A null result becomes "", so extension is never null.
                ext = path.getFileExtension(ResManager.appContext) ?: ""
            }
            return ext
        }
}
