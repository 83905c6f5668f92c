/*
 * Builds a text excerpt shape from the display rectangles of a text selection. create first maps
 * every rectangle through the virtual page's normalize matrix. It then turns each rectangle into
 * two touch points and adds them all to a new shape, emitting the action only after shape is set.
 */
package com.vallezo.android.sdk.universal.editor.action.excerpt

import android.graphics.RectF
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.geometry.extension.copyRectFList
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.data.excerpt.SaveTextExcerptArgs
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeFactory
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.createCoreObservable
import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.noteNormalizeMatrix

class CreateTextExcerptShapeAction(editorBundle: EditorBundle,
                                   private val args: SaveTextExcerptArgs) : RxBaseAppAction<CreateTextExcerptShapeAction>(editorBundle) {

    lateinit var shape: Shape
    /**
     * transformRects mutates these rectangles in place, so they are taken through copyRectFList
     * rather than read directly from args on each use.
     */
    private val rectFs : List<RectF> = args.displayRectFList.copyRectFList()

    override fun create(): Observable<CreateTextExcerptShapeAction> {
        // Order matters: the rects must be transformed before buildShape reads them, or the points
        // would stay in display coordinates.
        return createCoreObservable { transformRects(); shape = buildShape() }.map { this }
    }

    private fun buildShape() : Shape {
        val touchPointList = toTouchPointList()
        // 44: text excerpt shape type
        val shape = ShapeFactory.create(44)
        shape.addPoints(touchPointList)
        shape.updateShapeRect()

        return shape
    }

    private fun transformRects() {
        val matrix = args.virtualPageBoxInfo.noteNormalizeMatrix()
        for (rect in rectFs) {
            matrix.mapRect(rect)
        }
    }

    private fun toTouchPointList(): TouchPointList {
        val touchPointList = TouchPointList()
        for (rect in rectFs) {
            // Each rect adds its top-left corner and then its bottom-right corner, so two rects
            // yield four points in that order; an empty rect list yields an empty point list.
            touchPointList.add(TouchPoint(rect.left, rect.top))
            touchPointList.add(TouchPoint(rect.right, rect.bottom))
        }
        return touchPointList
    }

}
