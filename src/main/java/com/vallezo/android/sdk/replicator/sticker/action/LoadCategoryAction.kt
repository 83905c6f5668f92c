/*
 * Loads every stored sticker category from the local provider and emits the list once on the
 * sticker scheduler, without any network call.
 */
package com.vallezo.android.sdk.replicator.sticker.action

import com.vallezo.android.sdk.replicator.sticker.model.StickerCategoryModel

import io.reactivex.rxjava3.core.Observable

class LoadCategoryAction : StickerBaseAction<List<StickerCategoryModel>>() {
    override fun create(): Observable<List<StickerCategoryModel>> {
        return createObservable().map { loadAllCategories() }
    }

    private fun loadAllCategories(): List<StickerCategoryModel> {
        return stickerProvider.loadAllCategory()
    }
}
