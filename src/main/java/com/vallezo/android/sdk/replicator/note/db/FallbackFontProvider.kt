/*
 * Keeps fallback font records in two Couchbase Lite collections: a virtual fallback collection
 * fetched through ensureCollection on every call, and an ink fallback collection resolved once
 * through a lazy property. Both are read into FontModel lists. The virtual collection is added to
 * or trimmed by uniqueId. Ink sync clears the ink collection and writes the new list, and
 * deleteAllInkFont can also delete the app font directory on disk.
 */
package com.vallezo.android.sdk.replicator.note.db

import com.couchbase.lite.Collection
import com.vallezo.android.sdk.data.common.path.AppPaths
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.base.BaseCouchProvider
import com.vallezo.android.sdk.data.couchbase.utils.CouchCollections
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.replicator.note.db.model.FontModel
import kotlin.io.path.ExperimentalPathApi
import kotlin.io.path.deleteRecursively

class FallbackFontProvider(couchHolder: CouchHolder) : BaseCouchProvider(couchHolder) {

    fun loadList(): List<FontModel> {
        // An empty CBQueryArgs adds no conditions to the query.
        return loadList(CBQueryArgs())
    }

    fun loadList(cbQueryArgs: CBQueryArgs): List<FontModel> {
        val collection = virtualFallbackFontCollection()
        return CouchUtils.fromResultList(CouchCollections.queryResultList(collection, cbQueryArgs),
                FontModel::class.java, collection?.name
                ?: Collection.DEFAULT_NAME)
    }

    fun virtualFallbackFontCollection() = ensureCollection("VIRTUAL_FALLBACK_FONT_MODEL")

    // Created on first access
    @JvmField
    val inkFontCollection: Lazy<Collection?> = lazy { ensureCollection("INK_FALLBACK_FONT_MODEL") }

    /**
     * The first call runs ensureCollection for the ink collection; later calls return that same
     * result, null included.
     */
    fun getInkFontCollection() = inkFontCollection.value

    @OptIn(ExperimentalPathApi::class)
    fun deleteAllInkFont(deleteFontFile: Boolean) {
        // The directory is deleted before the documents, so if deleteRecursively throws, the
        // documents stay in place.
        if (deleteFontFile) {
            AppPaths.appFontDir().deleteRecursively()
        }
        CouchCollections.deleteByExpression(getInkFontCollection(), getDatabase(), CBQueryArgs().selectAll())
    }

    fun loadAllInkFontList() : List<FontModel> {
        val collection = getInkFontCollection()
        val queryArgs = CBQueryArgs().selectAll()
        return CouchUtils.fromResultList(CouchCollections.queryResultList(collection, queryArgs),
            FontModel::class.java, collection?.name
            ?: Collection.DEFAULT_NAME)
    }


    fun removeList(list: List<FontModel>) {
        CouchCollections.deleteListByIds(virtualFallbackFontCollection(), list.map { it.uniqueId })
    }

    fun saveList(list: List<FontModel>) {
        CouchCollections.saveList(virtualFallbackFontCollection(), getDatabase(), list)
    }

    fun syncFontList(fontList: List<FontModel>) {
        // Same as saveList: stored entries absent from fontList are not removed, unlike in
        // syncInkFontList.
        CouchCollections.saveList(virtualFallbackFontCollection(), getDatabase(), fontList)
    }

    fun syncInkFontList(fontList: List<FontModel>){
        // Passing false clears only the stored documents and keeps the font files on disk.
        deleteAllInkFont(false)
        CouchCollections.saveList(getInkFontCollection(), getDatabase(), fontList)
    }
}
