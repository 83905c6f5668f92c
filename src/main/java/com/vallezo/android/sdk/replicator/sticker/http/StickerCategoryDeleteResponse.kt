/*
 * Category delete response that reports success when the code is 0 or 1.
 */
package com.vallezo.android.sdk.replicator.sticker.http

import com.vallezo.android.sdk.data.common.data.ResponeData

class StickerCategoryDeleteResponse : ResponeData<Any?>() {
    override fun isSuccess(): Boolean {
        return code in listOf(0, 1)
    }
}
