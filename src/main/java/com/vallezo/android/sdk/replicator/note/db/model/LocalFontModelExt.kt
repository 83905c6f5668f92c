/*
 * Converts a LocalFontModel into a FontInfo, mapping uniqueId to id and familyName to name.
 */
package com.vallezo.android.sdk.replicator.note.db.model

import com.vallezo.android.sdk.base.data.font.FontInfo

object LocalFontModelExt {

    fun LocalFontModel.toFontInfo(): FontInfo {
        val localFontInfo = FontInfo()
        localFontInfo.id = this.uniqueId
        localFontInfo.name = this.familyName
        localFontInfo.filePath = this.fontPath
        localFontInfo.fontType = this.fontType
        // An empty variant list becomes a one-element list holding fontPath, so FontInfo always
        // gets at least one path.
        if (this.fontPathList.isEmpty()) {
            localFontInfo.fontPathList = listOf(this.fontPath)
        } else {
            localFontInfo.fontPathList = this.fontPathList
        }
        return localFontInfo
    }
}
