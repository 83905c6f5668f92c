/*
 * Models a replicated note-tree record that is either a folder (TYPE_LIBRARY) or a document
 * (TYPE_DOCUMENT). Its status code drives the isEnabled, isDeleted and isForceDeleted accessors.
 * The companion builds new enabled folders and lists the sixteen properties a lightweight query
 * projects. updateSelectField copies back exactly those sixteen, while updateModelField copies
 * every field declared here plus the five base-class fields. isDirty compares two records on their
 * scalar fields and on the JSON forms of several nested objects.
 */
package com.vallezo.android.sdk.replicator.note.db.model

import com.alibaba.fastjson2.annotation.JSONField
import com.couchbase.lite.SelectResult
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.replicator.note.data.background.NoteBackground
import com.vallezo.android.sdk.replicator.note.data.info.Association
import com.vallezo.android.sdk.replicator.note.data.info.Encryption
import com.vallezo.android.sdk.replicator.note.data.info.NoteDeviceInfo
import com.vallezo.android.sdk.replicator.note.data.info.NoteExtraInfo
import com.vallezo.android.sdk.replicator.note.data.page.NotePageInfo
import com.vallezo.android.sdk.replicator.note.data.page.PageNameList
import com.vallezo.android.sdk.replicator.note.data.pen.PenInfo
import com.vallezo.android.sdk.replicator.note.data.style.StyleAttr
import com.vallezo.android.sdk.replicator.note.data.thumbnail.ThumbnailRes

import java.util.Date

open class SyncNoteModel : BaseReplicatorModel() {
    companion object {
        const val TYPE_LIBRARY = 0
        const val TYPE_DOCUMENT = 1

        /**
         * Builds an enabled (status 1), non-favorite folder with an empty page-name list and
         * default device info. The unique id is ensured before beforeSave runs, and style,
         * orderIndex (-1) and parentUniqueId are assigned only after it.
         */
        fun createFolderModel(title: String, pId: String?, styleAttr: StyleAttr): SyncNoteModel {
            val model = SyncNoteModel()
            model.title = title
            model.type = TYPE_LIBRARY
            model.status = 1
            model.favorite = 0
            model.association = Association(null, 0)
            model.pageNameList = PageNameList()
            model.deviceInfo = NoteDeviceInfo()
            model.ensureUniqueIdExist()
            model.beforeSave()
            model.style = styleAttr
            model.orderIndex = -1f
            model.parentUniqueId =pId
            return model
        }

        /**
         * The first five names are written as string literals because they belong to the base
         * class. The others use property references, so renaming a field here also renames it in
         * the query. Keep this list in step with updateSelectField, which copies the same sixteen
         * fields.
         */
        fun getNoteSelectResult(): Array<SelectResult> {
            val list = ArrayList<SelectResult>()
            list.add(SelectResult.property("uniqueId"))
            list.add(SelectResult.property("user"))
            list.add(SelectResult.property("dbId"))
            list.add(SelectResult.property("createdAt"))
            list.add(SelectResult.property("updatedAt"))
            list.add(SelectResult.property(SyncNoteModel::parentUniqueId.name))
            list.add(SelectResult.property(SyncNoteModel::title.name))
            list.add(SelectResult.property(SyncNoteModel::type.name))
            list.add(SelectResult.property(SyncNoteModel::association.name))
            list.add(SelectResult.property(SyncNoteModel::thumbnailRes.name))
            list.add(SelectResult.property(SyncNoteModel::status.name))
            list.add(SelectResult.property(SyncNoteModel::activeScene.name))
            list.add(SelectResult.property(SyncNoteModel::tagIdList.name))
            list.add(SelectResult.property(SyncNoteModel::style.name))
            list.add(SelectResult.property(SyncNoteModel::orderIndex.name))
            list.add(SelectResult.property(SyncNoteModel::encryption.name))
            return list.toTypedArray()
        }
    }

    var parentUniqueId: String? = null
    var title: String? = null
    var type: Int = TYPE_LIBRARY
    var position = 0
    var activeScene = 0
    var total = 0
    var source: String? = null
    var thumbnailRes: ThumbnailRes? = null

    var encryption: Encryption? = null
    var pageNameList: PageNameList? = null
    var richTextPageNameList: PageNameList? = null
    var removePageList: PageNameList? = null

    var association: Association? = null
    var status = 0
    var notePageInfo: NotePageInfo? = null
    var noteBackground: NoteBackground? = null
    var deviceInfo: NoteDeviceInfo? = null
    var noteSyncStatus: Int = 0

    var favorite: Int = 0
    var associateDate: String? = null
    var subPageName: String? = null
    var groupId: String? = null
    var version: Int = 0

    var penInfo: PenInfo? = null
    var notePointSize: Long = -1
    var extraInfo: NoteExtraInfo? = null

    var tagIdList: List<String> = ArrayList()
    var style: StyleAttr = StyleAttr()
    var orderIndex = -1f


