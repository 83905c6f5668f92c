/*
 * Finds the annotation shape that matches an annotation record. The record's page is obtained
 * through ensureNotePage, its shapes are narrowed by type, and the first one whose unique id
 * equals the record's id is stored in shape for the caller.
 */
package com.vallezo.android.sdk.note.request.excerpt

import com.vallezo.android.sdk.base.extension.ensureList
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest
import com.vallezo.android.sdk.replicator.note.data.annotation.AnnotationInfoBean

class LoadShapeByAnnotationRequest(noteBundle: NoteBundle, val model: AnnotationInfoBean) : BaseRxNoteRequest(noteBundle) {

    var shape: Shape? = null

    override fun execute(noteBundle: NoteBundle) {
        val shapeList = NoteDocNotePage.ensureNotePage(noteBundle.noteDoc, model.pageUniqueId).shapeList
        // annotation shapes have type 9
        val matchedList = shapeList.filter {
            it.type == 9
        }
        // Stays null when no annotation shape on the page has this id, and the log line then
        // prints null.
        shape = matchedList.ensureList().firstOrNull {
            it.shapeUniqueId == model.uniqueId
        }
        Debug.d(LoadShapeByAnnotationRequest::class.java, "may found the match shape:" + shape?.shapeUniqueId)
    }
}
