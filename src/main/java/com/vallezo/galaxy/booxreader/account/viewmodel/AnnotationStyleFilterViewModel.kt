/*
 * Keeps the set of annotation styles that stay visible. Each menu entry is paired with the integer
 * that is compared with `infoBean.style`. All three styles start selected, and a popup tap
 * switches one on or off in both `selectList` and `styleValues`. `filter` then only tests whether
 * the style is in the set, so an empty set hides every annotation.
 */
package com.vallezo.galaxy.booxreader.account.viewmodel

import android.content.Context
import android.view.View

import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.ui.widget.AnnotationStyleFilterPopup
import com.vallezo.galaxy.booxreader.common.data.AnnotationModel
import com.vallezo.galaxy.booxreader.read.data.SelectionMenuType

class AnnotationStyleFilterViewModel: AnnotationFilterViewModel(R.string.style) {

    val menuList: List<Pair<SelectionMenuType, Int>> = listOf(
        SelectionMenuType.UNDERLINE to 1,
        SelectionMenuType.WAVY_LINE to 3,
        SelectionMenuType.HIGHLIGHT to 0
    )
    /**
     * Starts as a copy of `menuList`, so every style is shown at first.
     */
    val selectList: ArrayList<Pair<SelectionMenuType, Int>> = ArrayList(menuList)
    /**
     * Holds the integers of the selected pairs; for example, after `WAVY_LINE` is tapped off, only
     * 1 and 0 remain.
     */
    val styleValues: MutableList<Int> =
        selectList.map { it.second }.toMutableList()


    override fun filter(annotation: AnnotationModel): Boolean {
        return styleValues.contains(annotation.infoBean.style)
    }

    override fun onClick(
        context: Context,
        anchor: View,
        statusChangeAction: (AnnotationFilterViewModel) -> Unit
    ) {
        selected.set(true)
        AnnotationStyleFilterPopup(context, this, statusChangeAction).show(anchor)
    }

    /**
     * `index` is a position in `menuList`; pairs are compared by equality, so the `contains` check
     * matches the entry that was tapped.
     */
    override fun onItemClick(index: Int, statusChangeAction: (AnnotationFilterViewModel) -> Unit): Boolean {
        val typeItem = menuList[index]
        if (selectList.contains(typeItem)) {
            selectList.remove(typeItem)
            styleValues.remove(typeItem.second)
        } else {
            selectList.add(typeItem)
            styleValues.add(typeItem.second)
        }
        statusChangeAction(this)
        return true
    }
}
