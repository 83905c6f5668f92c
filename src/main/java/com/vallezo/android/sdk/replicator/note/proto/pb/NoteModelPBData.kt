/*
 * Writes a note plus its parent notes into a protobuf note-info document, and maps note models to
 * and from NoteInfo messages. exportToNote loads the note named by the context's documentId,
 * applies the export title and page list, and drops its encryption before handing it to saveToPB.
 * saveToPB puts the note first and its parents after it, converts the list and saves the document
 * under the fixed revision "note_info". The companion's toProto and fromProto carry scalar fields
 * directly and nested objects as JSON strings. The list extensions apply these one element at a
 * time, in order.
 */
package com.vallezo.android.sdk.replicator.note.proto.pb

import com.alibaba.fastjson2.TypeReference
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.common.db.BaseModel
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.replicator.note.data.background.NoteBackground
import com.vallezo.android.sdk.replicator.note.data.info.Association
import com.vallezo.android.sdk.replicator.note.data.info.Encryption
import com.vallezo.android.sdk.replicator.note.data.info.NoteDeviceInfo
import com.vallezo.android.sdk.replicator.note.data.info.NoteExtraInfo
import com.vallezo.android.sdk.replicator.note.data.page.NotePageInfo
import com.vallezo.android.sdk.replicator.note.data.page.PageNameList
import com.vallezo.android.sdk.replicator.note.data.pen.NotePenInfo
import com.vallezo.android.sdk.replicator.note.data.pen.PenInfo
import com.vallezo.android.sdk.replicator.note.data.style.StyleAttr
import com.vallezo.android.sdk.replicator.note.data.thumbnail.ThumbnailRes
import com.vallezo.android.sdk.replicator.note.db.loadNote
import com.vallezo.android.sdk.replicator.note.db.loadParentNotes
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.replicator.note.proto.NoteInfoProto.NoteInfo
import com.vallezo.android.sdk.replicator.note.proto.NoteInfoProto.NoteInfoList
import com.vallezo.android.sdk.replicator.note.proto.data.PBDocumentArgs
import com.vallezo.android.sdk.replicator.note.proto.doc.NoteInfoPBDocument

class NoteModelPBData : BasePBData() {

    override var type = 5

    /**
     * Does nothing when the context has no export arguments or the note cannot be loaded; the
     * edits below reach only the exported document, since nothing here writes them back through
     * the provider.
     */
    override fun exportToNote(pbDataContext: PBDataContext) {
        val exportNoteArgs = pbDataContext.exportNoteArgs ?: return
        val document = NoteInfoPBDocument()
        document.setPbDirPath(exportNoteArgs.exportDirPath)

        val noteModel = loadNote(pbDataContext.noteProviderHolder.noteProvider, pbDataContext.documentId) ?: return
        // A null export title keeps the stored one, so a note titled "Notes" exported with title
        // null stays "Notes".
        noteModel.title = exportNoteArgs.title ?: noteModel.title
        // The page list is replaced outright by the requested page ids in their given order; an
        // empty pageIdList exports a note that lists no pages.
        noteModel.pageNameList = PageNameList().apply {
            addAll(exportNoteArgs.pageIdList)
        }
        // With encryption null, toProto takes the null branches for the digest and writes
        // encryptionType 0.
        noteModel.encryption = null
        saveToPB(pbDataContext, document, noteModel)
    }

    /**
     * Accepts a nullable model so a load result can be passed straight in; a null note is only
     * logged and nothing is saved.
     */
    fun saveToPB(dataContext: PBDataContext, pbDocument: NoteInfoPBDocument, pbData: SyncNoteModel?) {
        if (pbData == null) {
            Debug.e(NoteModelPBData::class.java, "save note to pb null note")
            return
        }
        // The passed model itself is changed, so the caller's object also ends with favorite 0;
        // parent notes keep their own favorite values.
        pbData.favorite = 0
        val modelList = mutableListOf<SyncNoteModel>()
        modelList.add(pbData)
        // The note is always element 0 and its parents follow in the order loadParentNotes
        // returns, so a note with two parents yields three NoteInfo entries.
        modelList.addAll(loadParentNotes(dataContext.noteProviderHolder.noteProvider, pbData))
        val protoList = modelList.toProtoList()
        // The document id comes from the note's own uniqueId, not from the context's documentId,
        // and args must be set before save.
        pbDocument.setArgs(PBDocumentArgs().setDocumentId(pbData.uniqueId).setRevisionId("note_info"))
        pbDocument.data = protoList
        pbDocument.save()
        Debug.i(NoteModelPBData::class.java, "documentId = ${pbData.uniqueId}, note model saveToPB count: ${ modelList.size}")
    }

