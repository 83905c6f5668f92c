/*
 * Loads every metadata collection entry that belongs to one library, found by libraryId, into
 * collectionList for the caller to read after execute.
 */
package com.vallezo.android.sdk.reader.db.request

import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.data.MetadataCollectionList
import com.vallezo.android.sdk.reader.db.model.MetadataCollection

class LoadMetadataCollectionListByLibraryId(dbBundle: ReaderDBBundle,
                                            val libraryId: String
) : BaseReaderDBRequest(dbBundle) {

    val collectionList = MetadataCollectionList()

    override fun execute(dbBundle: ReaderDBBundle) {
        // The provider lookup is keyed on libraryId, the same key DeleteLibraryRequest uses to
        // clear these entries.
        val list: List<MetadataCollection> = dbBundle.metadataCollectionProvider.findCollectionByLibraryId(libraryId)
        collectionList.safeAddAll(list)
    }
}
