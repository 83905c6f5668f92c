/*
 * Computes a touch point for a shape from the visible box info of its page. The point sits one
 * unit inside the top-left corner of the shape's bounding rect and is then transformed by that
 * box's note render matrix.
 */
package com.vallezo.android.sdk.universal.editor.action.shape

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.findVisibleBoxInfoByNotePageId
import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.noteRenderMatrix

class GetShapeTouchPointAction(editorBundle: EditorBundle, private val shape: Shape) : RxBaseAppAction<TouchPoint>(editorBundle) {

    /**
     * Builds one TouchPoint for each box info that the lookup by the shape's page id emits.
     */
    override fun create(): Observable<TouchPoint> {
        return findVisibleBoxInfoByNotePageId(shape.pageUniqueId)
            .map { toTouchPoint(it.virtualPageBoxInfo) }
    }

    /**
     * A bounding rect with left 10 and top 20 starts at (11, 21) before the matrix is applied.
     * When the virtual page box info is null, null is passed to applyMatrix.
     */
    private fun toTouchPoint(boxInfo: BoxInfo?): TouchPoint {
        return TouchPoint(shape.boundingRect.left.plus(1), shape.boundingRect.top.plus(1)).apply {
            applyMatrix(boxInfo?.let { it.noteRenderMatrix() })
        }
    }

}
