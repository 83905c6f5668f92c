/*
 * Writes a list of updated ExcerptInfoBeans back into the note document. updateExcerpt runs
 * through createNoteObservable with the note bundle. It loads the shapes whose unique ids match
 * the beans, groups them by page, sets each shape's matching bean and saves the shape to its page.
 * Beans whose id matched no loaded shape are passed together to updateExcerptShapeModelInCB, and
 * the result is always true.
 */
package com.vallezo.android.sdk.universal.editor.action.excerpt

import com.vallezo.android.sdk.base.extension.contains
import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.document.doc.NoteDocShape
import com.vallezo.android.sdk.note.common.document.doc.updateExcerptShapeModelInCB
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.extension.getExcerptInfoBean
import com.vallezo.android.sdk.replicator.note.data.excerpt.ExcerptInfoBean
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.createNoteObservable

import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.shape.ShapeOptions.isSaved
import com.vallezo.android.sdk.note.common.document.page.NotePageShape.saveShape
import com.vallezo.android.sdk.note.common.document.doc.NoteDocShape.loadShapeListById
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.ensureNotePage
import com.vallezo.android.sdk.note.common.shape.extension.setExcerptInfoBean

class UpdateExcerptAction(editorBundle: EditorBundle,
                          private val excerptInfoBeans: List<ExcerptInfoBean>) : RxBaseAppAction<Boolean>(editorBundle) {

    override fun create(): Observable<Boolean> {
        return createNoteObservable(
            {
                updateExcerpt(it)
            }
        )
    }

    private fun updateExcerptBean(noteBundle: NoteBundle, shape: Shape) {
        // find takes the first bean with the shape's id, so later duplicates are ignored. A shape
        // with no match is left as it is but is still saved by updateExcerpt.
        excerptInfoBeans.find {
            it.uniqueId == shape.shapeUniqueId
        }?.let {
            shape.setExcerptInfoBean(it)
            // For an unsaved shape, a remove event is posted before an add event carrying the same
            // shape.
            if (!shape.isSaved()) {
                noteBundle.postRemoveShapeEvent(mutableListOf(shape))
                noteBundle.postAddShapeEvent(mutableListOf(shape))
            }
        }
    }

    private fun saveExcerptShapeModels(noteBundle: NoteBundle, list: List<ExcerptInfoBean>) {
        noteBundle.noteDoc.updateExcerptShapeModelInCB(list.toMutableList())
    }

    private fun updateExcerpt(noteBundle: NoteBundle): Boolean {
        val noteDoc = noteBundle.noteDoc
        // Building a set collapses duplicate ids before the lookup.
        val shapeIdSet = excerptInfoBeans.map { it.uniqueId }.toSet()
        val shapes = noteDoc.loadShapeListById(shapeIdSet)
        // Each page group is saved on the NotePage that ensureNotePage returns for its
        // pageUniqueId.
        shapes.groupBy {
            it.pageUniqueId
        }.forEach { (pageUniqueId, shapes) ->
            val checkAttachedPage: NotePage = noteBundle.noteDoc.ensureNotePage(pageUniqueId)
            shapes.forEach { shape ->
                updateExcerptBean(noteBundle, shape)
                checkAttachedPage.saveShape(shape)
            }
        }
        // This filter uses the outer shapes list, meaning all loaded shapes rather than one page
        // group. For example, beans A, B and C with shapes loaded for A and C leave only B as an
        // orphan. An empty bean list yields an empty orphan list, which is still passed on.
        val orphanExcerptShapeModels = excerptInfoBeans.copy().filterNot { model ->
            shapes.contains { shape ->
                model.uniqueId == shape.shapeUniqueId
            }
        }
        saveExcerptShapeModels(noteBundle, orphanExcerptShapeModels)
        return true
    }
}
