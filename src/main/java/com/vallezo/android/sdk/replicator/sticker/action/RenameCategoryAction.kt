/*
 * Renames a sticker category on the server and then locally. It emits the updated category model
 * after both steps have run on the sticker scheduler.
 */
package com.vallezo.android.sdk.replicator.sticker.action

import com.vallezo.android.sdk.base.common.error.OnyxException
import com.vallezo.android.sdk.data.common.data.success
import com.vallezo.android.sdk.replicator.sticker.api.StickerCallExecutor
import com.vallezo.android.sdk.replicator.sticker.model.StickerCategoryModel

import io.reactivex.rxjava3.core.Observable

class RenameCategoryAction(
    private val category: StickerCategoryModel,
    private val newName: String) : StickerBaseAction<StickerCategoryModel>() {
    override fun create(): Observable<StickerCategoryModel> {
        return createObservable()
            .map { renameCategoryRemotely() }
            .map { renameCategoryLocally() }
    }

    private fun renameCategoryRemotely(): StickerCategoryModel {
        // On a failed response this throws, so the chain errors and the local name is never
        // changed.
        if (!success(StickerCallExecutor.updateStickerCategory(category.uniqueId, newName))) {
            throw OnyxException.of("Request Fail")
        }
        return category
    }

    private fun renameCategoryLocally(): StickerCategoryModel {
        // The model passed in is changed in place, so any caller holding it sees the new name too.
        category.name = newName
        stickerProvider.updateCategory(category)
        return category
    }
}
