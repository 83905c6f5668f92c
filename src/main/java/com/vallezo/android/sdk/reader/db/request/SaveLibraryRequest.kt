/*
 * Saves a single library through the library provider, with no other steps.
 */
package com.vallezo.android.sdk.reader.db.request

import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.db.model.Library

class SaveLibraryRequest(dbBundle: ReaderDBBundle,
                         val library: Library) : BaseReaderDBRequest(dbBundle) {

    override fun execute(dbBundle: ReaderDBBundle) {
        dbBundle.libraryProvider.saveMode(library)
    }
}
