/*
 * Runs a one-time sticker sync. It fetches and stores categories, fetches and stores stickers,
 * deletes cached image files whose MD5 no longer matches, and then sets the "sticker" synced flag.
 * Network calls and provider writes run on separate schedulers.
 */
package com.vallezo.android.sdk.replicator.sticker.action

import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.data.SyncStateOptions
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.sticker.api.StickerCallExecutor
import com.vallezo.android.sdk.replicator.sticker.data.StickerValues
import com.vallezo.android.sdk.replicator.sticker.http.ComposedStickerData
import com.vallezo.android.sdk.replicator.sticker.model.StickerCategoryModel
import com.vallezo.android.sdk.replicator.sticker.model.StickerModel
import com.vallezo.android.sdk.replicator.sticker.model.getSavedFile

import io.reactivex.rxjava3.core.Observable

class StickerSyncAction : StickerBaseAction<Any>() {
    override fun create(): Observable<Any> {
        // When already synced, this emits the action itself and touches neither the network nor
        // the database.
        if (SyncStateOptions.hasSynced("sticker")) {
            return Observable.just(this)
        }
        // Each observeOn switches the thread for the next map, so fetches run on the network
        // scheduler and saves on the sticker scheduler. Any failed step stops the chain before
        // markSynced, which leaves the flag unset so the whole sync runs again next time.
        return createObservable()
            .observeOn(KSyncBundle.networkScheduler)
            .map { fetchStickerCategories() }
            .observeOn(StickerValues.scheduler.observeOn)
            .map { saveCategories(it) }
            .observeOn(KSyncBundle.networkScheduler)
            .map { fetchStickers() }
            .observeOn(StickerValues.scheduler.observeOn)
            .map { saveStickers(it) }
            .map { removeOutdatedStickerFiles(it.stickers) }
            .map { markSynced() }
    }

    private fun removeOutdatedStickerFiles(stickers: List<StickerModel>): List<StickerModel> {
        stickers.forEach {
            val savedFile = it.getSavedFile()
            if (!FileUtils.isFileExist(savedFile)) {
                return@forEach
            }

            val md5 = FileUtils.computeFullMD5Safely(savedFile)
            // Only stickers with a cached file are checked. A file whose computed MD5 differs from
            // the sticker's md5 field is deleted.
            if (it.md5 != md5) {
                FileUtils.deleteFile(savedFile)
            }
        }
        return stickers
    }

    private fun fetchStickerCategories(): List<StickerCategoryModel> = StickerCallExecutor.loadStickerCategory().nonNullData

    private fun fetchStickers(): ComposedStickerData = StickerCallExecutor.loadSticker().nonNullData

    private fun markSynced() {
        SyncStateOptions.markAsSynced("sticker")
    }

    private fun saveCategories(categories: List<StickerCategoryModel>) {

        // Flatten top-level categories and their sub-categories, linking each sub-category to its parent
        val mContents = arrayListOf<StickerCategoryModel>()

        mContents.addAll(categories)
        // Each sub-category gets its top-level category's id as parent, and both levels are then
        // stored together. Only one level of nesting is flattened.
        categories.forEach { category ->
            category.subCategory.forEach { subCategory ->
                subCategory.parentUniqueId = category.uniqueId
            }
            mContents.addAll(category.subCategory)
        }
        stickerProvider.syncCategories(mContents)
    }

    private fun saveStickers(compose: ComposedStickerData): ComposedStickerData {
        stickerProvider.syncStickers(compose)
        return compose
    }
}
