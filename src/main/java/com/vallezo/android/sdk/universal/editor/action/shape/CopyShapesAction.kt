/*
 * Copies shapes into the global copy store. It looks up the box info of the first shape's page.
 * Only when that box has a virtual page box are the shapes swapped for deduplicated clones,
 * normalized against that box and moved to its id. Otherwise the input list is stored as is. The
 * stream then emits whether any shapes were copied.
 */
package com.vallezo.android.sdk.universal.editor.action.shape

import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.utils.ShapeCopyUtils
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.GlobalBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.findBoxInfoByNotePageId

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.getTargetShape

class CopyShapesAction(editorBundle: EditorBundle, var shapes: List<Shape>) : RxBaseAppAction<Boolean>(editorBundle) {
    override fun create(): Observable<Boolean> {
        // An empty list emits false at once and skips the lookup and the global copy.
        val shape = shapes.firstOrNull() ?: return Observable.just(false)
        return findBoxInfoByNotePageId(shape.pageUniqueId)
                .flatMapIf({ boxInfo -> boxInfo.virtualPageBoxInfo != null },
                        { boxInfo ->
                            copyShapesToBox(boxInfo.virtualPageBoxInfo!!)
                        })
                .doOnNext {
                    // Runs after copyShapesToBox, so it stores the clones whenever cloning
                    // happened.
                    GlobalBundle.copyShapes(shapes)
                }
                .map {
                    shapes.isNotEmpty()
                }
    }

    fun copyShapesToBox(boxInfo: BoxInfo): Observable<BoxInfo> {
        // distinct drops repeated targets, so two shapes with the same target shape yield a single
        // clone.
        val toCreateShapes = shapes.map { shape -> shape.getTargetShape() }.distinct()
        // Replaces the field, so the later steps in create see the clones rather than the input.
        shapes = ShapeCopyUtils.cloneNewShapes(toCreateShapes)
        return NormalizeShapesMatrixAction(editorBundle, boxInfo, shapes).build()
                .doOnNext { shapes.forEach { it.pageUniqueId = boxInfo.id } }
                .map(ConstantBoxInfo(boxInfo))
    }

    /**
     * Ignores its input and returns the box it was built with, so the stream emits the virtual
     * page box whatever the normalize action emits.
     */
    class ConstantBoxInfo(private val boxInfo: BoxInfo) : Function<BoxInfo, BoxInfo> {
        override fun apply(boxInfo: BoxInfo): BoxInfo {
            return this.boxInfo
        }
    }
}
