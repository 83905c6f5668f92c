/*
 * Clones each HWRTextShape using the font's save path and keeps the source's unique id on the
 * clone. When the active shape handler is a TransformHandler, its transform matrix is applied to
 * the clones, and then each clone gets a freshly generated id. Otherwise the clones are returned
 * still sharing ids with their originals.
 */
package com.vallezo.android.sdk.universal.editor.action.selection

import com.vallezo.android.sdk.note.common.shape.`object`.HWRTextShape
import com.vallezo.android.sdk.note.common.utils.ShapeUtils
import com.vallezo.android.sdk.replicator.note.db.model.FontModel
import com.vallezo.android.sdk.replicator.note.db.model.FontModelExt.getSavePath
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.handlerManager
import com.vallezo.android.sdk.universal.editor.handler.shape.TransformHandler
import io.reactivex.rxjava3.core.Observable

class CloneTransformHWRShapesAction(
    editorBundle: EditorBundle,
    val fontModel: FontModel,
    val hwrTextShapes: List<HWRTextShape>
) : RxBaseAppAction<List<HWRTextShape>>(editorBundle) {

    override fun create(): Observable<List<HWRTextShape>> {
        val activeShapeHandler = editorBundle.handlerManager().shapeHandlerManager.activeHandler
        val cloneShape = hwrTextShapes.map {
            it.clone(fontModel.getSavePath()).apply {
                shapeUniqueId = it.shapeUniqueId
            }
        }
        if (activeShapeHandler !is TransformHandler) {
            return Observable.just(cloneShape)
        }
        // Ids are reassigned only after this call, so updateTransformShapeMatrix sees clones that
        // still carry their originals' ids.
        activeShapeHandler.shapeTransformBean.updateTransformShapeMatrix(cloneShape)
        cloneShape.forEach { it.shapeUniqueId = ShapeUtils.generateUniqueId() }
        return Observable.just(cloneShape)
    }
}
