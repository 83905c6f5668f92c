/*
 * Holds one sticker query payload: stickers, categories and the relation records linking them.
 * Each list defaults to empty, so a missing field never leaves a null.
 */
package com.vallezo.android.sdk.replicator.sticker.http

import com.vallezo.android.sdk.replicator.sticker.model.StickerCategoryModel
import com.vallezo.android.sdk.replicator.sticker.model.StickerModel
import com.vallezo.android.sdk.replicator.sticker.model.StickerRelationModel

class ComposedStickerData {
    var stickers: List<StickerModel> = emptyList()
    var categories: List<StickerCategoryModel> = emptyList()
    var stickerCategoryShips: List<StickerRelationModel> = emptyList()
}
