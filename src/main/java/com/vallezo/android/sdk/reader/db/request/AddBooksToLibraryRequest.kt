/*
 * Links each given metadata to each given library by saving MetadataCollection records and
 * skipping pairs that are already stored. execute first runs a query for collections that match
 * both id lists. It then groups the idString values of the loaded collections by libraryUniqueId.
 * For each library it creates collections for the metadata ids not found in that library's group,
 * and it saves every new record in a single saveModeList call.
 */
package com.vallezo.android.sdk.reader.db.request

import com.vallezo.android.sdk.base.extension.toMapList
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.db.model.Library
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.db.model.MetadataCollection
import com.vallezo.android.sdk.reader.db.provider.MetadataCollectionProvider

/**
 * use libraryUniqueID+documentUniqueID to prevent same data exists.
 */
class AddBooksToLibraryRequest(
    dbBundle: ReaderDBBundle,
    private val libraryList: List<Library>,
    private val metadataList: List<Metadata>
) : BaseReaderDBRequest(dbBundle) {

    override fun execute(dbBundle: ReaderDBBundle) {
        val provider = dbBundle.metadataCollectionProvider
        val collectionList: MutableList<MetadataCollection> = mutableListOf()

        // collect exist metadata collection.
        val existCollectionMap: Map<String, List<String>> = loadExistingCollections(provider).toMapList({ it.libraryUniqueId }) { it.idString }

        val metadataIDList = metadataList.map { it.idString }

        // A library missing from existCollectionMap has no stored links, so every metadata id
        // becomes a new collection for it.
        libraryList.forEach createCollection@{ library ->
            val libraryUniqueID = library.uniqueId
            val existDocumentUniqueIDList = existCollectionMap[libraryUniqueID]

            if (existDocumentUniqueIDList != null) {
                // filter exist document to build new collections.
                metadataIDList.toMutableList().let {
                    it.removeAll(existDocumentUniqueIDList)
                    it
                }.forEach { uniqueID ->
                    collectionList.add(createMetadataCollection(libraryUniqueID, uniqueID))
                }
            } else {
                // add all to collections
                metadataIDList.forEach { uniqueID ->
                    collectionList.add(createMetadataCollection(libraryUniqueID, uniqueID))
                }
            }
        }

        // The save runs once after the loop, and it still runs when the list is empty.
        provider.saveModeList(collectionList)
    }

    /**
     * load all collections by given library list and metadata list.
     */
    private fun loadExistingCollections(provider: MetadataCollectionProvider): List<MetadataCollection> {
        val libraryIDList: MutableList<String> = ArrayList(libraryList.size)
        libraryList.forEach {
            libraryIDList.add(it.uniqueId)
        }
        val metadataIDList: MutableList<String> = ArrayList(metadataList.size)
        metadataList.forEach { metadata ->
            metadataIDList.add(metadata.idString)
        }

        // The two in-expressions are ANDed, so a collection is loaded only when both its
        // documentUniqueId and its libraryUniqueId are among the given ids.
        val args = CBQueryArgs()
            .andWith(CouchUtils.inExpression("documentUniqueId", metadataIDList))
            .andWith(CouchUtils.inExpression("libraryUniqueId", libraryIDList))
        return provider.loadModelList(args)
    }

    /**
     * beforeSave is called on each new collection before it is added to the list that execute
     * saves.
     */
    private fun createMetadataCollection(libraryUniqueId: String, documentUniqueId: String): MetadataCollection {
        return MetadataCollection().also {
            it.documentUniqueId = documentUniqueId
            it.libraryUniqueId = libraryUniqueId
            it.beforeSave()
        }
    }

}
