/*
 * Builds the reader's colour-theme presets by parsing JSON arrays from two raw resources, one for
 * reflowable text and one for fixed layout. Reflow presets get built-in font lists, looked up by
 * style type name through the EN and CN maps. A version check on the first entry stamps every
 * entry with version 1 when it disagrees. Reset helpers reload the presets and copy values back
 * onto an existing theme. Fallback builders create themes from constructor defaults.
 */
package com.vallezo.galaxy.booxreader.read.utils

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.reader.data.DocLayoutType
import com.vallezo.android.sdk.reader.db.model.DocThemeColorType
import com.vallezo.android.sdk.reader.db.model.DocThemeFontInfo
import com.vallezo.android.sdk.reader.db.model.DocThemeFontType
import com.vallezo.android.sdk.reader.db.model.DocThemeStyleData
import com.vallezo.android.sdk.reader.db.model.DocThemeStyleType
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.data.BuiltInFonts

/**
 * 从 raw-res 加载初始化配色方案配置。
 */
object DocThemeStyleDataFactory {
    /**
     * Keyed by DocThemeStyleType name. DEFAULT has no entry, so its English font list comes back
     * null.
     */
    val THEME_BUILT_IN_FONTS_EN_MAP: Map<String, String> = mapOf(
        DocThemeStyleType.RETRO.name to "Crimson Pro",
        DocThemeStyleType.FOCUS.name to "Lora",
        DocThemeStyleType.RELAX.name to "Lexend"
    )

    /**
     * Every listed style type, DEFAULT included, maps to the same Chinese font family.
     */
    val THEME_BUILT_IN_FONTS_CN_MAP: Map<String, String> = mapOf(
        DocThemeStyleType.DEFAULT.name to "LXGWWenKai",
        DocThemeStyleType.RETRO.name to "LXGWWenKai",
        DocThemeStyleType.FOCUS.name to "LXGWWenKai",
        DocThemeStyleType.RELAX.name to "LXGWWenKai",
    )

    fun updateBuiltInFonts(list: List<DocThemeStyleData>) {
        for (styleData in list) {
            updateBuiltInFonts(styleData)
        }
    }

    /**
     * Both font lists are replaced based on the style's current type. For example, RETRO gets the
     * Crimson Pro list for English and the LXGWWenKai list for Chinese. An unmapped type passes
     * null to updateFontList.
     */
    fun updateBuiltInFonts(styleData: DocThemeStyleData) {
        styleData.docThemeFontInfoEN.updateFontList(getBuiltInFontsEN(styleData.docThemeStyleType))
        styleData.docThemeFontInfoCN.updateFontList(getBuiltInFontsCN(styleData.docThemeStyleType))
    }

    fun fallbackTheme(
        docLayoutType: DocLayoutType = DocLayoutType.TEXT_REFLOW
    ): DocThemeStyleData {
        return when (docLayoutType) {
            DocLayoutType.TEXT_REFLOW -> textReflowLayoutDefaultDocTheme()
            DocLayoutType.FIXED -> fixedLayoutDefaultDocTheme()
        }
    }

    fun getAllThemeStyles(): List<DocThemeStyleData> {
        // Reflow presets come first, so a lookup by style type matches a reflow preset before a
        // fixed one. Both resources are re-read and parsed on every call.
        return loadReflowThemes() + loadFixedLayoutThemes()
    }

    /**
     * 流式版式的默认配色方案。
     */
    fun textReflowLayoutDefaultDocTheme(): DocThemeStyleData {
        val defaultData = DocThemeStyleData()
        return defaultData
    }

    /**
     * 强制定宽版式的配色方案。
     */
    fun fixedLayoutDefaultDocTheme(): DocThemeStyleData {
        val defaultData = DocThemeStyleData()
        defaultData.docThemeColorType = DocThemeColorType.WHITE.name
        defaultData.docThemeStyleType = DocThemeStyleType.FIXED_LAYOUT_DEFAULT.name
        return defaultData
    }

    private fun loadFixedLayoutThemes(): List<DocThemeStyleData> {
        val inputStream = ResManager.openRawResource(R.raw.fixed_layout_theme_config)
        val content = FileUtils.readContentOfInputStream(inputStream)
        // Null entries in the parsed array are dropped. Unlike the reflow loader, no built-in
        // fonts are applied here.
        val list = JSONUtils.parseArray(content, DocThemeStyleData::class.java).filterNotNull()
        if (!checkThemeVersion(list)) {
            updateThemeVersion(list)
        }
        return list
    }

