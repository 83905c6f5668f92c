/*
 * Keeps the set of highlight colours that annotations must match to stay in the list. It starts
 * with all four colours selected, and each tap on a popup row switches one colour on or off.
 * `selectList` and `annotationColors` change together, so `filter` only has to check whether the
 * annotation's colour is in the set. Clearing every colour makes `filter` reject every annotation.
 */
package com.vallezo.galaxy.booxreader.account.viewmodel

import android.content.Context
import android.view.View

import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.ui.widget.AnnotationColorFilterPopup
import com.vallezo.galaxy.booxreader.common.data.AnnotationModel
import com.vallezo.galaxy.booxreader.read.data.SelectionMenuType

class AnnotationColorFilterViewModel : AnnotationFilterViewModel(R.string.color) {
    val menuList: List<SelectionMenuType> = listOf(
        SelectionMenuType.TEXT_SELECTION_COLOR_RED,
        SelectionMenuType.TEXT_SELECTION_COLOR_YELLOW,
        SelectionMenuType.TEXT_SELECTION_COLOR_GREEN,
        SelectionMenuType.TEXT_SELECTION_COLOR_PURPLE
    )
    /**
     * Starts as a copy of `menuList`, so every colour is selected before the user taps anything.
     */
    val selectList: ArrayList<SelectionMenuType> = ArrayList(menuList)
    /**
     * Holds the colour values of `selectList`, so `filter` can compare them directly with
     * `infoBean.color`.
     */
    val annotationColors: MutableList<Int> =
        selectList.map { it.annotationColor }.toMutableList()

    override fun filter(annotation: AnnotationModel): Boolean {
        return annotationColors.contains(annotation.infoBean.color)
    }

    override fun onClick(
        context: Context,
        anchor: View,
        statusChangeAction: (AnnotationFilterViewModel) -> Unit
    ) {
        selected.set(true)
        AnnotationColorFilterPopup(context, this, statusChangeAction).show(anchor)
    }

    /**
     * `index` is a position in `menuList`; an index outside 0..3 throws before any state changes.
     * Tapping red while it is selected removes it from both lists; tapping it again adds it back
     * at the end.
     */
    override fun onItemClick(index: Int, statusChangeAction: (AnnotationFilterViewModel) -> Unit): Boolean {
        val typeItem = menuList[index]
        if (selectList.contains(typeItem)) {
            selectList.remove(typeItem)
            annotationColors.remove(typeItem.annotationColor)
        } else {
            selectList.add(typeItem)
            annotationColors.add(typeItem.annotationColor)
        }
        statusChangeAction(this)
        return true
    }
}
