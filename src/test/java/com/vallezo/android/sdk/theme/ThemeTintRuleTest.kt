/*
 * Sets up the theme utilities once per test, with a colour mapping for the night skin only, and
 * starts each test in the default skin. One test expects a view given a colour by resource id to
 * pick up the mapped dark colour after a refresh. The other expects a colour set directly in code
 * to stay as it is.
 */
package com.vallezo.android.sdk.theme

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import com.vallezo.android.sdk.data.utils.MMKVUtils
import com.vallezo.android.sdk.skin.R
import com.vallezo.android.sdk.theme.utils.SkinType
import com.vallezo.android.sdk.theme.utils.ThemeBean
import com.vallezo.android.sdk.theme.utils.ThemeResource
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.theme.widgets.TintTextView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The rule a theme change rests on: a Tint view keeps the colour resource it was given, and
 * refreshView resolves it again through the current skin's map.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThemeTintRuleTest {

    /**
     * The skin whose map gets the only entry; the default skin has none, so there each colour id
     * resolves to the resource itself.
     */
    private val night = SkinType.READER_DEFAULT_DARK_YELLOW.themeType
    private lateinit var context: Context

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        MMKVUtils.init(app)
        // The anonymous ThemeResource fills only the night entry, mapping theme_text_color_01 to
        // its _dark variant; no other resource has an entry in either skin.
        ThemeUtils.init(app, object : ThemeResource() {
            override fun loadThemeResource(context: Context) {
                themeColorMap[night] = listOf(
                    ThemeBean(R.color.theme_text_color_01, R.color.theme_text_color_01_dark, "theme_text_color_01")
                )
            }
        })
        // ThemeUtils is used through static calls, so the skin is set explicitly here and each
        // test starts from the default skin.
        ThemeUtils.setTheme(SkinType.DEFAULT.themeType)
        // An AppCompat light theme wrapper gives the views a themed context, and expected colours
        // are read through the same context.
        context = ContextThemeWrapper(app, androidx.appcompat.R.style.Theme_AppCompat_Light)
    }

    @Test
    fun refreshAfterThemeChangeResolvesTheColourResourceForTheNewSkin() {
        val root = FrameLayout(context)
        // The view is added to a parent so that refreshView on the root is expected to reach it
        // through the hierarchy.
        val title = TintTextView(context).also { root.addView(it) }
        title.setTextColorById(R.color.theme_text_color_01)
        // In the default skin, the id resolves to the plain resource colour.
        assertEquals(context.getColor(R.color.theme_text_color_01), title.currentTextColor)

        ThemeUtils.setTheme(night)
        ThemeUtils.refreshView(root)

        assertEquals(context.getColor(R.color.theme_text_color_01_dark), title.currentTextColor)
        // A skin without an entry for the resource keeps the resource itself.
        assertEquals(context.getColor(R.color.theme_icon_color_01), ThemeUtils.getColorById(R.color.theme_icon_color_01))
    }

    @Test
    fun colourSetFromCodeIsNotReplacedByTheRefresh() {
        val title = TintTextView(context)
        title.setTextColorById(R.color.theme_text_color_01)
        // The direct colour is set after the id; the test expects this later call to win over the
        // stored resource when the refresh runs.
        title.setTextColor(Color.RED)

        ThemeUtils.setTheme(night)
        ThemeUtils.refreshView(title)

        assertEquals(Color.RED, title.currentTextColor)
    }
}
