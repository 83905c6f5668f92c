/*
 * Gathers theme constants: card kinds, the plugin package and theme directory, string keys, and
 * reader theme ids made as offsets from one base. Reader ids fall into four families of ten:
 * default at offsets 1 to 10, retro 257 to 266, focus 513 to 522 and relax 769 to 778. Two helpers
 * test family membership by inclusive range.
 */
package com.vallezo.android.sdk.theme.utils

object ThemeConst {
    const val CARD_LIGHT = 1
    const val CARD_DARK = 2
    const val CARD_PLUGIN = 3
    const val PLUG_PACKAGE = "com.vallezo.theme"
    const val THEME_DIR = "theme/"
    const val PLUG_PATH_NAME_KEY = "plug_path_name_key"
    const val KEY_IS_SYSTEM_THEME_NIGHT = "key_is_system_theme_night"
    const val CURRENT_THEME = "theme_current"

    /**
     * Every reader theme id below adds an offset to this base, so the families stay apart only
     * while their offset ranges do not overlap.
     */
    const val CARD_READER_THEME_BASE = 983040

    /**
     * In each family, white, gray, yellow, green and blue take the first five slots in that
     * numeric order and the dark variants take the next five. The lines list yellow before gray,
     * so line order is not numeric order.
     */
    const val CARD_READER_DEFAULT_WHITE= CARD_READER_THEME_BASE + 1
    const val CARD_READER_DEFAULT_YELLOW= CARD_READER_THEME_BASE + 3
    const val CARD_READER_DEFAULT_GRAY= CARD_READER_THEME_BASE + 2
    const val CARD_READER_DEFAULT_GREEN= CARD_READER_THEME_BASE + 4
    const val CARD_READER_DEFAULT_BLUE= CARD_READER_THEME_BASE + 5
    const val CARD_READER_DEFAULT_DARK_WHITE= CARD_READER_THEME_BASE + 6
    const val CARD_READER_DEFAULT_DARK_GRAY= CARD_READER_THEME_BASE + 7
    const val CARD_READER_DEFAULT_DARK_YELLOW= CARD_READER_THEME_BASE + 8
    const val CARD_READER_DEFAULT_DARK_GREEN= CARD_READER_THEME_BASE + 9
    const val CARD_READER_DEFAULT_DARK_BLUE = CARD_READER_THEME_BASE + 10

    const val CARD_READER_RETRO_WHITE= CARD_READER_THEME_BASE + 257
    const val CARD_READER_RETRO_YELLOW= CARD_READER_THEME_BASE + 259
    const val CARD_READER_RETRO_GRAY= CARD_READER_THEME_BASE + 258
    const val CARD_READER_RETRO_GREEN= CARD_READER_THEME_BASE + 260
    const val CARD_READER_RETRO_BLUE= CARD_READER_THEME_BASE + 261
    const val CARD_READER_RETRO_DARK_WHITE= CARD_READER_THEME_BASE + 262
    const val CARD_READER_RETRO_DARK_GRAY= CARD_READER_THEME_BASE + 263
    const val CARD_READER_RETRO_DARK_YELLOW= CARD_READER_THEME_BASE + 264
    const val CARD_READER_RETRO_DARK_GREEN= CARD_READER_THEME_BASE + 265
    const val CARD_READER_RETRO_DARK_BLUE = CARD_READER_THEME_BASE + 266

    const val CARD_READER_RELAX_WHITE= CARD_READER_THEME_BASE + 769
    const val CARD_READER_RELAX_YELLOW= CARD_READER_THEME_BASE + 771
    const val CARD_READER_RELAX_GRAY= CARD_READER_THEME_BASE + 770
    const val CARD_READER_RELAX_GREEN= CARD_READER_THEME_BASE + 772
    const val CARD_READER_RELAX_BLUE= CARD_READER_THEME_BASE + 773
    const val CARD_READER_RELAX_DARK_WHITE= CARD_READER_THEME_BASE + 774
    const val CARD_READER_RELAX_DARK_GRAY= CARD_READER_THEME_BASE + 775
    const val CARD_READER_RELAX_DARK_YELLOW= CARD_READER_THEME_BASE + 776
    const val CARD_READER_RELAX_DARK_GREEN= CARD_READER_THEME_BASE + 777
    const val CARD_READER_RELAX_DARK_BLUE = CARD_READER_THEME_BASE + 778

    const val CARD_READER_FOCUS_WHITE= CARD_READER_THEME_BASE + 513
    const val CARD_READER_FOCUS_YELLOW= CARD_READER_THEME_BASE + 515
    const val CARD_READER_FOCUS_GRAY= CARD_READER_THEME_BASE + 514
    const val CARD_READER_FOCUS_GREEN= CARD_READER_THEME_BASE + 516
    const val CARD_READER_FOCUS_BLUE= CARD_READER_THEME_BASE + 517
    const val CARD_READER_FOCUS_DARK_WHITE= CARD_READER_THEME_BASE + 518
    const val CARD_READER_FOCUS_DARK_GRAY= CARD_READER_THEME_BASE + 519
    const val CARD_READER_FOCUS_DARK_YELLOW= CARD_READER_THEME_BASE + 520
    const val CARD_READER_FOCUS_DARK_GREEN= CARD_READER_THEME_BASE + 521
    const val CARD_READER_FOCUS_DARK_BLUE = CARD_READER_THEME_BASE + 522

    /**
     * The range runs from RELAX_WHITE, the lowest relax offset, to RELAX_DARK_BLUE, the highest,
     * so any id between them counts. RELAX_GRAY at base plus 770 returns true, and a focus id at
     * base plus 520 returns false.
     */
    fun isRelax(themeId:Int) :Boolean {
        return themeId in CARD_READER_RELAX_WHITE..CARD_READER_RELAX_DARK_BLUE
    }

    /**
     * Same inclusive test for the retro family, base plus 257 through base plus 266; default and
     * focus ids have no such check here.
     */
    fun isRetro(themeId:Int) :Boolean {
        return themeId in CARD_READER_RETRO_WHITE..CARD_READER_RETRO_DARK_BLUE
    }
}
