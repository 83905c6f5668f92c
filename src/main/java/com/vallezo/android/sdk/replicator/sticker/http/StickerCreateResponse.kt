/*
 * Sticker create response whose data format counts as valid only when the returned sticker list is
 * non-null and non-empty.
 */
package com.vallezo.android.sdk.replicator.sticker.http

import com.vallezo.android.sdk.data.common.data.ResponeData
import com.vallezo.android.sdk.replicator.sticker.model.StickerModel

class StickerCreateResponse : ResponeData<List<StickerModel>?>() {
    override fun isDataFormatOk(): Boolean {
        return !data.isNullOrEmpty()
    }
}
