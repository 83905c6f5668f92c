package com.vallezo.galaxy.booxreader.read.menu

import android.view.View
import com.vallezo.galaxy.booxreader.read.data.SelectionMenuType

/**
 * This is the default handler for SHAPE_SELECTION. It ignores clicks unless subclassed.
 */
open class SelectionMenuHandler(manager: SelectionMenuHandlerManager) : BaseSelectionMenuHandler(manager) {

    override fun onMenuClick(menu: SelectionMenuType, itemView: View) {
        // You can add custom menu handling logic here.
    }
}
