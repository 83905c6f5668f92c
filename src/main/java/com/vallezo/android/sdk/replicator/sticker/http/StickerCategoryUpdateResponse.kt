/*
 * Category update response whose data is the updated category model, or null.
 */
package com.vallezo.android.sdk.replicator.sticker.http

import com.vallezo.android.sdk.data.common.data.ResponeData
import com.vallezo.android.sdk.replicator.sticker.model.StickerCategoryModel

class StickerCategoryUpdateResponse : ResponeData<StickerCategoryModel?>()
