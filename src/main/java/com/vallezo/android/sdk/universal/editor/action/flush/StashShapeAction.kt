/*
 * Writes a list of shapes into the editor document's stash, one saveShapePB call per page, on the
 * stash scheduler. When stashing is disabled it emits at once and writes nothing.
 */
package com.vallezo.android.sdk.universal.editor.action.flush

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.utils.ShapeConvertUtils
import com.vallezo.android.sdk.replicator.note.proto.doc.shape.StashNoteShapePBDocument
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.config.AppConfig
import com.vallezo.android.sdk.universal.editor.extension.docId
import com.vallezo.android.sdk.universal.editor.extension.stashScheduler

import io.reactivex.rxjava3.core.Observable

class StashShapeAction(val editorBundle: EditorBundle, val list: List<Shape>) :
    RxBaseAction<StashShapeAction>() {

    override fun create(): Observable<StashShapeAction> {
        if (!AppConfig.isEnabledStashShape) {
            return Observable.just(this)
        }
        return Observable.just(this).observeOn(editorBundle.stashScheduler())
            .map {
                saveShapesByPage()
            }
            .map { this }
    }

    private fun saveShapesByPage() {
        if (list.isEmpty()) return
        // mutableMapOf keeps insertion order, so shapes on pages A, B, A become A:[1st, 3rd] and
        // B:[2nd]. That gives two saves, with A saved first and each page's shapes in their
        // original order.
        val groups = mutableMapOf<String, MutableList<Shape>>()
        for (shape in list) {
            groups.getOrPut(shape.pageUniqueId) { mutableListOf() }.add(shape)
        }
        for ((pageId, shapes) in groups) {
            // This local list shadows the constructor's list of all shapes.
            val list = ShapeConvertUtils.toStashShapeInfoList(shapes)
            StashNoteShapePBDocument.saveShapePB(editorBundle.docId(), pageId, list)

        }
    }
}
