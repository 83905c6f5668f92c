/*
 * Turns shape models into a shape protobuf document and stores both. The overload that takes ids
 * wraps them into a ShapeDocumentArgs and delegates to the args-based overload, with saveModel
 * left true. That overload gives every model one revision id and converts the list with
 * NoteShapePBDocument.toShapeInfoList. It then finishes the args and saves the file through
 * NoteShapePBDocument. Last, it can save the models through noteShapeProvider.
 */
package com.vallezo.android.sdk.replicator.note.proto.doc

import com.vallezo.android.sdk.base.extension.getOrElse
import com.vallezo.android.sdk.replicator.note.db.model.ShapeModel
import com.vallezo.android.sdk.replicator.note.proto.NoteShapeDocProto
import com.vallezo.android.sdk.replicator.note.proto.data.ShapeDocumentArgs
import com.vallezo.android.sdk.replicator.note.proto.doc.shape.NoteShapePBDocument
import com.vallezo.android.sdk.replicator.note.proto.doc.shape.ShapeDocumentUtils
import com.vallezo.android.sdk.replicator.provider.NoteProviderHolder

object ShapePBDocumentUtils {

    fun saveToShapeFile(noteProviderHolder: NoteProviderHolder,
                        documentId: String,
                        pageUniqueId: String,
                        infoRevisionId: String,
                        shapeModelList: List<ShapeModel>
    ) {
        saveToShapeFile(
            noteProviderHolder,
            ShapeDocumentArgs()
            .setDocumentId(documentId)
            .setPageId(pageUniqueId)
            .setRevisionId(infoRevisionId), shapeModelList
        )
    }

    /**
     * Assigns one info revision id to all shapes, writes them to the shape pb file
     * and, if [saveModel] is set, saves the shape models as well.
     */
    fun saveToShapeFile(noteProviderHolder: NoteProviderHolder,
                        args: ShapeDocumentArgs,
                        shapeModelList: List<ShapeModel>,
                        saveModel: Boolean = true) {
        // fall back to a new revision id when the args carry none
        val infoRevisionId = args.revisionId.takeIf { it.isNotEmpty() }.getOrElse { ShapeModel.newRevisionId() }
        // The caller's models are changed in place, so the revision id in the pb file matches the
        // one the models carry when they are saved below.
        shapeModelList.forEach { it.infoRevisionId = infoRevisionId }
        val shapeInfoList: NoteShapeDocProto.ShapeInfoProtoList = NoteShapePBDocument.toShapeInfoList(noteProviderHolder.noteResourceProvider, shapeModelList)
        // The caller's args object is changed as well: export recording is switched on, the
        // resolved revision id replaces an empty one, and createAt gets the current timestamp.
        args.setSaveExportRecord(true)
            .setRevisionId(infoRevisionId)
            .setCreateAt(ShapeDocumentUtils.currentTimestamp())
        args.setProvider(noteProviderHolder.pbDocRecordProvider)
        NoteShapePBDocument(args).setData(shapeInfoList).save()
        // The pb file is always written first. The models reach noteShapeProvider only when
        // saveModel is true, which is the default.
        if(saveModel) {
            noteProviderHolder.noteShapeProvider.saveShapeList(shapeModelList)
        }
    }
}
