/*
 * Turns reference shapes on one page that point at shapes on pages outside the exported set into
 * standalone copies of their targets. The reference lookup feeds the target lookup.
 * exportReferenceToTargetShapes then clones each target onto the reference's page with the
 * combined transform. It moves the targets' point data to the copies under one fresh revision id
 * and writes copies plus updated references through saveShapesGroupedByPage. Each step needs
 * pbDataContext.exportNoteArgs and returns without doing anything when it is null.
 */
package com.vallezo.android.sdk.replicator.note.utils

import com.vallezo.android.sdk.base.extension.getMatrixByValues
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.extension.toMap
import com.vallezo.android.sdk.base.extension.toMapList
import com.vallezo.android.sdk.base.extension.toMatrixValues
import com.vallezo.android.sdk.data.common.path.PointPaths
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.replicator.note.data.point.PagePointLoader
import com.vallezo.android.sdk.replicator.note.db.inShapeIdListQuery
import com.vallezo.android.sdk.replicator.note.db.loadShapeModelByTypeQuery
import com.vallezo.android.sdk.replicator.note.db.model.ShapeModel
import com.vallezo.android.sdk.replicator.note.proto.data.ShapeDocumentArgs
import com.vallezo.android.sdk.replicator.note.proto.doc.ShapePBDocumentUtils
import com.vallezo.android.sdk.replicator.note.proto.pb.PBDataContext
import java.io.IOException

object ReferenceShapes {

    /**
     * Shape type value that the type query uses to find reference shapes.
     */
    const val SHAPE_REFERENCE = 2000

    /**
     * Keeps only reference-type shapes on pageId whose reference is valid and whose referenced
     * page is not in pageIds. A reference with a null page id also passes the second filter, since
     * a Collection<String> holds no null.
     */
    fun findReferenceShapesOutsidePages(pbDataContext: PBDataContext, pageIds: Collection<String>, pageId: String): List<ShapeModel> {
        val q = loadShapeModelByTypeQuery(SHAPE_REFERENCE).andWith(CouchUtils.equalExpression("pageUniqueId", pageId))
        return pbDataContext.noteProviderHolder.noteShapeProvider.loadShapeList(q)
                .filter { it.shapeConnectionBean?.shapeReferenceBean?.isValid() == true }.filter {
                    !pageIds.contains(it.shapeConnectionBean?.shapeReferenceBean?.pageId)
                }
    }

    fun loadTargetShapesOfReferences(pbDataContext: PBDataContext, referenceShapes: List<ShapeModel>): List<ShapeModel> {
        // References without a target shape id are dropped, and duplicates are removed so a target
        // shared by several references is queried once; only targets with status 0 come back.
        val shapeIds = referenceShapes.mapNotNull { it.shapeConnectionBean?.shapeReferenceBean?.shapeId }
        val q = inShapeIdListQuery(shapeIds.distinct())
                .andWith(CouchUtils.equalExpression("status", 0))
        return pbDataContext.noteProviderHolder.noteShapeProvider.loadShapeList(q)
    }

    fun saveShapesGroupedByPage(pbDataContext: PBDataContext, documentId: String, pageId: String, shapeModels: List<ShapeModel>) {
        val exportNoteArgs = pbDataContext.exportNoteArgs ?: return
        // Shapes with a null page id join the group of empty page ids; each group is saved in its
        // own call, all with the same documentId, pageId and export directory.
        val groupedShapes = shapeModels.groupBy { it.pageUniqueId ?: "" }
        for ((_, shapeList) in groupedShapes) {
            val args = ShapeDocumentArgs().setDocumentId(documentId).setPageId(pageId).setPbDirPath(exportNoteArgs.exportDirPath)
            ShapePBDocumentUtils.saveToShapeFile(pbDataContext.noteProviderHolder, args, shapeList, false)
        }
    }

