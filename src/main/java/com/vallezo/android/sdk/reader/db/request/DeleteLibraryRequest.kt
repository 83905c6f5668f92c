/*
 * Deletes one library: execute first removes the collection entries tied to the library's
 * uniqueId, then deletes the library record itself through the library provider.
 */
package com.vallezo.android.sdk.reader.db.request

import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.db.model.Library

class DeleteLibraryRequest(dbBundle: ReaderDBBundle,
                           val library: Library) : BaseReaderDBRequest(dbBundle) {

    override fun execute(dbBundle: ReaderDBBundle) {
        val libraryProvider = dbBundle.libraryProvider;
        dbBundle.metadataCollectionProvider.deleteCollectionByLibraryId(library.uniqueId)
        libraryProvider.delete(library);
    }
}
