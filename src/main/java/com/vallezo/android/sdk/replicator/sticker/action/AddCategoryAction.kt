/*
 * Creates a sticker category on the server, then stores the returned model in the local sticker
 * provider, each as a map step on the base observable.
 */
package com.vallezo.android.sdk.replicator.sticker.action

import com.vallezo.android.sdk.replicator.sticker.api.StickerCallExecutor
import com.vallezo.android.sdk.replicator.sticker.model.StickerCategoryModel
import io.reactivex.rxjava3.core.Observable

class AddCategoryAction(private val name: String, private val parentCategoryId: String) : StickerBaseAction<StickerCategoryModel>() {

    override fun create(): Observable<StickerCategoryModel> {
        return super.createObservable()
                .map { addRemoteCategory() }
                .map { saveCategoryLocally(it) }
    }

    private fun addRemoteCategory(): StickerCategoryModel {
        return StickerCallExecutor.addStickerCategory(name, parentCategoryId).nonNullData
    }

    private fun saveCategoryLocally(category: StickerCategoryModel): StickerCategoryModel {
        // The parent id comes from the constructor argument, whatever the server returned, before
        // the model is inserted locally.
        category.parentUniqueId = parentCategoryId
        stickerProvider.addCategory(category)
        return category
    }
}
