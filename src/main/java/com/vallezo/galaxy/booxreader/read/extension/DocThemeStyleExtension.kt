/*
 * Turns stored reader theme data (style and color names, per-language font info) and the reader's
 * night-mode setting into numeric skin theme ids, drawable and string resources, and font paths.
 * skinThemeType parses the stored names, and getStyleColorRes sends them to one resolver per
 * style. That resolver picks a light or night id table from the night mode, checking the system
 * uiMode only for AUTO_SYSTEM_MODE, and getItemBackground then looks the id up in
 * themeBackgroundMap. Font helpers choose CN or EN font info by whether the language maps to a
 * Chinese locale. Night mode is read fresh from ReaderConfigManager and the app configuration on
 * every call, so results follow current settings.
 */
package com.vallezo.galaxy.booxreader.read.extension

import android.content.res.Configuration
import com.vallezo.android.sdk.base.extension.runCatching
import com.vallezo.android.sdk.base.utils.LocaleUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.reader.db.model.DocThemeColorType
import com.vallezo.android.sdk.reader.db.model.DocThemeFontType
import com.vallezo.android.sdk.reader.db.model.DocThemeStyleData
import com.vallezo.android.sdk.reader.db.model.DocThemeStyleType
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.read.data.NightModeMenuType
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager

/**
 * Skin theme ids are 0xF0SCC: S is the style (0 default, 1 retro, 2 focus, 3 relax),
 * CC is the color, 1-5 for light and 6-10 for dark (white, gray, yellow, green, blue).
 */
object DocThemeStyleExtension {
    /**
     * Maps skin theme ids to list-item background drawables. It only has keys for the relax and
     * retro tables. Ids from the default and focus resolvers miss here, so getItemBackground falls
     * back to the default-auto drawable for them. The map is a public mutable HashMap, so any
     * caller can change what the lookups return.
     */
    val themeBackgroundMap = hashMapOf(
        983809 to R.drawable.bg_theme_item_relax_light_01,
        983810 to R.drawable.bg_theme_item_relax_light_02,
        983811 to R.drawable.bg_theme_item_relax_light_03,
        983812 to R.drawable.bg_theme_item_relax_light_04,
        983813 to R.drawable.bg_theme_item_relax_light_05,
        983814 to R.drawable.bg_theme_item_relax_dark_01,
        983815 to R.drawable.bg_theme_item_relax_dark_02,
        983816 to R.drawable.bg_theme_item_relax_dark_03,
        983817 to R.drawable.bg_theme_item_relax_dark_04,
        983818 to R.drawable.bg_theme_item_relax_dark_05,

        983297 to R.drawable.bg_theme_item_retro_light_01,
        983298 to R.drawable.bg_theme_item_retro_light_02,
        983299 to R.drawable.bg_theme_item_retro_light_03,
        983300 to R.drawable.bg_theme_item_retro_light_04,
        983301 to R.drawable.bg_theme_item_retro_light_05,
        983302 to R.drawable.bg_theme_item_retro_dark_01,
        983303 to R.drawable.bg_theme_item_retro_dark_02,
        983304 to R.drawable.bg_theme_item_retro_dark_03,
        983305 to R.drawable.bg_theme_item_retro_dark_04,
        983306 to R.drawable.bg_theme_item_retro_dark_05,
    )

    // The form the callers use, with the receiver passed first.
    @JvmName("isNightThemeOf") fun isNightTheme(type: NightModeMenuType): Boolean = type.isNightTheme()
    /**
     * Each plain wrapper has the same JVM signature as the member extension it forwards to, with
     * the receiver as the first parameter. JvmName gives them distinct JVM names so both can be
     * declared. Inside the wrapper, the receiver-style call resolves to the extension, so the
     * wrapper does not call itself.
     */
    @JvmName("getColorResOf") fun getColorRes(type: DocThemeColorType): Int = type.getColorRes()
    @JvmName("getFirstFontPathOf") fun getFirstFontPath(data: DocThemeStyleData, language: String): String = data.getFirstFontPath(language)
    @JvmName("getFirstFallbackFontPathOf") fun getFirstFallbackFontPath(data: DocThemeStyleData): String = data.getFirstFallbackFontPath()
    @JvmName("getFallbackFontListOf") fun getFallbackFontList(data: DocThemeStyleData): Set<String> = data.getFallbackFontList()
    @JvmName("getFontFaceListOf") fun getFontFaceList(data: DocThemeStyleData, language: String): Set<String> = data.getFontFaceList(language)
    @JvmName("getThemeFontTypeOf") fun getThemeFontType(data: DocThemeStyleData, language: String): DocThemeFontType = data.getThemeFontType(language)
    @JvmName("getItemBackgroundOf") fun getItemBackground(data: DocThemeStyleData): Int = data.getItemBackground()
    @JvmName("getTitleIdOf") fun getTitleId(data: DocThemeStyleData): Int = data.getTitleId()
    @JvmName("skinThemeTypeOf") fun skinThemeType(data: DocThemeStyleData): Int = data.skinThemeType()

