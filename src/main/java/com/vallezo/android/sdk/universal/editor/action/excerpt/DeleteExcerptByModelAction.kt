/*
 * Deletes the excerpt shape behind each given excerpt bean, one bean at a time in list order. For
 * every bean, a note request loads its shape into loadedShape. Only after that load emits is the
 * stored shape handed to DeleteExcerptAction. concatMap keeps each load and its deletion from
 * overlapping with the next bean's, and the action emits itself once the per-bean chains are done.
 */
package com.vallezo.android.sdk.universal.editor.action.excerpt

import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.base.extension.takeLastOne
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.request.excerpt.LoadShapeByExcerptRequest
import com.vallezo.android.sdk.replicator.note.data.excerpt.ExcerptInfoBean
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import io.reactivex.rxjava3.core.Observable

class DeleteExcerptByModelAction(editorBundle: EditorBundle,
                                 private val excerptInfoBeanList: List<ExcerptInfoBean>) : RxBaseAppAction<DeleteExcerptByModelAction>(editorBundle) {

    /**
     * Holds the shape of the bean in progress. loadShape writes it and deleteLoadedShape reads it
     * right afterwards for the same bean.
     */
    private var loadedShape: Shape? = null

    override fun create(): Observable<DeleteExcerptByModelAction> {
        return Observable.fromIterable(excerptInfoBeanList.copy())
                .concatMap { bean -> deleteExcerpt(bean) }
                .takeLastOne()
                .map { this }
    }

    private fun deleteExcerpt(excerptInfoBean: ExcerptInfoBean): Observable<Unit> {
        return Observable.just(excerptInfoBean)
                .concatMap { loadShape(it) }
                .concatMap { deleteLoadedShape() }
    }

    /**
     * When loadedShape is null, for example because the load returned no shape, nothing is
     * deleted. A single Unit is still emitted so the chain moves on to the next bean.
     */
    private fun deleteLoadedShape(): Observable<Unit> {
        return loadedShape?.let {
            return@let DeleteExcerptAction(editorBundle, it)
                    .build()
                    .map { }
        } ?: Observable.just(Unit)
    }

    private fun loadShape(excerptInfoBean: ExcerptInfoBean): Observable<Unit> {
        return submitRequestToNote(LoadShapeByExcerptRequest(editorBundle.noteBundle(), excerptInfoBean))
                .doOnNext { loadedShape = it.shape }
                .map { }
    }
}
