/*
 * Describes the night-mode menu as its choices, the selected choice and a title. create() fills it
 * with light, night and follow-system modes in that order, with the mode saved in
 * ReaderConfigManager preselected and the title left empty.
 */
package com.vallezo.galaxy.booxreader.read.data

import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager

class ReaderMenuListModel(
    val list: List<NightModeMenuType>,
    val selectedMenu: NightModeMenuType,
    val title: String = "",
) {
    companion object {
        fun create(): ReaderMenuListModel {
            return ReaderMenuListModel(
                list = mutableListOf(
                    NightModeMenuType.LIGHT_MODE,
                    NightModeMenuType.NIGHT_MODE,
                    NightModeMenuType.AUTO_SYSTEM_MODE,
                ),
                selectedMenu = ReaderConfigManager.getReaderNightMode(),
            )
        }
    }
}