    /**
     * Takes the first entry of the locale-chosen font list. It returns an empty string rather than
     * null when that list is empty.
     */
    fun DocThemeStyleData.getFirstFontPath(language: String): String {
        return getFontFaceList(language).firstOrNull() ?: ""
    }

    /**
     * Reads the fallback font info, which does not depend on language. It returns an empty string
     * when the fallback list is empty.
     */
    fun DocThemeStyleData.getFirstFallbackFontPath(): String {
        return this.fallbackFontInfo.fontList.firstOrNull() ?: ""
    }

    fun DocThemeStyleData.getFallbackFontList(): Set<String> {
        return this.fallbackFontInfo.fontList
    }

    /**
     * Parses the language string through LocaleUtils and uses the CN font info only when it
     * resolves to a Chinese locale. Every other language, including one that does not resolve to
     * Chinese, gets the EN font info.
     */
    fun DocThemeStyleData.getFontFaceList(language: String): Set<String> {
        return if (LocaleUtils.isChineseLocale(LocaleUtils.getLocalSafely(language))) this.docThemeFontInfoCN.fontList else this.docThemeFontInfoEN.fontList
    }

    /**
     * Uses the same Chinese-locale test as getFontFaceList, so the type returned here always
     * describes the same font info that the font lists come from.
     */
    fun DocThemeStyleData.getThemeFontType(language: String): DocThemeFontType {
        return if (LocaleUtils.isChineseLocale(LocaleUtils.getLocalSafely(language))) this.docThemeFontInfoCN.type else this.docThemeFontInfoEN.type
    }

    /**
     * The id comes from skinThemeType, so the result depends on the current reader night mode as
     * well as the stored style and color. For example, RELAX with GREEN in NIGHT_MODE gives
     * 983817, which maps to bg_theme_item_relax_dark_04. DEFAULT with YELLOW in LIGHT_MODE gives
     * 983043, which is not a key, so the default-auto drawable is returned.
     */
    fun DocThemeStyleData.getItemBackground(): Int {
        return themeBackgroundMap[skinThemeType()] ?: R.drawable.bg_theme_item_default_auto
    }

    /**
     * The when is exhaustive over the enum with no else, so adding a color constant stops this
     * from compiling until it gets an icon.
     */
    fun DocThemeColorType.getDarkIconRes(): Int {
        return when (this) {
            DocThemeColorType.WHITE -> R.drawable.ic_reader_theme_color_dark_white
            DocThemeColorType.GRAY -> R.drawable.ic_reader_theme_color_dark_gray
            DocThemeColorType.YELLOW -> R.drawable.ic_reader_theme_color_dark_yellow
            DocThemeColorType.GREEN -> R.drawable.ic_reader_theme_color_dark_green
            DocThemeColorType.BLUE -> R.drawable.ic_reader_theme_color_dark_blue
        }
    }


    fun DocThemeColorType.getLightIconRes(): Int {
        return when (this) {
            DocThemeColorType.WHITE -> R.drawable.ic_reader_theme_color_white
            DocThemeColorType.GRAY -> R.drawable.ic_reader_theme_color_gray
            DocThemeColorType.YELLOW -> R.drawable.ic_reader_theme_color_yellow
            DocThemeColorType.GREEN -> R.drawable.ic_reader_theme_color_green
            DocThemeColorType.BLUE -> R.drawable.ic_reader_theme_color_blue
        }
    }

    /**
     * For auto mode the answer comes from the system uiMode at call time. Otherwise only
     * NIGHT_MODE counts as night, so LIGHT_MODE and any other constant return false.
     */
    fun NightModeMenuType.isNightTheme(): Boolean {
        return if (this.isAutoSystem()) {
            isSystemInNightMode()
        } else {
            this == NightModeMenuType.NIGHT_MODE
        }
    }

    /**
     * Computes night state inline from the reader setting rather than through isNightTheme. Night
     * applies when the setting is NIGHT_MODE, or AUTO_SYSTEM_MODE while the system is in night
     * mode. In night the dark icon variant is returned, otherwise the light one.
     */
    fun DocThemeColorType.getColorRes(): Int {
        val readerNightMode = ReaderConfigManager.getReaderNightMode()
        val isNightReadingMode = readerNightMode == NightModeMenuType.NIGHT_MODE || (readerNightMode == NightModeMenuType.AUTO_SYSTEM_MODE && isSystemInNightMode())
        return if (isNightReadingMode) {
            getDarkIconRes()
        } else {
            getLightIconRes()
        }
    }

