/*
 * Turns a list of menu types into the row of views for a selection menu. setMenus replaces the
 * list and rebuilds the views, subclasses create each item and divider view, and the result is
 * handed to the callback. Each build also records contentWidth as the summed item widths capped at
 * maxWidth. Because setMaxWidth only affects the next build, it must be called before setMenus to
 * take effect.
 */
package com.vallezo.galaxy.booxreader.read.menu

import android.content.Context
import android.view.View
import com.vallezo.android.sdk.base.extension.reset
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.device.R
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.galaxy.booxreader.read.data.SelectionMenuType
import kotlin.math.min

abstract class BaseSelectionMenuAdapter(private val context: Context) {

    var contentWidth = 0
        private set
    var contentHeight = ResManager.getDimens(R.dimen.dp_76)
    private var maxWidth = ResManager.getDimens(R.dimen.dp_288)
    var height = ResManager.getDimens(R.dimen.dp_40)
    var showDivider = true
    val menus = mutableListOf<SelectionMenuType>()
    var callback: SelectionMenuCallback? = null
    var checkSameRelateMenu = true
    var updateEdgeBG = true


    private fun buildMenuViews() {
        val subMenus = arrayListOf<View>()
        val total = menus.size
        for (i in 0 until total) {
            // Dividers go only between items and only where the subclass returns one, so 3 menus
            // yield at most 5 views.
            if(i > 0 && showDivider) {
                createDividerView(i)?.let {
                    subMenus.add(it)
                }
            }
            subMenus.add(createMenuView(i, menus[i]))
        }
        // Because dividers are only inserted between items, the first and last views here are
        // always menu items.
        applyCornerBackgrounds(subMenus)
        // The sum uses each view's layoutParams.width, so every view needs layout params with a
        // concrete pixel width. For example, three items of 100 and two dividers of 1 give 302,
        // and with the default cap the result is min(302, dp_288).
        contentWidth = min(subMenus.map { it.layoutParams.width }.sum(), maxWidth)
        callback?.onMenuUpdated(subMenus)
    }

    private fun applyCornerBackgrounds(subMenus: List<View>){
        if (!updateEdgeBG) {
            return
        }
        if (subMenus.isEmpty()) return
        val firstView = subMenus.first()
        firstView.background = ThemeUtils.getThemeDrawable(com.vallezo.galaxy.booxreader.R.drawable.ripple_page_menu_left_corner)
        val lastView = subMenus.last()
        lastView.background = ThemeUtils.getThemeDrawable(com.vallezo.galaxy.booxreader.R.drawable.ripple_page_menu_right_corner)
        // With a single view, both corners round on the same view, so it replaces the left-corner
        // drawable just set.
        if (subMenus.size == 1) {
            firstView.background = ThemeUtils.getThemeDrawable(com.vallezo.galaxy.booxreader.R.drawable.ripple_page_menu_corner)
        }
    }

    fun setMenus(menus: List<SelectionMenuType>) {
        this.menus.reset(menus)
        buildMenuViews()
    }

    fun setMaxWidth(max: Int) {
        maxWidth = max
    }

    val itemHeight: Int
        get() = height

    /**
     * contentWidth is not reset here and keeps its last value.
     */
    fun release() {
        menus.clear()
        callback = null
    }

    abstract fun createMenuView(index: Int, menu: SelectionMenuType): View

    abstract fun createDividerView(index: Int): View?

}
