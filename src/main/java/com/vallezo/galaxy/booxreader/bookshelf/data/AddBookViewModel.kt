/*
 * A bookshelf list item of type AddBook whose observable visibility flag starts out visible.
 */
package com.vallezo.galaxy.booxreader.bookshelf.data

import androidx.databinding.ObservableBoolean
import com.vallezo.galaxy.booxreader.common.data.DataModel

class AddBookViewModel : DataModel() {

    val isVisible = ObservableBoolean(true)

    override val type: Type get() = Type.AddBook

}
