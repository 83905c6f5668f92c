/*
 * Removes one-time documents. It queries metadata whose uniqueId carries the one-time prefix,
 * deletes those records, clears the one-time files, and then emits the action itself.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.reader.data.DeleteMetadataOptions
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.db.request.DeleteMetadataListRequest
import com.vallezo.android.sdk.reader.db.request.LoadMetadataByQueryArgsRequest
import com.vallezo.android.sdk.reader.db.utils.OneTimeFileUtils
import com.vallezo.android.sdk.reader.db.utils.ONE_TIME_METADATA_ID_PREFIX
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import io.reactivex.rxjava3.core.Observable

class CleanOneTimeFileAction(bundle: DocumentCollectionBundle) : BaseAppAction<CleanOneTimeFileAction>(bundle) {

    override fun create(): Observable<CleanOneTimeFileAction> {
        // Steps after the first run on the bundle's scheduler. File cleanup runs only after the
        // delete request emits, so an error from the delete skips it.
        return Observable.just(this)
            .observeOn(bundle.observeOn)
            .flatMap { loadOneTimeMetadata() }
            .flatMap { deleteMetadata(it) }
            .doOnNext { OneTimeFileUtils.cleanOneTimeFiles() }
            .map { this }
    }

    fun deleteMetadata(list: List<Metadata>): Observable<List<Metadata>> {
        // This emits the input list rather than the request's result, so downstream steps see
        // exactly the records that were submitted for deletion.
        return submitDBRequest((DeleteMetadataListRequest(dbBundle(), list, DeleteMetadataOptions(true, true,false, true))))
            .map { list }
    }

    fun loadOneTimeMetadata(): Observable<List<Metadata>> {
        // The query matches by prefix on the uniqueId field only and is built with the Couchbase
        // query helpers.
        val args = CBQueryArgs().andWith(CouchUtils.orPrefixLikeExpression(Metadata.ONE_TIME_METADATA_ID_PREFIX, listOf("uniqueId")))
        return submitDBRequest(LoadMetadataByQueryArgsRequest(dbBundle(), args))
            .map { it.metadataList}
    }
}
