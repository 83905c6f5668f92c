/*
 * Request body listing one sticker id and its target category id.
 */
package com.vallezo.android.sdk.replicator.sticker.http

class StickerCategoryMoveRequest(stickerId: String, newCategoryId: String) {
    val ids: List<String> = listOf(stickerId)
    val category: String = newCategoryId
}
