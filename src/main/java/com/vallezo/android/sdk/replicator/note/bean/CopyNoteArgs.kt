/*
 * Holds the state of one note copy: maps from source ids to copied ids for pages, shapes,
 * resources, tags and links, and the shapes whose cross-references can only be rewritten once
 * every shape is mapped. During the copy, callers record ids through addShapeId and the ensure
 * methods and pass each copied shape to addPendingShapeModel. updateAndSavePendingShapeModels must
 * run after all shape ids are recorded; it rewrites the deferred shapes and saves them page by
 * page. The abort flag lets one caller cancel while another polls isAbort.
 */
package com.vallezo.android.sdk.replicator.note.bean

import android.graphics.RectF

import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.mergeList
import com.vallezo.android.sdk.data.common.sync.SyncConstant
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.replicator.note.data.audio.AudioInfoBean
import com.vallezo.android.sdk.replicator.note.data.info.Association
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeLinkBean
import com.vallezo.android.sdk.replicator.note.db.model.ExcerptCollectionModel
import com.vallezo.android.sdk.replicator.note.db.model.ShapeModel
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.replicator.note.db.model.extenstion.excerptInfoBean
import com.vallezo.android.sdk.replicator.note.proto.doc.ShapePBDocumentUtils
import com.vallezo.android.sdk.replicator.note.utils.ResourceCopyUtils
import com.vallezo.android.sdk.replicator.provider.NoteProviderHolder

import java.util.concurrent.atomic.AtomicBoolean

class CopyNoteArgs {
    var srcDocId: String = ""
    /**
     * Each instance gets a fresh raw UUID, so the copy targets a new document unless a caller sets
     * this.
     */
    var dstDocId: String = UUIDUtils.rawUUID()
    var docNote: SyncNoteModel? = null

    var srcDirFilePath: String = SyncConstant.appDocDir()
    var dstDirFilePath: String = SyncConstant.appDocDir()

    var copyGlobalPage: Boolean = false
    var copyPageRect: RectF? = null
    var copyToPageIndex: Int? = null // insert the page to the specified position

    /**
     * An AtomicBoolean, so setAbort and isAbort see the same value when called from different
     * threads.
     */
    private val abort: AtomicBoolean = AtomicBoolean(false)

    var userId: String? = null
    var dstParentId: String? = null
    var dstGroupId: String? = null
    var dstAssociation: Association? = null

    var excerptCollectionList: List<ExcerptCollectionModel> = mutableListOf()
    /**
     * Keyed by source page id; the link and connection rewriting reads it, so pages should be
     * mapped before shapes are added.
     */
    var pageIdCopyMap: MutableMap<String, String> = mutableMapOf()
    val shapeIdCopyMap: MutableMap<String, String> = mutableMapOf()
    var resourceIdCopyMap: MutableMap<String, String> = mutableMapOf()
    var tagIdCopyMap: MutableMap<String, String> = mutableMapOf()
    var linkIdCopyMap: MutableMap<String, String> = mutableMapOf()

    /**
     * Shapes deferred until all shape ids are known; updateAndSavePendingShapeModels empties both
     * lists.
     */
    var updateConnectionShapeModelList: MutableList<ShapeModel> = mutableListOf()
    var pendingLinkShapeModelList: MutableList<ShapeModel> = mutableListOf()

    var copyPageScaleMap = mutableMapOf<String, Float>()

    private fun addConnectDataShapeModel(shapeModel: ShapeModel) {
        // Only shapes that carry connection data need their referenced shape and page ids remapped
        // later.
        if (shapeModel.hasShapeConnectData()) {
             updateConnectionShapeModelList.add(shapeModel)
        }
    }

    private fun addShapeLinkBeanShapeModel(shapeModel: ShapeModel, linkBean: ShapeLinkBean) {
        // Only links naming shapes are deferred, because those shapes may not have copied ids yet.
        if (linkBean.docBean?.shapeIdList.isNonBlank()) {
            pendingLinkShapeModelList.add(shapeModel)
        }
    }

