/*
 * Extensions on ReaderFontInfo that check whether its font is on disk and find its file path by
 * font type.
 */
package com.vallezo.galaxy.booxreader.read.data

import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.reader.db.model.DocThemeFontType
import com.vallezo.android.sdk.replicator.note.db.model.FontModelExt

fun ReaderFontInfo.fontExist(): Boolean {
    return with(FontModelExt) {
        // A null model or path falls through to false rather than failing.
        fontModel?.isDownloaded() == true || fontInfo?.filePath?.let { FileUtils.isFileExist(it) } == true
    }
}

fun ReaderFontInfo.getFontPath(): String? {
    return when (type) {
        DocThemeFontType.CLOUD_FONT -> with(FontModelExt) { fontModel?.getSavePath() }
        DocThemeFontType.LOCAL_FONT -> fontInfo?.filePath
        DocThemeFontType.SYSTEM -> fontInfo?.filePath
        else -> null
    }
}
