/*
 * Saves one Library through the library provider after calling its beforeSave. The secondary
 * constructor builds a new Library that holds only the given name.
 */
package com.vallezo.android.sdk.reader.db.request

import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.db.model.Library

class AddLibraryRequest(dbBundle: ReaderDBBundle, val library: Library) : BaseReaderDBRequest(dbBundle) {

    constructor(dbBundle: ReaderDBBundle, name: String) : this(dbBundle, Library().apply { this.name = name })

    override fun execute(dbBundle: ReaderDBBundle) {
        val provider = dbBundle.libraryProvider
        library.beforeSave()
        provider.saveMode(library)
    }

}
