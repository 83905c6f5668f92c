/*
 * Runs an undo or redo on the note scheduler and carries its effects through the note. The
 * subclass's handle() works on undoRedoArgs through the command manager. applyShapeChanges then
 * saves added shapes to their pages, removes removed ones and posts add and remove events. A
 * shape-changed event follows, then the virtual pages for the changed page ids are updated. Last,
 * each visible box on those pages is re-rendered over a dirty rect. Every stage passes the same
 * args object along, and the chain ends by emitting this action.
 */
package com.vallezo.android.sdk.universal.editor.action.command

import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.takeLastOne
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.data.command.UndoRedoArgs
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.forceRenderNoteDirtyRect
import com.vallezo.android.sdk.universal.editor.action.extension.updateVirtualPages as updateCommonVirtualPages
import com.vallezo.android.sdk.universal.editor.data.ForceRenderNoteDirtyArgs
import com.vallezo.android.sdk.universal.editor.extension.findIntersectsVisibleBoxList
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils.getBoundingRectWithWidth
import com.vallezo.android.sdk.note.common.shape.ShapeOptions.setTransparent
import com.vallezo.android.sdk.note.common.document.page.NotePageShape.saveShape
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.getPageByUniqueId
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.mapToPageDisplayRectF

abstract class UndoRedoAction(editorBundle: EditorBundle) : RxBaseAppAction<UndoRedoAction>(editorBundle) {

    /**
     * Both subclasses return this object from handle(), so the parameter passed down the chain is
     * this same instance, and renderVirtualBox reads it through the field.
     */
    val undoRedoArgs = UndoRedoArgs()

    override fun create(): Observable<UndoRedoAction> {
        return Observable.just(this)
                .observeOn(editorBundle.noteScheduler())
                .map { handle() }
                .map(::applyShapeChanges)
                .doOnNext { editorBundle.noteBundle().postShapeChangedEvent(it.toChangedShapeBean()) }
                .flatMap(::updateVirtualPages)
                .flatMap(::renderChangedPages)
    }

    /**
     * Called on the note scheduler; the returned args feed every later stage.
     */
    abstract fun handle(): UndoRedoArgs

    fun renderChangedPages(undoRedoArgs: UndoRedoArgs): Observable<UndoRedoAction> {
        // The keys of changedShapeMap are page unique ids, and only those pages are considered for
        // rendering.
        val shapePageUniqueIdList = undoRedoArgs.changedShapeMap.keys
        if (shapePageUniqueIdList.isNullOrEmpty()) {
            return Observable.just(this)
        }

        editorBundle.renderManager().invalidateNotVisiblePagesIf(shapePageUniqueIdList)
        // Only boxes that are visible and intersect the changed pages get redrawn; none means the
        // chain ends here.
        val visibleBoxList = editorBundle.findIntersectsVisibleBoxList(shapePageUniqueIdList)
        if (visibleBoxList.isEmpty()) {
            Debug.d(toSimpleNameString(), "visibleBoxList empty, not display")
            return Observable.just(this)
        }
        // concatMap renders the boxes strictly one after another, and takeLastOne trims the
        // results before the single full invalidate().
        return Observable.fromIterable(visibleBoxList)
                .concatMap(::renderVirtualBox)
                .takeLastOne()
                .doOnNext {
                    editorBundle.renderManager().invalidate()
                }
                .map { this }
    }

    /**
     * A box is skipped, and this action emitted unchanged, if it has no note info, no id, or no
     * changed shapes under that id.
     */
    fun renderVirtualBox(virtualBoxInfo: BoxInfo): Observable<UndoRedoAction> {
        val notePage = virtualBoxInfo.noteInfo ?: return Observable.just(this)
        val shapeRenderUniqueId = notePage.id ?: return Observable.just(this)
        val shapeRenderList = undoRedoArgs.changedShapeMap[shapeRenderUniqueId]
                ?: return Observable.just(this)
        // The dirty area is the bounding rect of the changed shapes, merged in place with the
        // page's recorded change rect. For example, (10,10,50,50) and (40,40,100,80) give
        // (10,10,100,80). A null bounding rect means nothing is rendered for this box.
        shapeRenderList.getBoundingRectWithWidth()?.let { undoRect ->
            undoRedoArgs.pageChangeRectMap[shapeRenderUniqueId]?.let { redoRect ->
                undoRect.union(redoRect)
            }
            // The rect is mapped into the box's display coordinates, and a copy of the box is
            // passed, so the render works on its own box object.
            return forceRenderNoteDirtyRect(ForceRenderNoteDirtyArgs(virtualBoxInfo.copy(), undoRect.mapToPageDisplayRectF(virtualBoxInfo))).map { this }
        }
        return Observable.just(this)
    }

    fun applyShapeChanges(undoRedoArgs: UndoRedoArgs): UndoRedoArgs {
        val doc = editorBundle.noteBundle().noteDoc
        undoRedoArgs.addShapeList.forEach { shape ->
            shape.setTransparent(false)
            // Shapes whose page is not found are neither saved nor removed, but they still appear
            // in the events posted below.
            doc.getPageByUniqueId(shape.pageUniqueId)?.let { page ->
                page.saveShape(shape)
            }
        }
        undoRedoArgs.removeShapeList.forEach { shape ->
            doc.getPageByUniqueId(shape.pageUniqueId)?.let { page ->
                page.removeShape(shape)
            }
        }
        // The events get new lists copied from the args, not the args' own lists.
        editorBundle.noteBundle().postAddShapeEvent(undoRedoArgs.addShapeList.toMutableList())
        editorBundle.noteBundle().postRemoveShapeEvent(undoRedoArgs.removeShapeList.toMutableList())
        return undoRedoArgs
    }

    fun updateVirtualPages(undoRedoArgs: UndoRedoArgs): Observable<UndoRedoArgs> {
        val shapePageUniqueIdList = undoRedoArgs.changedShapeMap.keys
        // The Boolean result of the page update is dropped; ArgsResolver only carries the args on
        // to rendering.
        return updateCommonVirtualPages(shapePageUniqueIdList).map(ArgsResolver(undoRedoArgs))
    }

    /**
     * Adapts the Boolean emitted by the virtual page update into the stored args, whatever its
     * value.
     */
    private class ArgsResolver(private val args: UndoRedoArgs) : Function<Boolean, UndoRedoArgs> {

        override fun apply(t: Boolean): UndoRedoArgs {
            return resolveArgs(t)
        }

        private fun resolveArgs(@Suppress("UNUSED_PARAMETER") isSuccess: Boolean): UndoRedoArgs {
            return args
        }
    }

}