    /**
     * Only the four skin styles have their own id tables. FIXED_LAYOUT_DEFAULT,
     * FIXED_LAYOUT_TEXTURE, FIXED_LAYOUT_SOFTEN, PRIVATE and any other constant fall back to the
     * default style's ids.
     */
    fun getStyleColorRes(nightMode: NightModeMenuType, type: DocThemeStyleType, color: DocThemeColorType): Int {
        return when (type) {
            DocThemeStyleType.DEFAULT -> getDefaultStyleRes(nightMode, color)
            DocThemeStyleType.RETRO -> getRetroStyleRes(nightMode, color)
            DocThemeStyleType.FOCUS -> getFocusStyleRes(nightMode, color)
            DocThemeStyleType.RELAX -> getRelaxStyleRes(nightMode, color)

            DocThemeStyleType.FIXED_LAYOUT_DEFAULT -> getDefaultStyleRes(nightMode, color)
            DocThemeStyleType.FIXED_LAYOUT_TEXTURE -> getDefaultStyleRes(nightMode, color)
            DocThemeStyleType.FIXED_LAYOUT_SOFTEN -> getDefaultStyleRes(nightMode, color)
            DocThemeStyleType.PRIVATE -> getDefaultStyleRes(nightMode, color)
            else -> getDefaultStyleRes(nightMode, color)
        }
    }
    /**
     * Reads the application context's current configuration on each call. Kotlin's infix and binds
     * tighter than ==, so the night bits are masked out before the comparison.
     */
    private fun isSystemInNightMode(): Boolean {
        val uiMode = ResManager.getAppContext().resources.configuration.uiMode
        return uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }
    fun DocThemeStyleData.getTitleId(): Int {
        // When the stored style name is null, or the wrapped valueOf yields no value, the style
        // falls back to DEFAULT and the default title is used.
        val styleType = this.docThemeStyleType?.runCatching { DocThemeStyleType.valueOf(this) }?.getOrNull()
                ?: DocThemeStyleType.DEFAULT

        return when (styleType) {
            DocThemeStyleType.DEFAULT -> R.string.title_theme_menu_default
            DocThemeStyleType.RETRO -> R.string.title_theme_menu_retro
            DocThemeStyleType.FOCUS -> R.string.title_theme_menu_focus
            DocThemeStyleType.RELAX -> R.string.title_theme_menu_relax
            DocThemeStyleType.FIXED_LAYOUT_DEFAULT -> R.string.title_theme_menu_default
            // Texture and soften have their own titles here, although getStyleColorRes gives them
            // the default style's ids.
            DocThemeStyleType.FIXED_LAYOUT_TEXTURE -> R.string.title_theme_menu_texture
            DocThemeStyleType.FIXED_LAYOUT_SOFTEN -> R.string.title_theme_menu_soften
            else -> R.string.title_theme_menu_default
        }
    }

    /**
     * Falls back to DEFAULT style and YELLOW color when the stored names are missing or do not
     * parse. With both names null in LIGHT_MODE, the chain gives getDefaultLightRes(YELLOW), which
     * is 983043.
     */
    fun DocThemeStyleData.skinThemeType(): Int {
        val nightMode = ReaderConfigManager.getReaderNightMode()
        val readerThemeStyle = this.docThemeStyleType?.runCatching { DocThemeStyleType.valueOf(this) }?.getOrNull()
                ?: DocThemeStyleType.DEFAULT
        val docColor = this.docThemeColorType?.runCatching { DocThemeColorType.valueOf(this) }?.getOrNull()
                ?: DocThemeColorType.YELLOW
        return getStyleColorRes(nightMode, readerThemeStyle, docColor)
    }


    /**
     * All four style resolvers branch the same way. LIGHT_MODE and NIGHT_MODE pick a table
     * directly, and only AUTO_SYSTEM_MODE reads the system uiMode. The when has no else, so a new
     * night-mode constant must be handled in each of them.
     */
    private fun getDefaultStyleRes(nightMode: NightModeMenuType, color: DocThemeColorType): Int {
        return when (nightMode) {
            NightModeMenuType.LIGHT_MODE -> getDefaultLightRes(color)
            NightModeMenuType.NIGHT_MODE -> getDefaultNightRes(color)
            NightModeMenuType.AUTO_SYSTEM_MODE -> if (isSystemInNightMode()) {
                getDefaultNightRes(color)
            } else {
                getDefaultLightRes(color)
            }
        }
    }

    /**
     * Light ids follow the scheme in the object's comment. Colors WHITE through BLUE take the
     * consecutive ids 983041 to 983045.
     */
    private fun getDefaultLightRes(color: DocThemeColorType): Int {
        return when (color) {
            DocThemeColorType.WHITE -> 983041
            DocThemeColorType.GRAY -> 983042
            DocThemeColorType.YELLOW -> 983043
            DocThemeColorType.GREEN -> 983044
            DocThemeColorType.BLUE -> 983045
        }
    }

