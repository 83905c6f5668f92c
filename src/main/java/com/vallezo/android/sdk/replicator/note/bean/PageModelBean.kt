/*
 * Extends PageTagModel with extra fields and can be built from an existing PageTagModel by copying
 * its shared fields through updateModelField.
 */
package com.vallezo.android.sdk.replicator.note.bean

import com.vallezo.android.sdk.replicator.note.db.model.PageTagModel

class PageModelBean() : PageTagModel() {
    var docCreateAt = 0L
    var docUpdatedAt = 0L
    var hasEncryption = false
    var docName = ""
    var orderIndex = -1f
    var scene = -1

    constructor(bean: PageTagModel) : this() {
        updateModelField(bean)
    }

    /**
     * Overwrites the id, user, timestamp, document, page, tag, status and orientation fields with
     * the values from other; the fields declared in this class keep their current values.
     */
    fun updateModelField(other: PageTagModel) {
        uniqueId = other.uniqueId
        user = other.user
        dbId = other.dbId
        createdAt = other.createdAt
        updatedAt = other.updatedAt
        documentId = other.documentId
        pageUniqueId = other.pageUniqueId
        pageIndex = other.pageIndex
        tagId = other.tagId
        docTitle = other.docTitle
        revisionId = other.revisionId
        status = other.status
        pageAllTagIdList = other.pageAllTagIdList
        orientation = other.orientation
    }
}
