/*
 * Turns a lasso drag into a shape selection. While the finger moves, buffered touch points are
 * added to a shared RenderContext, and a renderer registered on touch down draws the lasso path
 * from it. When the touch ends, the renderer is removed and SelectShapesAction runs with that same
 * context and the box hit on touch down. A non-empty result posts StartTransformEvent. An empty
 * result posts NoShapeSelectedEvent unless the gesture was a single tap. The stream emits the
 * latest selection.
 */
package com.vallezo.android.sdk.universal.editor.action.handler

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.view.MotionEvent

import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.touchBuffer
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformBean
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.selection.SelectShapesAction
import com.vallezo.android.sdk.universal.editor.data.LassoPropertyOption
import com.vallezo.android.sdk.universal.editor.display.RenderManager
import com.vallezo.android.sdk.universal.editor.display.SelectionTrackRender
import com.vallezo.android.sdk.universal.editor.events.note.NoShapeSelectedEvent
import com.vallezo.android.sdk.universal.editor.events.note.StartTransformEvent
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.gesture.ScribbleTouchReader

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate

class SelectionHandlerAction constructor(editorBundle: EditorBundle,
                                         touchReader: ScribbleTouchReader
) : BaseShapeHandlerAction<List<Shape>>(editorBundle, touchReader) {
    /**
     * Key under which the lasso renderer is added to and removed from the render manager.
     */
    companion object {
        private const val SELECTION_KEY = "render_key_selection"
    }

    private val lassoOption by lazy { LassoPropertyOption() }
    /**
     * Reset on every touch down and replaced by each selection result, so an emission never
     * carries shapes from an earlier gesture.
     */
    private var selectedShapes: List<Shape> = emptyList()
    private var boxInfo: BoxInfo? = null
    /**
     * Shared by the lasso renderer, the point-collecting step and SelectShapesAction; it is
     * replaced on every touch down.
     */
    private var renderContext: RenderContext? = null

    override fun create(): Observable<List<Shape>> {
        // Points are added for every non-empty buffer, but selection only runs once the touch is
        // done. The renderer is removed before selecting, so the lasso stops drawing when the
        // finger lifts.
        return subscribeTouchData()
                .touchBuffer(scheduler = touchDataScheduler())
                .filter(NonEmptyListPredicate)
                .flatMap(::addSelectionPoints)
                .filter(::isTouchDone)
                .doOnNext { editorBundle.renderManager().removeRenderer(SELECTION_KEY) }
                .flatMap(::selectShapes)
                .doOnNextIf({ selectedShapes.isNullOrEmpty() }, ::checkNoShapeSelected)
                .map { selectedShapes }
    }

    fun createRenderContext(): RenderContext {
        // The new context also replaces the stored one, so later calls to getRenderContext return
        // it.
        return RenderContext(Paint(), Matrix()).also { renderContext = it }
    }

    private fun getRenderContext(): RenderContext {
        // Creates a context lazily when points arrive before any touch down has made one.
        return renderContext ?: createRenderContext()
    }

    override fun onTouchDown(touchData: TouchData) {
        super.onTouchDown(touchData)
        this.selectedShapes = emptyList()
        this.boxInfo = touchData.ensureBoxInfo()
        // The renderer below captures this local context, so it draws the path that
        // addSelectionPoints fills for this gesture.
        val renderContext = createRenderContext()
        renderContext.selectionArgs.selectionType = lassoOption.getLassoType()
        SelectionTrackRender.updateSelectionTrackPaintColor(0)
        renderManager@ run {}
        editorBundle.renderManager().addRenderer(SELECTION_KEY, object: RenderManager.Renderer {
            val selectionTrackPaint = SelectionTrackRender.selectionTrackPaint
            override fun onDraw(canvas: Canvas) {
                canvas.drawPath(renderContext.selectionArgs.selectionPath, selectionTrackPaint)
            }
        })
    }

    override fun onTouchMove(touchData: TouchData) {
        super.onTouchMove(touchData)
        this.boxInfo = touchData.ensureBoxInfo()
    }

    override fun onTouchUp(touchData: TouchData) {
        super.onTouchUp(touchData)
        this.boxInfo = touchData.ensureBoxInfo()
    }

    private fun addSelectionPoints(dataList: List<TouchData>): Observable<List<TouchData>> {
        val points: TouchPointList = toTouchPointList(dataList)
        getRenderContext().also {
            it.addSelectionTrackPoints(points)
            it.addSelectionPagePoints(dataList)
        }
        // Invalidating makes the renderer redraw the longer lasso path.
        editorBundle.renderManager().invalidate()
        return Observable.just(dataList)
    }

    fun selectShapes(dataList: List<TouchData>): Observable<List<TouchData>> {
        // Without a box from touch down, the touch data passes through unchanged and no selection
        // is made, so selectedShapes keeps the empty list from touch down.
        val boxInfo = this.boxInfo ?: return Observable.just(dataList)
        val renderContext = getRenderContext()
        return SelectShapesAction(editorBundle, renderContext)
            .setVirtualBoxInfo(boxInfo)
            .build()
            .doOnNext(::updateSelectedShapes)
            .map(CapturedTouchDataMapper(dataList))
    }

    fun updateSelectedShapes(selectedShapes: List<Shape>) {
        this.selectedShapes = selectedShapes
        // An empty result only records the empty list; the stream's next step decides whether to
        // report it.
        if (selectedShapes.isNullOrEmpty()) return
        val renderContext = this.renderContext ?: return
        val points = renderContext.selectionArgs.selectionPoints
        // The track points and shapes are copied into new collections before being handed to the
        // event.
        val bean = ShapeTransformBean()
            .setSelectionTrackPoints(TouchPointList(points))
            .setTransformShapes(ArrayList(selectedShapes))
            .setSelectionType(renderContext.selectionArgs.selectionType)
            .setSelectAll(false)
        editorBundle.postEvent(StartTransformEvent(bean))
    }

    fun checkNoShapeSelected(dataList: List<TouchData>) {
        // A single tap counts as a tap, not a failed lasso, so no event is posted.
        if (isSingleTapUp(dataList)) return
        editorBundle.postEvent(NoShapeSelectedEvent())
    }

    // The box hit on touch down is reused for the hit tests of the following touches.
    override fun hitTestVisibleBoxTouchData(touchData: TouchData): Observable<TouchData> {
        // On a down, the hit test's result is stored as boxInfo; later actions reuse the stored
        // box instead of running a new hit test.
        return if (touchData.action == MotionEvent.ACTION_DOWN) {
            super.hitTestVisibleBoxTouchData(touchData).doOnNext { boxInfo = it.ensureBoxInfo() }
        } else super.hitTestVisibleBoxTouchData(touchData, boxInfo)
    }

    override fun dispose() {
        // The renderer is removed before the base cleanup, so no lasso is left on screen after
        // disposal.
        editorBundle.renderManager().removeRenderer(SELECTION_KEY)
        super.dispose()
    }

    /**
     * Drops empty buffers, so no points are added and no redraw is requested for them.
     */
    internal object NonEmptyListPredicate : Predicate<List<TouchData>> {
        override fun test(it: List<TouchData>): Boolean {
            return it.isNotEmpty()
        }
    }

    /**
     * Ignores the selected shapes and passes on the touch list it was given, so the stream still
     * carries touch data for the single-tap check.
     */
    internal class CapturedTouchDataMapper(private val touchData: List<TouchData>) : Function<List<Shape>, List<TouchData>> {
        override fun apply(it: List<Shape>): List<TouchData> {
            return touchData
        }
    }
}
