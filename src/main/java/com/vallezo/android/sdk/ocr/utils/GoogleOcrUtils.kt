/*
 * Converts an ML Kit Text recognition result into the SDK's own OcrText model. convert walks the
 * tree from the top, through blocks, lines and elements down to symbols, and each level maps its
 * children through the next converter. Every level copies text, corner points and bounding box,
 * and every level below blocks also copies angle and confidence.
 */
package com.vallezo.android.sdk.ocr.utils

import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import com.google.mlkit.vision.text.Text
import com.vallezo.android.sdk.ocr.data.model.OcrText
import com.vallezo.android.sdk.ocr.data.model.OcrTextBlock
import com.vallezo.android.sdk.ocr.data.model.OcrTextElement
import com.vallezo.android.sdk.ocr.data.model.OcrTextLine
import com.vallezo.android.sdk.ocr.data.model.OcrTextSymbol

object GoogleOcrUtils {

    /**
     * This is the entry point. A Text with no blocks yields an OcrText whose block list is empty
     * but mutable.
     */
    fun Text.convert() = OcrText().also { result ->
        result.text = text
        result.blocks = textBlocks.map { it.convertTextBlock() }.toMutableList()
    }

    /**
     * A null box becomes an empty RectF with all sides zero, so converted results never hold a
     * null bounding box.
     */
    fun Rect?.toRectF() = RectF(this ?: Rect())

    fun Array<Point>?.convertCornerPoints(): List<PointF> {
        // Null corner arrays become an empty list. Each Point is copied into a PointF with the
        // same x and y, keeping the original order.
        return orEmpty().toList().map { PointF(it) }.toMutableList()
    }

    /**
     * Blocks carry no angle or confidence here; only text, corners, box and lines are copied.
     */
    fun Text.TextBlock.convertTextBlock(): OcrTextBlock = OcrTextBlock().also { result ->
        result.text = text
        result.cornerPoints = cornerPoints.convertCornerPoints().toMutableList()
        result.boundingBox = boundingBox.toRectF()
        result.lines = lines.map { it.convertLine() }.toMutableList()
    }

    fun Text.Line.convertLine(): OcrTextLine = OcrTextLine().also { result ->
        result.text = text
        result.angle = angle
        result.confidence = confidence
        result.cornerPoints = cornerPoints.convertCornerPoints().toMutableList()
        result.boundingBox = boundingBox.toRectF()
        result.elements = elements.map { it.convertElement() }.toMutableList()
    }

    fun Text.Element.convertElement() = OcrTextElement().also { result ->
        result.text = text
        result.angle = angle
        result.confidence = confidence
        result.cornerPoints = cornerPoints.convertCornerPoints().toMutableList()
        result.boundingBox = boundingBox.toRectF()
        result.symbols = symbols.map { it.convertSymbol() }.toMutableList()
    }

    /**
     * Symbols are the leaves of the tree, so no child list is set.
     */
    fun Text.Symbol.convertSymbol() = OcrTextSymbol().also { result ->
        result.text = text
        result.angle = angle
        result.confidence = confidence
        result.cornerPoints = cornerPoints.convertCornerPoints().toMutableList()
        result.boundingBox = boundingBox.toRectF()
    }
}
