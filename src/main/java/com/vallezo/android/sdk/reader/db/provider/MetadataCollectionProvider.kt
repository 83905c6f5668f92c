/*
 * Finds or deletes records in METADATA_COLLECTION by their documentUniqueId or libraryUniqueId
 * field. Each method rejects a null or empty id before any query runs.
 */
package com.vallezo.android.sdk.reader.db.provider

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.reader.db.model.MetadataCollection

class MetadataCollectionProvider(couchHolder: CouchHolder) : BaseModelProvider<MetadataCollection>(couchHolder,
        MetadataCollection::class.java, "METADATA_COLLECTION") {

    /**
     * Deletes every record for the document in one batch; returns false for a missing id and also
     * when nothing matched.
     */
    fun deleteCollectionByDocumentId(documentId: String?): Boolean {
        documentId ?: return false
        if (documentId.isEmpty()) {
            return false
        }
        return delete(CBQueryArgs().andWith(CouchUtils.equalExpression("documentUniqueId", documentId)))
    }

    /**
     * Same as the document variant, keyed on libraryUniqueId; false when no record belongs to the
     * library.
     */
    fun deleteCollectionByLibraryId(libraryId: String?): Boolean {
        libraryId ?: return false
        if (libraryId.isEmpty()) {
            return false
        }
        return delete(CBQueryArgs().andWith(CouchUtils.equalExpression("libraryUniqueId", libraryId)))
    }


    /**
     * An empty list means either no usable id or no matching record; the two cases are not told
     * apart.
     */
    fun findCollectionByDocumentId(documentId: String?): List<MetadataCollection> {
        documentId ?: return emptyList()
        if (documentId.isEmpty()) {
            return emptyList()
        }
        return loadModelList(CBQueryArgs().andWith(CouchUtils.equalExpression("documentUniqueId", documentId)))
    }

    fun findCollectionByLibraryId(libraryId: String?): List<MetadataCollection> {
        libraryId ?: return emptyList()
        if (libraryId.isEmpty()) {
            return emptyList()
        }
        return loadModelList(CBQueryArgs().andWith(CouchUtils.equalExpression("libraryUniqueId", libraryId)))
    }
}
