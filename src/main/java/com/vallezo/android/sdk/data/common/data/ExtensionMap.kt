/*
 * Maps a book type string to the extension label shown for it. Both keys and labels are localized
 * app strings, loaded once when the object is first accessed.
 */
package com.vallezo.android.sdk.data.common.data

import androidx.annotation.StringRes

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.R

import java.util.HashMap

object ExtensionMap {
    private val bookExtensionMap = HashMap<String?, String>(6)

    /**
     * Three book kinds share one display label, and the null and empty keys both map to the
     * unknown-type label.
     */
    init {
        bookExtensionMap[getString(R.string.jd_book_novel)] = getString(R.string.jd_book_show_extension)
        bookExtensionMap[getString(R.string.jd_book_comic)] = getString(R.string.jd_book_show_extension)
        bookExtensionMap[getString(R.string.jd_book_jeb)] = getString(R.string.jd_book_show_extension)
        bookExtensionMap[null] = getString(R.string.unknown_file_type)
        bookExtensionMap[""] = getString(R.string.unknown_file_type)
        bookExtensionMap[getString(R.string.iget_book_type)] = getString(R.string.iget_book_show_extension)
    }

    private fun getString(@StringRes stringResId: Int): String {
        return ResManager.getAppContext().getString(stringResId)
    }

    /**
     * Any key not added in init returns null.
     */
    fun getExtension(key: String?): String? {
        return bookExtensionMap[key]
    }
}
