/*
 * Wraps a Library for display: title copies name, and coverPath and the counts start empty or zero
 * for callers to set.
 */
package com.vallezo.android.sdk.transfer.library.data

import com.vallezo.android.sdk.reader.db.model.Library

class LibraryModel(
    val library: Library
) {
    val name = library.name
    val title = library.name
    var coverPath = ""
    var libraryCount = 0
    var childCount = 0
}
