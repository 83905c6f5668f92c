/*
 * Builds the Couchbase query for a document's enabled annotation shapes and uses it to count, load
 * or delete them. Each load or delete runs inside NoteProviderHolder.withOnce for that document
 * id. The query always keeps the same three conditions, so count and list see the same set of
 * shapes.
 */
package com.vallezo.android.sdk.note.common.document.doc

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.replicator.note.data.annotation.AnnotationInfoBean
import com.vallezo.android.sdk.replicator.note.db.model.extenstion.annotationInfoBean
import com.vallezo.android.sdk.replicator.provider.NoteProviderHolder

object NoteAnnotationProvider {

    // shape type used for annotations
    fun annotationShapeTypeList(): List<Int> {
        // Shape type 9 is the only type treated as an annotation.
        return listOf(9)
    }

    /**
     * Matches shapes of this document whose type is in the annotation list and whose status is 0.
     */
    fun createLoadEnabledAnnotationShapeListArgs(docId: String): CBQueryArgs {
        return CBQueryArgs()
            .andWith(CouchUtils.equalExpression("documentUniqueId", docId))
            .andWith(CouchUtils.inExpression("shapeType", annotationShapeTypeList()))
            .andWith(CouchUtils.equalExpression("status", 0))
    }

    fun loadAnnotationCountWithOnce(docId: String): Int {
        // The count returned by the provider is narrowed to Int before returning.
        return NoteProviderHolder.withOnce(documentId = docId) { pvHolder ->
            pvHolder.noteShapeProvider.loadShapeCount(
                createLoadEnabledAnnotationShapeListArgs(docId)
            )
        }.toInt()
    }

    fun loadAnnotationsWithOnce(docId: String): List<AnnotationInfoBean> {
        // Shapes whose annotationInfoBean is null are dropped rather than failing the load.
        return NoteProviderHolder.withOnce(documentId = docId) { pvHolder ->
            pvHolder.noteShapeProvider.loadShapeList(createLoadEnabledAnnotationShapeListArgs(docId))
                .mapNotNull { it.annotationInfoBean }
        } as List<AnnotationInfoBean>
    }
    fun deleteAnnotationsWithOnce(docId: String,annotationIds : List<String> ) {
        // Deletes by the given shape ids, with no check that they are annotations of this
        // document.
        NoteProviderHolder.withOnce(documentId = docId) { pvHolder ->
            pvHolder.noteShapeProvider.deleteShapeModel(annotationIds)
        }
    }
}
