/*
 * Posts the stored audio info for the audio that a link shape points to, on the note scheduler.
 * The link value is parsed as JSON into an AudioInfoBean and matched by audioPath against the
 * note's audio shapes. The matching shape's own audioInfoBean is posted, not the parsed one.
 */
package com.vallezo.android.sdk.universal.editor.action.shape

import android.annotation.SuppressLint
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.replicator.note.data.audio.AudioInfoBean
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeLinkBean
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import io.reactivex.rxjava3.core.Observable

class HandleHitTestAudioLinkShapeAction(
        editorBundle: EditorBundle,
        private var linkBean: ShapeLinkBean): RxBaseAppAction<HandleHitTestAudioLinkShapeAction>(editorBundle) {

    @SuppressLint("CheckResult")
    override fun create(): Observable<HandleHitTestAudioLinkShapeAction> {
        return Observable.just(this)
            .observeOn(editorBundle.noteScheduler())
            .doOnNext { postAudioFromLink() }
            .map { this }
    }

    private fun postAudioFromLink() {
        // The method ends with nothing posted if the JSON does not parse, no audio shape matches,
        // or the match has no audioInfoBean.
        val audioInfoBean = JSONUtils.parseObject(linkBean.value, AudioInfoBean::class.java) ?:return
        // When several shapes share the same audioPath, firstOrNull takes the first one in list
        // order.
        val audioShapeBean = editorBundle.noteBundle().audioShapeBeanList.firstOrNull {
            it.audioInfoBean?.audioPath == audioInfoBean.audioPath
        } ?: return
        val tempAudioInfoBean = audioShapeBean.audioInfoBean ?: return
        editorBundle.postEvent(tempAudioInfoBean)
    }
}
