/*
 * Wraps a box animation as an RxJava Function so it can be passed to flatMap, turning each emitted
 * render handler into the animator's box animation observable.
 */
package com.vallezo.android.sdk.universal.editor.display

import com.vallezo.android.sdk.universal.editor.data.AnimateBoxArgs
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class AnimateBoxMapper(
        private val renderNodeAnimator: RenderNodeAnimator,
        private val handler: PageSearchHighlightRenderHandler,
        private val args: AnimateBoxArgs
) : Function<PageSearchHighlightRenderHandler, ObservableSource<out Any>> {

    /**
     * The incoming handler is not used; the page render node map comes from the handler given to
     * the constructor, together with the constructor's args.
     */
    private fun createAnimationObservable(it: PageSearchHighlightRenderHandler): ObservableSource<out Any> {
        return renderNodeAnimator.boxAnimationObservable(handler.pageRenderNodeMap, args)
    }

    override fun apply(it: PageSearchHighlightRenderHandler): ObservableSource<out Any> {
        return createAnimationObservable(it)
    }

}
