/*
 * Saves a list of libraries in one provider call, with no other steps.
 */
package com.vallezo.android.sdk.reader.db.request

import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.db.model.Library

class SaveLibraryListRequest(dbBundle: ReaderDBBundle,
                             val libraries: List<Library>) : BaseReaderDBRequest(dbBundle) {

    override fun execute(dbBundle: ReaderDBBundle) {
        dbBundle.libraryProvider.saveModeList(libraries)
    }
}
