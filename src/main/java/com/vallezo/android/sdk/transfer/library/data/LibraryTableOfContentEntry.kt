/*
 * Tree node holding an optional library and the child entries that callers append to it.
 */
package com.vallezo.android.sdk.transfer.library.data

import com.vallezo.android.sdk.reader.db.model.Library

class LibraryTableOfContentEntry(
    val library: Library? = null
) {

    val children = mutableListOf<LibraryTableOfContentEntry>()

}
