/*
 * Prepares the brush mask for the pencil pen ahead of drawing. For pen args of the matching type,
 * it builds a config from the pencil defaults and copies in the args' color and width. It then
 * hands that config to NeoPencilPen.prepareBrushMask on the note scheduler. Any error is replaced
 * by emitting the action itself, so the stream completes with one item either way.
 */
package com.vallezo.android.sdk.universal.editor.action.shape

import android.annotation.TargetApi
import android.os.Build
import com.vallezo.android.sdk.pen.NeoPenConfig
import com.vallezo.android.sdk.pen.NeoPencilPen
import com.vallezo.android.sdk.replicator.note.data.pen.PenArgs
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import io.reactivex.rxjava3.core.Observable

@TargetApi(Build.VERSION_CODES.Q)
class PreparePencilPenAction(editorBundle: EditorBundle,
                             val penArgs: PenArgs
                        ) :RxBaseAppAction<PreparePencilPenAction>(editorBundle) {

    override fun create(): Observable<PreparePencilPenAction> {
        // only the pencil pen type needs its brush mask prepared
        if (penArgs.type != 46) return Observable.just(this)
        // Only this branch moves work to the note scheduler, while the early return emits on the
        // subscribing thread.
        return Observable.just(this).observeOn(editorBundle.noteScheduler())
            .doOnNext{
                val config = createPencilPenConfig()
                NeoPencilPen.prepareBrushMask(config)
            }.onErrorReturnItem(this)
    }

    /**
     * Every field other than color and width keeps the value from defaultPenConfig.
     */
    fun createPencilPenConfig() : NeoPenConfig {
        val config = NeoPencilPen.defaultPenConfig()
        config.color  = penArgs.color
        config.width = penArgs.width
        return config
    }
}
