/*
 * Turns one shape into highlight rectangles and plays the ShowRectHighlightAnimationAction fade
 * over them as a single group. create builds the rectangles, sets the delegate's paints from the
 * saved excerpt attribute and the page theme, sets its writing mode from the shape's excerpt info,
 * and returns the delegate's built stream.
 */
package com.vallezo.android.sdk.universal.editor.action.excerpt

import android.graphics.RectF

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.note.common.data.shape.ExcerptAttr
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.shape.extension.getExcerptInfoBean
import com.vallezo.android.sdk.universal.R
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.MMKVNote
import com.vallezo.android.sdk.universal.editor.extension.isCurDarkTheme

import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.isTextExcerptShape

/**
 * 形状高亮动画 Action
 */
class ShowShapeHighlightAnimationAction(editorBundle: EditorBundle,
                                        private val shape: Shape,
                                        private val animationDuration: Long = ResManager.getLong(R.integer.shape_highlight_animation_duration)) :
    RxBaseAppAction<Boolean>(editorBundle) {

    override fun create(): Observable<Boolean> {
        val rectList = buildHighlightRects()
        return ShowRectHighlightAnimationAction(editorBundle, shape.pageUniqueId, listOf(rectList), animationDuration)
            .apply {
                // The saved option is cast to ExcerptAttr, so a value of another type throws
                // ClassCastException.
                val attr = MMKVNote.getExcerptShapeAttrOption().get() as ExcerptAttr
                strokePaint = attr.createStrokePaint()
                fillPaint = attr.createFillPaint(
                    editorBundle.isCurDarkTheme(shape.pageUniqueId)
                )
                // A missing excerpt info or writing mode leaves the delegate in horizontal mode.
                verticalWritingMode = shape.getExcerptInfoBean()?.writingMode?.isVertical() == true
            }
            .build()
    }

    private fun buildHighlightRects(): List<RectF> {
        val rectDataList = mutableListOf<RectF>()
        // Text excerpts store corners in pairs: each consecutive pair of points becomes one rect
        // and an odd last point is dropped, so five points give two rects.
        if (shape.isTextExcerptShape()) {
            val points = shape.points.points
            var index = 0
            while (index < points.size) {
                val point1 = points[index]
                val point2 = points.getOrNull(index + 1) ?: break
                rectDataList.add(RectF(point1.x, point1.y, point2.x, point2.y))
                index += 2
            }
        } else {
            // Any other shape is highlighted as a single rect, its bounding rect.
            rectDataList.add(shape.points.boundingRect)
        }
        rectDataList.forEach {
            // Rects are mapped in place by the shape's matrix when it has one; with no matrix they
            // pass through unchanged.
            shape.shapeMatrix?.mapRect(it)
        }
        return rectDataList
    }
}
