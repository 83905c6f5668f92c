/*
 * Replicator model with a timestamp and a status code, but no document or page ids. Its getters
 * derive flags from status and stay out of JSON output and parsing.
 */
package com.vallezo.android.sdk.replicator.note.db.model

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel

class PBUserRecordModel : BaseReplicatorModel() {
    var timeStamp: Long = 0

    /**
     * 0:默认, 1:已导入, 2:已导出, 3:已嵌入.
     */
    var status: Int = 0

    /**
     * Status 3 gives false here, even though isEmebbed is true for it.
     */
    val isSynced: Boolean
        @JSONField(serialize = false, deserialize = false)
        get() = isImported || isExported

    val isImported: Boolean
        @JSONField(serialize = false, deserialize = false)
        get() = status == 1

    val isExported: Boolean
        @JSONField(serialize = false, deserialize = false)
        get() = status == 2

    val isEmebbed: Boolean
        @JSONField(serialize = false, deserialize = false)
        get() = status == 3

}
