/*
 * Builds, for every SkinType, lists of ThemeBean entries that pair a default color or drawable
 * resource with that skin's own resource and a name. These lists are appended to the inherited
 * themeColorMap and themeDrawableMap under the skin's themeType. loadThemeResource drives five
 * loaders. Each loader hands a names array, a default array and a SkinType-to-array selector to
 * one of two shared loops. Entries are matched across the three arrays by index, so all arrays in
 * one group must list their items in the same order.
 */
package com.vallezo.galaxy.booxreader.utils

import android.content.Context
import androidx.annotation.ArrayRes
import com.vallezo.android.sdk.base.extension.ensureList
import com.vallezo.android.sdk.theme.utils.SkinType
import com.vallezo.android.sdk.theme.utils.ThemeBean
import com.vallezo.android.sdk.theme.utils.ThemeResource
import com.vallezo.galaxy.booxreader.R

class ReaderThemeResource: ThemeResource() {


    /**
     * Every loader appends, so this order also sets the order inside each theme's lists. A theme's
     * color list holds reader colors, then app colors, then simulation colors; its drawable list
     * holds reader drawables, then app drawables.
     */
    override fun loadThemeResource(context: Context) {
        loadColorResources(context)
        loadAppColorResources(context)
        loadSimulationColorResources(context)
        loadDrawableResources(context)
        loadAppDrawableResources(context)
    }

    /**
     * Only the skin's night flag matters here. Every night skin shares one app color array, and
     * every other skin gets the light one. The light array is also the default array in
     * loadAppColorResources, so light skins get beans whose two ids match.
     */
    fun getAppColorResIdArray(type: SkinType): Int {
        return if (type.isNight()) R.array.appThemeReaderColorsDark else R.array.appThemeReaderColorsLight
    }

    /**
     * Uses the same night/light split as the app colors; for light skins the chosen array is also
     * the default array, so both ids of each bean match.
     */
    fun getAppDrawResIdArray(type: SkinType): Int {
        return if (type.isNight()) R.array.appThemeReaderDrawablesDark else R.array.appThemeReaderDrawablesLight
    }

    /**
     * All four styles of one color (DEFAULT, FOCUS, RELAX, RETRO) read the same color array. For
     * example, READER_RELAX_DARK_BLUE and READER_RETRO_DARK_BLUE both give
     * themeReaderColorsDarkBlue. Any other skin falls to themeReaderColorsDefault, which
     * loadColorResources also uses as the default array.
     */
    @ArrayRes
    fun getColorResIdArray(type: SkinType): Int {
        return when(type){
            SkinType.READER_DEFAULT_YELLOW,
            SkinType.READER_FOCUS_YELLOW,
            SkinType.READER_RELAX_YELLOW,
            SkinType.READER_RETRO_YELLOW -> R.array.themeReaderColorsDefault
            SkinType.READER_DEFAULT_GRAY,
            SkinType.READER_FOCUS_GRAY,
            SkinType.READER_RELAX_GRAY,
            SkinType.READER_RETRO_GRAY -> R.array.themeReaderColorsDefaultGary
            SkinType.READER_DEFAULT_DARK_GRAY,
            SkinType.READER_FOCUS_DARK_GRAY,
            SkinType.READER_RELAX_DARK_GRAY,
            SkinType.READER_RETRO_DARK_GRAY -> R.array.themeReaderColorsDarkGray
            SkinType.READER_DEFAULT_WHITE,
            SkinType.READER_FOCUS_WHITE,
            SkinType.READER_RELAX_WHITE,
            SkinType.READER_RETRO_WHITE -> R.array.themeReaderColorsDefaultWhite
            SkinType.READER_DEFAULT_DARK_WHITE,
            SkinType.READER_FOCUS_DARK_WHITE,
            SkinType.READER_RELAX_DARK_WHITE,
            SkinType.READER_RETRO_DARK_WHITE -> R.array.themeReaderColorsDefaultBlack
            SkinType.READER_DEFAULT_GREEN,
            SkinType.READER_FOCUS_GREEN,
            SkinType.READER_RELAX_GREEN,
            SkinType.READER_RETRO_GREEN -> R.array.themeReaderColorsDefaultGreen
            SkinType.READER_DEFAULT_DARK_GREEN,
            SkinType.READER_FOCUS_DARK_GREEN,
            SkinType.READER_RELAX_DARK_GREEN,
            SkinType.READER_RETRO_DARK_GREEN -> R.array.themeReaderColorsDarkGreen
            SkinType.READER_DEFAULT_BLUE,
            SkinType.READER_FOCUS_BLUE,
            SkinType.READER_RELAX_BLUE,
            SkinType.READER_RETRO_BLUE -> R.array.themeReaderColorsDefaultBlue
            SkinType.READER_DEFAULT_DARK_BLUE,
            SkinType.READER_FOCUS_DARK_BLUE,
            SkinType.READER_RELAX_DARK_BLUE,
            SkinType.READER_RETRO_DARK_BLUE -> R.array.themeReaderColorsDarkBlue
            SkinType.READER_DEFAULT_DARK_YELLOW,
            SkinType.READER_FOCUS_DARK_YELLOW,
            SkinType.READER_RELAX_DARK_YELLOW,
            SkinType.READER_RETRO_DARK_YELLOW -> R.array.themeReaderColorsDefaultDark
            else -> R.array.themeReaderColorsDefault
        }
    }

