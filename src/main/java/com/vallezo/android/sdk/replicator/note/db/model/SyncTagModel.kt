/*
 * Models a replicated tag whose type marks it as a shape, page or document tag and whose status
 * decides whether it is enabled. The companion creates enabled document tags, and clone builds a
 * copy through updateModelField before giving it its own style object.
 */
package com.vallezo.android.sdk.replicator.note.db.model

import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel
import com.vallezo.android.sdk.replicator.note.data.style.StyleAttr

open class SyncTagModel : BaseReplicatorModel(), Cloneable {
    /**
     * The numbering differs from SyncNoteModel: here 0 means enabled, so a freshly constructed tag
     * with the default status is already enabled.
     */
    object TagStatus {
        const val TAG_ENABLED = 0
        const val TAG_FORCE_REMOVED = 1
        const val TAG_REMOVED = 2
    }

    object TagType {
        const val SHAPE_TAG = 0
        const val PAGE_TAG = 1
        const val DOC_TAG = 2
    }

    companion object {

        /**
         * The title is stored in content. As with folders, style, orderIndex and parentId are set
         * after beforeSave.
         */
        fun createModel(title: String, pId: String?, styleAttr: StyleAttr): SyncTagModel {
            val model = SyncTagModel()
            model.content = title
            model.type = TagType.DOC_TAG
            model.status = TagStatus.TAG_ENABLED
            model.ensureUniqueIdExist()
            model.beforeSave()
            model.style = styleAttr
            model.orderIndex = -1f
            model.parentId =pId
            return model
        }
    }

    var documentId: String? = null
    var status = 0
    var content: String = ""
    var modeType = 1
    var parentId: String? = null
    var revisionId: String? = null

    var pageUniqueId: String? = null
    var type = 0
    var style: StyleAttr = StyleAttr()
    var orderIndex = -1f

    /**
     * Only style is deep-copied; every other reference-typed field is shared with the original.
     */
    public override fun clone(): SyncTagModel {
        val model = SyncTagModel()
        model.updateModelField(this)
        model.style = style.clone()
        return model
    }

    val isEnabled: Boolean
        get() {
        return status == TagStatus.TAG_ENABLED
    }

    fun resetRevisionId() {
        revisionId = null
    }

    /**
     * Copies by plain assignment, including the base identity fields, so the target takes over the
     * other tag's uniqueId and revisionId.
     */
    fun updateModelField(other: SyncTagModel) {
        uniqueId = other.uniqueId
        user = other.user
        dbId = other.dbId
        createdAt = other.createdAt
        updatedAt = other.updatedAt
        documentId = other.documentId
        parentId = other.parentId
        pageUniqueId = other.pageUniqueId
        content = other.content
        status = other.status
        modeType = other.modeType
        revisionId = other.revisionId
        type = other.type
        style = other.style
        orderIndex = other.orderIndex
    }
}
