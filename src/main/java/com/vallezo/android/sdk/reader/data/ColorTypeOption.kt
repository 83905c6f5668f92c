/*
 * Keeps a document's background and text colour types as integers in the attributes repo, each
 * under its own fixed key. Every read passes INVALID_COLOR_TYPE as the fallback value.
 */
package com.vallezo.android.sdk.reader.data

import com.vallezo.android.sdk.reader.db.data.MetaExtraAttributesRepo

class ColorTypeOption(var repo: MetaExtraAttributesRepo) {

    fun getBackgroundColorType(): Int {
        return repo.getInt(BACKGROUND_COLOR_TYPE_TAG, INVALID_COLOR_TYPE)
    }

    fun setBackgroundColorType(bgColorType: Int) {
        repo.putInt(BACKGROUND_COLOR_TYPE_TAG, bgColorType)
    }

    fun getTextColorType(): Int {
        return repo.getInt(TEXT_COLOR_TYPE_TAG, INVALID_COLOR_TYPE)
    }

    fun setTextColorType(textColorType: Int) {
        repo.putInt(TEXT_COLOR_TYPE_TAG, textColorType)
    }

    companion object {
        const val BACKGROUND_COLOR_TYPE_TAG = "bg_color_type"
        const val TEXT_COLOR_TYPE_TAG = "text_color_type"
        /**
         * Acts as the fallback value for reads, so callers can tell an unset colour type (-1) from
         * a stored one.
         */
        const val INVALID_COLOR_TYPE = -1
    }
}
