/*
 * Saves a bitmap as the thumbnail for the given metadata, after stamping the metadata with
 * coverType, then reloads that metadata's thumbnail and emits the action. The save's success flag
 * is kept in success. A failed save filters the chain down to nothing and skips the reload.
 * onFinally reads that flag, so ReadCoverResultEvent is posted only after a successful save.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import android.graphics.Bitmap
import com.vallezo.android.sdk.reader.data.CoverType
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.db.request.LoadMetadataThumbnailRequest
import com.vallezo.android.sdk.reader.extension.setCoverType
import com.vallezo.android.sdk.reader.request.SaveThumbnailRequest
import com.vallezo.galaxy.booxreader.bookshelf.event.ReadCoverResultEvent
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import io.reactivex.rxjava3.core.Observable

class GenerateThumbnailAction(bundle: DocumentCollectionBundle,
                              private val metadata: Metadata,
                              private val bitmap: Bitmap, private val coverType: CoverType) : BaseAppAction<GenerateThumbnailAction>(bundle) {

    var success = false

    override fun create(): Observable<GenerateThumbnailAction> {
       return Observable.just(bitmap)
           .flatMap { saveThumbnail(it) }
           .filter { success = it.success; success }
           .flatMap { loadThumbnail(metadata) }
           .map { this }
    }

    private fun loadThumbnail(metadata: Metadata): Observable<LoadMetadataThumbnailRequest> {
        val request = LoadMetadataThumbnailRequest(dbBundle(), metadata)
        return submitDBRequest(request)
    }

    private fun saveThumbnail(bitmap: Bitmap): Observable<SaveThumbnailRequest> {
        metadata.setCoverType(coverType)
        return submitDBRequest(SaveThumbnailRequest(readerBundle(), dbBundle(), metadata, bitmap).apply {
            deleteBeforeSave = true
        })
    }

    override fun onFinally() {
        super.onFinally()
        if (success) {
            bundle.postEvent(ReadCoverResultEvent())
        }
    }
}
