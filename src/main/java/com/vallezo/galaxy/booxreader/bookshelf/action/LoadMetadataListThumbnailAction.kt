/*
 * Submits one thumbnail-loading database request for the given metadata list and emits the action
 * itself when the request delivers, so callers can chain on its completion.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.db.request.LoadMetadataListThumbnailRequest
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import io.reactivex.rxjava3.core.Observable

class LoadMetadataListThumbnailAction(bundle: DocumentCollectionBundle, private val metadataList: MutableList<Metadata>) : BaseAppAction<LoadMetadataListThumbnailAction>(bundle) {
    override fun create(): Observable<LoadMetadataListThumbnailAction> {
        return submitDBRequest(LoadMetadataListThumbnailRequest(dbBundle(), metadataList))
                .map { this }
    }
}
