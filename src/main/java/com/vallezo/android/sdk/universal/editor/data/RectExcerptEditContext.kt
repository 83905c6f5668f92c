/*
 * Holds editing state for a rectangular excerpt. The factories seed the virtual page box, the
 * shape being edited and the excerpt and note lists, and an optional SelectionManager supplies the
 * live selection. The selection rect and hit tests both go through the box's note render matrix.
 * getSaveEventArgs packages a viewport rectangle with the stored excerpt attributes and box info,
 * and reset clears base state before the selection manager.
 */
package com.vallezo.android.sdk.universal.editor.data

import android.graphics.PointF
import android.graphics.RectF

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.mapPoint
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.toPointF
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.data.excerpt.SaveRectExcerptArgs
import com.vallezo.android.sdk.note.common.data.shape.ExcerptAttr
import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformAction
import com.vallezo.android.sdk.universal.editor.events.note.StartExcerptEditArgs
import com.vallezo.android.sdk.universal.editor.extension.MMKVNote
import com.vallezo.android.sdk.universal.editor.helper.SelectionManager
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.noteRenderMatrix

class RectExcerptEditContext : BaseExcerptEditContext() {

    companion object {
        fun create(virtualBoxInfo: BoxInfo) : RectExcerptEditContext {
            return RectExcerptEditContext().apply {
                this.virtualBoxInfo = virtualBoxInfo
            }
        }

        /**
         * The inherited lists are cleared before addAll, so the context holds only the entries
         * passed in args. transformShapes starts as a new one-item list holding the original
         * shape.
         */
        fun create(args: StartExcerptEditArgs) : RectExcerptEditContext {
            return RectExcerptEditContext().apply {
                this.virtualBoxInfo = args.virtualBoxInfo
                this.originalExcerptShape = args.shape
                this.transformShapes = mutableListOf(args.shape)
                this.excerptCollectionList.clear()
                this.excerptCollectionList.addAll(args.excerptCollectionList)
                this.noteModelList.clear()
                this.noteModelList.addAll(args.noteModelList)
            }
        }
    }

    var selectionManager: SelectionManager? = null

    fun getSaveEventArgs(boundingRect: RectF): SaveRectExcerptArgs {
        return SaveRectExcerptArgs().apply {
            this.regionInViewport = boundingRect
            this.excerptAttr = MMKVNote.getExcerptShapeAttrOption().forceGet() as ExcerptAttr
            this.virtualPageBoxInfo = virtualBoxInfo.copy()
        }
    }

    fun getSelectionRect(): RectF {
        // Gives an empty RectF when no SelectionManager is attached or it has no selection rect.
        // Otherwise the bounding rect is mapped in place by the render matrix.
        return selectionManager?.getSelectionRect()?.boundRect?.apply {
            virtualBoxInfo.noteRenderMatrix().mapRect(this)
        } ?: RectF()
    }

    fun getTransformAction(): ShapeTransformAction {
        return selectionManager?.getTransformAction() ?: ShapeTransformAction.Undefined
    }

    fun isHitInside(touchPoint: TouchPoint): Boolean {
        // Shrinks the selection by 10 on each side before testing. For a selection of
        // (0,0,100,100), the touch point must map into (10,10,90,90) to count as inside.
        val updateRect = getSelectionRect().copy().apply { inset(10f, 10f) }
        val viewportPoint = touchPoint.toPointF()
        val matrix = virtualBoxInfo.noteRenderMatrix()
        matrix.mapPoint(viewportPoint)
        return updateRect.contains(viewportPoint.x, viewportPoint.y)
    }

    override fun reset() {
        super.reset()
        selectionManager?.reset()
    }
}
