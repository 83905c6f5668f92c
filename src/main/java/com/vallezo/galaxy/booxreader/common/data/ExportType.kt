/*
 * Export targets, each supplying its file extension: txt, md, or an empty one for clipboard.
 */
package com.vallezo.galaxy.booxreader.common.data

enum class ExportType {
    CLIPBOARD { override fun getFileExtension(): String = "" },
    TXT { override fun getFileExtension(): String = "txt" },
    MARKDOWN { override fun getFileExtension(): String = "md" };

    abstract fun getFileExtension(): String
}
