/*
 * Emits the stickers the local provider returns for a parent category id, read once on the sticker
 * scheduler. StickerSyncAction.saveCategories sets the parent ids of sub-categories during sync.
 */
package com.vallezo.android.sdk.replicator.sticker.action

import com.vallezo.android.sdk.replicator.sticker.model.StickerModel

import io.reactivex.rxjava3.core.Observable

class LoadStickerByParentCategoryAction(
    private val parentCategoryId: String) : StickerBaseAction<List<StickerModel>>() {
    override fun create(): Observable<List<StickerModel>> {
        return createObservable().map { loadStickersByParentCategory() }
    }

    private fun loadStickersByParentCategory(): List<StickerModel> {
        return stickerProvider.loadStickerByParentCategory(parentCategoryId)
    }
}
