/*
 * Reads and writes a document's theme settings as entries in a MetaExtraAttributesRepo, each under
 * a fixed string key. saveThemeInfo stores the id, color type and style type of a
 * DocThemeStyleData in one call, while the style id and JSON data have their own setters and
 * presence checks.
 */
package com.vallezo.android.sdk.reader.data

import com.vallezo.android.sdk.reader.db.data.MetaExtraAttributesRepo
import com.vallezo.android.sdk.reader.db.model.DocThemeStyleData
import com.vallezo.android.sdk.reader.db.model.DocThemeStyleType
import org.apache.commons.lang3.EnumUtils

class ThemeOption(var repo: MetaExtraAttributesRepo) {

    companion object {
        const val THEME_STYLE_ID = "theme_style_id"
        const val KEY_THEME_ID = "KEY_THEME_ID"
        const val THEME_STYLE_JSON_DATA = "theme_style_json_data"
        const val KEY_DOC_THEME_COLOR_TYPE = "KEY_DOC_THEME_COLOR_TYPE"
        const val KEY_DOC_THEME_STYLE_TYPE = "KEY_DOC_THEME_STYLE_TYPE"
    }

    fun containsDocThemeType(): Boolean {
        return repo.contains(KEY_DOC_THEME_STYLE_TYPE)

    }

    /**
     * An empty stored value, including the empty default used when the key is missing, yields
     * null; EnumUtils.getEnum also returns null when the text names no DocThemeStyleType constant.
     */
    fun getDocThemeStyleType(): DocThemeStyleType? {
        val stringValue = repo.getString(KEY_DOC_THEME_STYLE_TYPE, "")
        return if (stringValue.isEmpty()) {
            null
        } else {
            EnumUtils.getEnum(DocThemeStyleType::class.java, stringValue)
        }
    }

    fun getThemeId(): String {
        return repo.getString(KEY_THEME_ID)
    }

    fun getThemeJsonData(): String {
        return repo.getString(THEME_STYLE_JSON_DATA)
    }

    fun getThemeStyleId(): String {
        return repo.getString(THEME_STYLE_ID)
    }

    fun hasThemeStyleId(): Boolean {
        return repo.contains(THEME_STYLE_ID)
    }

    fun hasThemeStyleJsonData(): Boolean {
        return repo.contains(THEME_STYLE_JSON_DATA)
    }

    /**
     * Overwrites the three theme keys with the values from docThemeStyleData.
     */
    fun saveThemeInfo(docThemeStyleData: DocThemeStyleData) {
        repo.put(KEY_THEME_ID, docThemeStyleData.uniqueId)
        repo.put(KEY_DOC_THEME_COLOR_TYPE, docThemeStyleData.docThemeColorType)
        repo.put(KEY_DOC_THEME_STYLE_TYPE, docThemeStyleData.docThemeStyleType)
    }

    /**
     * A null argument is written as an empty string rather than skipped; setThemeStyleId does the
     * same.
     */
    fun setThemeJsonData(themeStyleJsonData: String?) {
        repo.putString(THEME_STYLE_JSON_DATA, themeStyleJsonData.orEmpty())
    }

    fun setThemeStyleId(themeStyleId: String?) {
        repo.putString(THEME_STYLE_ID, themeStyleId.orEmpty())
    }
}
