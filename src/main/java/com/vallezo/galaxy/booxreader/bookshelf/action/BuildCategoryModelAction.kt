/*
 * Builds the bookshelf category model for a given book list, category and sort order as a single
 * Rx chain. For the Library category it first loads all libraries and metadata collections into
 * two lists on the action. The final build request reads those lists, so both loads must finish
 * before it starts. The build's add-book model and data models are then copied onto the action,
 * which is what subscribers receive.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.reader.db.model.Library
import com.vallezo.android.sdk.reader.db.model.MetadataCollection
import com.vallezo.android.sdk.reader.db.request.LoadLibraryByQueryArgsRequest
import com.vallezo.android.sdk.reader.db.request.LoadMetadataCollectionByQueryArgsRequest
import com.vallezo.galaxy.booxreader.bookshelf.data.AddBookViewModel
import com.vallezo.galaxy.booxreader.bookshelf.data.BookCategoryType
import com.vallezo.galaxy.booxreader.bookshelf.data.BookSortType
import com.vallezo.galaxy.booxreader.bookshelf.request.BuildCategoryModelRequest
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DataModel
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import io.reactivex.rxjava3.core.Observable

class BuildCategoryModelAction(bundle: DocumentCollectionBundle,
                               private val modelList: List<MetadataViewModel>,
                               private val categoryType: BookCategoryType,
                               private val sortType: BookSortType) : BaseAppAction<BuildCategoryModelAction>(bundle) {

    /**
     * Only loadLibraries and loadCollections fill these lists, and they stay empty for other
     * categories. addAll appends, so a second run adds to whatever an earlier run left here.
     */
    val libraryList = mutableListOf<Library>()
    val collectionList = mutableListOf<MetadataCollection>()

    var addBookViewModel: AddBookViewModel? = null
    val dataModelList = mutableListOf<DataModel>()


    override fun create(): Observable<BuildCategoryModelAction> {
        // Pending requests are cancelled both on dispose and before the loads start. This stops an
        // earlier load or build still running on the bundle from delivering into this run.
        return Observable.just(this)
            .doOnDispose { cancelPendingRequests() }
            .doOnNext { cancelPendingRequests() }
            .flatMap { loadLibraries() }
            .flatMap { loadCollections() }
            .flatMap { buildCategoryModel() }
            .filter { !it.isAbort }
            .map {
                // This is reached only when the build was not aborted. If it was, the fields keep
                // their earlier values and the chain completes without emitting.
                addBookViewModel = it.addBookViewModel
                dataModelList.addAll(it.dataModelList)
                this
            }
    }

    /**
     * Cancel pending requests.
     */
    fun cancelPendingRequests() {
        // The predicate matches by request type alone, so every request of these three kinds on
        // the bundle is cancelled, whichever action started it.
        bundle.cancelRequests { request ->
            request is LoadLibraryByQueryArgsRequest
                    || request is LoadMetadataCollectionByQueryArgsRequest
                    || request is BuildCategoryModelRequest
        }
    }

    fun buildCategoryModel(): Observable<BuildCategoryModelRequest> {
        return executeRequest(BuildCategoryModelRequest(workBundle(), libraryList,
            collectionList, modelList, categoryType, sortType))
    }

    fun loadLibraries(): Observable<*> {
        // Other categories pass the action through unchanged, so the next flatMap in the chain
        // still runs.
        if (categoryType == BookCategoryType.Library) {
            return executeDBRequest(LoadLibraryByQueryArgsRequest(dbBundle(), CBQueryArgs()))
                .filter { !it.isAbort }
                .doOnNext {
                    libraryList.addAll(it.libraryList)
                }
        }
        return Observable.just(this)
    }

    fun loadCollections(): Observable<*> {
        if (categoryType == BookCategoryType.Library) {
            return executeDBRequest(LoadMetadataCollectionByQueryArgsRequest(dbBundle(), CBQueryArgs()))
                .filter { !it.isAbort }
                .doOnNext {
                    collectionList.addAll(it.collectionList)
                }
        }
        return Observable.just(this)
    }
}
