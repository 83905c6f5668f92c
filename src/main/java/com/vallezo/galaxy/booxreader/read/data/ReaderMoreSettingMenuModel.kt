/*
 * Builds the model behind each more-settings menu from a localized title, the entry currently
 * saved in ReaderConfigManager and the list of entries to show. Page-turn menus branch on document
 * layout. They shrink to the two non-animated styles when DeviceControlConfig disables animations.
 * Only the reflow path passes its enabled list to ReaderConfigManager when reading the saved
 * choice; the fixed path reads it with no list.
 */
package com.vallezo.galaxy.booxreader.read.data

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.reader.data.DocLayoutType
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.data.DeviceControlConfig
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager

/**
 * selectedMenu is the only mutable field, so a pick can be recorded on the same model; title and
 * list stay as built.
 */
class ReaderMoreSettingMenuModel(
    val title: String,
    var selectedMenu: ReaderMoreSettingMenuItem,
    val list: List<ReaderMoreSettingMenuItem>,
) {
    companion object {

        fun getPageScaleTypeMenuList(): ReaderMoreSettingMenuModel {
            return ReaderMoreSettingMenuModel(
                ResManager.getStringSafely(R.string.title_page_scale_type),
                ReaderConfigManager.getFixedPageScaleType(),
                mutableListOf(
                    ReaderMoreSettingMenuItem.PAGE_SCALE_TYPE_ORIGIN,
                    ReaderMoreSettingMenuItem.PAGE_SCALE_TYPE_SCALE_CONTENT_TO_PAGE,
                )
            )
        }

        /**
         * Only FIXED goes to the fixed menu; a null layout or any other type gets the reflow menu.
         * For example, getPageTurnMenuList(null) returns the reflow model.
         */
        fun getPageTurnMenuList(type: DocLayoutType?): ReaderMoreSettingMenuModel {
            return when (type) {
                DocLayoutType.FIXED -> getFixedPageTurnMenuList()
                else -> getReflowPageTurnMenuList()
            }
        }

        /**
         * The saved orientation is looked up per layout type, but the four offered orientations
         * are the same for every layout.
         */
        fun getScreenModel(type: DocLayoutType?): ReaderMoreSettingMenuModel {
            return ReaderMoreSettingMenuModel(
                ResManager.getStringSafely(R.string.title_rotate_screen),
                ReaderConfigManager.getScreenMode(type),
                mutableListOf(
                    ReaderMoreSettingMenuItem.FOLLOW_SYSTEM_ORIENTATION,
                    ReaderMoreSettingMenuItem.PORTRAIT,
                    ReaderMoreSettingMenuItem.LANDSCAPE_LEFT,
                    ReaderMoreSettingMenuItem.LANDSCAPE_RIGHT,
                )
            )
        }

        /**
         * Offers follow-system, 15 minutes, 30 minutes and never, in that order, with the saved
         * timeout preselected.
         */
        fun screenTimeoutMenuList(): ReaderMoreSettingMenuModel {
            return ReaderMoreSettingMenuModel(
                ResManager.getStringSafely(R.string.title_screen_timeout),
                ReaderConfigManager.getScreenTimeout(),
                mutableListOf(
                    ReaderMoreSettingMenuItem.AUTO_LOCK_FOLLOW_SYSTEM,
                    ReaderMoreSettingMenuItem.AUTO_LOCK_15_MINS,
                    ReaderMoreSettingMenuItem.AUTO_LOCK_30_MINS,
                    ReaderMoreSettingMenuItem.AUTO_LOCK_ALWAYS_BRIGHT,
                )
            )
        }

        /**
         * Reads the saved fixed-layout flip mode without handing it the enabled list, unlike the
         * reflow builder.
         */
        fun getFixedPageTurnMenuList(): ReaderMoreSettingMenuModel {
            return ReaderMoreSettingMenuModel(
                ResManager.getStringSafely(R.string.title_page_flip_mode),
                ReaderConfigManager.getFixedPageFlipMode(),
                getFixedEnabledPageTurnMenuList()
            )
        }

        fun getFixedEnabledPageTurnMenuList(): List<ReaderMoreSettingMenuItem> {
            // With animations disabled, SIMULATION and OVERLAY are left out, leaving
            // LEFT_AND_RIGHT and UP_AND_DOWN. Otherwise all four turn styles are offered. Each
            // call returns a new mutable list.
            return if (DeviceControlConfig.isDisableAnimations()) {
                mutableListOf(
                    ReaderMoreSettingMenuItem.LEFT_AND_RIGHT,
                    ReaderMoreSettingMenuItem.UP_AND_DOWN,
                )
            } else {
                mutableListOf(
                    ReaderMoreSettingMenuItem.SIMULATION,
                    ReaderMoreSettingMenuItem.OVERLAY,
                    ReaderMoreSettingMenuItem.LEFT_AND_RIGHT,
                    ReaderMoreSettingMenuItem.UP_AND_DOWN,
                )
            }
        }

        fun getReflowPageTurnMenuList(): ReaderMoreSettingMenuModel {
            // The list is built once and used both for the saved-mode lookup and as the menu
            // entries, so the lookup sees exactly what is shown.
            val enabledList = getReflowEnabledPageTurnMenuList()
            return ReaderMoreSettingMenuModel(
                ResManager.getStringSafely(R.string.title_page_flip_mode),
                ReaderConfigManager.getReflowPageFlipMode(enabledList),
                enabledList
            )
        }

        /**
         * Yields the same entries as getFixedEnabledPageTurnMenuList for each animation setting,
         * kept as a separate function per layout.
         */
        fun getReflowEnabledPageTurnMenuList(): List<ReaderMoreSettingMenuItem> {
            return if (DeviceControlConfig.isDisableAnimations()) {
                mutableListOf(
                    ReaderMoreSettingMenuItem.LEFT_AND_RIGHT,
                    ReaderMoreSettingMenuItem.UP_AND_DOWN,
                )
            } else {
                mutableListOf(
                    ReaderMoreSettingMenuItem.SIMULATION,
                    ReaderMoreSettingMenuItem.OVERLAY,
                    ReaderMoreSettingMenuItem.LEFT_AND_RIGHT,
                    ReaderMoreSettingMenuItem.UP_AND_DOWN,
                )
            }
        }
    }
}
