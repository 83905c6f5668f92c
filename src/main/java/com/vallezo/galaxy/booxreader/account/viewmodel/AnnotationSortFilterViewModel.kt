/*
 * Chooses the order of the annotation list from the `AnnotationSortType` entries. It removes no
 * items, since `filter` accepts everything. The popup reports taps through `onItemClick`, and
 * callers get the chosen order from `comparator()`.
 */
package com.vallezo.galaxy.booxreader.account.viewmodel

import android.content.Context
import android.view.View

import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.ui.widget.AnnotationSortFilterPopup
import com.vallezo.galaxy.booxreader.common.data.AnnotationModel
import com.vallezo.galaxy.booxreader.common.data.AnnotationSortType

import kotlin.enums.EnumEntries

class AnnotationSortFilterViewModel: AnnotationFilterViewModel(R.string.sort) {
    /**
     * Index into `sortTypeList`; 0 means the first declared `AnnotationSortType`.
     */
    var selectIndex: Int = 0
    val sortTypeList: EnumEntries<AnnotationSortType> = AnnotationSortType.entries

    /**
     * Reads `selectIndex` on every call, so it always returns the current choice.
     */
    fun comparator() = sortTypeList[selectIndex].comparator()

    override fun filter(annotation: AnnotationModel): Boolean {
        return true
    }

    override fun onClick(
        context: Context,
        anchor: View,
        statusChangeAction: (AnnotationFilterViewModel) -> Unit
    ) {
        selected.set(true)
        AnnotationSortFilterPopup(context, this, statusChangeAction).show(anchor)
    }

    /**
     * Tapping the sort that is already chosen returns false and skips the callback, so no re-sort
     * is triggered.
     */
    override fun onItemClick(index: Int, statusChangeAction: (AnnotationFilterViewModel) -> Unit): Boolean {
        if (selectIndex == index) {
            return false
        }
        selectIndex = index
        statusChangeAction(this)
        return true
    }
}
