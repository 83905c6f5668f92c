/*
 * Wraps a SortType with an observable selected flag for bindings; isSelected reads the flag's
 * current value.
 */
package com.vallezo.android.sdk.filepicker.widget

import androidx.databinding.ObservableBoolean
import com.vallezo.android.sdk.filepicker.sort.SortType

data class SortTypeModel(
    val sortType: SortType
) {
    val selected = ObservableBoolean(false)
    val isSelected: Boolean
        get() = selected.get()
}
