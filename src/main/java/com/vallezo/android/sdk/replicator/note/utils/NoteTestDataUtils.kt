/*
 * Builds note-domain database models for tests and compares pairs of them field by field. Each
 * create function returns a new model on every call, with fresh raw UUIDs for most identifiers and
 * text. Because of this, two calls never share generated values. The equalTest functions take a
 * model from a create call and a copy read back, and return false if either side is null. They
 * compare nested objects such as rectangles, matrices and styles through their JSON text rather
 * than by reference. createResourceModel also touches the file system for the path it builds.
 */
package com.vallezo.android.sdk.replicator.note.utils

import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF

import com.vallezo.android.sdk.base.data.MatrixValues
import com.vallezo.android.sdk.base.data.SizeF
import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.path.ResourcePaths
import com.vallezo.android.sdk.data.common.sync.SyncConstant
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.replicator.note.data.background.NoteBackground
import com.vallezo.android.sdk.replicator.note.data.info.Association
import com.vallezo.android.sdk.replicator.note.data.info.Encryption
import com.vallezo.android.sdk.replicator.note.data.info.NoteDeviceInfo
import com.vallezo.android.sdk.replicator.note.data.line.ShapeLineStyle
import com.vallezo.android.sdk.replicator.note.data.line.StraightLineStyle
import com.vallezo.android.sdk.replicator.note.data.page.NotePageInfo
import com.vallezo.android.sdk.replicator.note.data.page.PageNameList
import com.vallezo.android.sdk.replicator.note.data.pen.NotePenInfo
import com.vallezo.android.sdk.replicator.note.data.pen.PenInfo
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeCreateArgs
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeTextStyle
import com.vallezo.android.sdk.replicator.note.data.style.StyleAttr
import com.vallezo.android.sdk.replicator.note.data.thumbnail.ThumbnailRes
import com.vallezo.android.sdk.replicator.note.db.model.LinkModel
import com.vallezo.android.sdk.replicator.note.db.model.ResourceModel
import com.vallezo.android.sdk.replicator.note.db.model.ShapeModel
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.replicator.note.db.model.SyncTagModel
import com.vallezo.android.sdk.replicator.note.db.model.VirtualPageModel

import java.io.File

import kotlin.random.Random

object NoteTestDataUtils {
    /**
     * Only docId and pageId come from the caller; every other string is a new raw UUID, so two
     * links built from the same arguments still differ. extra is set to an empty string and is
     * compared like any other field.
     */
    fun createLinkModel(docId: String, pageId: String) = LinkModel().apply {
        this.uniqueId = UUIDUtils.rawUUID()
        this.documentId = docId
        this.pageUniqueId = pageId
        this.targetPageId = UUIDUtils.rawUUID()
        this.targetDocId = UUIDUtils.rawUUID()
        this.title = UUIDUtils.rawUUID()
        this.remark = UUIDUtils.rawUUID()
        this.path = UUIDUtils.rawUUID()
        this.extra = ""
        this.content = UUIDUtils.rawUUID()
        this.boundingRect = RectF(1f, 2f, 3f, 4f)
    }

    /**
     * Returns false whenever either side is null, including when both are. boundingRect is
     * compared through its JSON form, so two separate RectF instances with edges 1, 2, 3 and 4
     * still match.
     */
    fun equalTestLinkModel(src: LinkModel?, dst: LinkModel?): Boolean {
        if (src == null) return false
        if (dst == null) return false
        return src.uniqueId == dst.uniqueId
                && src.documentId.equals(dst.documentId)
                && src.pageUniqueId.equals(dst.pageUniqueId)
                && src.targetPageId.equals(dst.targetPageId)
                && src.targetDocId.equals(dst.targetDocId)
                && src.title.equals(dst.title)
                && src.remark.equals(dst.remark)
                && src.path.equals(dst.path)
                && src.extra.equals(dst.extra)
                && src.content.equals(dst.content)
                && JSONUtils.toJson(src.boundingRect).equals(JSONUtils.toJson(dst.boundingRect))
    }

    /**
     * docId becomes uniqueId unchanged. strokeWidth, notePointSize and orderIndex are random, so a
     * second call with the same arguments yields a different model; to compare, copy the returned
     * instance rather than rebuilding it.
     */
    fun createNoteModel(docId: String, userId: String) = SyncNoteModel().apply {
        this.uniqueId = docId
        this.user = userId
        this.parentUniqueId = UUIDUtils.rawUUID()
        this.title = UUIDUtils.rawUUID()
        this.type = 1
        this.penInfo = PenInfo().apply {
            this.strokeWidth = Random.nextFloat()
            this.penData = NotePenInfo().apply {
                this.fillColor = Color.YELLOW
            }
        }
        this.notePageInfo = NotePageInfo().apply {
            this.defaultPageRect = Rect(1, 2, 3, 4)
        }
        this.noteBackground = NoteBackground().apply {
            this.isUseDocBKGround = true
        }
        this.pageNameList = PageNameList()
        this.richTextPageNameList = PageNameList()
        this.removePageList = PageNameList()
        this.subPageName = UUIDUtils.rawUUID()
        this.encryption = Encryption().apply {
            this.digest = UUIDUtils.rawUUID()
        }
        this.association = Association().apply {
            this.associationId = UUIDUtils.rawUUID()
        }
        this.deviceInfo = NoteDeviceInfo().apply {
            this.size = SizeF()
            this.deviceName = UUIDUtils.rawUUID()
        }
        this.thumbnailRes = ThumbnailRes().apply {
            this.value = UUIDUtils.rawUUID()
        }
        this.position = 1
        this.total = 0
        this.source = UUIDUtils.rawUUID()
        this.status = 1
        // Random.nextLong() can return any Long, including negative values.
        this.notePointSize = Random.nextLong()
        this.noteSyncStatus = 1
        this.favorite = 0
        this.associateDate = UUIDUtils.rawUUID()
        this.version = 1
        this.groupId = UUIDUtils.rawUUID()
        this.activeScene = 0
        // A mutable list holding one random tag id.
        this.tagIdList = mutableListOf(UUIDUtils.rawUUID())
        this.style = StyleAttr().apply {
            this.color = Color.BLUE
        }
        this.orderIndex = Random.nextFloat()
    }

