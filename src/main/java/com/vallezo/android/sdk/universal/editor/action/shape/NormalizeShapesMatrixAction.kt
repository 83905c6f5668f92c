/*
 * Moves a set of shapes into the coordinate frame of a target box, changing the shapes in place.
 * For each page it appends the matrix that getCrossPageMatrix derives from that page's box and the
 * target box. create switches to the note scheduler and delegates to normalizeShapesMatrix. That
 * method groups the shapes by page key, fetches the boxes for those pages, applies the matrices,
 * and then recomputes every shape's rect. The action emits the target box rather than the shapes.
 */
package com.vallezo.android.sdk.universal.editor.action.shape

import com.vallezo.android.sdk.base.extension.getOrElse
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.findBoxInfoList
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.toPageShapeMap
import com.vallezo.android.sdk.geometry.data.BoxInfo.Companion.getCrossPageMatrix

class NormalizeShapesMatrixAction(editorBundle: EditorBundle,
                                  val targetBoxInfo: BoxInfo,
                                  shapes: List<Shape>) : RxBaseAppAction<BoxInfo>(editorBundle) {

    val shapes = shapes

    override fun create(): Observable<BoxInfo> {
        return Observable.just(this).observeOn(editorBundle.noteScheduler())
                .flatMap { normalizeShapesMatrix(targetBoxInfo) }
                .map { targetBoxInfo }
    }

    fun normalizeShapesMatrix(virtualBoxInfo: BoxInfo): Observable<BoxInfo> {
        // Page keys are compared with box ids, so a page's own box is used only when its key
        // equals that box's id.
        val pageShapesMap = shapes.toPageShapeMap()
        return findBoxInfoList { pageShapesMap.keys.contains(it.id) }
                .doOnNext { boxInfoList ->
                    pageShapesMap.entries.forEach {
                        val pageBoxInfo = boxInfoList.firstOrNull { boxInfo -> boxInfo.id == it.key }
                        // pages without a known box fall back to the virtual box
                        val localBoxInfo = pageBoxInfo.getOrElse { virtualBoxInfo }
                        it.value.forEach { shape ->
                            shape.postConcat(localBoxInfo.getCrossPageMatrix(virtualBoxInfo))
                        }
                    }
                }.doOnNext {
                    // Rects are recomputed in a separate pass after all matrices are appended, so
                    // each shape's bounds reflect its final matrix.
                    shapes.forEach { shape ->
                        shape.updateShapeRect()
                    }
                }.map { virtualBoxInfo }
    }
}
