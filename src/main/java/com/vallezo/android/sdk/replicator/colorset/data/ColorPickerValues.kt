/*
 * Holds the shared color-picker defaults and persisted picker state, loading default colors and
 * color sets from raw resources the first time the object is accessed, plus action-mode codes and
 * a single-thread scheduler for color-set work.
 */
package com.vallezo.android.sdk.replicator.colorset.data

import androidx.annotation.ColorInt
import com.vallezo.android.sdk.base.extension.IntList
import com.vallezo.android.sdk.base.scheduler.RxScheduler
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.utils.IntListOption
import com.vallezo.android.sdk.data.utils.IntOption
import com.vallezo.android.sdk.data.utils.MMKVUtils
import com.vallezo.android.sdk.replicator.R

object ColorPickerValues {
    @ColorInt
    val PICKER_COLOR_DEFAULT: Int = ResManager.getColor(R.color.color_pick_default_color)

    /**
     * Declared before favoriteColorOption because object properties initialize in order, and that
     * option uses this list as its fallback.
     */
    val DEFAULT_COLORS: IntList = loadDefaultColors()

    val DEFAULT_COLOR_SETS: ColorSetList = loadDefaultColorSets()

    val favoriteColorOption: IntListOption = IntListOption(MMKVUtils.get(), KEY_FAVORITE_COLORS, DEFAULT_COLORS)

    /**
     * Persists the last picked color and falls back to PICKER_COLOR_DEFAULT when nothing is
     * stored.
     */
    val recentColorOption: IntOption = IntOption(MMKVUtils.get(), KEY_RECENT_COLOR, PICKER_COLOR_DEFAULT)

    const val KEY_FAVORITE_COLORS = "FavoriteColors"
    const val KEY_RECENT_COLOR = "RecentColor"

    const val ACTION_MODE_NONE = 0
    const val ACTION_MODE_PICK_COLOR = 1
    const val ACTION_MODE_PICK_SCREEN_PIXEL = 2
    const val ACTION_MODE_MOVE_HUE = 3
    const val ACTION_MODE_MOVE_ALPHA = 4

    const val CELL_COLOR_DEFAULT = 0

    val scheduler: RxScheduler = RxScheduler.newSingleThreadManager("Thread-ColorSet")
}
