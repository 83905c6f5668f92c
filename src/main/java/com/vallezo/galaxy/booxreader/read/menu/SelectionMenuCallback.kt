/*
 * Both methods have empty default bodies, so implementers override only the events they need.
 */
package com.vallezo.galaxy.booxreader.read.menu

import android.view.View
import com.vallezo.galaxy.booxreader.read.data.SelectionMenuType

interface SelectionMenuCallback {

    fun onMenuClick(menu: SelectionMenuType, itemView: View){}

    fun onMenuUpdated(menuViews: List<View>){}
}
