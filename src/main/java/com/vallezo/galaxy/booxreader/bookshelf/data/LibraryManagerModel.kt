/*
 * Pairs a library with an observable selection flag and a mutable list of document ids.
 */
package com.vallezo.galaxy.booxreader.bookshelf.data

import androidx.databinding.ObservableBoolean
import com.vallezo.android.sdk.reader.db.model.Library

class LibraryManagerModel(val library: Library) {

    val selected = ObservableBoolean(false)

    val documentIdList: MutableList<String> = ArrayList()

}