    /**
     * The annotation keeps this out of fastjson2 serialization. A null encryption or an
     * encryptionType of 0 gives false; for example, an encryptionType of 1 gives true.
     */
    @JSONField(serialize = false, deserialize = false)
    fun hasEncryption(): Boolean {
        return !(encryption == null || (encryption?.encryptionType == 0))
    }

    /**
     * Returns true only when noteModel is non-null, type, position, activeScene, parentUniqueId,
     * title and uniqueId all match, and the JSON strings of encryption, thumbnailRes,
     * notePageInfo, pageNameList and noteBackground are equal; any difference gives false.
     * Kotlin's nullable String equals treats two null titles or parents as equal. Fields such as
     * status, favorite and tagIdList are not compared.
     */
    fun isDirty(noteModel: SyncNoteModel?): Boolean {
        if (noteModel == null) {
            return false
        }
        if (type != noteModel.type) {
            return false
        }
        if (position != noteModel.position) {
            return false
        }
        if (activeScene != noteModel.activeScene) {
            return false
        }
        return if (!parentUniqueId.equals(noteModel.parentUniqueId) || !title.equals(noteModel.title) || uniqueId != noteModel.uniqueId) {
            false
        } else JSONUtils.toJson(encryption).equals(JSONUtils.toJson(noteModel.encryption)) &&
                JSONUtils.toJson(thumbnailRes).equals(JSONUtils.toJson(noteModel.thumbnailRes)) &&
                JSONUtils.toJson(notePageInfo).equals(JSONUtils.toJson(noteModel.notePageInfo)) &&
                JSONUtils.toJson(pageNameList).equals(JSONUtils.toJson(noteModel.pageNameList)) &&
                JSONUtils.toJson(noteBackground).equals(JSONUtils.toJson(noteModel.noteBackground))
    }

    /**
     * Status codes are 0 for deleted, 1 for enabled and 2 for force-deleted. Any other value fails
     * all three checks.
     */
    fun isDeleted(): Boolean {
        return status == 0
    }

    val isDocument: Boolean
        get() {
        return type == TYPE_DOCUMENT
    }

    val isEnabled: Boolean
        get() {
        return status == 1
    }

    /**
     * True for status 0 or 1, so only force-deleted (2) or unknown codes are excluded.
     */
    val isEnabledOrDeleted: Boolean
        get() {
        return isEnabled || isDeleted()
    }

    val isForceDeleted: Boolean
        get() {
        return status == 2
    }

    val isLibrary: Boolean
        get() {
        return type == TYPE_LIBRARY
    }

    fun resetEncryption() {
        encryption = null
    }

    /**
     * createdAt is passed to Date as milliseconds since the epoch.
     */
    override fun toString(): String {
        return "$title Enabled=${isEnabled} Library=${isLibrary} " +
                "CreateAt=${DateTimeUtil.formatDate(Date(createdAt), DateTimeUtil.DATE_FORMAT_YYYYMMDD_2)}"
    }

    /**
     * XOR with 1 flips the lowest bit, so 0 becomes 1 and 1 becomes 0, while a value of 2 would
     * become 3.
     */
    fun toggleFavorite() {
        favorite = favorite xor 1
    }

    /**
     * Copies by assignment, so nested objects and the tag list are shared with other rather than
     * duplicated; a later change made through other.style also shows here.
     */
    fun updateModelField(other: SyncNoteModel) {
        uniqueId = other.uniqueId
        user = other.user
        dbId = other.dbId
        createdAt = other.createdAt
        updatedAt = other.updatedAt
        parentUniqueId = other.parentUniqueId
        title = other.title
        type = other.type
        penInfo = other.penInfo
        notePageInfo = other.notePageInfo
        noteBackground = other.noteBackground
        pageNameList = other.pageNameList
        richTextPageNameList = other.richTextPageNameList
        removePageList = other.removePageList
        subPageName = other.subPageName
        encryption = other.encryption
        association = other.association
        deviceInfo = other.deviceInfo
        extraInfo = other.extraInfo
        thumbnailRes = other.thumbnailRes
        position = other.position
        total = other.total
        source = other.source
        status = other.status
        notePointSize = other.notePointSize
        noteSyncStatus = other.noteSyncStatus
        favorite = other.favorite
        associateDate = other.associateDate
        version = other.version
        groupId = other.groupId
        activeScene = other.activeScene
        tagIdList = other.tagIdList
        style = other.style
        orderIndex = other.orderIndex
    }

    /**
     * Fills only the fields projected by getNoteSelectResult; all other fields keep their current
     * values.
     */
    fun updateSelectField(noteModel: SyncNoteModel) {
        uniqueId = noteModel.uniqueId
        user = noteModel.user
        dbId = noteModel.dbId
        createdAt = noteModel.createdAt
        updatedAt = noteModel.updatedAt
        parentUniqueId = noteModel.parentUniqueId
        title = noteModel.title
        type = noteModel.type
        association = noteModel.association
        thumbnailRes = noteModel.thumbnailRes
        status = noteModel.status
        activeScene = noteModel.activeScene
        tagIdList = noteModel.tagIdList
        style = noteModel.style
        orderIndex = noteModel.orderIndex
        encryption = noteModel.encryption
    }
}
