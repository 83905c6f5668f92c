/*
 * Loads picker settings from file_picker_config once, on first use, and offers helpers for
 * extensions and MIME types.
 */
package com.vallezo.android.sdk.filepicker

import android.webkit.MimeTypeMap
import com.vallezo.android.sdk.data.utils.ConfigLoader
import java.io.File

object FilePickerUtils {
    private val filePickerConfig by lazy {
        ConfigLoader.load(FilePickerConfig::class.java, "file_picker_config")
    }

    /**
     * Returns true at the first extension whose MIME type equals mimeType. A null mimeType matches
     * any extension that MimeTypeMap cannot map.
     */
    fun contains(types: Array<String>, mimeType: String?): Boolean {
        for (type in types) {
            if (MimeTypeMap.getSingleton().getMimeTypeFromExtension(type) == mimeType) {
                return true
            }
        }
        return false
    }

    fun getFileExtension(file: File): String {
        val path = file.name
        return try {
            // Takes the text after the last dot, so a.tar.gz gives gz. A name without a dot is
            // returned whole, since -1 + 1 is 0.
            path.substring(path.lastIndexOf(".") + 1)
        } catch (e: Exception) {
            ""
        }
    }

    fun getSupportDocumentType(): MutableList<String> {
        // These defaults apply when loading the config yields null.
        return filePickerConfig?.supportDocumentType ?: ArrayList()
    }

    fun importFontMaxCount(): Int {
        return filePickerConfig?.importFontMaxCount ?: 1
    }

    fun importLocalBackupMaxCount(): Int {
        return filePickerConfig?.importLocalBackupMaxCount ?: 1
    }
}