    companion object {

        /**
         * Builds a fresh model on every call and never reads an existing one; JSON fields keep
         * whatever JSONUtils.parseObject returns, including null.
         */
        fun fromProto(noteInfo: NoteInfo): SyncNoteModel {
            val noteModel = SyncNoteModel()
            noteModel.uniqueId = noteInfo.uniqueId
            noteModel.createdAt = noteInfo.createdAt
            noteModel.updatedAt = noteInfo.updatedAt
            // Protobuf strings are never null, so an empty parentUniqueId is turned back into null
            // to mean no parent.
            noteModel.parentUniqueId = noteInfo.parentUniqueId.let {
                if (it.isEmpty()) null else it
            }
            noteModel.subPageName = noteInfo.subPageName
            noteModel.source = noteInfo.source
            noteModel.extraInfo = JSONUtils.parseObject(noteInfo.extraAttributes, NoteExtraInfo::class.java)
            noteModel.associateDate = noteInfo.associateDate
            noteModel.groupId = noteInfo.groupId
            // Encryption and Association objects are always created, even when the message holds
            // only default values.
            noteModel.encryption = Encryption(noteInfo.encryptionType, noteInfo.digest)
            noteModel.association = Association(noteInfo.associationId, noteInfo.associationType)
            // The same notePenInfo JSON is read twice, once as the PenInfo holder and once as its
            // NotePenInfo penData; if the first parse gives null, the safe calls skip penData and
            // all four stroke fields.
            noteModel.penInfo = JSONUtils.parseObject(noteInfo.notePenInfo, PenInfo::class.java)
            noteModel.penInfo?.penData = JSONUtils.parseObject(noteInfo.notePenInfo, NotePenInfo::class.java)
            noteModel.penInfo?.strokeWidth = noteInfo.strokeWidth
            noteModel.penInfo?.eraserWidth = noteInfo.eraserWidth
            noteModel.penInfo?.strokeColor = noteInfo.strokeColor
            noteModel.penInfo?.currentShapeType = noteInfo.currentShapeType
            noteModel.notePageInfo = JSONUtils.parseObject(noteInfo.notePageInfo, NotePageInfo::class.java)
            noteModel.noteBackground = JSONUtils.parseObject(noteInfo.noteBackground, NoteBackground::class.java)
            noteModel.pageNameList = JSONUtils.parseObject(noteInfo.pageNameList, PageNameList::class.java)
            noteModel.richTextPageNameList = JSONUtils.parseObject(noteInfo.richTextPageNameList, PageNameList::class.java)
            noteModel.removePageList = JSONUtils.parseObject(noteInfo.removePageList, PageNameList::class.java)
            noteModel.deviceInfo = JSONUtils.parseObject(noteInfo.deviceInfo, NoteDeviceInfo::class.java)
            noteModel.thumbnailRes = JSONUtils.parseObject(noteInfo.thumbnailRes, ThumbnailRes::class.java)
            noteModel.title = noteInfo.title
            noteModel.status = noteInfo.status
            noteModel.noteSyncStatus = noteInfo.noteSyncStatus
            noteModel.type = noteInfo.type
            noteModel.position = noteInfo.position
            noteModel.favorite = noteInfo.favorite
            noteModel.activeScene = noteInfo.activeScene
            noteModel.version = noteInfo.version
            // The message's cloudNoteSize maps to the model's notePointSize.
            noteModel.notePointSize = noteInfo.cloudNoteSize
            noteModel.user = noteInfo.userId
            // Missing or unparsable tags become an empty mutable list and a missing style becomes
            // a default StyleAttr, so neither field is left null.
            noteModel.tagIdList = JSONUtils.parseObject(noteInfo.tagIdList, object : TypeReference<List<String>>() {})?.toMutableList() ?: mutableListOf()
            noteModel.style = JSONUtils.parseObject(noteInfo.style, StyleAttr::class.java) ?: StyleAttr()
            noteModel.orderIndex = noteInfo.orderIndex
            return noteModel
        }

        /**
         * Nullable strings and JSON pass through BaseModel.ensureNotNull because protobuf builder
         * setters throw on null; missing pen, encryption and association values fall back to 0 or
         * 0f.
         */
        fun toProto(noteModel: SyncNoteModel): NoteInfo {
            val builder = NoteInfo.newBuilder()
            // Only penInfo.penData is serialized into notePenInfo, while stroke width, eraser
            // width, color and shape type travel as separate fields that fromProto copies back
            // onto the rebuilt PenInfo.
            return builder.setUniqueId(BaseModel.ensureNotNull(noteModel.uniqueId))
                    .setCreatedAt(noteModel.createdAt)
                    .setUpdatedAt(noteModel.updatedAt)
                    .setParentUniqueId(BaseModel.ensureNotNull(noteModel.parentUniqueId))
                    .setSubPageName(BaseModel.ensureNotNull(noteModel.subPageName))
                    .setSource(BaseModel.ensureNotNull(noteModel.source))
                    .setExtraAttributes(BaseModel.ensureNotNull(JSONUtils.toJson(noteModel.extraInfo)))
                    .setAssociateDate(BaseModel.ensureNotNull(noteModel.associateDate))
                    .setGroupId(BaseModel.ensureNotNull(noteModel.groupId))
                    .setDigest(BaseModel.ensureNotNull(noteModel.encryption?.digest))
                    .setAssociationId(BaseModel.ensureNotNull(noteModel.association?.associationId))
                    .setNotePenInfo(BaseModel.ensureNotNull(JSONUtils.toJson(noteModel.penInfo?.penData)))
                    .setNotePageInfo(BaseModel.ensureNotNull(JSONUtils.toJson(noteModel.notePageInfo)))
                    .setNoteBackground(BaseModel.ensureNotNull(JSONUtils.toJson(noteModel.noteBackground)))
                    .setPageNameList(BaseModel.ensureNotNull(JSONUtils.toJson(noteModel.pageNameList)))
                    .setRichTextPageNameList(BaseModel.ensureNotNull(JSONUtils.toJson(noteModel.richTextPageNameList)))
                    .setRemovePageList(BaseModel.ensureNotNull(JSONUtils.toJson(noteModel.removePageList)))
                    .setDeviceInfo(BaseModel.ensureNotNull(JSONUtils.toJson(noteModel.deviceInfo)))
                    .setThumbnailRes(BaseModel.ensureNotNull(JSONUtils.toJson(noteModel.thumbnailRes)))
                    .setTitle(BaseModel.ensureNotNull(noteModel.title))
                    .setStatus(noteModel.status)
                    .setNoteSyncStatus(noteModel.noteSyncStatus)
                    .setType(noteModel.type)
                    .setStrokeWidth(noteModel.penInfo?.strokeWidth ?: 0f)
                    .setEraserWidth(noteModel.penInfo?.eraserWidth ?: 0f)
                    .setStrokeColor(noteModel.penInfo?.strokeColor ?: 0)
                    .setCurrentShapeType(noteModel.penInfo?.currentShapeType ?: 0)
                    .setPosition(noteModel.position)
                    .setFavorite(noteModel.favorite)
                    .setActiveScene(noteModel.activeScene)
                    .setEncryptionType(noteModel.encryption?.encryptionType ?: 0)
                    .setAssociationType(noteModel.association?.associationType ?: 0)
                    .setVersion(noteModel.version)
                    .setCloudNoteSize(noteModel.notePointSize)
                    .setUserId(BaseModel.ensureNotNull(noteModel.user))
                    .setTagIdList(JSONUtils.toJson(noteModel.tagIdList))
                    .setStyle(JSONUtils.toJson(noteModel.style))
                    .setOrderIndex(noteModel.orderIndex)
                    .build()
        }

        /**
         * Keeps message order; a NoteInfoList with no entries gives an empty mutable list.
         */
        fun NoteInfoList.fromProtoList(): MutableList<SyncNoteModel> {
            val modelList = mutableListOf<SyncNoteModel>()
            protoList.forEach {
                modelList.add(fromProto(it))
            }
            return modelList
        }

        /**
         * Keeps list order, so in saveToPB the exported note stays ahead of its parents in the
         * saved message.
         */
        fun List<SyncNoteModel>.toProtoList(): NoteInfoList {
            val protoList = mutableListOf<NoteInfo>()
            forEach {
                protoList.add(toProto(it))
            }
            return NoteInfoList.newBuilder().addAllProto(protoList).build()
        }
    }
}
