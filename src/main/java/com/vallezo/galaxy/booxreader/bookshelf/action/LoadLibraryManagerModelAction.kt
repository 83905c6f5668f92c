/*
 * Builds the library manager list. A database request fetches libraries matching the query args.
 * One more query loads every metadata-collection row whose libraryUniqueId is among those
 * libraries. The document ids are grouped by library and attached to one LibraryManagerModel per
 * library, in the order of the library list.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import com.vallezo.android.sdk.base.extension.toMapList
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.reader.data.LibraryList
import com.vallezo.android.sdk.reader.data.ReaderQueryArgs
import com.vallezo.android.sdk.reader.db.request.LoadLibraryByQueryArgsRequest
import com.vallezo.galaxy.booxreader.bookshelf.data.LibraryManagerModel
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import io.reactivex.rxjava3.core.Observable

class LoadLibraryManagerModelAction(bundle: DocumentCollectionBundle, private val queryArgs: ReaderQueryArgs) : BaseAppAction<MutableList<LibraryManagerModel>>(bundle) {

    override fun create(): Observable<MutableList<LibraryManagerModel>> {
        return executeDBRequest(LoadLibraryByQueryArgsRequest(dbBundle(), queryArgs))
                .map { request -> loadMetadataCollection(request.libraryList) }
    }

    private fun loadMetadataCollection(libraryList: LibraryList): MutableList<LibraryManagerModel> {
        val metadataCollectionProvider = dbBundle().metadataCollectionProvider
        val uniqueIds = libraryList.map { library -> library.uniqueId }
        // A single IN expression over all library ids fetches the rows for every library at once,
        // instead of one query per library.
        val metadataCollectionList = metadataCollectionProvider.loadModelList(CBQueryArgs()
                .andWith(CouchUtils.inExpression("libraryUniqueId", uniqueIds)))
        val result = mutableListOf<LibraryManagerModel>()
        // library id -> ids of the documents in that library
        val map = metadataCollectionList.toMapList({ metadataCollection -> metadataCollection.libraryUniqueId },
                { metadataCollection -> metadataCollection.documentUniqueId })
        // For example, rows (L1,D1), (L1,D2) and (L2,D3) give {L1:[D1,D2], L2:[D3]}. A library L3
        // with no rows has no entry and skips the addAll.
        libraryList.forEach { library ->
            val model = LibraryManagerModel(library)
            map[library.uniqueId]?.let {
                model.documentIdList.addAll(it)
            }
            result.add(model)
        }
        return result
    }
}
