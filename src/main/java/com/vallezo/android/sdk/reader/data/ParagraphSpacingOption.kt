/*
 * Keeps one paragraph spacing Float in the repo under a fixed key, and each get or set goes
 * straight to the repo.
 */
package com.vallezo.android.sdk.reader.data

import com.vallezo.android.sdk.reader.db.data.MetaExtraAttributesRepo

class ParagraphSpacingOption(var repo: MetaExtraAttributesRepo) {

    companion object {
        const val PARAGRAPH_SPACING_TAG = "paragraph_spacing"
        /**
         * Passed to the repo as the fallback value on every read.
         */
        const val DEFAULT_PARAGRAPH_SPACING = Float.MAX_VALUE
    }

    var paragraphSpacing: Float
        get() = repo.getFloat(PARAGRAPH_SPACING_TAG, DEFAULT_PARAGRAPH_SPACING)
        set(spacing) = repo.putFloat(PARAGRAPH_SPACING_TAG, spacing)

}
