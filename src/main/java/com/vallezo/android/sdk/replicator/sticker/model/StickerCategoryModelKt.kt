/*
 * Defines the negative type codes for the built-in all and recent categories, plus factories that
 * build them. Each call mints a fresh short UUID, so two built-ins differ by id.
 * StickerCategoryModel equality therefore matches them by type instead.
 */
@file:JvmName("StickerCategoryModelKt")

package com.vallezo.android.sdk.replicator.sticker.model

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.replicator.R

const val STICKER_CATEGORY_RECENT = -2
const val STICKER_CATEGORY_ALL = -1

fun createCategoryAll(parentId: String): StickerCategoryModel {
    val it = StickerCategoryModel()
    it.uniqueId = UUIDUtils.shortUUID()
    it.type = STICKER_CATEGORY_ALL
    it.name = ResManager.getStringSafely(R.string.sticker_category_all)
    it.parentUniqueId = parentId
    return it
}

/**
 * Leaves parentUniqueId at its empty default.
 */
fun createCategoryRecent(): StickerCategoryModel {
    val it = StickerCategoryModel()
    it.uniqueId = UUIDUtils.shortUUID()
    it.type = STICKER_CATEGORY_RECENT
    it.name = ResManager.getStringSafely(R.string.sticker_category_recent)
    return it
}
