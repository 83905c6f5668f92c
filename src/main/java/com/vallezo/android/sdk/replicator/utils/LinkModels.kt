/*
 * Converts link records between the LinkModel database model and the LinkDataProto protobuf
 * messages, singly or as lists, through Kotlin extension functions. toProto copies each field,
 * passing nullable ones through BaseModel.ensureNotNull because protobuf builders reject null.
 * fromProto copies the fields back one by one. The bounding rectangle is carried as a JSON string:
 * serialised with JSONUtils on the way out and parsed back into a RectF on the way in. A new
 * LinkModel field needs a matching line in both directions.
 */
package com.vallezo.android.sdk.replicator.utils

import android.graphics.RectF
import com.vallezo.android.sdk.data.common.db.BaseModel
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.replicator.note.db.model.LinkModel
import com.vallezo.android.sdk.replicator.note.proto.LinkDataProto

object LinkModels {

    /**
     * map keeps order, so list order is preserved in both directions, and an empty list yields an
     * empty proto list.
     */
    fun List<LinkModel>.toProtoList(): LinkDataProto.LinkProtoList {
        return LinkDataProto.LinkProtoList.newBuilder().addAllProto(this.map { it.toProto() }).build()
    }

    fun LinkModel.toProto(): LinkDataProto.LinkProto {
        return LinkDataProto.LinkProto.newBuilder()
                .setUniqueId(BaseModel.ensureNotNull(this.uniqueId))
                .setDocumentId(BaseModel.ensureNotNull(this.documentId))
                .setCreatedAt(this.createdAt)
                .setUpdatedAt(this.updatedAt)
                .setTitle(BaseModel.ensureNotNull(this.title))
                .setType(BaseModel.ensureNotNull(this.type))
                .setRevisionId(BaseModel.ensureNotNull(this.revisionId))
                .setStatus(this.status)
                .setUserId(BaseModel.ensureNotNull(this.userId))
                .setTargetDocId(BaseModel.ensureNotNull(this.targetDocId))
                .setPageUniqueId(BaseModel.ensureNotNull(this.pageUniqueId))
                .setTargetPageId(BaseModel.ensureNotNull(this.targetPageId))
                .setContent(BaseModel.ensureNotNull(this.content))
                .setRemark(BaseModel.ensureNotNull(this.remark))
                .setDisplayStyle(this.displayStyle)
                .setTargetPageIndex(this.targetPageIndex)
                .setPath(BaseModel.ensureNotNull(this.path))
                .setExtra(BaseModel.ensureNotNull(this.extra))
                .setBoundingRect(BaseModel.ensureNotNull(JSONUtils.toJson(this.boundingRect)))
                .build()
    }

    fun LinkDataProto.LinkProtoList.fromProtoList(): List<LinkModel> {
        return this.protoList.map { it.fromProto() }
    }

    /**
     * Proto getters never return null, so fields that were null before toProto may come back as
     * non-null default values; a round trip does not restore nulls.
     */
    fun LinkDataProto.LinkProto.fromProto(): LinkModel {
        return LinkModel().also { model ->
            model.uniqueId = this.uniqueId
            model.documentId = this.documentId
            model.createdAt = this.createdAt
            model.updatedAt = this.updatedAt
            model.title = this.title
            model.type = this.type
            model.revisionId = this.revisionId
            model.status = this.status
            model.userId = this.userId
            model.targetDocId = this.targetDocId
            model.pageUniqueId = this.pageUniqueId
            model.targetPageId = this.targetPageId
            model.content = this.content
            model.remark = this.remark
            model.displayStyle = this.displayStyle
            model.targetPageIndex = this.targetPageIndex
            model.path = this.path
            model.extra = this.extra
            // This parses the JSON string written by toProto back into a RectF, so both directions
            // must use the same JSON shape.
            model.boundingRect = JSONUtils.parseObject(this.boundingRect, RectF::class.java)
        }
    }
}
