/*
 * Builds a TintImageView from a hand-made attribute set naming two theme colour resources, one for
 * the image tint and one for the background, while the default skin is active. The first checks
 * expect both to resolve to the plain resources. After switching to the night skin, calling tint()
 * on the view itself, with no view-tree refresh, is expected to swap both to their _dark variants.
 */
package com.vallezo.android.sdk.theme

import android.app.Application
import android.content.Context
import android.graphics.drawable.ColorDrawable
import androidx.appcompat.view.ContextThemeWrapper
import com.vallezo.android.sdk.data.utils.MMKVUtils
import com.vallezo.android.sdk.skin.R
import com.vallezo.android.sdk.theme.utils.SkinType
import com.vallezo.android.sdk.theme.utils.ThemeBean
import com.vallezo.android.sdk.theme.utils.ThemeResource
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.theme.widgets.TintImageView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A Tint view built from XML attributes applies them through the theme, and re-applies them from
 * the new skin on tint().
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TintViewInflateTest {

    @Test
    fun imageTintAndBackgroundFromAttributesFollowTheSkin() {
        val app = RuntimeEnvironment.getApplication()
        // Only this skin gets entries; each entry points a colour resource at its _dark twin.
        val night = SkinType.READER_DEFAULT_DARK_YELLOW.themeType
        MMKVUtils.init(app)
        ThemeUtils.init(app, object : ThemeResource() {
            override fun loadThemeResource(context: Context) {
                themeColorMap[night] = listOf(
                    ThemeBean(R.color.theme_icon_color_01, R.color.theme_icon_color_01_dark, "theme_icon_color_01"),
                    ThemeBean(R.color.theme_background_color_01, R.color.theme_background_color_01_dark, "theme_background_color_01")
                )
            }
        })
        ThemeUtils.setTheme(SkinType.DEFAULT.themeType)
        val context = ContextThemeWrapper(app, androidx.appcompat.R.style.Theme_AppCompat_Light)
        // Robolectric builds the attribute set as XML inflation would, so the view's constructor
        // reads imageTint and background from it.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.imageTint, "@color/theme_icon_color_01")
            .addAttribute(android.R.attr.background, "@color/theme_background_color_01")
            .build()

        val icon = TintImageView(context, attrs)

        // imageTintList must be non-null, meaning the attribute produced a tint list; its default
        // colour is the resolved resource.
        assertEquals(context.getColor(R.color.theme_icon_color_01), icon.imageTintList!!.defaultColor)
        // The background is expected to be a plain ColorDrawable, so its colour can be read
        // directly.
        assertEquals(context.getColor(R.color.theme_background_color_01), (icon.background as ColorDrawable).color)

        ThemeUtils.setTheme(night)
        // tint() is called on the view alone, so this covers the view's own re-apply path rather
        // than ThemeUtils.refreshView.
        icon.tint()

        assertEquals(context.getColor(R.color.theme_icon_color_01_dark), icon.imageTintList!!.defaultColor)
        assertEquals(context.getColor(R.color.theme_background_color_01_dark), (icon.background as ColorDrawable).color)
    }
}
