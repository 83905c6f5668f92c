/*
 * Holds the document style in use, the styles listed for the document and the document language,
 * and answers font and text-style queries about the current style. Each font query forwards
 * currentDocStyle to DocThemeStyleExtension, and the language-dependent ones also pass
 * docLanguage. Reassigning either field therefore changes every later answer.
 */
package com.vallezo.galaxy.booxreader.read.data

import com.vallezo.android.sdk.base.utils.LocaleUtils
import com.vallezo.android.sdk.reader.api.ReaderTextStyle
import com.vallezo.android.sdk.reader.db.model.DocThemeFontType
import com.vallezo.android.sdk.reader.db.model.DocThemeStyleData
import com.vallezo.galaxy.booxreader.read.extension.DocThemeStyleExtension
import com.vallezo.galaxy.booxreader.read.utils.DocThemeStyleDataFactory
import java.util.Locale

/**
 * 文档样式数据类
 */
class DocThemeStyleModel(
    /**
     * 当前正在使用的文档样式
     */
    var currentDocStyle: DocThemeStyleData = DocThemeStyleDataFactory.fallbackTheme(),
    /**
     * 当前文档对应的样式列表
     */
    val docStyleList: MutableList<DocThemeStyleData> = mutableListOf(),
    var docLanguage: String = ""
) {

    /**
     * Passes docLanguage as well as the style, so the same style can yield different font faces
     * per language.
     */
    fun getFontFaceList(): Set<String> {
        return DocThemeStyleExtension.getFontFaceList(currentDocStyle, docLanguage)
    }

    /**
     * The fallback lookups take only the style and ignore docLanguage.
     */
    fun getFirstFallbackFontPath(): String {
        return DocThemeStyleExtension.getFirstFallbackFontPath(currentDocStyle)
    }

    fun getFallbackFontList(): Set<String> {
        return DocThemeStyleExtension.getFallbackFontList(currentDocStyle)
    }

    fun getFirstFontPath(): String {
        return DocThemeStyleExtension.getFirstFontPath(currentDocStyle, docLanguage)
    }


    fun readerTextStyle(): ReaderTextStyle {
        return currentDocStyle.readerTextStyle
    }

    /**
     * Depends on docLanguage as well as the style.
     */
    fun getThemeFontType(): DocThemeFontType {
        return DocThemeStyleExtension.getThemeFontType(currentDocStyle, docLanguage)
    }

    /**
     * True when docLanguage, parsed by LocaleUtils.getLocalSafely, has the same language as
     * Locale.CHINESE.
     */
    fun isChinese(): Boolean {
        return LocaleUtils.isSameLanguage(LocaleUtils.getLocalSafely(docLanguage), Locale.CHINESE)
    }
}
