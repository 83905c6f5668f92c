/*
 * Draws a handwriting-recognition text string as filled glyph outlines instead of as canvas text.
 * Each character is turned into a Path through FontNative.loadGlyphPathOnce and laid out left to
 * right from the top-left of the shape's point bounds. The result is cached under a key built from
 * text, size and font face. Hit testing, erasing, rendering and PDF export all read that cached
 * list. The glyph paths stay in shape space, so each of these applies shapeMatrix or the render
 * matrix itself.
 */
package com.vallezo.android.sdk.note.common.shape.`object`

import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path

import com.vallezo.android.sdk.base.data.FontPathRect
import com.vallezo.android.sdk.base.data.FontPathRectList
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.charAt
import com.vallezo.android.sdk.base.extension.computeBounds
import com.vallezo.android.sdk.base.extension.concat
import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.base.extension.expand
import com.vallezo.android.sdk.base.extension.getAverageScale
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.geometry.extension.concatTransform
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.createHitTestPath
import com.vallezo.android.sdk.geometry.extension.hitTestPath
import com.vallezo.android.sdk.neohwr.fontmgr.FontNative
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.neopdf.PdfTextRun
import com.vallezo.android.sdk.note.common.data.erase.EraseBean
import com.vallezo.android.sdk.note.common.data.hwr.HWRTextFontConfig
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.shape.SplitShapeResult
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.utils.PdfShapeConvertUtils
import com.vallezo.android.sdk.note.common.utils.ShapeCopyUtils
import com.vallezo.android.sdk.note.common.utils.ShapeMatrixUtils
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeTextStyle

class HWRTextShape : HWRShape(1) {

    /**
     * Starts as 48, the same code clone passes to ShapeCopyUtils.cloneNewShape; the type setter
     * can overwrite it.
     */
    private var shapeType: Int = 48

    override var type: Int
        get() = shapeType
        set(value) { shapeType = value}

    /**
     * The key and the glyph list built for it. A real key always contains two slashes, so the
     * initial pair never matches and the first loadCachedPath call always builds.
     */
    private var cachedPath: Pair<String, FontPathRectList> = Pair("", FontPathRectList())

    // Point types: 0 = move, 1 = line, 2 = cubic control point
    fun loadGlyph(font: String, code: Int, fontSize:Float): ShapeOutline {
        // When no glyph comes back, the freshly created outline is returned with its path and rect
        // left untouched.
        val shapeOutline = ShapeOutline()
        val fontPathRect =  FontNative.loadGlyphPathOnce(font, code, fontSize) ?: return shapeOutline
        var i = 0
        val path = Path()
        while (i < fontPathRect.points.size) {
            val p = fontPathRect.points[i]
            when (p.type) {
                0 -> path.moveTo(p.x, p.y)
                1 -> path.lineTo(p.x, p.y)
                2 -> {
                    val p1 = fontPathRect.points.getOrNull(i + 1) ?: continue
                    val p2 = fontPathRect.points.getOrNull(i + 2) ?: continue
                    // A cubic needs this point and the next two all typed 2. Then i += 2 plus the
                    // loop's i++ steps past all three. Example: points [move, 2, 2, 2] at i = 1
                    // draw one cubic, and i becomes 4, which ends the loop. A type-2 point that
                    // fails this check adds nothing to the path.
                    if (i < fontPathRect.points.size - 2 && p1.type == 2 && p2.type == 2) {
                        path.cubicTo(p.x, p.y, p1.x, p1.y, p2.x, p2.y)
                        i += 2
                    }
                }
            }
            // Only the close flag of p is read, so after a cubic the flags on its second and third
            // points are not checked.
            if (p.close) {
                path.close()
            }
            i++
        }
        shapeOutline.path = path
        // The rect stays in glyph space; loadRenderPath uses its left as the placement offset and
        // its right as the advance.
        shapeOutline.rect = fontPathRect.rect
        return shapeOutline
    }

    fun resetCache() {
        cachedPath = Pair("", FontPathRectList())
    }

