package com.vallezo.android.sdk.replicator.sticker.http

/**
 * Body for renaming the category id to name.
 */
class StickerCategoryUpdateRequest(val id: String, val name: String)
