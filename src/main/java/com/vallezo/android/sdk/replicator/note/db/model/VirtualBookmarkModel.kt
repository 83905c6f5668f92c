/*
 * Holds a replicated bookmark on one page. Its no-argument constructor is marked for fastjson2
 * creation, and the second constructor also sets pageIndex.
 */
package com.vallezo.android.sdk.replicator.note.db.model

import com.alibaba.fastjson2.annotation.JSONCreator
import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel

class VirtualBookmarkModel @JSONCreator constructor() : BaseReplicatorModel() {

    var status = 0
    var quote: String? = null
    var title: String = ""
    var pageUniqueId: String = ""

    var pageIndex: Int = 0

    var revisionId: String = ""

    constructor(pageIndex: Int) : this() {
        this.pageIndex = pageIndex
    }

    fun resetRevisionId() {
        revisionId = ""
    }
}
