/*
 * Loads the metadata that matches the given query arguments and keeps the result on the action
 * itself. create() submits the request, and the mapping step copies the request's metadata list
 * into bookList before emitting this action. Subscribers therefore read bookList from the emitted
 * value.
 */
package com.vallezo.android.sdk.reader.db.action

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.db.request.LoadMetadataByQueryArgsRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class LoadMetadataByQueryArgsAction(dbBundle: ReaderDBBundle, private val queryArgs: CBQueryArgs) : BaseReaderDBAction<LoadMetadataByQueryArgsAction>(dbBundle) {
    /**
     * This stays null until the stream from create() emits, and it keeps the last loaded list
     * afterwards.
     */
    var bookList: List<Metadata>? = null

    override fun create(): Observable<LoadMetadataByQueryArgsAction> {
        val request = LoadMetadataByQueryArgsRequest(dbBundle, queryArgs)
        request.disableThrowException()
        return submitDBRequest(request).map(object : Function<LoadMetadataByQueryArgsRequest, LoadMetadataByQueryArgsAction> {
            override fun apply(it: LoadMetadataByQueryArgsRequest): LoadMetadataByQueryArgsAction {
                bookList = it.metadataList
                return this@LoadMetadataByQueryArgsAction
            }
        })
    }
}
