/*
 * Resolves where a downloadable card font is stored, as its base name plus its format (or, when
 * the format is empty, the extension of its name) under the app font directory. That path is used
 * to check whether the font is downloaded and to delete a copy whose MD5 differs from the expected
 * one.
 */
package com.vallezo.galaxy.booxreader.quotecard.data

import com.vallezo.android.sdk.base.extension.ifEmpty
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.path.AppPaths
import com.vallezo.android.sdk.reader.db.model.QuoteCardStyleFont

import onyx.org.apache.commons.io.FilenameUtils

fun QuoteCardStyleFont.getSavePath(dir: String = AppPaths.appFontDir().toAbsolutePath().toString()): String {
    val baseName = FilenameUtils.getBaseName(this.name)
    return FileUtils.getFile(dir, baseName!!, this.format.ifEmpty { FilenameUtils.getExtension(this.name) })
}

fun QuoteCardStyleFont.cleanOutdatedFont(): QuoteCardStyleFont {
    if (!isDownloaded()) return this
    val path = getSavePath()
    val md5 = FileUtils.computeFullMD5Safely(path)
    // Only a file that exists and has a mismatched checksum is deleted. The same instance is
    // returned either way so the call can be chained.
    if (this.md5 != md5) {
        FileUtils.deleteFile(path)
    }
    return this
}

fun QuoteCardStyleFont.isDownloaded(): Boolean = FileUtils.fileExist(getSavePath())
