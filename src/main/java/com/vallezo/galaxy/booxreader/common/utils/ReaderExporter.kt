/*
 * Holds export constants and finds the export folder: exportPath builds the BookReader folder
 * under external storage and creates it, with any missing parents, before returning it.
 */
package com.vallezo.galaxy.booxreader.common.utils

import android.os.Environment

import com.vallezo.android.sdk.base.extension.Paths

import java.nio.file.Files
import java.nio.file.Path

object ReaderExporter {
    const val EXPORT_DIR: String = "BookReader"
    const val EXPORT_MARKDOWN_QUOTE = "> "
    const val EXPORT_MARKDOWN_LINE = "***"

    fun exportPath(): Path {
        val path = Environment.getExternalStorageDirectory().toPath()
        // createDirectories does not fail when the folder already exists, so repeated calls return
        // the same path.
        return Files.createDirectories(Paths.append(path, EXPORT_DIR))
    }
}
