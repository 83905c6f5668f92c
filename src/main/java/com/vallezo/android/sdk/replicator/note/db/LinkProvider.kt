/*
 * Reads and writes LinkModel records in the LINK_MODEL collection of the Couchbase database held
 * by CouchHolder. Query filters come from the top-level builders in LinkQueryArgsExt and are run
 * by loadLinkList, which maps each result into a model. clear and loadLinkModel both call
 * loadLinkList, so every read takes that one path.
 */
package com.vallezo.android.sdk.replicator.note.db

import com.couchbase.lite.Collection
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.base.BaseCouchProvider
import com.vallezo.android.sdk.data.couchbase.utils.CouchCollections
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.replicator.note.db.model.LinkModel

class LinkProvider constructor(couchHolder: CouchHolder) : BaseCouchProvider(couchHolder) {

    /**
     * This getter runs ensureCollection on each access, so methods that need the collection twice
     * keep it in a local, as loadLinkList does.
     */
    val linkCollection: Collection?
        get() = ensureCollection("LINK_MODEL")

    fun clear(documentId: String) {
        // Deletion works by uniqueId, so the document's links are first loaded through the
        // documentId filter and reduced to their ids.
        val ids = loadLinkList(loadDocLinkListQuery(documentId)).map { it.uniqueId }
        CouchCollections.deleteListByIds(linkCollection, ids)
    }

    fun loadLinkList(queryArgs: CBQueryArgs): List<LinkModel> {
        val collection = linkCollection
        return CouchUtils.fromResultList(CouchCollections.queryResultList(collection, queryArgs), LinkModel::class.java, collection?.name
                ?: "_default")
    }

    /**
     * A null id gives null without querying; otherwise only the first match is returned, even if
     * several links share the uniqueId.
     */
    fun loadLinkModel(linkId: String?): LinkModel? = linkId?.let {
        loadLinkList(loadLinkById(linkId)).firstOrNull()
    }

    fun saveLinkList(list: kotlin.collections.Collection<LinkModel>?) {
        CouchCollections.saveList(linkCollection, database, list)
    }

    fun saveLinkModel(linkModel: LinkModel) {
        CouchCollections.saveDocument(linkCollection, linkModel)
    }
}
