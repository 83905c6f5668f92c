/*
 * Pairs a category kind with an observable selection flag that isSelected reads.
 */
package com.vallezo.galaxy.booxreader.bookshelf.data

import androidx.databinding.ObservableBoolean

class BookCategoryTypeModel(val type: BookCategoryType) {

    val selected = ObservableBoolean(false)

    val isSelected: Boolean
        get() = selected.get()

}
