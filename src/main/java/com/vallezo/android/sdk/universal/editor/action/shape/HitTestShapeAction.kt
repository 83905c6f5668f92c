/*
 * Hit-tests a touch against note shapes. It first finds the visible box under the touch and stores
 * it, then maps a copy of the touch into normalized note coordinates and submits a
 * HitTestShapeRequest with a scale-adjusted radius. Results live in mutable fields that
 * getHitTestResult reads after the action has emitted. predicate must be set before the action
 * runs to filter the candidate shapes.
 */
package com.vallezo.android.sdk.universal.editor.action.shape

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.request.HitTestShapeRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.hitTestVisibleBoxObservable
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.config.AppConfig
import com.vallezo.android.sdk.universal.editor.data.HitTestShapeResult
import com.vallezo.android.sdk.universal.editor.extension.noteBundle

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Predicate
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.noteNormalizeMatrix

class HitTestShapeAction(editorBundle: EditorBundle, val touchPoint: TouchPoint): RxBaseAppAction<HitTestShapeAction>(editorBundle) {
    var hitTestVirtualPage: BoxInfo? = null
    var hitTestShape: Shape? = null
    var predicate: Predicate<Shape>? = null

    override fun create(): Observable<HitTestShapeAction> {
        return Observable.just(this)
            .flatMap { fetchHitTestVirtualPage() }
            .flatMap { submitHitTest() }
            .map { this }
    }

    fun getHitTestResult(): HitTestShapeResult? {
        // Each return null inside the argument list exits the function, so a result exists only
        // when both a page and a shape were found.
        return HitTestShapeResult(touchPoint, hitTestShape ?: return null, hitTestVirtualPage ?: return null)
    }

    private fun fetchHitTestVirtualPage(): Observable<BoxInfo> {
        return hitTestVisibleBoxObservable(touchPoint).doOnNext {
            hitTestVirtualPage = it
        }
    }

    private fun submitHitTest(): Observable<HitTestShapeAction> {
        // Without a box or its note info, the action emits itself unchanged and hitTestShape stays
        // null.
        val boxInfo = hitTestVirtualPage ?: return Observable.just(this)
        val noteInfo = boxInfo.noteInfo ?: return Observable.just(this)
        val noteId = noteInfo.id
        val hitTestShapeRequest = HitTestShapeRequest(editorBundle.noteBundle())
        val matrix = boxInfo.noteNormalizeMatrix()
        // A copy is transformed so touchPoint stays in its original coordinates for
        // HitTestShapeResult.
        val normalizeTouchPoint = touchPoint.copy().also {
            it.applyMatrix(matrix)
        }
        hitTestShapeRequest.touchPoint = normalizeTouchPoint
        hitTestShapeRequest.pageUniqueId = noteId
        // Dividing by the scale keeps the on-screen tolerance constant; for example, a radius of
        // 20 at actualScale 2 gives 10 in normalized note space.
        hitTestShapeRequest.hitTestRadius = AppConfig.hitTestShapeRadius / noteInfo.actualScale
        hitTestShapeRequest.predicate = predicate
        return submitRequestToNote(hitTestShapeRequest)
            .map {
                // Overwritten on each run and may be null when nothing is hit.
                hitTestShape = it.hitTestShape
                this
            }
    }

}
