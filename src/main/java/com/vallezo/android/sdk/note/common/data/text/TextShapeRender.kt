/*
 * Renders one text shape into a RenderContext through a native or a web action, each built fresh
 * per call. render always takes the native path and returns its result.
 */
package com.vallezo.android.sdk.note.common.data.text

import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.shape.Shape

class TextShapeRender(var renderContext: RenderContext, private var textShape: Shape) {

    fun renderNative() : Boolean {
        return NativeRenderTextAction(renderContext, textShape).render()
    }

    fun renderWeb() : Boolean {
        return WebRenderTextAction(renderContext, textShape).render()
    }

    fun render() : Boolean {
        return renderNative()
    }

}
