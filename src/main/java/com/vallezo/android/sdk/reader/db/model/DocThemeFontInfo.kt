/*
 * Pairs a font type with an insertion-ordered set of font paths that ignores duplicates. The
 * constructor seeds the set through addFont, so an empty path leaves it empty.
 */
package com.vallezo.android.sdk.reader.db.model

import com.vallezo.android.sdk.base.extension.safeAddAll

class DocThemeFontInfo(type: DocThemeFontType = DocThemeFontType.DEFAULT, fontPath: String = "") {
    var type: DocThemeFontType = DocThemeFontType.DEFAULT
    var fontList: LinkedHashSet<String> = LinkedHashSet()

    init {
        this.type = type
        addFont(fontPath)
    }

    /**
     * Empty paths are skipped, so the set never holds an empty string from this method.
     */
    fun addFont(fontPath: String) {
        if (fontPath.isNotEmpty()) {
            fontList.add(fontPath)
        }
    }

    fun addFontList(list: List<String>?) {
        safeAddAll(fontList, list)
    }

    fun clear() {
        fontList.clear()
    }

    /**
     * Returns true only when the path was present and removed.
     */
    fun removeFont(fontPath: String): Boolean = fontList.remove(fontPath)

    /**
     * Clears first, so the result holds only the given list's paths.
     */
    fun updateFontList(list: List<String>?) {
        fontList.clear()
        safeAddAll(fontList, list)
    }
}
