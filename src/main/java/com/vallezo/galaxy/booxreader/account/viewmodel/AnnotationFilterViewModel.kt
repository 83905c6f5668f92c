/*
 * Common base for the filter and sort chips of the note list: each subclass holds its own
 * selection state and opens its own popup. It reports changes through the `statusChangeAction`
 * callback that the caller passes in.
 */
package com.vallezo.galaxy.booxreader.account.viewmodel

import android.content.Context
import android.view.View

import androidx.databinding.ObservableBoolean

import com.vallezo.galaxy.booxreader.common.base.BaseViewModel
import com.vallezo.galaxy.booxreader.common.data.AnnotationModel

sealed class AnnotationFilterViewModel(val nameRes: Int) : BaseViewModel() {
    /**
     * Set to true by the subclasses' `onClick` when their popup opens.
     */
    val selected = ObservableBoolean(false)

    abstract fun filter(annotation: AnnotationModel): Boolean
    abstract fun onClick(
        context: Context,
        anchor: View,
        statusChangeAction: (AnnotationFilterViewModel) -> Unit
    )

    /**
     * Returns true when the tap changed the filter state and the callback ran, and false when it
     * did nothing.
     */
    abstract fun onItemClick(
        index: Int,
        statusChangeAction: (AnnotationFilterViewModel) -> Unit
    ) : Boolean
}
