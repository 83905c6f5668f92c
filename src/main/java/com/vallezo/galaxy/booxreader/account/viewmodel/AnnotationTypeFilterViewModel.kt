/*
 * Splits annotations by whether they carry a note, using one choice out of three labels (all,
 * those without a note, and those with one). The popup reports the tapped row through
 * `onItemClick`, and `filter` applies the choice from `selectIndex`.
 */
package com.vallezo.galaxy.booxreader.account.viewmodel

import android.content.Context
import android.view.View

import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.ui.widget.AnnotationTypeFilterPopup
import com.vallezo.galaxy.booxreader.common.data.AnnotationModel

class AnnotationTypeFilterViewModel: AnnotationFilterViewModel(R.string.type) {
    /**
     * String resources for the popup rows; their order must match the index cases in `filter`.
     */
    val typeList: List<Int> = listOf(
        R.string.all,
        R.string.tip_annotation_option_save,
        R.string.note)
    var selectIndex: Int = 0

    override fun filter(annotation: AnnotationModel): Boolean {
        // Index 1 keeps only annotations whose note is empty, and index 2 keeps only those with a
        // note. Any other index keeps everything.
        return when (selectIndex) {
            0 -> true
            1 -> annotation.infoBean.note.isEmpty()
            2 -> annotation.infoBean.note.isNotEmpty()
            else -> true
        }
    }

    /**
     * Unlike the other filters, this one leaves `selected` unchanged when its popup opens.
     */
    override fun onClick(
        context: Context,
        anchor: View,
        statusChangeAction: (AnnotationFilterViewModel) -> Unit
    ) {
        AnnotationTypeFilterPopup(context, this, statusChangeAction)
            .show(anchor)
    }

    /**
     * Tapping the row that is already chosen returns false and skips the callback.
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
