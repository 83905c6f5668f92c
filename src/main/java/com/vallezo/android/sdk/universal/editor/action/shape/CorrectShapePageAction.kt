/*
 * Finds shapes that lie wholly outside their page and passes them to QuitTransformAction. On the
 * note scheduler it scans each loaded page that has shapes. There it removes the normal shapes
 * whose width-inclusive bounding rect misses the page rect and collects them. If any were found,
 * they become the transform shapes for the current visible box with a fresh RenderContext. The
 * stream finally re-emits this action.
 */
package com.vallezo.android.sdk.universal.editor.action.shape

import android.graphics.RectF

import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformBean
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.selection.QuitTransformAction
import com.vallezo.android.sdk.universal.editor.extension.currentVisibleBoxInfo
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler

import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils.getBoundingRectWithWidth
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.filterNormalShapes
import com.vallezo.android.sdk.note.common.document.page.NotePageShape.removeShapeList

class CorrectShapePageAction(editorBundle: EditorBundle) : RxBaseAppAction<CorrectShapePageAction>(editorBundle) {
    override fun create(): Observable<CorrectShapePageAction> {
        return Observable.just(this)
                .observeOn(editorBundle.noteScheduler())
                .map { collectShapesOutsidePage() }
                .flatMap { applyTransformToShapes(it) }
                .map { this }
    }

    fun applyTransformToShapes(shapes: List<Shape>): Observable<*> {
        Debug.i(CorrectShapePageAction::class.java, "correct page shapes:" + shapes.size)
        // With nothing collected the quit-transform step is skipped and this action is emitted
        // directly.
        if (shapes.isNullOrEmpty()) {
            return Observable.just(this)
        }
        val boxInfo = editorBundle.currentVisibleBoxInfo()
        val renderContext = RenderContext()
        val transformBean = ShapeTransformBean()
        // The collected shapes have already been removed from their pages when they become the
        // transform set.
        transformBean.setTransformShapes(shapes)
        return QuitTransformAction(editorBundle, renderContext, boxInfo, transformBean).build()
    }

    // Removes shapes that lie entirely outside their page rect and returns them.
    fun collectShapesOutsidePage(): List<Shape> {
        val notePageList = editorBundle.noteBundle().noteDoc.loadedNotePages;
        // Pages with no shapes are skipped. Each remaining page gives one list, and flatten joins
        // them into a single result.
        return notePageList.filter { it.shapeCount > 0 }
                .mapTo(mutableListOf(), { notePage ->
                    val pageRect = RectF(notePage.pageInfo.pageRect)
                    val pageShapes = notePage.shapeList.filterNormalShapes().filter {
                        // Only shapes with no overlap are taken. For example, on a page spanning x
                        // 0 to 1000, a shape whose bounds start at x 1200 is collected.
                        !RectF.intersects(it.getBoundingRectWithWidth(), pageRect)
                    }.apply {
                        // Removal happens inside the mapping, so collecting also mutates the
                        // loaded pages as a side effect.
                        notePage.removeShapeList(this)
                    }
                    pageShapes
                }).flatten()
    }
}
