/*
 * Runs a GetReferenceShapesRequest for the given shapes on the note scheduler and exposes its
 * normal and reference shape lists, which can also be merged with the input shapes. create and the
 * getters share one lazily built request instance.
 */
package com.vallezo.android.sdk.universal.editor.action.shape

import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.request.GetReferenceShapesRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import io.reactivex.rxjava3.core.Observable

class GetReferenceShapeAction(editorBundle: EditorBundle, val shapeList: List<Shape>) : RxBaseAppAction<GetReferenceShapeAction>(editorBundle) {

    private val requestLazy: Lazy<GetReferenceShapesRequest> = lazy { GetReferenceShapesRequest(editorBundle.workBundle.noteBundle, shapeList) }

    /**
     * Emits this action once, after request.execute() has run on the note scheduler.
     */
    override fun create(): Observable<GetReferenceShapeAction> {
        return Observable.just(this)
            .observeOn(editorBundle.noteScheduler())
            .doOnNext { request.execute() }
            .map { this }
    }

    private val request by requestLazy

    fun getNormalShapeList() = request.normalShapeList

    fun getReferenceShapeList() = request.referenceShapeList

    /**
     * Joins the normal and reference lists, adds the input shapes if asked, then removes
     * duplicates with distinct(), which keeps the first occurrence. For example, normal [A, B] and
     * reference [B, C] give [A, B, C].
     */
    fun mergeShapeList(includeOriginShapes: Boolean = false): List<Shape> {
        val shapeList = getNormalShapeList().toMutableList()
        shapeList.safeAddAll(getReferenceShapeList())
        if (includeOriginShapes) {
            shapeList.safeAddAll(this.shapeList)
        }
        return shapeList.distinct()
    }
}