    @Throws(IOException::class)
    fun exportReferenceToTargetShapes(pbDataContext: PBDataContext, pageIds: List<String>, pageId: String) {
        val exportNoteArgs = pbDataContext.exportNoteArgs ?: return
        val documentId = pbDataContext.documentId
        val referenceShapes = findReferenceShapesOutsidePages(pbDataContext, pageIds, pageId)
        if (referenceShapes.isNullOrEmpty()) return
        // Targets are keyed by uniqueId so each reference can find its target by the shape id it
        // stores; nothing is written when no reference or no target is found.
        val targetShapes = loadTargetShapesOfReferences(pbDataContext, referenceShapes).toMap { it.uniqueId }
        if (targetShapes.isNullOrEmpty()) return
        val targetShapeList = mutableListOf<ShapeModel>()
        val updatedShapeList = mutableListOf<ShapeModel>()
        val newOldTargetIdMap = mutableMapOf<String, String>()
        val newTargetPageMap = mutableMapOf<String, String>()
        referenceShapes.forEach { referenceShape ->
            val targetShape = targetShapes[referenceShape.shapeConnectionBean?.shapeReferenceBean?.shapeId] ?: return@forEach
            val targetShapeCopy = JSONUtils.clone(targetShape, ShapeModel::class.java) ?: return@forEach
            val newTargetShapeId = UUIDUtils.rawUUID()

            val referenceShapePageId = referenceShape.pageUniqueId ?: ""

            // newOldTargetIdMap lets point data stored under the original target id be moved to
            // the copy later. newTargetPageMap records the target's source page, keyed by the
            // reference's page, which is pageId for every reference found, so the last reference
            // processed sets that entry.
            newOldTargetIdMap[newTargetShapeId] = targetShapeCopy.uniqueId
            newTargetPageMap[referenceShapePageId] = targetShapeCopy.pageUniqueId ?: ""

            targetShapeCopy.uniqueId = newTargetShapeId
            targetShapeCopy.pageUniqueId = referenceShapePageId
            // The copy's matrix is its own transform followed by the reference's: with a target
            // scaled by 2 and a reference translating by (100, 0), the point (10, 0) ends at (120,
            // 0).
            val matrix = targetShapeCopy.matrixValues?.values.getMatrixByValues()
            matrix.postConcat(referenceShape.shapeConnectionBean?.shapeReferenceBean?.matrixValues?.getMatrixByValues())
            targetShapeCopy.matrixValues = matrix.toMatrixValues()
            // Clearing the connection makes the copy a plain shape, and its resource id is added
            // to the export set so the resource is exported with it.
            targetShapeCopy.shapeConnectionBean = null
            exportNoteArgs.exportResourceIdSet.safeAdd(targetShapeCopy.resourceId)
            targetShapeList.add(targetShapeCopy)
            // Status 1 marks the reference as handled; it is saved again below together with the
            // copies.
            referenceShape.status = 1
            updatedShapeList.add(referenceShape)
        }

        if (targetShapeList.isNullOrEmpty()) {
            return
        }

        val targetShapeCopyRevisionId = ShapeModel.newRevisionId()
        // Points are read from the targets' source page, using the entry recorded for pageId
        // above.
        val pagePointLoader = PagePointLoader(newTargetPageMap[pageId] ?: "", PointPaths.appPagePointDir(documentId, newTargetPageMap[pageId] ?: "").toAbsolutePath().toString())
        // Each copy is stamped with the shared new revision id, and the value handed to the loader
        // is its original target id, because the stored points are still filed under that id.
        val revisionIdTargetShapeListMap = targetShapeList.toMapList({ it.revisionId ?: "" }) { shape ->
            shape.revisionId = targetShapeCopyRevisionId
            return@toMapList newOldTargetIdMap[shape.uniqueId] ?: ""
        }

        val shapeIdOldPointListMap = pagePointLoader.loadShapePointList(revisionIdTargetShapeListMap)

        // Point lists are loaded under the original target shape ids; move them to the copied shape ids
        shapeIdOldPointListMap.forEach { (oldShapeId, oldPointList) ->
            val newShapeId = newOldTargetIdMap.entries.firstOrNull {
                it.value == oldShapeId
            }
            if (newShapeId != null) {
                oldPointList.setShapeUniqueId(newShapeId.key)
            }
        }
        // The reassigned point lists are written for pageId under the new revision id, matching
        // the copies' revisionId.
        PagePointLoader.saveToPointFile(shapeIdOldPointListMap.values.toList(), documentId, pageId, targetShapeCopyRevisionId)

        // Copies and updated references are saved together in one grouped pass.
        val allShapes = mutableListOf<ShapeModel>()
        allShapes.safeAddAll(targetShapeList)
        allShapes.safeAddAll(referenceShapes)
        saveShapesGroupedByPage(pbDataContext, documentId, pageId, allShapes)
        return
    }
}
