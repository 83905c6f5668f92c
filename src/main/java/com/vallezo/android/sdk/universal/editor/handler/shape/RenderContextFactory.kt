/*
 * Supplies a new RenderContext built from a default Paint and a default Matrix.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import android.graphics.Matrix
import android.graphics.Paint
import com.vallezo.android.sdk.note.common.data.render.RenderContext

internal object RenderContextFactory : () -> RenderContext {
    override fun invoke(): RenderContext {
        // Each call builds new objects, so no two returned contexts share a Paint or Matrix.
        return RenderContext(Paint(), Matrix())
    }
}
