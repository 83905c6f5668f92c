/*
 * Night-mode menu choices, each carrying the string resource id of its title; isAutoSystem picks
 * out the follow-system choice.
 */
package com.vallezo.galaxy.booxreader.read.data

import com.vallezo.galaxy.booxreader.R

enum class NightModeMenuType(val title: Int) {
    LIGHT_MODE(R.string.item_title_theme_light_mode),
    NIGHT_MODE(R.string.item_title_theme_night_mode),
    AUTO_SYSTEM_MODE(R.string.item_title_orientation_follow_system);

    fun isAutoSystem(): Boolean {
        return this == AUTO_SYSTEM_MODE
    }
}
