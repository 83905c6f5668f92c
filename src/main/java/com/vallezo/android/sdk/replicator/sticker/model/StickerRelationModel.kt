/*
 * Sync record linking one sticker id to one category id.
 */
package com.vallezo.android.sdk.replicator.sticker.model

import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel

class StickerRelationModel : BaseReplicatorModel() {
    var stickerId: String = ""
    var categoryId: String = ""
}
