/*
 * Turns any upstream item into the observable built by a new QuitTransformAction over the captured
 * bundle, render context, box info and transform bean; the item itself is ignored. Because a fresh
 * action is created on each call, every emission builds its own quit sequence.
 */
package com.vallezo.android.sdk.universal.editor.action.handler

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformBean
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.selection.QuitTransformAction
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class QuitTransformMapper(private val bundle: EditorBundle,
                          private val context: RenderContext,
                          private val info: BoxInfo,
                          private val bean: ShapeTransformBean) : Function<Any, ObservableSource<out QuitTransformAction>> {
    override fun apply(it: Any): ObservableSource<out QuitTransformAction> {
        return QuitTransformAction(bundle, context, info, bean).build()
    }
}
