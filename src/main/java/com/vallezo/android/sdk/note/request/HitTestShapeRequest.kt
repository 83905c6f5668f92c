/*
 * Finds the shape under a touch point on one page. execute looks up the page by pageUniqueId and
 * walks its render list from last to first. It keeps the shapes that pass the type, layer,
 * visibility, predicate and geometry filters. The winner is stored in hitTestShape, which is left
 * unchanged if the page is missing or its render list is null or empty. touchPoint and
 * pageUniqueId must be set before execute.
 */
package com.vallezo.android.sdk.note.request

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.testSafety
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.extension.isShapeOnCurrentLayer

import io.reactivex.rxjava3.functions.Predicate

class HitTestShapeRequest(noteBundle: NoteBundle) : BaseRxNoteRequest(noteBundle) {

    /**
     * Shape type values excluded from hit testing; the init block adds two of them.
     */
    val ignoreShapeSet = HashSet<Int>()

    lateinit var touchPoint: TouchPoint
    lateinit var pageUniqueId: String
    var hitTestShape: Shape? = null
    var hitTestRadius = 0f
    var predicate: Predicate<Shape>? = null

    init {
        ignoreShapeSet.add(14)
        ignoreShapeSet.add(20)
    }

    override fun execute(noteBundle: NoteBundle) {
        val page = NoteDocNotePage.getPageByUniqueId(noteBundle.noteDoc, pageUniqueId) ?: return
        hitTestPage(page)
    }

    fun hitTestShapes(page: NotePage, shapes: List<Shape>): Boolean {
        val hitTestShapeList = shapes.asSequence().filterNot {
            ignoreShapeSet.contains(it.type)
        }.filter {
            it.isShapeOnCurrentLayer(page)
        }.filter {
            page.pageInfo.isLayerVisible(it.layerId)
        }.filter {
            predicate.testSafety(it)
        }.filter {
            // The fast test runs first, and because the sequence is lazy, the full hitTest only
            // runs on shapes that pass it.
            it.fastHitTest(touchPoint.x, touchPoint.y, hitTestRadius)
        }.filter {
            it.hitTest(touchPoint.x, touchPoint.y, hitTestRadius)
        }.toList()
        // Prefer a shape whose tag was hit, otherwise take the topmost hit shape
        hitTestShape = hitTestShapeList.firstOrNull { it.hitTestTag(touchPoint.x, touchPoint.y, hitTestRadius) }
                ?: hitTestShapeList.firstOrNull()
        return hitTestShape != null
    }

    fun hitTestPage(page: NotePage) {
        val shapeList = NotePageShape.getRenderShapeList(page)
        if (shapeList.isNullOrEmpty()) {
            return
        }
        // Reversed so that shapes later in the render list are tested, and preferred, first.
        hitTestShapes(page, shapeList.reversed())
    }
}
