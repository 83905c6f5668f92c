/*
 * Builds a DeleteThumbnailRequest from the bundle's reader and database bundles for the given
 * metadata, submits it, and emits this action itself once the request emits, so callers can chain
 * on the action.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.request.DeleteThumbnailRequest
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import io.reactivex.rxjava3.core.Observable

class DeleteThumbnailAction(bundle: DocumentCollectionBundle, val metadata: Metadata): BaseAppAction<DeleteThumbnailAction>(bundle) {

    override fun create(): Observable<DeleteThumbnailAction> {
        val request = DeleteThumbnailRequest(bundle.readerBundle(), bundle.dbBundle(), metadata)
        return submitDBRequest(request).map { this }
    }
}
