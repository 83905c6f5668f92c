/*
 * Adds a list of shapes to the note page they belong to, redraws the boxes that show them and can
 * start a transform on them. The steps of create run in a fixed order on the main UI scheduler.
 * First, ensureNotePage picks a box, attaches the shapes to its page and stores that box in
 * currentBox. Next, updateCrossPageShapes reads currentBox. Last, display renders the affected
 * boxes.
 */
package com.vallezo.android.sdk.universal.editor.action.shape

import com.vallezo.android.sdk.base.extension.contains
import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.extension.getOrElse
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformBean
import com.vallezo.android.sdk.note.common.document.doc.TransformShapeContext
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.common.EnsureNotePageAction
import com.vallezo.android.sdk.universal.editor.action.extension.addShapes
import com.vallezo.android.sdk.universal.editor.action.extension.findBoxInfoList
import com.vallezo.android.sdk.universal.editor.action.extension.forceRenderNoteToDisplay
import com.vallezo.android.sdk.universal.editor.data.AddShapesBackgroundResultBean
import com.vallezo.android.sdk.universal.editor.events.note.StartTransformEvent
import com.vallezo.android.sdk.universal.editor.extension.currentVisibleBoxInfo
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.visibleBoxList

import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.isReferenceShape
import com.vallezo.android.sdk.note.common.document.page.NotePageShape.addShapeList

class AddShapesAction constructor(editorBundle: EditorBundle,
                                  shapes: List<Shape>,
                                  val transform: Boolean = true) : RxBaseAppAction<AddShapesAction>(editorBundle) {

    private val shapes: List<Shape> = shapes
    private var notePage: NotePage? = null
    /**
     * Set only by ensureNotePage. updateCrossPageShapes skips its work while this is still null.
     */
    private var currentBox: BoxInfo? = null

    override fun create(): Observable<AddShapesAction> {
        return Observable.just(this)
                .observeOn(mainUIScheduler)
                .flatMap { ensureNotePage() }
                .flatMap { updateCrossPageShapes() }
                .flatMap { display() }
                .map { this }
    }

    /**
     * When a box is known, this runs UpdateCrossPageShapesAction and then addShapes with a fresh
     * result bean; the inner it is that action's output, not the box. With no box it emits Unit so
     * the chain still reaches display.
     */
    private fun updateCrossPageShapes(): Observable<*> {
        return currentBox?.let {
            UpdateCrossPageShapesAction(editorBundle, TransformShapeContext(it, shapes)).build()
                    .flatMap { addShapes(AddShapesBackgroundResultBean(), it) }
        } ?: Observable.just(Unit)
    }

    private fun ensureNotePage(): Observable<NotePage> {
        // Page of the first non-reference shape decides which visible box receives the shapes.
        val pageUniqueId = shapes.firstOrNull { !it.isReferenceShape() }?.pageUniqueId.orEmpty()
        // Uses the first visible box whose note id equals that page id. If none matches, getOrElse
        // falls back to the currently visible box.
        val boxInfo = editorBundle.visibleBoxList().firstNotNullOfOrNull { it.takeIf { pageUniqueId == it.noteInfo?.id } }.getOrElse { editorBundle.currentVisibleBoxInfo() }
        return EnsureNotePageAction(editorBundle, boxInfo).build()
                .doOnNext {
                    it.addShapeList(shapes)
                    notePage = it
                    currentBox = boxInfo
                }
    }

    private fun display(): Observable<*> {
        // Keeps the boxes whose id matches any shape's pageUniqueId. When that list is not empty,
        // concatMap renders the boxes one after another.
        return findBoxInfoList { box -> shapes.contains { it.pageUniqueId == box.id } }
                .flatMapIf(
                        { it.isNotEmpty() },
                        { list -> Observable.fromIterable(list).concatMap { forceRenderNoteToDisplay(it) } }
                )
                .doOnNextIf({ transform }, { onDisplayed() })
    }

    private fun onDisplayed() {
        val shapeTransformBean = ShapeTransformBean().setTransformShapes(shapes)
        editorBundle.postEvent(StartTransformEvent(shapeTransformBean))
    }

}
