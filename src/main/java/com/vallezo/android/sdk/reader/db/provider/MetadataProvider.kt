/*
 * Looks up book metadata records in the METADATA collection by id, by path or by reading status.
 */
package com.vallezo.android.sdk.reader.db.provider

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.reader.db.model.Metadata

class MetadataProvider(couchHolder: CouchHolder) : BaseModelProvider<Metadata>(couchHolder,
        Metadata::class.java, "METADATA") {

    fun findMetadataById(id: String?): Metadata? {
        id ?: return null
        if (id.isEmpty()) {
            return null
        }
        return loadModel(CBQueryArgs().andWith(CouchUtils.equalExpression("uniqueId", id)))
    }

    /**
     * The path is compared against the nocasePath field exactly as passed; the first match is
     * returned.
     */
    fun findMetadataByPath(path: String?): Metadata? {
        path ?: return null
        if (path.isEmpty()) {
            return null
        }
        return loadModel(CBQueryArgs().andWith(CouchUtils.equalExpression("nocasePath", path)))
    }

    /**
     * Both conditions must hold, so only records whose recordStatus is 0 are returned;
     * toMutableList copies the result.
     */
    fun findMetadataByReadingStatus(readingStatus: Int) : MutableList<Metadata> {
        return loadModelList(CBQueryArgs().andWith(CouchUtils.equalExpression("readingStatus", readingStatus))
                .andWith(CouchUtils.equalExpression("recordStatus", 0))).toMutableList()
    }

    /**
     * Matches readingStatus 1 or 2 through an IN condition; unlike findMetadataByReadingStatus,
     * recordStatus is not filtered.
     */
    fun findReadingAndCompleteBookMetadata() : MutableList<Metadata> {
        return loadModelList(CBQueryArgs().andWith(CouchUtils.inExpression("readingStatus", listOf(1,
                2)))).toMutableList()
    }
}
