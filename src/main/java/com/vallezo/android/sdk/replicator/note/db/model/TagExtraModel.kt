/*
 * Replicated model that stores one integer expand status, which starts at zero.
 */
package com.vallezo.android.sdk.replicator.note.db.model

import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel

class TagExtraModel : BaseReplicatorModel() {

    var expandStatus: Int = 0
}