    private fun copyExcerptShapeData(shapeModel: ShapeModel) {
        // Rebinds the excerpt to the copied shape's uniqueId; its image goes through
        // ensureCopyResourceId, so one image shared by several excerpts is copied once.
        shapeModel.excerptInfoBean?.let {
            it.uniqueId = shapeModel.uniqueId
            it.imgId = ensureCopyResourceId(it.imgId)
            shapeModel.excerptInfoBean = it
        }
    }

    private fun copyLinkShapeData(shapeModel: ShapeModel) {
        // Text that does not parse as a ShapeLinkBean leaves the shape untouched.
        val linkBean = JSONUtils.parseObject(shapeModel.text, ShapeLinkBean::class.java) ?: return
        when (linkBean.key) {
            "PAGE_NUMBER" -> {
                linkBean.value = pageIdCopyMap[linkBean.value ?: ""]
                shapeModel.text = JSONUtils.toJson(linkBean)
            }
            "NOTE" -> {
                // Links into other documents keep their target. A link back into the source
                // document is pointed at the copy, and its page id is replaced only when a mapping
                // exists.
                if (srcDocId == linkBean.docBean?.documentId) {
                    linkBean.docBean?.documentId = shapeModel.documentUniqueId
                    pageIdCopyMap[linkBean.docBean?.pageId]?.let {
                        linkBean.docBean?.pageId = it
                    }
                    addShapeLinkBeanShapeModel(shapeModel, linkBean)
                }
                shapeModel.text = JSONUtils.toJson(linkBean)
            }
            "AUDIO" -> {
                val audioInfoBean = JSONUtils.parseObject(linkBean.value, AudioInfoBean::class.java)
                // The match is case-sensitive. For example, the path "x/abc/a.m4a" with documentId
                // "abc" becomes "x/<copy id>/a.m4a".
                audioInfoBean?.audioPath = audioInfoBean?.audioPath?.replace(linkBean.docBean?.documentId ?: "", shapeModel.documentUniqueId, false)
                linkBean.value = JSONUtils.toJson(audioInfoBean)
                linkBean.docBean?.documentId = shapeModel.documentUniqueId
                shapeModel.text = JSONUtils.toJson(linkBean)
            }
        }
    }

    private fun copyLinkShapeShapeListData(shapeModel: ShapeModel, copyNoteArgs: CopyNoteArgs) {
        val linkBean = JSONUtils.parseObject(shapeModel.text, ShapeLinkBean::class.java)
                ?: return
        if (linkBean.key != "NOTE") {
            return
        }
        val shapeIdList = linkBean.docBean?.shapeIdList ?: return
        // mapNotNullTo drops shape ids that have no copied id, so the rewritten list names only
        // shapes that exist in the copy.
        val newShapeIdList = shapeIdList.mapNotNullTo(ArrayList()) {
            copyNoteArgs.shapeIdCopyMap[it]
        }
        linkBean.docBean?.shapeIdList = newShapeIdList
        shapeModel.text = JSONUtils.toJson(linkBean)
    }

    private fun copyShapeConnectionData(shapeModel: ShapeModel, copyNoteArgs: CopyNoteArgs) {
        shapeModel.shapeConnectionBean?.shapeSrcBean?.apply {
            referenceShapeBeanList?.forEach {
                // An unmapped reference becomes an empty string rather than keeping the source id.
                it.shapeId = copyNoteArgs.getCopyShapeId(it.shapeId) ?: ""
                it.pageId = copyNoteArgs.getCopyPageId(it.pageId) ?: ""
            }
        }

        shapeModel.shapeConnectionBean?.shapeReferenceBean?.apply {
            shapeId = copyNoteArgs.getCopyShapeId(shapeId) ?: ""
            pageId = copyNoteArgs.getCopyPageId(pageId) ?: ""
        }
    }

    private fun copyShapeModelExtraData(shapeModel: ShapeModel) {
        copyExcerptShapeData(shapeModel)
        // link shapes
        if (shapeModel.shapeType == 33) {
            copyLinkShapeData(shapeModel)
        }
    }