    private fun loadReflowThemes(): List<DocThemeStyleData> {
        val inputStream = ResManager.openRawResource(R.raw.reflow_theme_config)
        val content = FileUtils.readContentOfInputStream(inputStream)
        val list = JSONUtils.parseArray(content, DocThemeStyleData::class.java).filterNotNull()
        updateBuiltInFonts(list)
        if (!checkThemeVersion(list)) {
            updateThemeVersion(list)
        }
        return list
    }

    fun updateThemeVersion(list: List<DocThemeStyleData>) {
        list.forEach {
            it.themeVersion = 1
        }
    }

    fun checkThemeVersion(list: List<DocThemeStyleData>): Boolean {
        // Only the first entry is inspected, and an empty list passes. For example, a first entry
        // with version 0 logs an error and returns false, after which the loaders set every entry
        // to 1.
        if (list.isNotEmpty() && list.first().themeVersion != 1) {
            val tvStr = "Theme version is incorrect：${list.first().themeVersion} != 1}"
            Debug.e(DocThemeStyleDataFactory::class.java, tvStr)
            return false
        }
        return true
    }

    fun getBuiltInFontsCN(styleType: String): List<String>? {
        val fontName = THEME_BUILT_IN_FONTS_CN_MAP[styleType]
        return if (fontName != null) {
            BuiltInFonts.getBuiltFontList(fontName)
        } else {
            null
        }
    }

    fun getBuiltInFontsEN(styleType: String): List<String>? {
        val fontName = THEME_BUILT_IN_FONTS_EN_MAP[styleType]
        return if (fontName != null) {
            BuiltInFonts.getBuiltFontList(fontName)
        } else {
            null
        }
    }

    /**
     * 如果没找到对应配色方案数据，在列表里找第一个。
     */
    fun List<DocThemeStyleData>.findThemeStyleData(styleType: DocThemeStyleType)
    : DocThemeStyleData {
        // first() throws NoSuchElementException when the list is empty, so callers need at least
        // one preset.
        return find { it.docThemeStyleType == styleType.name } ?: this.first()
    }

    /**
     * 按照 [DocLayoutType] 类型获取初始化配色方案配置。
     */
    fun getInitDocThemeStyleByLayout(docLayoutType: DocLayoutType): List<DocThemeStyleData> {
        return when (docLayoutType) {
            DocLayoutType.TEXT_REFLOW -> {
                loadReflowThemes()
            }
            DocLayoutType.FIXED -> {
                loadFixedLayoutThemes()
            }
        }
    }

    /**
     * 重置字体类型为默认。
     */
    fun resetDefaultThemeFont(styleData: DocThemeStyleData) {
        styleData.docThemeFontInfoCN = DocThemeFontInfo(DocThemeFontType.DEFAULT)
        styleData.docThemeFontInfoEN = DocThemeFontInfo(DocThemeFontType.DEFAULT)
        // Fresh DEFAULT font infos are created first, so the built-in lists for the current style
        // type are applied to them rather than to the old font settings.
        updateBuiltInFonts(styleData)
    }

    fun resetDocTheme(docTheme: DocThemeStyleData) {
        // Matching is by style type name across both preset lists, reflow first. The assigned font
        // infos and other values come from this freshly parsed instance.
        val recoveryDocTheme = getAllThemeStyles().find { it.docThemeStyleType == docTheme.docThemeStyleType }
        if (recoveryDocTheme != null) {
            docTheme.docThemeColorType = recoveryDocTheme.docThemeColorType
            docTheme.readerTextStyle = recoveryDocTheme.readerTextStyle
            docTheme.docThemeFontInfoEN = recoveryDocTheme.docThemeFontInfoEN
            docTheme.docThemeFontInfoCN = recoveryDocTheme.docThemeFontInfoCN
            docTheme.emboldenLevel = recoveryDocTheme.emboldenLevel
            docTheme.textGamma = recoveryDocTheme.textGamma
            docTheme.imageGamma = recoveryDocTheme.imageGamma
            docTheme.sharpness = recoveryDocTheme.sharpness
            docTheme.imageMono = recoveryDocTheme.imageMono
        }
        // themeStatus is cleared even when no preset matches and no other field changes.
        docTheme.themeStatus = 0
    }
}
