/*
 * Supplies the universal theme layer with reader colors through computed getters, so each read
 * looks up the current theme's resources instead of holding a value. The text selection fill mode
 * switches to LIGHTEN whenever the reader night mode counts as a night theme.
 */
package com.vallezo.galaxy.booxreader.utils

import android.graphics.PorterDuff
import androidx.core.graphics.ColorUtils
import com.vallezo.android.sdk.skin.R
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.universal.theme.UniversalThemeUtils
import com.vallezo.galaxy.booxreader.read.extension.DocThemeStyleExtension
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager

object ReaderUniversalColorCallbackImpl: UniversalThemeUtils.UniversalColorCallback {

    override val bgOverlayColor: Int get() {
        return ThemeUtils.getColorById(R.color.theme_bg_overlay_color_01)
    }

    override val highlightColor: Int get() {
        // Alpha 153 of 255 makes the highlight about 60% opaque over the reader primary color.
        return ColorUtils.setAlphaComponent(ThemeUtils.getColorById(com.vallezo.galaxy.booxreader.R.color.theme_reader_primary_500), 153)
    }

    override val textSelectionFillMode: PorterDuff.Mode get() {
        if (DocThemeStyleExtension.isNightTheme(ReaderConfigManager.getReaderNightMode())) {
            return PorterDuff.Mode.LIGHTEN
        }
        return super.textSelectionFillMode
    }

    override val themeBackgroundColor: Int get() {
        return ThemeUtils.getColorById(com.vallezo.galaxy.booxreader.R.color.theme_reader_page_background_color)
    }

    override val themePrimaryColor: Int get() {
        return ThemeUtils.getThemePrimaryColor()
    }
}
