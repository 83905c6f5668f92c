/*
 * Persists one float word spacing in a MetaExtraAttributesRepo under "word_spacing", passing 0.0
 * as the default for reads; hasWordSpacing tells a stored value from that default.
 */
package com.vallezo.android.sdk.reader.data

import com.vallezo.android.sdk.reader.db.data.MetaExtraAttributesRepo

class WordSpacingOption(
    var repo: MetaExtraAttributesRepo
) {
    companion object {
        const val WORD_SPACING_TAG = "word_spacing"
        const val DEFAULT_WORD_SPACING = 0.0f
    }

    fun hasWordSpacing(): Boolean {
        return repo.contains(WORD_SPACING_TAG)
    }

    var wordSpacing: Float
        get() = repo.getFloat(WORD_SPACING_TAG, DEFAULT_WORD_SPACING)
        set(letterSpacing) {
            repo.putFloat(WORD_SPACING_TAG, letterSpacing)
        }
}