    /**
     * Night ids continue right after the light ones. The same color order takes 983046 to 983050.
     */
    private fun getDefaultNightRes(color: DocThemeColorType): Int {
        return when (color) {
            DocThemeColorType.WHITE -> 983046
            DocThemeColorType.GRAY -> 983047
            DocThemeColorType.YELLOW -> 983048
            DocThemeColorType.GREEN -> 983049
            DocThemeColorType.BLUE -> 983050
        }
    }

    private fun getRetroStyleRes(nightMode: NightModeMenuType, color: DocThemeColorType): Int {
        return when (nightMode) {
            NightModeMenuType.LIGHT_MODE -> getRetroLightRes(color)
            NightModeMenuType.NIGHT_MODE -> getRetroNightRes(color)
            NightModeMenuType.AUTO_SYSTEM_MODE -> if (isSystemInNightMode()) {
                getRetroNightRes(color)
            } else {
                getRetroLightRes(color)
            }
        }
    }

    /**
     * These retro ids are exactly the retro keys of themeBackgroundMap, so any change here must be
     * made there too.
     */
    private fun getRetroLightRes(color: DocThemeColorType): Int {
        return when (color) {
            DocThemeColorType.WHITE -> 983297
            DocThemeColorType.GRAY -> 983298
            DocThemeColorType.YELLOW -> 983299
            DocThemeColorType.GREEN -> 983300
            DocThemeColorType.BLUE -> 983301
        }
    }

    private fun getRetroNightRes(color: DocThemeColorType): Int {
        return when (color) {
            DocThemeColorType.WHITE -> 983302
            DocThemeColorType.GRAY -> 983303
            DocThemeColorType.YELLOW -> 983304
            DocThemeColorType.GREEN -> 983305
            DocThemeColorType.BLUE -> 983306
        }
    }

    private fun getFocusStyleRes(nightMode: NightModeMenuType, color: DocThemeColorType): Int {
        return when (nightMode) {
            NightModeMenuType.LIGHT_MODE -> getFocusLightRes(color)
            NightModeMenuType.NIGHT_MODE -> getFocusNightRes(color)
            NightModeMenuType.AUTO_SYSTEM_MODE -> if (isSystemInNightMode()) {
                getFocusNightRes(color)
            } else {
                getFocusLightRes(color)
            }
        }
    }

    /**
     * Focus ids have no entry in themeBackgroundMap, so their item background is the default-auto
     * drawable.
     */
    private fun getFocusLightRes(color: DocThemeColorType): Int {
        return when (color) {
            DocThemeColorType.WHITE -> 983553
            DocThemeColorType.GRAY -> 983554
            DocThemeColorType.YELLOW -> 983555
            DocThemeColorType.GREEN -> 983556
            DocThemeColorType.BLUE -> 983557
        }
    }

    private fun getFocusNightRes(color: DocThemeColorType): Int {
        return when (color) {
            DocThemeColorType.WHITE -> 983558
            DocThemeColorType.GRAY -> 983559
            DocThemeColorType.YELLOW -> 983560
            DocThemeColorType.GREEN -> 983561
            DocThemeColorType.BLUE -> 983562
        }
    }

    private fun getRelaxStyleRes(nightMode: NightModeMenuType, color: DocThemeColorType): Int {
        return when (nightMode) {
            NightModeMenuType.LIGHT_MODE -> getRelaxLightRes(color)
            NightModeMenuType.NIGHT_MODE -> getRelaxNightRes(color)
            NightModeMenuType.AUTO_SYSTEM_MODE -> if (isSystemInNightMode()) {
                getRelaxNightRes(color)
            } else {
                getRelaxLightRes(color)
            }
        }
    }

    /**
     * These relax ids must stay in step with the relax keys of themeBackgroundMap, or the relax
     * backgrounds are lost.
     */
    private fun getRelaxLightRes(color: DocThemeColorType): Int {
        return when (color) {
            DocThemeColorType.WHITE -> 983809
            DocThemeColorType.GRAY -> 983810
            DocThemeColorType.YELLOW -> 983811
            DocThemeColorType.GREEN -> 983812
            DocThemeColorType.BLUE -> 983813
        }
    }

    private fun getRelaxNightRes(color: DocThemeColorType): Int {
        return when (color) {
            DocThemeColorType.WHITE -> 983814
            DocThemeColorType.GRAY -> 983815
            DocThemeColorType.YELLOW -> 983816
            DocThemeColorType.GREEN -> 983817
            DocThemeColorType.BLUE -> 983818
        }
    }

}
