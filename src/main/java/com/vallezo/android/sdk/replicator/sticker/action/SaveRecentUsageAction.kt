/*
 * Records a sticker as recently used in the local provider, keyed by its unique id, then emits the
 * same sticker model unchanged.
 */
package com.vallezo.android.sdk.replicator.sticker.action

import com.vallezo.android.sdk.replicator.sticker.model.StickerModel

import io.reactivex.rxjava3.core.Observable

class SaveRecentUsageAction(val sticker: StickerModel) : StickerBaseAction<StickerModel>() {
    override fun create(): Observable<StickerModel> {
        return createObservable().map { recordRecentUsage() }
    }

    private fun recordRecentUsage(): StickerModel {
        stickerProvider.saveRecentUsage(sticker.uniqueId)
        return sticker
    }
}
