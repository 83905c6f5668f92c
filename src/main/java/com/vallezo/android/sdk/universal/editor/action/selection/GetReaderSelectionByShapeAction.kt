/*
 * Turns an excerpt shape, whose points are stored as pairs of rectangle corners, into a
 * ReaderSelection positioned on screen. create() switches to the main scheduler and runs
 * selectOnScreen. That method builds the rectangles and takes a start and end point from the first
 * and last one according to the writing mode. It maps both points to screen space and asks
 * SelectOnScreenAction for a selection between them. The result is rebuilt from the shape's own
 * rectangles plus the returned character rectangles and stored in selection, which stays null when
 * any step returns early.
 */
package com.vallezo.android.sdk.universal.editor.action.selection

import android.graphics.RectF
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.toPointF
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.extension.getExcerptInfoBean
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.reader.api.ReaderWritingMode
import com.vallezo.android.sdk.reader.data.SelectOnScreenArgs
import com.vallezo.android.sdk.reader.impl.ReaderSelectionImpl
import com.vallezo.android.sdk.replicator.note.data.annotation.WritingMode
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.excerpt.SelectOnScreenAction
import io.reactivex.rxjava3.core.Observable

class GetReaderSelectionByShapeAction(editorBundle: EditorBundle, val virtualBoxInfo: BoxInfo, val shape: Shape) : RxBaseAppAction<GetReaderSelectionByShapeAction>(editorBundle) {

    /**
     * Set only after the screen selection completes. It stays null when the shape has too few
     * points, no complete rectangle or no excerpt writing mode, or when the screen selection
     * returns none.
     */
    var selection: ReaderSelection? =null
    /**
     * Screen-space endpoints of the last selection request; they keep their defaults when
     * selectOnScreen returns early.
     */
    var startPoint = TouchPoint()
    var endPoint = TouchPoint()

    override fun create(): Observable<GetReaderSelectionByShapeAction> {
        return Observable.just(this).observeOn(mainUIScheduler)
                .flatMap { selectOnScreen() }
                .map { this }
    }

    private fun selectOnScreen(): Observable<GetReaderSelectionByShapeAction> {
        // Fewer than two points cannot form a rectangle, so the action emits itself unchanged.
        if (shape.points.size() <= 1) {
            return Observable.just(this)
        }
        val rects = toRectList(shape)
        if (rects.lastOrNull() == null) {
            return Observable.just(this)
        }
        val startRect = rects[0]
        val endRect = rects.last()
        // Without excerpt info there is no writing mode to choose the endpoints from, so nothing
        // is selected.
        val writingMode = shape.getExcerptInfoBean()?.writingMode ?: return Observable.just(this)
        var selectionBegin: TouchPoint
        // For vertical text a first rect (10,20)-(30,60) gives the start (20,20), and the end is
        // the bottom centre of the last rect. Each point gets shapeMatrix and then the render
        // matrix, which turns shape coordinates into screen ones.
        if (writingMode.isVertical()) {
            //竖向排布取top中点和bottom中点
            //按顺序应用shapeMatrix和renderMatrix转换坐标
            selectionBegin = TouchPoint(startRect.centerX(), startRect.top)
            selectionBegin.applyMatrix(shape.shapeMatrix)
            selectionBegin.applyMatrix(BoxInfoUtils.renderMatrix(virtualBoxInfo))
            startPoint = selectionBegin
            val selectionEnd = TouchPoint(endRect.centerX(), endRect.bottom).copy()
            selectionEnd.applyMatrix(shape.shapeMatrix)
            selectionEnd.applyMatrix(BoxInfoUtils.renderMatrix(virtualBoxInfo))
            endPoint = selectionEnd
        } else {
            //横排取left中点和right中点
            selectionBegin = TouchPoint(startRect.left, startRect.centerY())
            selectionBegin.applyMatrix(shape.shapeMatrix)
            selectionBegin.applyMatrix(BoxInfoUtils.renderMatrix(virtualBoxInfo))
            startPoint = selectionBegin
            val selectionEnd = TouchPoint(endRect.right, endRect.centerY()).copy()
            selectionEnd.applyMatrix(shape.shapeMatrix)
            selectionEnd.applyMatrix(BoxInfoUtils.renderMatrix(virtualBoxInfo))
            endPoint = selectionEnd
        }
        val args = SelectOnScreenArgs("", virtualBoxInfo, startPoint.toPointF(), endPoint.toPointF(), true)
        val action = SelectOnScreenAction(editorBundle, args).build()
        // A null selection from the screen action leaves selection null; otherwise the selection
        // is rebuilt from the shape's rectangles.
        return action.map { selection=it.selection?.let { readerSelection -> constructNewReaderSelection( rects,readerSelection, writingMode) }; Unit }
                .map { this }
    }

    /***
     * 获取shape中每两个点组成的矩形列表
     */
    private fun toRectList(shape: Shape): List<RectF> {
        val rectList = ArrayList<RectF>()
        val items = shape.points.points
        val maxIndex= items.size - 1
        // Points are read in pairs at indices 0, 2, 4 and so on. With five points the rects come
        // from pairs (0,1) and (2,3), and the unpaired fifth point ends the loop early.
        val index = 0..maxIndex step 2
        index.forEach {
            val leftTop = items[it]
            val bottomRight = items.getOrNull(it + 1) ?: return rectList
            val rect = RectF(leftTop.x, leftTop.y, bottomRight.x, bottomRight.y)
            rectList.add(rect)
        }
        return rectList
    }

    /**
     * 使用之前的ReaderSelection的字符矩形构造新的ReaderSelection对象,
     * 矩形依次经过shapeMatrix和renderMatrix转换
     */
    private fun constructNewReaderSelection(rectList: List<RectF>, readerSelection: ReaderSelection, writingMode: WritingMode): ReaderSelection {
        val selection = ReaderSelectionImpl()
        selection.let {
            // Each rect is copied before mapping, so the mapping does not alter the list built
            // from the shape. A null shapeMatrix skips that step, and only the render matrix
            // applies.
            it.rectList.addAll(rectList.asSequence().map { it.copy() }.map {
                shape.shapeMatrix?.mapRect(it)
                BoxInfoUtils.renderMatrix(virtualBoxInfo).mapRect(it)
                it
            }.toMutableList())
            // Character rects come from the screen selection as they are, while the line rects
            // come from the shape.
            it.charRectList.addAll(readerSelection.charRectList())
            it.writingMode = toReaderWritingMode(writingMode)
            it.text = shape.getExcerptInfoBean()?.quote ?: ""
        }
        return selection
    }

    fun toReaderWritingMode(writingMode: WritingMode): ReaderWritingMode {
        return when (writingMode) {
            WritingMode.VERTICAL_LR -> ReaderWritingMode.VERTICAL_LR
            WritingMode.VERTICAL_RL -> ReaderWritingMode.VERTICAL_RL
            WritingMode.HORIZONTAL -> ReaderWritingMode.HORIZONTAL
            else -> {
                ReaderWritingMode.UNKNOWN
            }
        }
    }
}
