/*
 * Lists the entries of the reader's more-settings menus: page-turn styles, screen orientations,
 * auto-lock times and page-scale types, each with a string resource for its title. All groups
 * share one enum, so layoutType, isContinuousPage and autoLockTime only carry meaning within the
 * group that sets them.
 */
package com.vallezo.galaxy.booxreader.read.data

import com.vallezo.android.sdk.geometry.data.ContentPageScaleType
import com.vallezo.galaxy.booxreader.R

enum class ReaderMoreSettingMenuItem(
    val title: Int,
    val layoutType: Int = 1,
    val isContinuousPage: Boolean = false,
    val autoLockTime: Long = 0) {
    /**
     * The first three turn styles use layout type 0. UP_AND_DOWN alone uses 1 with continuous
     * pages, and every later entry keeps the defaults: layout type 1, not continuous, auto-lock
     * time 0.
     */
    SIMULATION(R.string.item_title_simulation, 0, false),
    OVERLAY(R.string.item_title_overlay, 0, false),
    LEFT_AND_RIGHT(R.string.item_title_left_and_right, 0, false),
    UP_AND_DOWN(R.string.item_title_up_and_down, 1, isContinuousPage = true),

    FOLLOW_SYSTEM_ORIENTATION(R.string.item_title_orientation_follow_system),
    PORTRAIT(R.string.item_title_portrait),
    LANDSCAPE_LEFT(R.string.item_title_landscape_left),
    LANDSCAPE_RIGHT(R.string.item_title_landscape_right),

    AUTO_LOCK_FOLLOW_SYSTEM(R.string.item_title_follow_up_system),
    AUTO_LOCK_15_MINS(R.string.item_title_auto_lock_15_mins, autoLockTime = 15 * 60L),
    AUTO_LOCK_30_MINS(R.string.item_title_auto_lock_30_mins, autoLockTime = 30 * 60L),
    /**
     * -1 sets the never-lock choice apart from the follow-system entry, which keeps the default 0.
     */
    AUTO_LOCK_ALWAYS_BRIGHT(R.string.item_title_never, autoLockTime = -1),

    PAGE_SCALE_TYPE_ORIGIN(R.string.value_page_scale_type_origin),
    PAGE_SCALE_TYPE_SCALE_CONTENT_TO_PAGE(R.string.value_page_scale_type_scale_content_to_page),
    ;

    /**
     * Any entry outside the page-scale group falls back to ORIGIN instead of failing.
     */
    fun toContentPageScaleType(): ContentPageScaleType {
        return when (this){
            PAGE_SCALE_TYPE_ORIGIN -> ContentPageScaleType.ORIGIN
            PAGE_SCALE_TYPE_SCALE_CONTENT_TO_PAGE -> ContentPageScaleType.SCALE_CONTENT_TO_PAGE
            else -> ContentPageScaleType.ORIGIN
        }
    }
}