    /**
     * Unlike colors, only DEFAULT and FOCUS share drawables per color, while RELAX and RETRO each
     * have their own array per color. So READER_FOCUS_GREEN gives themeReaderDrawableDefaultGreen,
     * but READER_RELAX_GREEN gives themeReaderDrawableRelaxGreen. Unlisted skins fall back to the
     * default drawable array.
     */
    @ArrayRes
    fun getDrawResIdArray(type: SkinType): Int {
        return when(type){
            SkinType.READER_DEFAULT_YELLOW,
            SkinType.READER_FOCUS_YELLOW -> R.array.themeReaderDrawableDefault
            SkinType.READER_DEFAULT_GRAY,
            SkinType.READER_FOCUS_GRAY -> R.array.themeReaderDrawableDefaultGary
            SkinType.READER_DEFAULT_DARK_GRAY,
            SkinType.READER_FOCUS_DARK_GRAY -> R.array.themeReaderDrawableDefaultDarkGray
            SkinType.READER_DEFAULT_WHITE,
            SkinType.READER_FOCUS_WHITE -> R.array.themeReaderDrawableDefaultWhite
            SkinType.READER_DEFAULT_DARK_WHITE,
            SkinType.READER_FOCUS_DARK_WHITE -> R.array.themeReaderDrawableDefaultBlack
            SkinType.READER_DEFAULT_GREEN,
            SkinType.READER_FOCUS_GREEN -> R.array.themeReaderDrawableDefaultGreen
            SkinType.READER_DEFAULT_DARK_GREEN,
            SkinType.READER_FOCUS_DARK_GREEN -> R.array.themeReaderDrawableDefaultDarkGreen
            SkinType.READER_DEFAULT_BLUE,
            SkinType.READER_FOCUS_BLUE -> R.array.themeReaderDrawableDefaultBlue
            SkinType.READER_DEFAULT_DARK_BLUE,
            SkinType.READER_FOCUS_DARK_BLUE -> R.array.themeReaderDrawableDefaultDarkBlue
            SkinType.READER_DEFAULT_DARK_YELLOW,
            SkinType.READER_FOCUS_DARK_YELLOW -> R.array.themeReaderDrawableDefaultDark
            SkinType.READER_RELAX_WHITE -> R.array.themeReaderDrawableRelaxWhite
            SkinType.READER_RELAX_GRAY -> R.array.themeReaderDrawableRelaxGray
            SkinType.READER_RELAX_YELLOW -> R.array.themeReaderDrawableRelaxYellow
            SkinType.READER_RELAX_GREEN -> R.array.themeReaderDrawableRelaxGreen
            SkinType.READER_RELAX_BLUE -> R.array.themeReaderDrawableRelaxBlue
            SkinType.READER_RELAX_DARK_WHITE -> R.array.themeReaderDrawableRelaxWhiteDark
            SkinType.READER_RELAX_DARK_GRAY -> R.array.themeReaderDrawableRelaxGrayDark
            SkinType.READER_RELAX_DARK_YELLOW -> R.array.themeReaderDrawableRelaxYellowDark
            SkinType.READER_RELAX_DARK_GREEN -> R.array.themeReaderDrawableRelaxGreenDark
            SkinType.READER_RELAX_DARK_BLUE -> R.array.themeReaderDrawableRelaxBlueDark
            SkinType.READER_RETRO_WHITE -> R.array.themeReaderDrawableRetroWhite
            SkinType.READER_RETRO_GRAY -> R.array.themeReaderDrawableRetroGray
            SkinType.READER_RETRO_YELLOW -> R.array.themeReaderDrawableRetroYellow
            SkinType.READER_RETRO_GREEN -> R.array.themeReaderDrawableRetroGreen
            SkinType.READER_RETRO_BLUE -> R.array.themeReaderDrawableRetroBlue
            SkinType.READER_RETRO_DARK_WHITE -> R.array.themeReaderDrawableRetroWhiteDark
            SkinType.READER_RETRO_DARK_GRAY -> R.array.themeReaderDrawableRetroGrayDark
            SkinType.READER_RETRO_DARK_YELLOW -> R.array.themeReaderDrawableRetroYellowDark
            SkinType.READER_RETRO_DARK_GREEN -> R.array.themeReaderDrawableRetroGreenDark
            SkinType.READER_RETRO_DARK_BLUE -> R.array.themeReaderDrawableRetroBlueDark
            else -> R.array.themeReaderDrawableDefault
        }
    }

