/*
 * Reads the stickers the local provider stores under the given category id, on the sticker
 * scheduler, and emits them as one list. The id is passed through unchanged.
 */
package com.vallezo.android.sdk.replicator.sticker.action

import com.vallezo.android.sdk.replicator.sticker.model.StickerModel

import io.reactivex.rxjava3.core.Observable

class LoadStickerByCategoryAction(val categoryId: String) : StickerBaseAction<List<StickerModel>>() {
    override fun create(): Observable<List<StickerModel>> {
        return createObservable().map { loadStickersByCategory() }
    }

    private fun loadStickersByCategory(): List<StickerModel> {
        return stickerProvider.loadStickerByCategory(categoryId)
    }
}
