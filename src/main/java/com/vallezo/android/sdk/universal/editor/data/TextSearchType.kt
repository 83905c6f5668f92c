/*
 * Search scopes whose toString gives a localized label, or an empty string when the resource
 * lookup yields null.
 */
package com.vallezo.android.sdk.universal.editor.data

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.universal.R

enum class TextSearchType {
    ALL, HANDWRITING, TEXT;

    override fun toString(): String {
        return when (this) {
            ALL -> ResManager.getString(R.string.search_all)
            HANDWRITING -> ResManager.getString(R.string.text)
            TEXT -> ResManager.getString(R.string.search_text)
        } ?: ""
    }
}
