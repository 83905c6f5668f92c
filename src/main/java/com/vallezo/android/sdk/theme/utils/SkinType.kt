/*
 * Lists the reader skins in four groups of ten. Each entry carries an integer theme code, a night
 * flag and invertThemeType, the code of its day or night counterpart. Callers turn a stored code
 * back into an entry with getThemeByType and reach the opposite mode by looking up
 * invertThemeType. Title, thumbnail, style, free and auto flags fall back to the constructor
 * defaults, since no entry overrides them.
 */
package com.vallezo.android.sdk.theme.utils

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.vallezo.android.sdk.skin.R

/**
 * title, themeThumbnailRes, themeStyle, isFree and isAutoTheme are vars on enum singletons, so a
 * change made to an entry is seen by every user of that entry.
 */
enum class SkinType(
    val themeType: Int,
    @StringRes
    var title: Int = R.string.plugin,
    @DrawableRes
    var themeThumbnailRes: Int = -1,
    var themeStyle: ThemeStyle = ThemeStyle.getReaderSpecialStyle(),
    @get:JvmName("isNightValue") val isNight: Boolean = false,
    val invertThemeType: Int = themeType,
    var isFree: Boolean = true,
    var isAutoTheme:Boolean = false
) {
    /*
    * DEFAULT 与 READER_DEFAULT_YELLOW 使用相同的主题码
    * */
    DEFAULT(983043, invertThemeType = 983048),
    //region default for onyx.sdk
    READER_DEFAULT_WHITE(983041, invertThemeType = 983046),
    READER_DEFAULT_GRAY(983042, invertThemeType = 983047),
    READER_DEFAULT_YELLOW(983043, invertThemeType = 983048),
    READER_DEFAULT_GREEN(983044, invertThemeType = 983049),
    READER_DEFAULT_BLUE(983045, invertThemeType = 983050),
    /**
     * Night entries reverse the day mapping. For example, 983046 has isNight true and inverts to
     * 983041, and READER_DEFAULT_WHITE inverts back to 983046.
     */
    READER_DEFAULT_DARK_WHITE(983046, isNight = true, invertThemeType = 983041),
    READER_DEFAULT_DARK_GRAY(983047, isNight = true, invertThemeType = 983042),
    READER_DEFAULT_DARK_YELLOW(983048, isNight = true, invertThemeType = 983043),
    READER_DEFAULT_DARK_GREEN(983049, isNight = true, invertThemeType = 983044),
    READER_DEFAULT_DARK_BLUE(983050, isNight = true, invertThemeType = 983045),

    //endregion default for onyx.sdk
    //region retro for onyx.sdk
    READER_RETRO_WHITE(983297, invertThemeType = 983302),
    /**
     * Each later group repeats the same layout, with all codes 256 above the group before it. For
     * example, 983297 is 983041 plus 256.
     */
    READER_RETRO_GRAY(983298, invertThemeType = 983303),
    READER_RETRO_YELLOW(983299, invertThemeType = 983304),
    READER_RETRO_GREEN(983300, invertThemeType = 983305),
    READER_RETRO_BLUE(983301, invertThemeType = 983306),
    READER_RETRO_DARK_WHITE(983302, isNight = true, invertThemeType = 983297),
    READER_RETRO_DARK_GRAY(983303, isNight = true, invertThemeType = 983298),
    READER_RETRO_DARK_YELLOW(983304, isNight = true, invertThemeType = 983299),
    READER_RETRO_DARK_GREEN(983305, isNight = true, invertThemeType = 983300),
    READER_RETRO_DARK_BLUE(983306, isNight = true, invertThemeType = 983301),

    //endregion retro for onyx.sdk
    //region focus for onyx.sdk
    READER_FOCUS_WHITE(983553, invertThemeType = 983558),
    READER_FOCUS_GRAY(983554, invertThemeType = 983559),
    READER_FOCUS_YELLOW(983555, invertThemeType = 983560),
    READER_FOCUS_GREEN(983556, invertThemeType = 983561),
    READER_FOCUS_BLUE(983557, invertThemeType = 983562),
    READER_FOCUS_DARK_WHITE(983558, isNight = true, invertThemeType = 983553),
    READER_FOCUS_DARK_GRAY(983559, isNight = true, invertThemeType = 983554),
    READER_FOCUS_DARK_YELLOW(983560, isNight = true, invertThemeType = 983555),
    READER_FOCUS_DARK_GREEN(983561, isNight = true, invertThemeType = 983556),
    READER_FOCUS_DARK_BLUE(983562, isNight = true, invertThemeType = 983557),

    //endregion
    //region relax for onyx.sdk
    READER_RELAX_WHITE(983809, invertThemeType = 983814),
    READER_RELAX_GRAY(983810, invertThemeType = 983815),
    READER_RELAX_YELLOW(983811, invertThemeType = 983816),
    READER_RELAX_GREEN(983812, invertThemeType = 983817),
    READER_RELAX_BLUE(983813, invertThemeType = 983818),
    READER_RELAX_DARK_WHITE(983814, isNight = true, invertThemeType = 983809),
    READER_RELAX_DARK_GRAY(983815, isNight = true, invertThemeType = 983810),
    READER_RELAX_DARK_YELLOW(983816, isNight = true, invertThemeType = 983811),
    READER_RELAX_DARK_GREEN(983817, isNight = true, invertThemeType = 983812),
    READER_RELAX_DARK_BLUE(983818, isNight = true, invertThemeType = 983813),
    //endregion

    ;
    /**
     * The property getter is renamed to isNightValue on the JVM. Without that, it and this
     * function would both compile to isNight() and clash.
     */
    fun isNight(): Boolean = isNight

    companion object {
        /**
         * Scans the entries in declaration order and returns the first match. Because DEFAULT
         * comes first, 983043 resolves to DEFAULT, never READER_DEFAULT_YELLOW. This also holds
         * when inverting READER_DEFAULT_DARK_YELLOW.
         */
        fun getThemeByType(themeType: Int): SkinType? {
            values().forEach {
                if (it.themeType == themeType) {
                    return it
                }
            }
            // Any code outside the listed groups, such as 0, gives null, so callers must handle a
            // missing skin.
            return null
        }
    }
}
