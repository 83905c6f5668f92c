/*
 * Implements ThemeUtils.SwitchColor by turning original color and drawable resource ids into
 * replacement ids for a theme type, using a ThemeResource that can be swapped out. init and
 * reloadResource both just run that resource's loader, and setThemeResource swaps the source
 * without loading it. Every lookup takes the first ThemeBean whose originResId matches; if none
 * does, it returns the input id, or an empty string for name lookups.
 */
package com.vallezo.android.sdk.theme.utils

import android.annotation.SuppressLint
import android.content.Context

import kotlin.jvm.JvmStatic

open class ThemeSwitchColor: ThemeUtils.SwitchColor {
    /**
     * Starts as a base ThemeResource whose loader does nothing, so every lookup returns its
     * fallback until setThemeResource supplies a filled resource.
     */
    private var themeResource = ThemeResource()

    companion object {
        // Shared instance returned by getInstance; the class stays open and can still be
        // constructed, so other instances with their own resource can exist.
        private val INSTANCE = ThemeSwitchColor()

        @JvmStatic
        fun getInstance(): ThemeSwitchColor = INSTANCE
    }

    override fun getColorResNameById(idRes: Int): String {
        // Name lookups always read the SkinType.DEFAULT theme type, never one the caller chooses.
        val themeType = SkinType.DEFAULT.themeType;
        return themeResource.themeColorMap.get(themeType)
            ?.find { it.originResId == idRes }?.resName?: ""
    }

    override fun getDrawableNameById(idRes: Int) : String {
        val themeType = SkinType.DEFAULT.themeType;
        return themeResource.themeDrawableMap.get(themeType)
            ?.find { it.originResId == idRes }?.resName?: ""
    }

    /**
     * Unlike replaceColorById, this returns a resource id, not a resolved color. With no map entry
     * for themeType or no matching bean, colorId comes back unchanged.
     */
    fun getReplaceColorRes(themeType: Int, colorId: Int): Int {
        return themeResource.themeColorMap.get(themeType)
            ?.find{ it.originResId == colorId }?.targetResId?: colorId
    }

    override fun init(context: Context) {
        themeResource.loadThemeResource(context)
    }

    override fun reloadResource(context: Context) {
        themeResource.loadThemeResource(context)
    }

    /**
     * Returns the color value unchanged; no mapping applies to raw colors.
     */
    override fun replaceColor(context: Context?, color: Int): Int {
        return color
    }

    @SuppressLint("ResourceAsColor")
    override fun replaceColorById(context: Context, themeType: Int, colorId: Int): Int {
        return themeResource.themeColorMap.get(themeType)
            ?.find { it.originResId == colorId }?.run {
                context.getColor(this.targetResId)
            }?: context.getColor(colorId)
    }

    override fun replaceDrawableRes(themeType: Int, idRes: Int): Int {
        return themeResource.themeDrawableMap.get(themeType)
            ?.find{ it.originResId == idRes }?.targetResId?: idRes
    }

    /**
     * Only swaps the reference; call init or reloadResource afterwards if the new resource's
     * loader should run.
     */
    fun setThemeResource(themeResource: ThemeResource) {
        this.themeResource = themeResource
    }
}
