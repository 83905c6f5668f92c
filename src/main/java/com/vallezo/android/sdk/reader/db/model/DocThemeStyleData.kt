/*
 * Holds the reading-theme settings for a document as a ReaderBaseData record. The style and color
 * types are kept as strings, alongside a text style and three font infos. The bitmap filter levels
 * start from the ReaderBitmapFilterArguments defaults. themeStatus flags whether the theme has
 * been changed, and isThemeChanged reads that flag.
 */
package com.vallezo.android.sdk.reader.db.model

import com.vallezo.android.sdk.reader.api.ReaderTextStyle

class DocThemeStyleData : ReaderBaseData(9) {

    object ThemeVersion {
        const val VERSION = 1
    }

    object ThemeStatus {
        const val NORMAL = 0
        const val CHANGED = 1
    }

    /**
     * Starts at 0 and is separate from ThemeVersion.VERSION until assigned.
     */
    var themeVersion = 0
    var themeStatus = ThemeStatus.NORMAL

    /**
     * Stored as a string; "DEFAULT" is the name of DocThemeStyleType.DEFAULT.
     */
    var docThemeStyleType = "DEFAULT"
    var docThemeColorType = "YELLOW"
    var readerTextStyle = ReaderTextStyle()
    var docThemeFontInfoEN = DocThemeFontInfo()
    var docThemeFontInfoCN = DocThemeFontInfo()
    var fallbackFontInfo = DocThemeFontInfo()
    var emboldenLevel = ReaderBitmapFilterArguments.emboldenLevel.default
    var textGamma = ReaderBitmapFilterArguments.textGamma.default
    var imageGamma = ReaderBitmapFilterArguments.imageGamma.default
    var sharpness = ReaderBitmapFilterArguments.sharpness.default
    var imageMono = ReaderBitmapFilterArguments.imageMonoLevel.default

    /**
     * Returns true only when themeStatus is CHANGED (1); NORMAL or any other value gives false.
     */
    fun isThemeChanged(): Boolean {
        return themeStatus == ThemeStatus.CHANGED
    }
}
