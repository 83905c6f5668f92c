/*
 * Replicator model holding a title that starts empty and a nullable encrypted flag, which is null
 * on each new or parsed instance.
 */
package com.vallezo.android.sdk.replicator.note.db.model

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel

class NoteTabData : BaseReplicatorModel() {
    var title: String = ""
    /**
     * Kept in memory only; excluded from JSON.
     */
    @field:JSONField(deserialize = false, serialize = false)
    var encrypted: Boolean? = null

}
