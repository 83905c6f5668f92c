/*
 * Stores tag lists as protobuf files and converts between the Tag proto and SyncTagModel.
 * TagPBDocument plugs TagList parsing and writing into BasePBDocument. It puts each file in the
 * document's tag/pb directory, named by revision id. The companion's extension functions map
 * single tags both ways, carrying style as JSON, and apply that to whole lists. The JvmName
 * wrapper gives Java callers a plain entry point to the list conversion.
 */
package com.vallezo.android.sdk.replicator.note.proto.doc

import com.vallezo.android.sdk.data.common.db.BaseModel
import com.vallezo.android.sdk.data.common.sync.SyncConstant
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.replicator.note.data.style.StyleAttr
import com.vallezo.android.sdk.replicator.note.db.model.SyncTagModel
import com.vallezo.android.sdk.replicator.note.proto.TagProto.Tag
import com.vallezo.android.sdk.replicator.note.proto.TagProto.TagList
import com.vallezo.android.sdk.replicator.note.proto.data.PBDocumentArgs
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class TagPBDocument:BasePBDocument<TagList>() {
    override fun parseFrom(fin: FileInputStream?): TagList = TagList.parseFrom(fin)

    override fun writeTo(data: TagList, fout: FileOutputStream?) { data.writeTo(fout) }

    override fun getDataFilePath(args: PBDocumentArgs): String
        = getPBFileDirPath(args.documentId) + args.revisionId

    /**
     * The directory path ends with a separator, so getDataFilePath can append the revision id
     * directly. For example, document d1 with revision r7 gives <docDir of d1>/tag/pb/r7. The !!
     * throws if uniqueId is null.
     */
    override fun getPBFileDirPath(uniqueId: String?): String
        = SyncConstant.docDirFilePath(pbDirPath, uniqueId!!) + File.separator + "tag" + File.separator + "pb" + File.separator

    companion object {
         /**
          * RevisionId is not taken from the proto. The caller passes it, and it is null by
          * default. A style string that JSONUtils.parseObject turns into null becomes a default
          * StyleAttr.
          */
         fun Tag.toSyncTagModel(revisionId: String? = null): SyncTagModel {
            return SyncTagModel().also {
                it.uniqueId = uniqueId
                it.createdAt = createdAt
                it.updatedAt = updatedAt
                it.user = userId
                it.documentId = documentId
                it.status = status
                it.pageUniqueId = pageUniqueId
                it.content = content
                it.modeType = modeType
                it.type = type
                it.style = JSONUtils.parseObject(style, StyleAttr::class.java) ?: StyleAttr()
                it.orderIndex = orderIndex
                it.parentId = parentId
                it.revisionId = revisionId
            }
        }
         /**
          * Nullable string fields pass through BaseModel.ensureNotNull before reaching the
          * builder, and style is serialized to JSON. The model's revisionId has no field here and
          * is dropped.
          */
         fun SyncTagModel.toProto(): Tag {
            val biuncaokuai = Tag.newBuilder()
            return biuncaokuai
                .setUniqueId(BaseModel.ensureNotNull(uniqueId))
                .setDocumentId(BaseModel.ensureNotNull(documentId))
                .setCreatedAt(createdAt)
                .setUpdatedAt(updatedAt)
                .setStatus(status)
                .setUserId(BaseModel.ensureNotNull(user))
                .setPageUniqueId(BaseModel.ensureNotNull(pageUniqueId))
                .setContent(BaseModel.ensureNotNull(content))
                .setStatus(status)
                .setModeType(modeType)
                .setType(type)
                .setStyle(JSONUtils.toJson(style))
                .setOrderIndex(orderIndex)
                .setParentId(BaseModel.ensureNotNull(parentId)).build()
        }

        /**
         * A null TagList gives an empty list instead of throwing, and every converted tag gets the
         * same revisionId.
         */
        fun TagList?.fromProtoList(revisionId: String? = null): List<SyncTagModel> {
            val list: MutableList<SyncTagModel> = mutableListOf()
            if (this == null) return list
            protoList.forEach {
                list.add(it.toSyncTagModel(revisionId))
            }
            return list
        }

        /**
         * Without JvmName this wrapper would clash with the extension below, which compiles to the
         * same method taking a List.
         */
        @JvmName("toProtoListOf")
        fun toProtoList(receiver: List<SyncTagModel>): TagList = receiver.toProtoList()

        /**
         * The proto list keeps the order of the model list.
         */
        fun List<SyncTagModel>.toProtoList(): TagList {
            val list: MutableList<Tag> = mutableListOf()
            forEach {
                list.add(it.toProto())
            }
            return TagList.newBuilder().addAllProto(list).build()
        }

    }
}
