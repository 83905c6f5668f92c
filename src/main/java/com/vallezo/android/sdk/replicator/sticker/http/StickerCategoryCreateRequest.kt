/*
 * Request body naming a new category and its parent's id.
 */
package com.vallezo.android.sdk.replicator.sticker.http

class StickerCategoryCreateRequest(val name: String, val parentId: String)