    /**
     * Only uniqueId, documentId, title and localPath are checked. relativePath and status can
     * differ and the models still count as equal.
     */
    fun equalTestResourceModel(src: ResourceModel?, dst: ResourceModel?): Boolean {
        if (src == null) return false
        if (dst == null) return false
        return src.uniqueId == dst.uniqueId
                && src.documentId.equals(dst.documentId)
                && src.title.equals(dst.title)
                && src.localPath.equals(dst.localPath)
    }

    fun createResourceModel(docId: String) = ResourceModel().apply {
        this.uniqueId = UUIDUtils.rawUUID()
        this.documentId = docId
        this.title = UUIDUtils.rawUUID()
        // With docId "abc", relativePath is File.separator followed by "abc", for example "/abc".
        this.relativePath = File.separator + docId
        // The resource data directory for this document under SyncConstant.FILES_PATH is joined
        // with relativePath and turned into an absolute path string.
        val localPath = Paths.append(
            ResourcePaths.resourceDataDir(SyncConstant.FILES_PATH, docId),
            this.relativePath
        ).toAbsolutePath().toString()
        // ensureFileExists runs on the computed path before localPath is stored. Building this
        // model therefore acts on disk, not only in memory.
        FileUtils.ensureFileExists(localPath)
        this.localPath = localPath
        this.status = 0
    }

    /**
     * The caller supplies only pageId. All three size rectangles are empty RectF instances.
     */
    fun createVirtualPageModel(pageId: String) = VirtualPageModel().apply {
        this.uniqueId = pageId
        this.orderIndex = 0f
        this.status = 0
        this.pageSize = RectF()
        this.pageSizeWithMargin = RectF()
        this.contentPageSize = RectF()
        this.contentType = "geo_layout"
        this.contentRelativePath = UUIDUtils.rawUUID()
        this.contentPageId = UUIDUtils.rawUUID()
        this.contentId = UUIDUtils.rawUUID()
        // createdAt and updatedAt come from two separate clock reads, so they can differ by a
        // millisecond.
        this.createdAt = System.currentTimeMillis()
        this.updatedAt = System.currentTimeMillis()
        this.revisionId = ""
    }

    /**
     * Both ids are compared with ==. Nested objects are compared by their JSON text, so equal
     * content passes regardless of instance. linkIdList must also match in order, because list
     * JSON keeps element order.
     */
    fun equalTestShapeModel(src: ShapeModel?, dst: ShapeModel?): Boolean {
        if  (src == null) return false
        if (dst == null) return false
        return src.documentUniqueId == dst.documentUniqueId
                && src.uniqueId == dst.uniqueId
                && src.pageUniqueId.equals(dst.pageUniqueId)
                && src.shapeType == dst.shapeType
                && JSONUtils.toJson(src.shapeCreateArgs).equals(JSONUtils.toJson(dst.shapeCreateArgs))
                && JSONUtils.toJson(src.boundingRect).equals(JSONUtils.toJson(dst.boundingRect))
                && JSONUtils.toJson(src.matrixValues).equals(JSONUtils.toJson(dst.matrixValues))
                && JSONUtils.toJson(src.textStyle).equals(JSONUtils.toJson(dst.textStyle))
                && JSONUtils.toJson(src.shapeLineStyle).equals(JSONUtils.toJson(dst.shapeLineStyle))
                && JSONUtils.toJson(src.linkIdList).equals(JSONUtils.toJson(dst.linkIdList))
    }

    fun createShapeModel(docId: String, pageId: String): ShapeModel {
        return ShapeModel().apply {
            this.documentUniqueId = docId
            this.uniqueId = UUIDUtils.rawUUID()
            this.pageUniqueId = pageId
            // nextInt(0, 100) excludes its upper bound, so shapeType falls in 0..99.
            this.shapeType = Random.nextInt(0, 100)
            this.shapeCreateArgs = ShapeCreateArgs()
            this.boundingRect = RectF(1f, 2f, 3f, 4f)
            // A three-element matrix array holding 1, 2 and 3.
            this.matrixValues = MatrixValues(floatArrayOf(1f, 2f, 3f))
            this.textStyle = ShapeTextStyle().apply {
                // orientation is also drawn from 0..99, and pointScale is a float in [0, 1).
                this.orientation = Random.nextInt(0, 100)
                this.pointScale = Random.nextFloat()
            }
            this.shapeLineStyle = ShapeLineStyle().apply {
                this.lineStyle = StraightLineStyle()
            }
            // listOf builds a read-only list with one random link id.
            this.linkIdList = listOf(UUIDUtils.rawUUID())
        }
    }

    /**
     * The tag gets fresh uniqueId, parentId and content strings. Only docId and pageId are tied to
     * the caller's document and page.
     */
    fun createTagModel(docId: String, pageId: String) = SyncTagModel().apply {
        this.uniqueId = UUIDUtils.rawUUID()
        this.documentId = docId
        this.parentId = UUIDUtils.rawUUID()
        this.pageUniqueId = pageId
        this.content = UUIDUtils.rawUUID()
        this.status = 0
        this.modeType = 1
        this.type = 0
        this.style = StyleAttr()
        // orderIndex is fixed at -1.0f rather than random, unlike in createNoteModel.
        this.orderIndex = -1.0f
    }
}
