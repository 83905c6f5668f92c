/*
 * Finds the audio entry on the note scheduler by matching each entry's shapeModel uniqueId against
 * the hit shape's shapeUniqueId, not by audio path.
 */
package com.vallezo.android.sdk.universal.editor.action.shape

import android.annotation.SuppressLint
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import io.reactivex.rxjava3.core.Observable

/**
 * Handles a hit on an audio shape by posting the audio info bound to it.
 */
class HandleHitTestAudioShapeAction(
        editorBundle: EditorBundle,
        private val hitTestShape: Shape,
) : RxBaseAppAction<HandleHitTestAudioShapeAction>(editorBundle) {

    @SuppressLint("CheckResult")
    override fun create(): Observable<HandleHitTestAudioShapeAction> {
        // The item needs no remapping, because doOnNext passes this through unchanged.
        return Observable.just(this)
            .observeOn(editorBundle.noteScheduler())
            .doOnNext { postAudioForShape() }
    }

    private fun postAudioForShape() {
        // Only the first entry with that id is used. If none matches, or the match has no
        // audioInfoBean, no event is posted.
        val audioShapeBean = editorBundle.noteBundle().audioShapeBeanList.firstOrNull {
            it.shapeModel?.uniqueId == hitTestShape.shapeUniqueId
        } ?: return
        val audioInfoBean = audioShapeBean.audioInfoBean ?: return
        editorBundle.postEvent(audioInfoBean)
    }
}