    /**
     * Switches shape to font and resets its points so the new text bounds are centred on the
     * centre of source's glyph bounds. Example: source centre (100, 50) and new glyph bounds of 40
     * by 20 give points (80, 40) and (120, 60). Both lists are read before the points are cleared,
     * so the new size comes from the new font laid out at shape's old position.
     */
    fun fitToSource(source: HWRTextShape, shape: HWRTextShape, font:String) {
        shape.textStyle?.fontFace = font
        val cachedPath = shape.loadCachedPath()
        val cachedSourcePath = source.loadCachedPath()
        val left = cachedSourcePath.getUnionRect().centerX() - cachedPath.getUnionRect().width() / 2
        val top = cachedSourcePath.getUnionRect().centerY() - cachedPath.getUnionRect().height() / 2
        val right = cachedSourcePath.getUnionRect().centerX() + cachedPath.getUnionRect().width() / 2
        val bottom = cachedSourcePath.getUnionRect().centerY() + cachedPath.getUnionRect().height() / 2
        val beginPoint = TouchPoint(left, top)
        val endPoint = TouchPoint(right, bottom)
        shape.points.clear()
        // Needed because the cache key ignores position, and the glyphs were laid out from the old
        // point bounds.
        shape.resetCache()
        shape.onDown(beginPoint, beginPoint)
        shape.onUp(endPoint, endPoint)
        shape.updatePoints()
        shape.updateShapeRect()
    }

    /**
     * The transform still in progress on this shape is folded into the copy's shapeMatrix, after
     * the copy's own transforming matrix is reset. The copy therefore holds the visible placement
     * as a plain matrix. A non-blank font re-lays the copy in that font, centred where this shape
     * sits.
     */
    fun clone(font: String = ""): HWRTextShape {
        val newShape = ShapeCopyUtils.cloneNewShape(this, 48) as HWRTextShape
        val transformDelta = ShapeOptions.getTransformingMatrix(this)
        ShapeOptions.resetTransformMatrix(newShape)
        newShape.shapeMatrix = shapeMatrix.concat(transformDelta)
        newShape.sourceShapeGroup = sourceShapeGroup

        if (font.isNotBlank()) { fitToSource(this, newShape, font) }
        return newShape
    }

    override fun hitTestPoints(pointList: TouchPointList, radius: Float): Boolean {
        val targetPaths = this.loadCachedPath().map { it.path }
        val hitTestPath = pointList.points.createHitTestPath(radius)
        // Each cached glyph is mapped by shapeMatrix before testing, and a hit on any one glyph
        // counts as a hit on the shape.
        return targetPaths.any { path -> path.concatTransform(shapeMatrix).hitTestPath(hitTestPath) }
    }

    // Glyph paths are rebuilt only when text, size or font face change.
    fun loadCachedPath(): FontPathRectList {
        val text = this.text ?: ""
        val textStyle = this.textStyle ?: ShapeTextStyle()
        val textSize = textStyle.textSize
        val fontFace = textStyle.fontFace ?: ""
        // Example: text "ab", size 24.0 and no face give the key "ab/24.0/". Moving the points
        // alone does not change the key.
        val path = "${text}/${textSize}/${fontFace}"
        if (path == this.cachedPath.first) {
            return this.cachedPath.second
        }
        val rectList = this.loadRenderPath()
        this.cachedPath = Pair(path, rectList)
        return this.cachedPath.second
    }

    /**
     * Lays the glyphs out on one line. Each glyph is shifted by its own rect left plus a running x
     * offset, and the offset then grows by the glyph's rect right plus paddingStart. Example: left
     * 10, first glyph right 12, padding 2 gives the second glyph an offset of 24 plus its own
     * left. Only the FontPathRectList from also is returned.
     */
    fun loadRenderPath()= run{
        val path = Path()
        val text = this.text ?: ""
        val textStyle = this.textStyle ?: ShapeTextStyle()

        val fontFace = textStyle.fontFace ?: ""
        // A face that is not an existing file falls back to the default font path, while the cache
        // key still uses the stored face.
        val fontPath = if (FileUtils.fileExist(fontFace)) fontFace else HWRTextFontConfig.getDefaultFontPath()

        val shapeRect = pointsBoundingRect
        var offsetX = shapeRect.left
        val offsetY = shapeRect.top
        FontPathRectList().also {
            repeat(text.length) { index ->
                val ch = text.codePointAt(index)
                val glyph = loadGlyph(fontPath, ch, textStyle.textSize)
                val glyphRect = glyph.rect
                val matrix = Matrix()
                // The vertical placement is the shape top for every glyph, so the glyph's own y
                // coordinates carry its position relative to that line.
                matrix.postTranslate(glyphRect.left + offsetX, offsetY)

                val renderGlyphPath = glyph.path.concatTransform(matrix)
                path.addPath(renderGlyphPath)
                val renderGlyphRect = renderGlyphPath.computeBounds()
                // Stores the placed path, its bounds and the unplaced glyph rect; toPdfShape
                // recovers each character's pen offset from the difference.
                it.add(FontPathRect(renderGlyphPath, renderGlyphRect, glyphRect))
                offsetX += (glyphRect.right + textStyle.paddingStart)
            }
        }
    }

