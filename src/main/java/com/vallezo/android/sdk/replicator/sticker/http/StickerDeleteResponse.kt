/*
 * Sticker delete response treating response codes 0 and 1 as success.
 */
package com.vallezo.android.sdk.replicator.sticker.http

import com.vallezo.android.sdk.data.common.data.ResponeData

class StickerDeleteResponse : ResponeData<Any?>() {
    override fun isSuccess(): Boolean {
        return code in listOf(0, 1)
    }
}
