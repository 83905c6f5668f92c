/*
 * Copies the metadata out of a list of view models and submits one thumbnail-loading database
 * request for all of them, then emits the action itself. In onFinally it posts a
 * ReadCoverResultEvent unless the input list was empty.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.db.request.LoadMetadataListThumbnailRequest
import com.vallezo.galaxy.booxreader.bookshelf.event.ReadCoverResultEvent
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import io.reactivex.rxjava3.core.Observable

class LoadMetaModelListThumbnailAction(bundle: DocumentCollectionBundle, private val dataList: MutableList<MetadataViewModel>) : BaseAppAction<LoadMetaModelListThumbnailAction>(bundle) {

    /**
     * This list is public and is filled during create(). Subscribers that receive this action can
     * read it, in the same order as dataList.
     */
    val metadataList = mutableListOf<Metadata>()

    override fun create(): Observable<LoadMetaModelListThumbnailAction> {
        // The copy loop runs on bundle.observeOn. It reads the dataList field rather than the
        // lambda argument, but both are the same object.
        return Observable.just(dataList)
                .observeOn(bundle.observeOn)
                .map {
                    for (data in dataList) {
                        metadataList.add(data.metadata)
                    }
                    metadataList
                }
                .flatMap(this::submitThumbnailRequest)
                .map { this }
    }

    private fun submitThumbnailRequest(list: MutableList<Metadata>): Observable<LoadMetadataListThumbnailRequest> {
        return submitDBRequest(LoadMetadataListThumbnailRequest(dbBundle(), list))
    }

    override fun onFinally() {
        super.onFinally()
        // An empty input submits a request for an empty list but posts no event.
        if (dataList.isNotEmpty()) {
            AppBundle.postEvent(ReadCoverResultEvent())
        }
    }
}
