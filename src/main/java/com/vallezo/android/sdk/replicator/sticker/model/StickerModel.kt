/*
 * Sticker record with image URL, file format and md5. toString prints name:type:uniqueId, for
 * example cat:0:a1b2.
 */
package com.vallezo.android.sdk.replicator.sticker.model

import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel

class StickerModel : BaseReplicatorModel() {
    var type: Int = 0
    var name: String = ""
    var imageUrl = ""
    var format = ""
    var md5 = ""

    override fun toString(): String {
        return "$name:$type:$uniqueId"
    }
}
