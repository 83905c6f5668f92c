/*
 * Helpers for the reader's text style and reader that handle page margins and day or night colors.
 * Margins are symmetric: the horizontal value is used for left and right, the vertical value for
 * top and bottom, and both are read back from the left and top sides. Colors follow the night mode
 * that ReaderConfigManager returns, as judged by DocThemeStyleExtension.isNightTheme.
 */
package com.vallezo.galaxy.booxreader.read.extension

import android.graphics.Color
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.api.ReaderTextStyle
import com.vallezo.android.sdk.reader.data.DocLayoutType
import com.vallezo.android.sdk.reader.extension.docLayoutType
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager

/**
 * The defaults are the current margins, so passing only one argument keeps the other; for example,
 * horizontalMargin 5 sets left and right to 5 percent.
 */
fun ReaderTextStyle.createPageMargin(
    horizontalMargin: Int = this.horizontalMargin,
    verticalMargin: Int = this.verticalMargin,
): ReaderTextStyle.PageMargin {
    return ReaderTextStyle.PageMargin(
        ReaderTextStyle.Percentage(horizontalMargin),
        ReaderTextStyle.Percentage(verticalMargin),
        ReaderTextStyle.Percentage(horizontalMargin),
        ReaderTextStyle.Percentage(verticalMargin)
    )
}

/**
 * This reads only the left side and gives 0 when there is no margin.
 */
val ReaderTextStyle.horizontalMargin: Int
    get() = this.pageMargin?.leftMargin?.percent ?: 0

val ReaderTextStyle.verticalMargin: Int
    get() = this.pageMargin?.topMargin?.percent ?: 0


fun Reader.updateApplyRevertColor() {
    when (docLayoutType) {
        // Only fixed-layout documents get color reversal set; for other layouts the flag is left
        // untouched.
        DocLayoutType.FIXED -> isEnabledApplyRevertColor =
            DocThemeStyleExtension.isNightTheme(ReaderConfigManager.getReaderNightMode())

        else -> {}
    }
}

fun ReaderTextStyle.updateTextColorAndBackgroundType() {
    // The text color comes from the theme in both modes, before the branch sets the type and link
    // colors.
    textColor = ThemeUtils.getColorById(R.color.theme_reader_page_text_color)
    if (DocThemeStyleExtension.isNightTheme(ReaderConfigManager.getReaderNightMode())) {
        backgroundColorType = 99
        textColorType = 99
        textLinkColor = ResManager.getColor(R.color.reader_text_link_color_dark)
        textLinkColorType = 99
    } else {
        backgroundColorType = 98
        textColorType = 98
        textLinkColor = ResManager.getColor(R.color.reader_text_link_color_light)
        textLinkColorType = 98
    }
    // The background is cleared to transparent in both modes.
    backgroundColor = Color.TRANSPARENT
}
