/*
 * Turns grouped handwriting recognition outputs into text block beans by laying out each
 * recognized line in the configured font. Each output group is expanded into text lines. Each
 * line's characters become TextCharBox entries that carry their label, bounding rectangle and
 * source shapes. One TextLayoutEngine builds the line boxes and then groups the flattened lines
 * into single-line blocks, and each block is wrapped with per-line beans.
 */
package com.vallezo.android.sdk.universal.editor.request.hwr

import android.graphics.RectF
import com.vallezo.android.sdk.base.common.error.OnyxException
import com.vallezo.android.sdk.hwr.data.bean.HWROutput
import com.vallezo.android.sdk.hwr.data.bundle.HWRBundle
import com.vallezo.android.sdk.hwr.data.textlayout.TextCharBox
import com.vallezo.android.sdk.hwr.request.HWRBaseRequest
import com.vallezo.android.sdk.hwr.utils.HWROutputUtils
import com.vallezo.android.sdk.note.common.data.hwr.HWRTextFontConfig
import com.vallezo.android.sdk.note.common.data.shape.HWRTextBlockBean
import com.vallezo.android.sdk.note.common.data.shape.HWRTextLineBean
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.`object`.HWRSourceShapeGroup
import com.vallezo.android.sdk.note.common.text.layout.TextLayoutEngine
import com.vallezo.android.sdk.hwr.utils.HWROutputUtils.extractTextLines

class HWRConvertOutputToBlockRequest(hwrBundle: HWRBundle, private val outputBlocks: List<List<HWROutput>>) : HWRBaseRequest<List<HWRTextBlockBean>>(hwrBundle) {

    override fun execute(): List<HWRTextBlockBean> {
        val engine = TextLayoutEngine()
        // Flattening drops the group boundaries, so the order of the output groups only decides
        // the order of the lines.
        val textLines = outputBlocks.map { outputList ->
            val hwrTextLineBean = outputList.flatMap { output -> output.extractTextLines() }
            val lines = hwrTextLineBean.map { hwrTextLine ->
                val fontPath = HWRTextFontConfig.getFontPath()
                val chars = hwrTextLine.chars.map {
                    val label = it.label
                    // A character with no bounding box gets an empty RectF instead of being
                    // skipped.
                    val rect = it.boundBox?.toRectF() ?: RectF()
                    val sourceShapeList = it.sourceShapes.filterIsInstance<Shape>()
                    TextCharBox(label, rect, sourceShapeList)
                }
                val line = engine.createLineBox(fontPath, chars)
                // If the engine cannot build any single line, the whole request fails with an
                // exception and no partial block list is returned.
                if (line == null) {
                    throw OnyxException.of("Font Format Error")
                }
                line
            }
            lines
        }.flatten()

        val blocks = engine.createSingleLineBlocks(textLines)
        return blocks.map { block ->
            val lines = block.lines.map {
                // These line beans get an empty source shape group; the source shapes reach the
                // layout only through the char boxes built above.
                HWRTextLineBean(it, HWRSourceShapeGroup("", ArrayList()))
            }
            HWRTextBlockBean(lines, block)
        }
    }
}
