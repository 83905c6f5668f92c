/*
 * Adds a cross-page check for annotation shapes to any RxBaseAppAction, run through
 * createNoteObservable. It collects the given shapes' unique ids. It then walks the document's
 * pages in order, looking only at annotation shapes whose id is in that set, and emits true as
 * soon as an id is seen a second time.
 */
package com.vallezo.android.sdk.universal.editor.action.annotation

import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.createNoteObservable
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.pageUniqueIds
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.getNotePage
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.isAnnotationShape

// An annotation shape is cross-page when its unique id shows up more than once across the pages.
fun RxBaseAppAction<*>.isAnnotationShapeCrossPage(shapes: List<Shape>): Observable<Boolean> {
    return createNoteObservable {
        val noteDoc = editorBundle.noteBundle().noteDoc
        // A set, so duplicate shapes in the input count once; an empty list makes the result
        // false.
        val shapeIds = mutableSetOf<String>().also { set ->
            shapes.forEach {
                set.add(it.shapeUniqueId)
            }
        }
        val foundShapeIds = mutableSetOf<String>()
        noteDoc.pageUniqueIds.any { s ->
            val notePage = noteDoc.getNotePage(s) ?: return@any false
            notePage.shapeList.asSequence()
                .filter { shape -> shape.isAnnotationShape() }
                .filter { shape -> shapeIds.contains(shape.shapeUniqueId) }
                .any { shape -> !foundShapeIds.add(shape.shapeUniqueId) }
        }
    }
}
