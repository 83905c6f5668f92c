/*
 * Parses the hit shape's text as a ShapeLinkBean on the note scheduler. For a known link key, it
 * starts HandleHitTestShapeAndStartTransformAction on the same shape and touch point. The stream
 * emits this action whatever the text held.
 */
package com.vallezo.android.sdk.universal.editor.action.shape

import android.annotation.SuppressLint
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeLinkBean
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import io.reactivex.rxjava3.core.Observable

class HandleHitTestLinkShapeAction(
        editorBundle: EditorBundle,
        private val hitTestShape: Shape,
        private val touchPoint: TouchPoint
): RxBaseAppAction<HandleHitTestLinkShapeAction>(editorBundle) {

    @SuppressLint("CheckResult")
    override fun create(): Observable<HandleHitTestLinkShapeAction> {
        return Observable.just(this)
            .observeOn(editorBundle.noteScheduler())
            .doOnNext { handleLinkShape() }
            .map { this }
    }

    private fun handleLinkShape() {
        Debug.d(HandleHitTestLinkShapeAction::class.java, "link shape.text:" + hitTestShape.text)
        // The method ends with no further action if the text does not parse, or if the bean's key
        // is null on the next line.
        val shapeLinkBean = JSONUtils.parseObject(hitTestShape.text, ShapeLinkBean::class.java) ?: return
        when(shapeLinkBean.key ?: return) {
            "URL", "NOTE", "AUDIO", "DOCUMENT" -> {
                // The nested action's return value is not used, so this action's stream is not
                // chained onto it.
                HandleHitTestShapeAndStartTransformAction(
                        editorBundle, hitTestShape, touchPoint).execute()
            }
            else -> return
        }
    }
}
