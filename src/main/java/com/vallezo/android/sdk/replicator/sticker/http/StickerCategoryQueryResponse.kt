/*
 * Category query response whose data is a nullable list of category models.
 */
package com.vallezo.android.sdk.replicator.sticker.http

import com.vallezo.android.sdk.data.common.data.ResponeData
import com.vallezo.android.sdk.replicator.sticker.model.StickerCategoryModel

class StickerCategoryQueryResponse : ResponeData<List<StickerCategoryModel>?>()
