/*
 * Holds the shared service proxies for stickers and sticker categories, each built once by
 * ServiceFactory when this object is first used and reused by every caller.
 */
package com.vallezo.android.sdk.replicator.sticker.api

import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.replicator.sticker.service.StickerCategoryService
import com.vallezo.android.sdk.replicator.sticker.service.StickerService

object StickerApiManager {

    val stickerApi: StickerService = ServiceFactory.getOnyxApiV2Service(StickerService::class.java)

    val stickerCategoryApi: StickerCategoryService = ServiceFactory.getOnyxApiV2Service(StickerCategoryService::class.java)

}