    /**
     * Must be called after the shape's own ids are set, since it reads the shape's uniqueId and
     * documentUniqueId.
     */
    fun addPendingShapeModel(shapeModel: ShapeModel) {
        addConnectDataShapeModel(shapeModel)
        copyShapeModelExtraData(shapeModel)
    }

    fun addShapeId(srcShapeId: String, dstShapeId: String) {
        shapeIdCopyMap[srcShapeId] = dstShapeId
    }

    /**
     * Get-or-create: empty input is returned unchanged. The first call for a source id stores a
     * new UUID, and later calls return the same value, so every reference to one link agrees.
     */
    fun ensureCopyLinkId(srcLinkId: String): String {
        if (srcLinkId.isEmpty()) {
            return srcLinkId
        }
        var link = linkIdCopyMap[srcLinkId]
        if (link.isNullOrEmpty()) {
            link = UUIDUtils.rawUUID()
            linkIdCopyMap[srcLinkId] = link
        }
        return link
    }

    /**
     * An empty input yields null, not an empty list.
     */
    fun ensureCopyLinkIdList(srcLinkIds: List<String>): List<String>? {
        if (srcLinkIds.isEmpty()) {
            return null
        }
        return srcLinkIds.map { ensureCopyLinkId(it) }
    }

    /**
     * Same get-or-create rule, but the new id comes from ResourceCopyUtils.copyResourceId, so each
     * source resource is copied at most once per args object.
     */
    fun ensureCopyResourceId(srcResourceId: String): String {
        if (srcResourceId.isEmpty()) {
            return srcResourceId
        }
        var resId = resourceIdCopyMap[srcResourceId]
        if (resId.isNullOrEmpty()) {
            resId = ResourceCopyUtils.copyResourceId(srcResourceId)
            resourceIdCopyMap[srcResourceId] = resId
        }
        return resId
    }

    /**
     * Same get-or-create rule as ensureCopyLinkId, using a new UUID per source tag.
     */
    fun ensureCopyTagId(srcTagId: String): String {
        if (srcTagId.isEmpty()) {
            return srcTagId
        }
        var tagId = tagIdCopyMap[srcTagId]
        if (tagId.isNullOrEmpty()) {
            tagId = UUIDUtils.rawUUID()
            tagIdCopyMap[srcTagId] = tagId
        }
        return tagId
    }

    fun ensureCopyTagIdList(srcTagIds: List<String>): List<String>? {
        if (srcTagIds.isEmpty()) {
            return null
        }
        return srcTagIds.map { ensureCopyTagId(it) }
    }

    /**
     * These lookups never create ids; they return null when no mapping has been recorded.
     */
    fun getCopyLinkId(srcLinkId: String): String? {
        return linkIdCopyMap[srcLinkId]
    }

    fun getCopyPageId(srcPageId: String?): String? {
        return pageIdCopyMap[srcPageId]
    }

    fun getCopyShapeId(srcShapeId: String): String? {
        return shapeIdCopyMap[srcShapeId]
    }

    val isAbort: Boolean
        get() {
        return abort.get()
    }

    fun setAbort() {
        abort.set(true)
    }

    /**
     * Connection data is rewritten first, then link shape lists, and both use the now-complete id
     * maps.
     */
    fun updateAndSavePendingShapeModels(noteProviderHolder: NoteProviderHolder) {
        updateConnectionShapeModelList.forEach {
            copyShapeConnectionData(it, this)
        }
        pendingLinkShapeModelList.forEach {
            copyLinkShapeShapeListData(it, this)
        }
        // distinct keeps one copy of a shape found in both lists. Shapes are grouped by page, with
        // a null page id treated as "", and each group is saved once into dstDocId.
        updateConnectionShapeModelList.mergeList(pendingLinkShapeModelList).distinct().groupBy {
            it.pageUniqueId ?: ""
        }.forEach { (t, u) ->
            ShapePBDocumentUtils.saveToShapeFile(noteProviderHolder, dstDocId, t, "", u)
        }
        // Clearing both lists means a later call does not rewrite or save these shapes again.
        updateConnectionShapeModelList.clear()
        pendingLinkShapeModelList.clear()
    }
}
