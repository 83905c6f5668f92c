/*
 * Draws a geometry layout into the bitmap from the draw arguments, scaling layout coordinates and
 * shifting them to the display rectangle's corner.
 */
package com.vallezo.android.sdk.reader.plugins.template

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF

import com.caverock.androidsvg.SVGParseException
import com.vallezo.android.sdk.genericshape.DrawContext
import com.vallezo.android.sdk.genericshape.GeoLayout
import com.vallezo.android.sdk.reader.api.DrawArgs
import com.vallezo.android.sdk.reader.api.ReaderPluginOptions

import java.io.IOException

class TemplateReaderWrapper {

    fun close() {}

    @Throws(SVGParseException::class, IOException::class)
    fun drawGeoLayout(drawArgs: DrawArgs, layout: GeoLayout?, pluginOptions: ReaderPluginOptions): Boolean {
        // A null layout draws nothing and reports false.
        layout ?: return false

        // Margins get a copy of the visible rectangle as their layout area.
        layout.properties.pageMargins?.let {
            it.layoutRect = RectF(drawArgs.visibleRect)
        }

        // Scale runs first: at scale 2 with display corner (5,7), point (10,10) maps to (25,27).
        val matrix = Matrix().apply {
            postScale(drawArgs.scale, drawArgs.scale)
            postTranslate(drawArgs.displayRect.left, drawArgs.displayRect.top)
        }

        val canvas = Canvas(drawArgs.bitmap)
        val drawContext = DrawContext(canvas, matrix, pluginOptions.resDirs)
        layout.draw(drawContext)
        return true
    }
}
