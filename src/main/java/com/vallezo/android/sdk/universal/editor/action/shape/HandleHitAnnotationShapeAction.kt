/*
 * Works out whether a touch hits an annotation's tag, then starts annotation selection with that
 * result. On the note scheduler, the touch point is mapped into normalized note coordinates and
 * hit-tested against the annotation. The boolean is written into the shared args before
 * StartAnnotationSelectionAction is built with those args. Each item that action emits is
 * re-emitted as this action.
 */
package com.vallezo.android.sdk.universal.editor.action.shape

import android.annotation.SuppressLint
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.selection.StartAnnotationSelectionAction
import com.vallezo.android.sdk.universal.editor.config.AppConfig
import com.vallezo.android.sdk.universal.editor.events.note.StartAnnotationSelectionArgs
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.noteNormalizeMatrix

class HandleHitAnnotationShapeAction(
        editorBundle: EditorBundle,
        val args: StartAnnotationSelectionArgs
) : RxBaseAppAction<HandleHitAnnotationShapeAction>(editorBundle) {

    @SuppressLint("CheckResult")
    override fun create(): Observable<HandleHitAnnotationShapeAction> {
        return Observable.just(this)
                .observeOn(editorBundle.noteScheduler())
                .map { isHitAnnotation() }
                .flatMap { this@HandleHitAnnotationShapeAction.startAnnotationSelection(it) }
    }

    private fun isHitAnnotation(): Boolean {
        // The normalize matrix from virtualBoxInfo is applied to a copy of the touch point rather
        // than to args.touchPoint, and the test uses AppConfig.hitTestShapeRadius as its
        // tolerance.
        val matrix = args.virtualBoxInfo.noteNormalizeMatrix()
        val point = args.touchPoint.copy()
        point.applyMatrix(matrix)
        return args.annotation.hitTestTag(point.x, point.y, AppConfig.hitTestShapeRadius.toFloat())
    }

    private fun startAnnotationSelection(isHitNote: Boolean): Observable<HandleHitAnnotationShapeAction> {
        args.isHitNote = isHitNote
        return StartAnnotationSelectionAction(editorBundle, args)
            .build()
            .map { this }
    }
}
