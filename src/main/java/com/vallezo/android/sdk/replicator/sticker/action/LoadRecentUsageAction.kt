/*
 * Emits the recently used stickers that the local provider returns, as a single list read on the
 * sticker scheduler when subscribed.
 */
package com.vallezo.android.sdk.replicator.sticker.action

import com.vallezo.android.sdk.replicator.sticker.model.StickerModel

import io.reactivex.rxjava3.core.Observable

class LoadRecentUsageAction : StickerBaseAction<List<StickerModel>>() {
    override fun create(): Observable<List<StickerModel>> {
        return createObservable().map { loadRecentUsage() }
    }

    private fun loadRecentUsage(): List<StickerModel> {
        return stickerProvider.loadRecentStickers()
    }
}
