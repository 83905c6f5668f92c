/*
 * Deletes a sticker category on the server and then from the local provider, in that order; an
 * exception from the remote call ends the stream before the local delete runs.
 */
package com.vallezo.android.sdk.replicator.sticker.action

import com.vallezo.android.sdk.replicator.sticker.api.StickerCallExecutor
import com.vallezo.android.sdk.replicator.sticker.model.StickerCategoryModel
import io.reactivex.rxjava3.core.Observable

class DeleteCategoryAction(private val category: StickerCategoryModel) : StickerBaseAction<Any>() {

    override fun create(): Observable<Any> {
        return super.createObservable()
                .map { deleteRemoteCategory() }
                .map { deleteLocalCategory() }
    }

    private fun deleteRemoteCategory() {
        StickerCallExecutor.deleteStickerCategory(category.uniqueId)
    }

    private fun deleteLocalCategory() {
        stickerProvider.deleteCategory(category.uniqueId)
    }
}
