/*
 * Draws from DrawArgs and returns a Boolean result; draw may throw SVG parse or IO errors.
 */
package com.vallezo.android.sdk.reader.api

import com.caverock.androidsvg.SVGParseException
import java.io.IOException

interface ReaderRenderer {
    @Throws(SVGParseException::class, IOException::class)
    fun draw(args: DrawArgs): Boolean
    fun getRendererFeatures(): ReaderRendererFeatures
}
