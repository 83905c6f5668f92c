/*
 * Steps the viewport to the next or previous shape location and centers the view on that shape.
 * create first records the visible boxes and the viewport on the calling thread. It then finds the
 * new bean and its shape on the note scheduler, computes the target rect on the core scheduler and
 * scrolls on the main thread. The fields carry state between these steps, so each step depends on
 * the observeOn order in create.
 */
package com.vallezo.android.sdk.universal.editor.action.draft

import android.graphics.RectF

import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.scaleRect
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.document.doc.NoteDocShapeLocation
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.events.note.QuitExcerptSelectionEvent
import com.vallezo.android.sdk.universal.editor.events.note.QuitTransformEvent
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.stopScroll
import com.vallezo.android.sdk.universal.editor.extension.viewport
import com.vallezo.android.sdk.universal.editor.extension.visibleBoxList

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.document.page.NotePageShape.getShapeById
import com.vallezo.android.sdk.note.common.document.doc.NoteDocShapeLocation.prevShapeLocationBean
import com.vallezo.android.sdk.note.common.document.doc.NoteDocShapeLocation.nextShapeLocationBean
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.ensureNotePage

class MoveToShapeRegionAction(editorBundle: EditorBundle, val next: Boolean = true)
    : RxBaseAppAction<MoveToShapeRegionAction>(editorBundle) {
    private val visibleBoxes = mutableListOf<BoxInfo>()
    private val viewportRect = RectF()
    /**
     * moveToShapeLocation sets this on the note scheduler, and computeShapeRegion reads it on the
     * core scheduler. It stays null when no bean or shape is found.
     */
    private var currentShape: Shape? = null

    override fun create(): Observable<MoveToShapeRegionAction> {
        prepareMove()
        val observable = Observable.just(this)
                .observeOn(editorBundle.noteScheduler())
                .doOnNext { moveToShapeLocation() }
                .observeOn(editorBundle.coreScheduler())
                .map { computeShapeRegion() }
                .observeOn(AndroidSchedulers.mainThread())
        // An empty RectF is what computeShapeRegion returns on failure. The flatMapIf predicate
        // keeps that rect from reaching scrollToRegion.
        return observable.flatMapIf({ !it.isEmpty }, { scrollToRegion(it) })
                .map { this }
    }

    // Places a viewport-sized rect centered on the shape's scaled bounds.
    fun computeRegionRect(shape: Shape, boxInfo: BoxInfo): RectF {
        // Example: take a 1000x800 viewport and a scaled shape rect of (200, 300)-(300, 350).
        // offsetTo moves the region's top-left to (200, 300). The offset of (-500+50, -400+25)
        // then gives a top-left of (-250, -75), so both centers sit at (250, 325).
        val region = viewportRect.copy()
        val shapeRect = shape.boundingRect.copy()
        val cellOrigin = boxInfo.cellOriginRectFCopy
        // The shape's bounding rect is offset by its cell origin and then scaled by the box's
        // actualScale. The region is centered on that result.
        shapeRect.offset(cellOrigin.left, cellOrigin.top)
        scaleRect(shapeRect, boxInfo.actualScale)
        region.offsetTo(shapeRect.left, shapeRect.top)
        region.offset(-region.width() / 2 + shapeRect.width() / 2, -region.height() / 2 + shapeRect.height() / 2)
        return region
    }


    fun moveToShapeLocation() {
        val noteDoc = editorBundle.workBundle.noteBundle.noteDoc
        val bean = if (next) {
            noteDoc.nextShapeLocationBean(visibleBoxes, viewportRect)
        } else {
            noteDoc.prevShapeLocationBean(visibleBoxes, viewportRect)
        }
        // A null bean leaves noteDoc's bean unchanged and currentShape null, so no scroll follows.
        if (bean == null) {
            Debug.d(toSimpleNameString(), "move fail")
            return
        }
        noteDoc.shapeLocationBean = bean
        val shapeId = noteDoc.shapeLocationBean.shapeId;
        val pageId = noteDoc.shapeLocationBean.pageId;
        val page = noteDoc.ensureNotePage(pageId)
        currentShape = page.getShapeById(shapeId)
    }

    fun computeShapeRegion(): RectF {
        val shape = currentShape
        if (shape == null) {
            Debug.d(this.toSimpleNameString(), "move fail, no shape")
            return RectF();
        }
        // The box is looked up by the shape's page id. A page with no box info also yields an
        // empty rect.
        val boxInfo = editorBundle.workBundle.obtainBoxManager().findBoxInfoByPageId(shape.pageUniqueId)
        if (boxInfo == null) {
            Debug.d(this.toSimpleNameString(), "move fail, boxInfo empty, pageId = ${shape.pageUniqueId}")
            return RectF();
        }
        return computeRegionRect(shape, boxInfo)
    }

    fun prepareMove() {
        editorBundle.stopScroll()

        editorBundle.postEvent(QuitExcerptSelectionEvent(false))
        editorBundle.postEvent(QuitTransformEvent())
        // These values are captured here, on the thread that calls create, because the later steps
        // run on the note and core schedulers.
        visibleBoxes.addAll(editorBundle.visibleBoxList())
        viewportRect.set(editorBundle.viewport().box)
    }

    fun scrollToRegion(it: RectF): Observable<ScrollToDisplayAction> {
        return ScrollToDisplayAction(editorBundle, it.left, it.top).build()
    }
}