    /**
     * Glyphs are not cut. If the erase path touches any mapped glyph, the whole shape is marked
     * erased and a clone with an ensured unique id goes into removeShapes. Otherwise an empty
     * result is returned.
     */
    override fun split(eraseBean: EraseBean): SplitShapeResult {
        val shapeSplitResult = SplitShapeResult()
        val targetPaths = this.loadCachedPath().map { it.path }
        val hitTestPath = eraseBean.getErasePath()
        val hitTest = targetPaths.any { path -> path.concatTransform(shapeMatrix).hitTestPath(hitTestPath) }
        if (!hitTest) {
            return shapeSplitResult
        }
        shapeSplitResult.shapeErased = true
        clone().also {
            it.ensureShapeUniqueId()
            shapeSplitResult.removeShapes = listOf(it)
        }
        return shapeSplitResult
    }

    override fun render(renderContext: RenderContext): Boolean {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.color = this.fillColor
        val canvas = renderContext.canvas
        val matrix = getRenderMatrix(renderContext)
        val renderPath = this.loadCachedPath()
        // Restoring in finally keeps a failing draw from leaving the render matrix on the canvas
        // for whatever is drawn next.
        val saveCount = canvas.save()
        canvas.concat(matrix)
        try {
            renderPath.forEach {
                canvas.drawPath(it.path, paint)
            }
        } finally {
            canvas.restoreToCount(saveCount)
        }
        return true
    }

    /**
     * Size and rect come from the shape decoded out of embedShapeBean. Font size is the matrix's
     * average scale times the style size, so scale 2 and size 12 give 24. The rect is originRect
     * mapped by that matrix. The character runs, by contrast, come from this shape's own text and
     * cached glyphs.
     */
    override fun toPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        val pdfShapeInfo = PdfShapeConvertUtils.initPdfShape(PdfShapeInfo.createFreeTextShape(), embedShapeBean)
        val textShape = EmbedShapeBean.toShape(embedShapeBean) as? HWRTextShape ?: return pdfShapeInfo

        textShape.updateShapeRect()
        val textStyle = textShape.textStyle?.clone() ?: ShapeTextStyle()
        val scale = textShape.shapeMatrix.getAverageScale()
        val fontSize = scale * textStyle.textSize
        val rect = textShape.shapeMatrix.copy().let { matrix ->
            textShape.originRect.copy().let { rect ->
                ShapeMatrixUtils.getTransformRect(rect, matrix)
            }
        }.originRectF
        pdfShapeInfo.apply {
            color = Color.WHITE
            fillColor = Color.TRANSPARENT
            fontcolor = embedShapeBean.fillColor
            this.fontSize = fontSize
            this.rect = rect
            textStyle.textSize = fontSize
            textStyle.textHeight = rect.height()
            customAttr = embedShapeBean.extraAttr
            extraAttr = JSONUtils.toJson(textStyle)
        }
        // Null or blank text returns the annotation with no text runs.
        val text = this.text?.let { t-> if (t.isNotBlank()) t else null } ?: return pdfShapeInfo
        val charList: MutableList<PdfTextRun> = mutableListOf()
        val shapeRect = this.pointsBoundingRect
        val cachePath = this.loadCachedPath()
        repeat(text.length) { index ->
            val charCode = text.charAt(index)
            cachePath.getOrNull(index)?.let {
                val glyphPathRect = it.pathRect
                val glyphRect = it.glyphRect
                // Subtracting the glyph's own left from the placed left gives the layout offset.
                // That offset is then made relative to the point bounds and divided by their
                // width. Example: bounds left 10, width 100, placed left 33, glyph left 3 give (33
                // - 3 - 10) / 100 = 0.2, so x = rect.left + 0.2 × rect.width.
                val charOffsetX = (glyphPathRect.left - glyphRect.left - shapeRect.left) / shapeRect.width()
                // The vertical fraction uses the unplaced glyph top alone, since every glyph was
                // placed at the same shape top.
                val charOffsetY = glyphRect.top / shapeRect.height()
                val offsetX = rect.left + charOffsetX * rect.width()
                val offsetY = rect.top + charOffsetY * rect.height()
                val runChar = PdfTextRun.RunChar.create(charCode, offsetX.toFloat(), offsetY.toFloat(), 0)
                charList.add(PdfTextRun().apply {
                    this.fontSize = fontSize
                    this.fontColor = pdfShapeInfo.fontcolor
                    this.fontPath = textStyle.fontFace
                    this.charList = listOf(runChar).toTypedArray()
                })
            }
        }
        pdfShapeInfo.textRuns = charList.toTypedArray()
        // The expansion happens after textHeight was taken from the unexpanded rect, so only the
        // annotation bounds grow by fontSize.
        pdfShapeInfo.rect = rect.expand(fontSize)
        return pdfShapeInfo
    }
}
