/*
 * Deletes one excerpt shape looked up by its unique id, falling back to a shape given by the
 * caller when the note returns none. loadShape stores the result in resolvedShape, and create
 * reads it afterwards to decide whether a DeleteExcerptAction runs at all.
 */
package com.vallezo.android.sdk.universal.editor.action.excerpt

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.request.excerpt.LoadShapeRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import io.reactivex.rxjava3.core.Observable

class DeleteExcerptByShapeIdAction(editorBundle: EditorBundle,
                                   private var virtualPageInfo: BoxInfo,
                                   private val shapeUniqueId: String,
                                   private val fallbackShape: Shape? = null) : RxBaseAppAction<DeleteExcerptByShapeIdAction>(editorBundle) {

    private var resolvedShape: Shape? = null

    override fun create(): Observable<DeleteExcerptByShapeIdAction> {
        return Observable.just(this)
                .flatMap { loadShape() }
                .filter { resolvedShape != null }
                .flatMap { DeleteExcerptAction(editorBundle, resolvedShape!!).build() }
                .map { this }
    }

    private fun loadShape(): Observable<DeleteExcerptByShapeIdAction> {
        return submitRequestToNote(LoadShapeRequest(editorBundle.noteBundle(), shapeUniqueId))
                .map {
                    // A non-null looked-up shape wins; fallbackShape is used only when it.shape is
                    // null.
                    it.shape?.let { shape -> resolvedShape = shape } ?: run { resolvedShape = fallbackShape }
                    return@map this
                }
    }
}
