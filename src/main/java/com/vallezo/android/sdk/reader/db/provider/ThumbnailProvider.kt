/*
 * Looks up and deletes thumbnail records in the THUMBNAIL table by an association id, using the
 * model helpers of BaseModelProvider. An empty id makes each method return before any query runs.
 */
package com.vallezo.android.sdk.reader.db.provider

import com.couchbase.lite.CouchbaseLiteException
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.reader.data.ThumbnailKind
import com.vallezo.android.sdk.reader.db.model.Thumbnail

class ThumbnailProvider(
    couchHolder: CouchHolder
) : BaseModelProvider<Thumbnail>(
    couchHolder,
    Thumbnail::class.java,
    TABLE
) {

    fun getThumbnail(associationId: String, thumbnailKind: ThumbnailKind): Thumbnail? {
        if (associationId.isEmpty()) {
            return null
        }
        // Both conditions must hold: the kind matches by enum name, and the id matches either
        // idString or originContentPath.
        return loadModel(
            CBQueryArgs()
                .andWith(CouchUtils.equalExpression("thumbnailKind", thumbnailKind.name))
                .andWith(
                    CouchUtils.equalExpression("idString", associationId)
                        .or(CouchUtils.equalExpression("originContentPath", associationId))
                )
        )
    }

    fun getThumbnail(associationId: String): List<Thumbnail> {
        if (associationId.isEmpty()) {
            return listOf()
        }
        // Uses the same id match as the single lookup but for every kind, so one association can
        // yield several thumbnails.
        return loadModelList(
            CBQueryArgs()
                .andWith(
                    CouchUtils.equalExpression("idString", associationId)
                        .or(CouchUtils.equalExpression("originContentPath", associationId))
                ))
    }

    @Throws(CouchbaseLiteException::class)
    fun deleteThumbnail(associationId: String): Boolean {
        if (associationId.isEmpty()) {
            return false
        }
        // Deletion matches idString only, so rows that match solely through originContentPath are
        // not removed here.
        return delete(CBQueryArgs().andWith(CouchUtils.equalExpression("idString", associationId)))
    }

    companion object {
        private const val TABLE = "THUMBNAIL"
    }
}
