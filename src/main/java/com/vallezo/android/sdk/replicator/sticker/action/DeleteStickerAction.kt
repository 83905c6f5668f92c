/*
 * Deletes one sticker. The remote delete runs first and the local provider removes it after that,
 * with both steps in order on the sticker scheduler. If the remote call throws, the local delete
 * is skipped.
 */
package com.vallezo.android.sdk.replicator.sticker.action

import com.vallezo.android.sdk.replicator.sticker.api.StickerCallExecutor
import com.vallezo.android.sdk.replicator.sticker.model.StickerModel

import io.reactivex.rxjava3.core.Observable

class DeleteStickerAction(val sticker: StickerModel) : StickerBaseAction<Any>() {
    override fun create(): Observable<Any> {
        return createObservable()
            .map { deleteStickerRemotely() }
            .map { deleteStickerLocally() }
    }

    private fun deleteStickerRemotely() {
        StickerCallExecutor.deleteSticker(sticker.uniqueId)
    }

    private fun deleteStickerLocally() {
        stickerProvider.deleteSticker(sticker)
    }
}
