/*
 * Extension functions on NoteDocument that read and update annotations. Reads first consult
 * NoteDocShape, then the Couchbase store through providerHolder, and merge the two by uniqueId.
 * Every query starts from the document-level annotation filter in NoteAnnotationProvider. A single
 * annotation is found by adding a uniqueId condition. Updates write annotation data back into the
 * stored shape models.
 */
@file:JvmName("NoteAnnotationProviderKt")

package com.vallezo.android.sdk.note.common.document.doc

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.note.common.shape.extension.annotationInfoBean
import com.vallezo.android.sdk.replicator.note.data.annotation.AnnotationInfoBean
import com.vallezo.android.sdk.replicator.note.db.model.ShapeModel
import com.vallezo.android.sdk.replicator.note.db.model.extenstion.annotationInfoBean

//region Annotation Operation
fun NoteDocument.createLoadEnabledAnnotationShapeArgs(annotationId: String): CBQueryArgs {
    // Narrows the document-wide annotation filter to one shape id.
    return createLoadEnabledAnnotationShapeListArgs()
        .andWith(CouchUtils.equalExpression("uniqueId", annotationId))
}

fun NoteDocument.createLoadEnabledAnnotationShapeListArgs(): CBQueryArgs {
    return NoteAnnotationProvider.createLoadEnabledAnnotationShapeListArgs(documentUniqueId)
}

fun NoteDocument.loadAnnotation(annotationId: String): AnnotationInfoBean? {
    // Falls back to the store when NoteDocShape has no such shape or the shape carries no
    // annotation data.
    return NoteDocShape.loadShapeById(this, annotationId)?.annotationInfoBean
        ?: loadAnnotationFromCB(annotationId)
}

fun NoteDocument.loadAnnotationFromCB(annotationId: String): AnnotationInfoBean? {
    return loadAnnotationListFromCB(this.createLoadEnabledAnnotationShapeArgs(annotationId)).firstOrNull()
}

fun NoteDocument.loadAnnotationList(keyword: String = ""): List<AnnotationInfoBean> {
    // An empty keyword keeps everything; otherwise the note must contain it, ignoring case.
    val shapeAnnotationList = NoteDocShape.loadAnnotationShapes(this)
        .mapNotNull { shape -> shape.annotationInfoBean }
        .filter { keyword.isEmpty() || it.note.contains(keyword, true) }
    val annotationInfoBeanList = loadAnnotationListFromCB()
        .filter { keyword.isEmpty() || it.note.contains(keyword, true) }
    // NoteDocShape results come first, so distinctBy keeps their copy when both sources hold the
    // same uniqueId. Example: A from shapes plus A and B from the store gives the shape copy of A,
    // then B. The result is sorted by createdAt, oldest first.
    val ret = (shapeAnnotationList + annotationInfoBeanList)
        .distinctBy { it.uniqueId }
        .sortedBy { it.createdAt }
    return ret
}

fun NoteDocument.loadAnnotationListFromCB(queryArgs: CBQueryArgs = this.createLoadEnabledAnnotationShapeListArgs()): List<AnnotationInfoBean> {
    val shapeList = providerHolder.noteShapeProvider.loadShapeList(queryArgs)
    // No shapes found gives an empty mutable list.
    if (shapeList.isEmpty()) return mutableListOf()
    return shapeList.mapNotNull { it.annotationInfoBean }
}

fun NoteDocument.updateAnnotationShapeModelInCB(infoBeanList: MutableList<AnnotationInfoBean>): Boolean {
    // Limits the query to the ids of the beans being saved.
    val queryArgs = this.createLoadEnabledAnnotationShapeListArgs().andWith(
        CouchUtils.inIdsExpression(infoBeanList.map { it.uniqueId })
    )
    val originList = providerHolder.noteShapeProvider.loadShapeList(queryArgs)
    // Returns false only when no stored shape matches; otherwise it returns true, even if no shape
    // is changed.
    if (originList.isEmpty()) return false
    val shapeModelList = mutableListOf<ShapeModel>()
    for (shapeModel in originList) {
        // Stored shapes with no matching bean are left unchanged and not saved.
        val infoBean = infoBeanList.find { it.uniqueId == shapeModel.uniqueId } ?: continue
        shapeModel.annotationInfoBean = infoBean
        shapeModelList.add(shapeModel)
    }
    providerHolder.noteShapeProvider.saveShapeList(shapeModelList)
    return true
}
//endregion
