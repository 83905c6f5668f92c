/*
 * Re-stacks shapes on their note pages so they sort above or below the other shapes of their
 * layer. create runs placeShapesOnPages on the note scheduler, forces a redraw of the dirty area
 * the shapes intersect, and emits the action. Stacking order comes from rewriting each shape's
 * createdAt timestamp relative to the neighbouring shape of the same layer, then re-adding the
 * shapes at the end or the start of the page list.
 */
package com.vallezo.android.sdk.universal.editor.action.shape

import com.vallezo.android.sdk.base.extension.getOrElse
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.shape.extension.setBottom
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.forceRenderIntersectsNoteDirtyRectToDisplay
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import io.reactivex.rxjava3.core.Observable
import java.util.Date
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.toPageShapeMap
import com.vallezo.android.sdk.note.common.document.page.NotePageShape.removeShapeList
import com.vallezo.android.sdk.note.common.document.page.NotePageShape.addShapeList

class PlaceShapesAction(editorBundle: EditorBundle,
                        val virtualBoxInfo: BoxInfo,
                        shapes: List<Shape>,
                        val topping: Boolean = true) : RxBaseAppAction<PlaceShapesAction>(editorBundle) {

    val shapes = shapes

    override fun create(): Observable<PlaceShapesAction> {
        return Observable.just(this).observeOn(editorBundle.noteScheduler())
                .doOnNext {
                    placeShapesOnPages()
                }.flatMap {
                    forceRenderIntersectsNoteDirtyRectToDisplay(shapes)
                }.map {
                    this
                }
    }

    fun placeShapesOnPages() {
        shapes.toPageShapeMap().entries.forEach { entry ->
            val virtualPage = editorBundle.workBundle.virtualPolicy.getVirtualPage(entry.key)
            val notePage = editorBundle.workBundle.virtualPolicy.ensureNotePage(virtualPage!!)
            // Shapes are re-added only when removing them actually took something off the page, so
            // shapes not already on the page are never placed.
            if (notePage.removeShapeList(entry.value).removeShapeList.isNotEmpty()) {
                if (topping) {
                    placeToTop(notePage, entry.value)
                } else {
                    placeToBottom(notePage, entry.value)
                }
            }
        }
    }

    /**
     * The reference is the earliest remaining shape in the first shape's layer, falling back to
     * the first shape's own timestamp and then to the current time. For example, with a reference
     * of 1000 and shapes [A, B, C], the reversed walk assigns C=999, B=998 and A=997, which keeps
     * the input order.
     */
    fun placeToBottom(notePage: NotePage, shapes: List<Shape>) {
        val firstShape = shapes.first()
        var beginTime: Long?
        val createdAt = notePage.shapeList.filter { it.layerId == firstShape.layerId }.firstOrNull()?.createdAt
        if (createdAt == null)
            beginTime = firstShape.createdAt?.time
        else
            beginTime = createdAt.time
        beginTime = beginTime.getOrElse { Date().time }
        // timestamps count down from the earliest shape of the layer so the shapes sort first
        val bottomShapes = shapes.reversed().mapIndexed { index, shape ->
            shape.createdAt = Date(beginTime - index - 1)
            shape.setBottom(true)
            shape
        }.toList()
        // Inserting at index 0 puts the shapes at the front of the page list, and an add event is
        // posted only on this path.
        notePage.addShapeList(bottomShapes, 0)
        editorBundle.noteBundle().postAddShapeEvent(bottomShapes.toMutableList())
    }

    /**
     * The reference is the latest remaining shape in the first shape's layer, with the same
     * fallbacks as placeToBottom. For example, from 5000 the shapes A and B get 5001 and 5002.
     */
    fun placeToTop(notePage: NotePage, shapes: List<Shape>) {
        val firstShape = shapes.first()
        var beginTime: Long?
        val createdAt = notePage.shapeList.filter { it.layerId == firstShape.layerId }.lastOrNull()?.createdAt
        if (createdAt == null)
            beginTime = firstShape.createdAt?.time
        else
            beginTime = createdAt.time
        beginTime = beginTime.getOrElse { Date().time }
        // The reference time is passed through MathUtils.atLeast together with the current clock
        // before any offsets are added.
        beginTime = MathUtils.atLeast(beginTime, System.currentTimeMillis())
        // timestamps count up from the latest shape of the layer so the shapes sort last
        shapes.forEachIndexed { index, shape ->
            shape.createdAt = Date(index + beginTime + 1)
            shape.setBottom(false)
        }
        notePage.addShapeList(shapes)
    }
}
