/*
 * Holds renderers by string key and draws each onto the canvas passed to onDraw, in the order they
 * were added. Bitmap drawing and eviction do nothing, and the box animation finishes at once.
 * Clearing, destroying and resetting the display all just empty the map.
 */
package com.vallezo.android.sdk.universal.editor.display

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.universal.editor.data.AnimateBoxArgs
import io.reactivex.rxjava3.core.Observable

class OtherRendererListHandler : IRenderHandler {
    private val renderers = mutableMapOf<String, RenderManager.Renderer>()

    override fun onDraw(canvas: Canvas) {
        // Iterates over a copy, so a renderer added or removed while drawing doesn't disturb the
        // loop.
        renderers.toMutableMap().forEach { (key, renderer) ->
            renderer.onDraw(canvas)
        }
    }

    override fun draw(bitmap: Bitmap) {
    }

    override fun clearDisplay() {
        renderers.clear()
    }

    override fun clearRenderer() {
        renderers.clear()
    }

    override fun destroy() {
        renderers.clear()
    }

    override fun evict(keepList: Set<String>) {

    }

    override fun addRenderer(key: String, renderer: RenderManager.Renderer) {
        // A renderer added under an existing key replaces the earlier one.
        renderers[key] = renderer
    }

    override fun removeRenderer(key: String) {
        renderers.remove(key)
    }

    override fun rendererSize(): Int {
        return renderers.size
    }

    override fun animateBoxChange(hostView: View, args: AnimateBoxArgs): Observable<*> {
        // Emits this handler once with no animation.
        return Observable.just(this)
    }

    override fun getDisplayDebugString(): String {
        var debugString: String = toSimpleNameString() + "\n"
        // Appends the key set's text form, for example "[a, b]".
        debugString += renderers.keys
        return debugString
    }
}
