/*
 * Deletes the MetadataCollection links between the given libraries and metadata with a single
 * delete query on the collection provider.
 */
package com.vallezo.android.sdk.reader.db.request

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.db.model.Library
import com.vallezo.android.sdk.reader.db.model.Metadata

class DeleteBooksFromLibraryRequest(
    dbBundle: ReaderDBBundle,
    private val libraryList: List<Library>,
    private val metadataList: List<Metadata>
) : BaseReaderDBRequest(dbBundle) {

    override fun execute(dbBundle: ReaderDBBundle) {
        val provider = dbBundle.metadataCollectionProvider
        val metadataListMD5 = metadataList.map { it.idString }
        // Each library adds an ORed clause that matches its libraryUniqueId AND any of the listed
        // metadata ids in documentUniqueId. A collection is deleted when one library clause
        // matches, and an empty library list adds no clause.
        val args = CBQueryArgs().apply {
            libraryList.forEach { libraryItem ->
                orWith(
                    CouchUtils.equalExpression("libraryUniqueId", libraryItem.uniqueId)
                        .and(CouchUtils.nestedInExpression(metadataListMD5, "documentUniqueId"))
                )
            }
        }
        provider.delete(args)
    }


}
