/*
 * Converts uris into DocumentBean objects, keeping only the uris whose extension or file name
 * matches an extension the picker supports, with the name, mime type and size read through the app
 * context.
 */
package com.vallezo.android.sdk.filepicker

import android.net.Uri
import com.vallezo.android.sdk.base.extension.getFileExtension
import com.vallezo.android.sdk.base.extension.getFileName
import com.vallezo.android.sdk.base.extension.getFileSize
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.UriUtils

fun List<Uri>.toDocumentBeanList(): List<DocumentBean> {
    val context = ResManager.appContext
    val documentList = arrayListOf<DocumentBean>()
    for (uri in this) {
        val fileName = uri.getFileName(context)
        // Uris whose extension cannot be resolved are skipped.
        val extension = uri.getFileExtension(context) ?: continue
        // The match is case-insensitive, and a supported extension only has to contain the uri's
        // extension, so "doc" matches a supported "docx".
        val suffix = PickerManager.getSupportExtensions().filter { ext ->
            ext.contains(extension, true) || fileName.endsWith(ext, true)
        }.firstOrNull()
        if (suffix != null) {
            documentList.add(DocumentBean(uri.hashCode().toLong(), fileName, uri, UriUtils.getMimeType(uri), "", uri.getFileSize(context)))
        }
    }
    return documentList
}
