/*
 * Reads and writes a per-document letter spacing float under one key in MetaExtraAttributesRepo.
 */
package com.vallezo.android.sdk.reader.data

import com.vallezo.android.sdk.reader.db.data.MetaExtraAttributesRepo

class LetterSpacingOption(var repo: MetaExtraAttributesRepo) {
    companion object {
        const val LETTER_SPACING_TAG = "letter_spacing"
        const val DEFAULT_LETTER_SPACING = 0F
    }

    fun hasLetterSpacing() = repo.contains(LETTER_SPACING_TAG)

    /**
     * Reads return 0 when nothing is stored, so hasLetterSpacing is the way to tell that case from
     * an explicit 0.
     */
    var letterSpacing
        get() = repo.getFloat(LETTER_SPACING_TAG, DEFAULT_LETTER_SPACING)
        set(letterSpacing) {
            repo.putFloat(LETTER_SPACING_TAG, letterSpacing)
        }
}