    fun loadAppColorResources(context: Context) {
        loadColorArrays(context, R.array.appThemeReaderColorsName, R.array.appThemeReaderColorsLight, ::getAppColorResIdArray)
    }

    fun loadAppDrawableResources(context: Context) {
        loadDrawableArrays(context, R.array.appThemeReaderDrawablesName, R.array.appThemeReaderDrawablesLight, ::getAppDrawResIdArray)
    }

    fun loadColorResources(context: Context) {
        loadColorArrays(context, R.array.themeReaderColorsName, R.array.themeReaderColorsDefault, ::getColorResIdArray)
    }

    /**
     * The default array's length sets how many beans each skin gets, so the names array needs at
     * least that many entries or nameArray[i] throws. A skin-array entry that is not a resource
     * yields id 0 at that index.
     */
    fun loadColorArrays(context: Context, nameResId: Int, defResId: Int, getIdFunc: (type: SkinType) -> Int) {
        val nameArray = context.resources.getStringArray(nameResId)
        // Read for every skin type, so it is recycled only once the loop has finished.
        val defArray = context.resources.obtainTypedArray(defResId)

        for (skinType in SkinType.values()) {
            // Each skin opens its own typed array and recycles it at the end of its iteration.
            val idArray = context.resources.obtainTypedArray(getIdFunc(skinType))
            val list = mutableListOf<ThemeBean>()
            for (i in 0 until defArray.length()) {
                val defColorId = defArray.getResourceId(i, 0)
                val id = idArray.getResourceId(i, 0)
                val name = nameArray[i]
                // The bean gets the default id, the skin id and the name at the same index; for
                // example, i = 2 pairs the third entry of each array.
                list.add(ThemeBean(defColorId, id, name))
            }
            // The beans are appended to whatever the ensureList result for this themeType already
            // holds from earlier loaders, not put in its place.
            themeColorMap.ensureList(skinType.themeType).addAll(list)
            idArray.recycle()
        }
        defArray.recycle()
    }

    fun loadDrawableResources(context: Context) {
        loadDrawableArrays(context, R.array.themeReaderDrawablesName, R.array.themeReaderDrawableDefault, ::getDrawResIdArray)
    }

    /**
     * This is the same index-matching loop as loadColorArrays, but it writes to themeDrawableMap.
     * The skin array is recycled before appending because the beans already hold plain ids.
     */
    fun loadDrawableArrays(context: Context, nameResId: Int, defResId: Int, getIdFunc: (type: SkinType) -> Int) {
        val nameArray = context.resources.getStringArray(nameResId)
        val defArray = context.resources.obtainTypedArray(defResId)

        for (skinType in SkinType.values()) {
            val idArray = context.resources.obtainTypedArray(getIdFunc(skinType))
            val list = mutableListOf<ThemeBean>()
            for (i in 0 until defArray.length()) {
                val defDrawableId = defArray.getResourceId(i, 0)
                val id = idArray.getResourceId(i, 0)
                val name = nameArray[i]
                list.add(ThemeBean(defDrawableId, id, name))
            }
            idArray.recycle()
            themeDrawableMap.ensureList(skinType.themeType).addAll(list)
        }
        defArray.recycle()
    }

    /**
     * Only the DEFAULT and FOCUS dark white skins get the Black simulation array. Every other
     * skin, including RELAX and RETRO dark white, reads themeSimulationColorsNormal, which is also
     * the default array, so their beans carry equal ids.
     */
    fun loadSimulationColorResources(context: Context) {
        loadColorArrays(context, R.array.themeSimulationColorsName, R.array.themeSimulationColorsNormal) {
            when (it) {
                SkinType.READER_DEFAULT_DARK_WHITE,
                SkinType.READER_FOCUS_DARK_WHITE -> R.array.themeSimulationColorsBlack
                else -> R.array.themeSimulationColorsNormal
            }
        }
    }
}
