/*
 * Deletes the metadata records whose nocasePath matches any of the given paths and keeps the
 * deleted list. create loads the matches and submits the delete on the database scheduler. On the
 * bundle's scheduler it updates the work bundle. On the main thread it posts a
 * DeleteMetadataByPathsResultEvent, removes auto-backup tasks and appends the list to
 * deletedMetadataList, then emits the action itself. An empty path list or an empty match skips
 * the query or the request and flows through as an empty list.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.reader.data.DeleteMetadataOptions
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.db.request.DeleteMetadataListRequest
import com.vallezo.galaxy.booxreader.bookshelf.event.DeleteMetadataByPathsResultEvent
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import io.reactivex.rxjava3.core.Observable

class DeleteMetadataByPathsAction constructor(bundle: DocumentCollectionBundle,
                                              private val pathList: List<String>,
                                              private val options: DeleteMetadataOptions = DeleteMetadataOptions())
        : BaseAppAction<DeleteMetadataByPathsAction>(bundle) {
    /**
     * This list is filled on the main thread only after the pipeline emits, so read it from the
     * emitted action.
     */
    val deletedMetadataList: MutableList<Metadata> = mutableListOf()

    override fun create(): Observable<DeleteMetadataByPathsAction> {
        return Observable.just(pathList)
                .observeOn(bundle.dbObserveOn)
                .map(::loadMetadataByPaths)
                .flatMap(::deleteMetadataList)
                .observeOn(bundle.observeOn)
                .doOnNext(::removeAndRecordMetadata)
                .observeOn(mainUIScheduler)
                .doOnNext { bundle.postEvent(DeleteMetadataByPathsResultEvent(it)) }
                .doOnNext(AutoBackupRemover)
                .doOnNext { deletedMetadataList.addAll(it) }
                .map { this }
    }

    /**
     * Removes the records from the work bundle by unique ID and records them as deleted there,
     * keeping the in-memory state in step with the database.
     */
    private fun removeAndRecordMetadata(list: List<Metadata>) {
        workBundle().removeMetadataListByUniqueID(list)
        workBundle().addDeletedMetadataList(list)
    }

    private fun loadMetadataByPaths(pathList: List<String>): List<Metadata> {
        if (pathList.isEmpty()) {
            return emptyList()
        }
        val query = CBQueryArgs().andWith(CouchUtils.inExpression("nocasePath", pathList))
        return dbBundle().metadataProvider.loadModelList(query)
    }

    private fun deleteMetadataList(list: List<Metadata>): Observable<List<Metadata>> {
        if (list.isEmpty()) {
            return Observable.just(list)
        }
        // The request's result is dropped and the original list is re-emitted, so later steps know
        // which records were deleted.
        return submitDBRequest(DeleteMetadataListRequest(dbBundle(), list, options)).map {
            list
        }
    }
}
