/*
 * Builds a rectangle excerpt shape from a viewport region. The region is mapped through the
 * virtual page's normalize matrix, and its top-left and bottom-right corners drive the shape's
 * down and up events. create runs the build inside the core observable and then emits the action
 * itself, so callers should read shape only after that emission.
 */
package com.vallezo.android.sdk.universal.editor.action.excerpt

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.data.excerpt.SaveRectExcerptArgs
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeFactory
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.createCoreObservable
import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.noteNormalizeMatrix

class CreateRectExcerptShapeAction(editorBundle: EditorBundle, private val args:SaveRectExcerptArgs): RxBaseAppAction<CreateRectExcerptShapeAction>(editorBundle) {

    /**
     * Assigned only inside create's observable; reading it before that point throws
     * UninitializedPropertyAccessException.
     */
    lateinit var shape: Shape

    override fun create(): Observable<CreateRectExcerptShapeAction> {
        return createCoreObservable { shape = buildRectShape() }.map { this }
    }

    private fun buildRectShape(): Shape {
        val matrix = args.virtualPageBoxInfo.noteNormalizeMatrix()
        // Copied because mapRect transforms the rect in place, which would otherwise alter args.
        val rect = args.regionInViewport.copy()
        matrix.mapRect(rect)
        val startTouchPoint = TouchPoint(rect.left, rect.top)
        val endTouchPoint = TouchPoint(rect.right, rect.bottom)
        // 41: rectangle excerpt shape type
        val shape = ShapeFactory.create(41)
        shape.onDown(startTouchPoint, startTouchPoint)
        shape.onUp(endTouchPoint, endTouchPoint)
        shape.updateShapeRect()
        return shape
    }

}
