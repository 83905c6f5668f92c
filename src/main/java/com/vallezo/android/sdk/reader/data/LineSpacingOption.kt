/*
 * Reads and writes a per-document line spacing float under one key in MetaExtraAttributesRepo.
 */
package com.vallezo.android.sdk.reader.data

import com.vallezo.android.sdk.reader.db.data.MetaExtraAttributesRepo

class LineSpacingOption(var repo: MetaExtraAttributesRepo) {
    companion object {
        const val LINE_SPACING_TAG = "line_spacing"
        const val DEFAULT_LINE_SPACING = Float.MAX_VALUE
    }

    /**
     * When nothing is stored, reads return Float.MAX_VALUE rather than a usable spacing, so
     * callers must check for it.
     */
    var lineSpacing
        get() = repo.getFloat(LINE_SPACING_TAG, DEFAULT_LINE_SPACING)
        set(lineSpacing) {
            repo.putFloat(LINE_SPACING_TAG, lineSpacing)
        }
}
