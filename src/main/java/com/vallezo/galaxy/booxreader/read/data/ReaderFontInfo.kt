/*
 * Describes one entry in the reader's font list. An entry holds its type, an optional cloud font
 * model or local font info, a divider flag and download progress.
 */
package com.vallezo.galaxy.booxreader.read.data

import com.vallezo.android.sdk.base.data.font.FontInfo
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.common.download.data.ProgressInfo
import com.vallezo.android.sdk.reader.db.model.DocThemeFontType
import com.vallezo.android.sdk.replicator.note.db.model.FontModel
import com.vallezo.android.sdk.replicator.note.db.model.FontModelExt
import com.vallezo.galaxy.booxreader.R

class ReaderFontInfo(
    val type: DocThemeFontType,
    val fontModel: FontModel? = null,
    val fontInfo: FontInfo? = null,
    val divider: Boolean = false,
) {
    var progressInfo: ProgressInfo = ProgressInfo()

    /**
     * Computed on every read. DEFAULT always uses the default-theme string. SYSTEM falls back to
     * the system-font string when fontInfo is null. LOCAL_FONT and CLOUD_FONT give an empty string
     * when their source object is null.
     */
    val fontName: String get() {
        return when(type) {
            DocThemeFontType.DEFAULT -> ResManager.getStringSafely(R.string.title_read_theme_default)
            DocThemeFontType.SYSTEM -> fontInfo?.fontName ?: ResManager.getStringSafely(R.string.title_read_system_font)
            DocThemeFontType.LOCAL_FONT -> fontInfo?.fontName ?: ""
            DocThemeFontType.CLOUD_FONT -> fontModel?.let { with(FontModelExt) { fontModel.getDisplayName() } } ?: ""
        }
    }
}
