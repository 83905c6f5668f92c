/*
 * Moves a sticker to another category, first on the server and then in the local provider. Both
 * steps run in order on the sticker scheduler.
 */
package com.vallezo.android.sdk.replicator.sticker.action

import com.vallezo.android.sdk.base.common.error.OnyxException
import com.vallezo.android.sdk.data.common.data.success
import com.vallezo.android.sdk.replicator.sticker.api.StickerCallExecutor
import com.vallezo.android.sdk.replicator.sticker.model.StickerModel

import io.reactivex.rxjava3.core.Observable

class MoveCategoryAction(
    private val sticker: StickerModel,
    private val newCategoryId: String) : StickerBaseAction<Any>() {
    override fun create(): Observable<Any> {
        return createObservable()
            .map { moveStickerRemotely() }
            .map { moveStickerLocally() }
    }

    private fun moveStickerRemotely() {
        // A failed response throws here, which ends the chain with an error before the local move,
        // so local data is left as it was.
        if (!success(StickerCallExecutor.moveStickerCategory(sticker, newCategoryId))) {
            throw OnyxException.of("Request Fail")
        }
    }

    private fun moveStickerLocally() {
        stickerProvider.moveStickerCategory(sticker, newCategoryId)
    }
}
