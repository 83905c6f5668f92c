/*
 * Sync record holding only the id of a used sticker.
 */
package com.vallezo.android.sdk.replicator.sticker.model

import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel

class StickerUsageModel : BaseReplicatorModel() {
    var stickerId: String = ""
}
