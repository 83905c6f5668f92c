/*
 * Base list item with an overridable name and an observable selection flag that starts unselected.
 */
package com.vallezo.galaxy.booxreader.common.data

import androidx.databinding.ObservableBoolean

import com.vallezo.galaxy.booxreader.common.base.BaseViewModel

open class ListViewModel: BaseViewModel() {
    open fun name(): String = ""

    val selected = ObservableBoolean(false)
}
