/*
 * One table-of-contents entry linking a title to a page id and index, optionally nested under a
 * parent id; fastjson2 builds it through the annotated no-argument constructor.
 */
package com.vallezo.android.sdk.replicator.note.db.model

import com.alibaba.fastjson2.annotation.JSONCreator
import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel

class VirtualTocModel @JSONCreator constructor() : BaseReplicatorModel() {

    var title: String = ""
    var pageId: String = ""
    /**
     * -1 marks an unset order, the value resetOrderIndex restores.
     */
    var orderIndex: Float = -1f
    var status: Int = 0
    var revisionId: String = ""

    var expandState: Boolean? = null
    var parentId: String? = null

    var pageIndex: Int = 0

    constructor(title: String, pageIndex: Int) : this() {
        this.title = title
        this.pageIndex = pageIndex
    }

    /**
     * Runs the base pre-save step first, then makes sure a unique id exists.
     */
    public override fun beforeSave() {
        super.beforeSave()
        ensureUniqueIdExist()
    }

    fun resetOrderIndex() {
        orderIndex = -1f
    }

    fun resetRevisionId() {
        revisionId = ""
    }

}
