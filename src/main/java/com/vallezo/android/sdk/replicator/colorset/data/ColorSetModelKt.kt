/*
 * Builds the default color data from bundled raw JSON: it turns color-set entries into
 * ColorSetModel objects with resolved names, and color strings into packed color ints.
 */
@file:JvmName("ColorSetModelKt")

package com.vallezo.android.sdk.replicator.colorset.data

import android.graphics.Color
import com.vallezo.android.sdk.base.extension.IntList
import com.vallezo.android.sdk.base.extension.StringList
import com.vallezo.android.sdk.base.extension.toIntList
import com.vallezo.android.sdk.base.utils.RawResourceUtil
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.replicator.R

fun loadDefaultColorSets(): ColorSetList {
    val json = RawResourceUtil.contentOfRawResource(ResManager.getAppContext(), R.raw.default_color_sets)
    // The !! throws a NullPointerException if parsing yields null.
    val colorSetList = JSONUtils.parseObject(json, ColorSetList::class.java)!!
    colorSetList.forEach { colorSet ->
        colorSet.name = ResManager.getStringSafely(colorSet.nameRes) ?: ""
        colorSet.preset = true
    }
    return colorSetList
}

fun loadDefaultColors(): IntList {
    val json = RawResourceUtil.contentOfRawResource(ResManager.getAppContext(), R.raw.default_colors)
    val colors = JSONUtils.parseObject(json, StringList::class.java)!!
    // Color.parseColor throws IllegalArgumentException on any string it cannot read, such as one
    // without a leading #.
    return colors.map { Color.parseColor(it) }.toIntList()
}
