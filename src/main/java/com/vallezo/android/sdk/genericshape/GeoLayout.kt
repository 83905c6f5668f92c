/*
 * Draws a page background layout (dots, lines, a grid, a divider, a bitmap image, an SVG or a
 * drawable/asset vector) onto a canvas, using the geometry in properties.pageMargins. draw() fills
 * the layout rect if asked, then picks a drawing routine from the layoutType string; each routine
 * works in layout coordinates and maps its points or rects through the context matrix to reach
 * canvas coordinates. The raster kinds (image, SVG and resource vector) share one cached bitmap
 * and displayRectF, and redraw only when the canvas size or the mapped destination rect changes.
 * The dotted path variant caches a single row in PathCacheData and reuses it. recycle() releases
 * the bitmap and the caches tied to drawing.
 */
package com.vallezo.android.sdk.genericshape

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import com.alibaba.fastjson2.annotation.JSONField
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.caverock.androidsvg.SVG
import com.vallezo.android.sdk.base.data.ColorTransformMode
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.extension.boundingRectF
import com.vallezo.android.sdk.base.extension.expand
import com.vallezo.android.sdk.base.extension.floor
import com.vallezo.android.sdk.base.extension.getScaleX
import com.vallezo.android.sdk.base.extension.getScaleY
import com.vallezo.android.sdk.base.extension.isSizeChanged
import com.vallezo.android.sdk.base.extension.isValid
import com.vallezo.android.sdk.base.extension.recycle
import com.vallezo.android.sdk.base.extension.roundToIntFloat
import com.vallezo.android.sdk.base.utils.AssetImageRender
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileExtensionUtils
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ImageRender
import com.vallezo.android.sdk.base.utils.ImageSizeManager
import com.vallezo.android.sdk.base.utils.RawResourceUtil
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.UriUtils
import com.vallezo.android.sdk.data.common.path.TemplatePaths
import com.vallezo.android.sdk.data.glide.FileKey
import com.vallezo.android.sdk.data.utils.SvgUtil
import com.vallezo.android.sdk.geometry.extension.copy
import java.io.File
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * A type model that supports creating a drawn layout area.
 */
open class GeoLayout : Feature() {

    companion object {

        /**
         * Screens whose horizontal dpi is below this value count as low density, and
         * strokeWidthAdaptive raises stroke widths to at least STROKE_MIN_WIDTH on them.
         */
        const val HDPI_DIP_X = 240.0f
        const val STROKE_MIN_WIDTH = 1.0f

        /**
         * Each factory sets an empty PageMargins, because draw() returns without drawing anything
         * when pageMargins is null.
         */
        fun createImageGeoLayout(relativePath: String): GeoLayout {
            val geoLayout = GeoLayout()
            geoLayout.properties.pageMargins = PageMargins()
            geoLayout.properties.imageAttr = ImageAttr().also {
                it.relativePath = relativePath
            }
            geoLayout.properties.layoutType = "LayoutImage"
            return geoLayout
        }

        fun createResVectorGeoLayout(resName: String): GeoLayout {
            val geoLayout = GeoLayout()
            geoLayout.properties.pageMargins = PageMargins()
            geoLayout.properties.resourceAttr = ResourceAttr().also {
                it.resName = resName
            }
            geoLayout.properties.layoutType = "LayoutResVector"
            return geoLayout
        }

        fun createVectorGeoLayout(relativePath: String): GeoLayout {
            val geoLayout = GeoLayout()
            geoLayout.properties.pageMargins = PageMargins()
            geoLayout.properties.imageAttr = ImageAttr().also {
                it.relativePath = relativePath
            }
            geoLayout.properties.layoutType = "LayoutVector"
            return geoLayout
        }

        /**
         * Reads the whole file as text and returns whatever GeoFactory.parseGeoLayout makes of it,
         * which can be null.
         */
        fun loadDynamicLayoutFromFile(filePath: String): GeoLayout? {
            val geoLayoutString = FileUtils.readContentOfFile(filePath)
            return GeoFactory.parseGeoLayout(geoLayoutString)
        }

        /**
         * Returns null when the raw resource content cannot be read; otherwise the result of
         * parsing it, which can also be null.
         */
        fun loadDynamicLayoutFromRes(resName: String): GeoLayout? {
            val rawResId = ResManager.getRawIdentifier(resName)
            val layoutString = RawResourceUtil.contentOfRawResource(ResManager.appContext, rawResId)
                ?: return null
            return GeoFactory.parseGeoLayout(layoutString)
        }
    }

    /**
     * Every instance, including those the factories create, is tagged with the "Layout" subtype.
     */
    init {
        properties.subType = "Layout"
    }

    /**
     * Supplies the pixel size of an image file to drawImage, which computes its zoom ratio from
     * that size.
     */
    private var imageSizeManager = ImageSizeManager()

    /**
     * Parsed SVG documents keyed by file path; drawAssetSvg and drawSvg share it, so each file is
     * parsed once until recycle() clears the map.
     */
    private var svgMap: MutableMap<String, SVG> = mutableMapOf()

    /**
     * Maps a resource name to its asset file name. A name that is not found is stored as "", so
     * the asset lookup is not repeated; recycle() does not clear this map.
     */
    private var resFileNameMap: MutableMap<String, String> = mutableMapOf()

    /**
     * Maps a resource name to a drawable id; drawResVector treats an id <= 0 as "no drawable" and
     * falls back to the assets.
     */
    private var resIdMap: MutableMap<String, Int> = mutableMapOf()

    /**
     * Last raster rendered for an image, SVG or resource vector layout, sized to the canvas bounds
     * and drawn at (0,0). It is excluded from JSON and Java serialization.
     */
    @field:JSONField(serialize = false)
    @Transient
    private var bitmap: Bitmap? = null

    /**
     * Mapped destination rect that the cached bitmap was rendered for; a different rect on a later
     * draw forces a new render.
     */
    private var displayRectF: RectF? = null

    /**
     * Holds one row of dots for drawDottedWithPath, keyed on the layout rect and spacing.
     */
    private val originPathData: PathCacheData = PathCacheData()

    /**
     * Scratch path reused for every row so that drawing does not allocate a new Path per row.
     */
    private val dstPath: Path = Path()

    private val shaderManager = GeoLayoutShaderManager()

    /**
     * Create the filter paint, such as night mode.
     */
    private fun colorFilterPaint(): Paint? {
        // A transform mode without a filter gives null, so the bitmap is drawn with a null paint
        // and no colour change.
        return ColorTransformMode.loadColorFilter(properties.strokeAttr?.colorTransformMode)?.let {
            Paint().apply {
                colorFilter = it
            }
        }
    }

    /**
     * Renders an asset picture into a new viewport-sized bitmap. scale is the mapped target width
     * over the picture's own width: a 100-wide rect under a 2x matrix is 200, and a 400-wide
     * picture then gives scale 0.5.
     */
    private fun drawAssetPicture(relativePath: String?, matrix: Matrix?, originRectF: RectF, viewport: RectF): Bitmap? {
        if (relativePath.isNullOrEmpty()) {
            return null
        }
        val imagePath = UriUtils.assetFileUri(relativePath).path ?: return null
        val size = Size().also {
            BitmapUtils.decodeAssetResBitmapSize(relativePath, it)
        }
        val bitmapSizeRect = size.toRectF()
        val transferRect = originRectF.copy()
        matrix?.mapRect(transferRect)

        val scale = transferRect.width() / bitmapSizeRect.width()
        val bitmap = Bitmap.createBitmap(viewport.width().toInt(), viewport.height().toInt(), Bitmap.Config.ARGB_8888)
        val argument = ImageRender.RenderArgs(imagePath, bitmap, transferRect, scale)
        AssetImageRender().drawImage(argument)
        return bitmap
    }

    /**
     * Draw resource in assets path.
     */
    private fun drawAssetResource(resName: String?, matrix: Matrix?, originRectF: RectF, viewport: RectF): Bitmap? {
        if (null == resName) {
            return null
        }
        // computeIfAbsent stores "" for a name with no asset file, so later calls return null at
        // once without searching again.
        val resoureFilePath = resFileNameMap.computeIfAbsent(resName) {
            FileUtils.fileNameInAssets(ResManager.appContext, resName) ?: ""
        }

        if (resoureFilePath.isEmpty()) {
            return null
        }
        // The file extension decides whether the asset is rendered as SVG or as a picture.
        return if (FileExtensionUtils.isSvgFile(resoureFilePath)) {
            drawAssetSvg(resoureFilePath, matrix, originRectF, viewport)
        } else {
            drawAssetPicture(resoureFilePath, matrix, originRectF, viewport)
        }
    }

    /**
     * Loads the SVG from the assets only when svgMap has no entry for its URI path, then renders
     * it through drawSvgBitmap into a viewport-sized bitmap.
     */
    private fun drawAssetSvg(relativePath: String?, matrix: Matrix?, originRectF: RectF, viewport: RectF): Bitmap? {
        if (null == relativePath || relativePath.isEmpty()) {
            return null
        }
        val assetManager = ResManager.appContext.assets
        val filePath = UriUtils.assetFileUri(relativePath).path ?: return null
        var svg = svgMap[filePath]
        if (null == svg) {
            svg = SVG.getFromAsset(assetManager, relativePath) ?: return null
        }
        svgMap[filePath] = svg
        return drawSvgBitmap(svg, matrix, originRectF, viewport)
    }

    /**
     * Overridable hook; pts[0] and pts[1] are the centre.
     */
    open fun drawCircle(canvas: Canvas, paint: Paint, radius: Float, pts: FloatArray) {
        canvas.drawCircle(pts[0], pts[1], radius, paint)
    }

    /**
     * Draws one line inside the padded layout rect, placed by dividerAttr: percent is the fraction
     * across the height for a horizontal line (or across the width for a vertical one). For
     * example, top 0, height 200 and percent 0.5 give y = 100, before the stroke offset is added.
     */
    open fun drawDivider(canvas: Canvas, matrix: Matrix?) {
        val pageMargins = properties.pageMargins ?: return
        val visibleRect = pageMargins.layoutRect.copy()

        // padding
        var paddingLeft = pageMargins.pagePaddingRect.left
        var paddingRight = pageMargins.pagePaddingRect.right
        var paddingTop = pageMargins.pagePaddingRect.top
        var paddingBottom = pageMargins.pagePaddingRect.bottom
        val canvasRect = visibleRect.copy()
        canvasRect.left += paddingLeft
        canvasRect.right -= paddingRight
        canvasRect.top += paddingTop
        canvasRect.bottom -= paddingBottom

        var paint = loadStrokePaint(matrix)
        strokeWidthAdaptive(paint)

        val direction = properties.dividerAttr?.direction ?: DividerOrientation.HORIZONTAL
        val percent = properties.dividerAttr?.percent ?: 0f

        // Padding is removed in layout coordinates before mapping, so the matrix scales the
        // padding along with the rect.
        matrix?.mapRect(canvasRect)
        val offsetStroke = properties.dividerAttr?.offsetStroke
        // Moves the line by half the stroke width so that one edge of the stroke, not its centre,
        // lies on the chosen position.
        val offset = when (offsetStroke) {
            DividerOffsetStroke.LEFT_OR_TOP -> -paint.strokeWidth / 2f
            DividerOffsetStroke.RIGHT_OR_BOTTOM -> paint.strokeWidth / 2f
            else -> 0f
        }
        if (direction == DividerOrientation.HORIZONTAL) {
            // Without forceFullFit, the line is shortened at both ends by half the width left over
            // after whole spacings; a width of 105 with spacing 10 leaves 5, which is 2.5 per end
            // before the scale factor.
            val restPaddingX = if (properties.forceFullFit) {
                0f
            } else {
                // scaleX to ensure draw correct when use matrix
                canvasRect.width() % getSpacing() / 2 * matrix.getScaleX()
            }
            val offsetY = canvasRect.top + (canvasRect.height() * percent) + offset
            val pts = floatArrayOf(canvasRect.left + restPaddingX, offsetY,
                    canvasRect.right - restPaddingX, offsetY)
            drawLine(canvas, paint, pts)
        } else {
            val restPaddingY = if (properties.forceFullFit) {
                0f
            } else {
                (visibleRect.height() - paddingTop - paddingBottom) % getSpacing() / 2 * matrix.getScaleY()
            }
            val offsetX = canvasRect.left + (canvasRect.width() * percent) + offset
            val pts = floatArrayOf(offsetX, canvasRect.top + restPaddingY,
                    offsetX, canvasRect.bottom - restPaddingY)
            drawLine(canvas, paint, pts)
        }
    }

    /**
     * Chooses between filling a rect with a tiled shader and adding every dot as geometry.
     */
    open fun drawDotted(canvas: Canvas, matrix: Matrix?, adaptiveSpacing: Boolean, useShader: Boolean) {
        if (useShader) {
            drawDottedWithShader(canvas, matrix, adaptiveSpacing)
            return
        }
        drawDottedWithPath(canvas, matrix, adaptiveSpacing)
    }

    /**
     * Draw a dotted layout on the specified canvas, row by row from a cached row path.
     */
    fun drawDottedWithPath(canvas: Canvas, matrix: Matrix?, adaptiveSpacing: Boolean) {
        val pageMargins = properties.pageMargins ?: return
        val visibleRect = pageMargins.layoutRect.copy()

        // paint
        val spacing = getSpacing()
        val paint = Paint().also {
            properties.strokeAttr?.let { strokeAttr ->
                it.color = loadStrokeColor(strokeAttr)
            }
            it.style = Paint.Style.FILL
        }

        // padding
        var paddingLeft = properties.pageMargins?.pagePaddingRect?.left ?: 0f
        var paddingRight = properties.pageMargins?.pagePaddingRect?.right ?: 0f
        var paddingTop = properties.pageMargins?.pagePaddingRect?.top ?: 0f
        var paddingBottom = properties.pageMargins?.pagePaddingRect?.bottom ?: 0f

        // start point for the dots.
        var startX = visibleRect.left
        val startY = visibleRect.top
        val adaptiveSpace = if (adaptiveSpacing) {
            spaceAdaptive(spacing, visibleRect.width() - paddingLeft - paddingRight)
        } else spacing

        val restPaddingX = if (adaptiveSpacing || properties.forceFullFit) 0f else {
            (visibleRect.width() - paddingLeft - paddingRight) % adaptiveSpace / 2
        }
        startX += paddingLeft + restPaddingX
        // The extra 1 widens the end so that a dot landing on the edge still passes the rounded <=
        // comparison.
        val stopX = visibleRect.right - paddingRight - restPaddingX + 1
        val restPaddingY = if (adaptiveSpacing || properties.forceFullFit) 0f else {
            (visibleRect.height() - paddingTop - paddingBottom) % adaptiveSpace / 2
        }
        val startMinFillY = startY + (paddingTop + restPaddingY)
        val startMaxFillY = visibleRect.bottom - paddingBottom - restPaddingY + 1

        // the cached path holds one row of dots, which is moved to every row.
        originPathData.updatePathDataIf(properties) {
            generateDottedRowPath(visibleRect, startX, stopX, adaptiveSpace)
        }
        val cachePath = originPathData.cachePath
        // ignoreFirstRow skips one spacing step, so the first row of dots is not drawn.
        var startYPos = if (properties.ignoreFirstRow) {
            startMinFillY + adaptiveSpace
        } else {
            startMinFillY
        }
        startYPos += getAlignOffsetY(visibleRect, adaptiveSpace)
        // Positions are compared after rounding to whole units, so float drift does not drop or
        // add a last row.
        while (startYPos.roundToInt() <= startMaxFillY.roundToInt()) {
            // For bottom origins the rows are mirrored, so counting starts at the bottom edge: min
            // 10, max 111 and position 10 give an offset of 110.
            val offsetY = if (properties.drawOrigin != DrawOrigin.LEFT_TOP && properties.drawOrigin != DrawOrigin.RIGHT_TOP) {
                startMaxFillY + startMinFillY - startYPos - 1
            } else {
                startYPos
            }
            dstPath.reset()
            dstPath.addPath(cachePath, 0f, offsetY)
            if (matrix != null) {
                // The matrix is applied after the row is offset, so rows are placed in layout
                // coordinates and then mapped as a whole.
                dstPath.transform(matrix)
            }
            canvas.drawPath(dstPath, paint)
            startYPos += adaptiveSpace
        }
    }

    /**
     * Draw an image in [canvas] for [DrawContext]
     */
    private fun drawImage(drawContext: DrawContext, pageMargins: PageMargins) {
        val canvas = drawContext.canvas ?: return
        val matrix = drawContext.matrix
        val visibleRect = pageMargins.layoutRect.copy()
        val imageAttr = properties.imageAttr ?: return
        val relativePath = imageAttr.relativePath ?: return
        val filePath = resAbsolutePath(drawContext, relativePath)

        val imageRectF = imageSizeManager.loadImageSize(filePath).toRectF()
        // An image whose size cannot be read yields an empty rect, and nothing is drawn.
        if (imageRectF.isEmpty) {
            return
        }

        val clipRectF = canvas.boundingRectF()
        val destRectF = visibleRect.copy()
        matrix?.mapRect(destRectF)

        val imageWidth = clipRectF.width().toInt()
        val imageHeight = clipRectF.height().toInt()
        val zoomRatio = destRectF.width() / imageRectF.width()

        // bmp files are decoded through Glide.
        if (filePath.endsWith(".bmp", ignoreCase = true)) {
            drawGlideImage(canvas, filePath, zoomRatio, destRectF)
            return
        }

        if (!bitmap.isValid() || bitmap.isSizeChanged(imageWidth, imageHeight) ||
                destRectF != displayRectF) {
            // When the size of displayBmp is changed or displayBmp is invalid,
            // we need to create the bitmap with these parameters and render the image
            bitmap.recycle()
            val bitmap = Bitmap.createBitmap(clipRectF.width().toInt(), clipRectF.height().toInt(), Bitmap.Config.ARGB_8888)
            val argument = ImageRender.RenderArgs(filePath, bitmap, destRectF, zoomRatio)
            ImageRender().drawImage(argument)
            this.bitmap = bitmap
            displayRectF = destRectF.copy()
        }
        this.bitmap?.let {
            canvas.drawBitmap(it, .0f, .0f, null)
        }
    }

    /**
     * Reads only the image bounds, then asks Glide for a downscaled size when scale < 1: a
     * 1000x800 image at scale 0.5 requests 500x400. At scale >= 1 it loads the native size and
     * lets the canvas scale it up. Returns false after logging when loading throws.
     */
    private fun drawGlideImage(canvas: Canvas, imagePath: String, scale: Float, displayRect: RectF): Boolean {
        val imageRectF = Size().also {
            BitmapFactory.Options()
                    .apply {
                        inJustDecodeBounds = true
                    }.let { op ->
                        BitmapFactory.decodeFile(imagePath, op)
                        it.width = op.outWidth
                        it.height = op.outHeight
                    }
        }

        val width = if (scale < 1) {
            (imageRectF.width * scale).toInt()
        } else {
            imageRectF.width
        }
        val height = if (scale < 1) {
            (imageRectF.height * scale).toInt()
        } else {
            imageRectF.height
        }
        // The Glide request completes synchronously, so this call blocks until the bitmap is
        // decoded or fails.
        val bitmap = try {
            loadBitmapByGlide(imagePath, width, height)
        } catch (e: Exception) {
            Debug.e(javaClass, "error in drawGlideImage: $imagePath, ${FileUtils.getFileSize(imagePath)}")
            return false
        }

        // The save and restoreToCount pair keeps the translate and scale from affecting later
        // drawing on the same canvas.
        val countId = canvas.save()
        canvas.translate(displayRect.left, displayRect.top)
        if (scale > 1f) {
            canvas.scale(scale, scale)
        }
        canvas.drawBitmap(bitmap, 0f, 0f, null)

        canvas.restoreToCount(countId)
        return true
    }

    /**
     * Draws every column line first and then every row line inside the padded rect. Line ends are
     * mapped point by point through the matrix, and for right or bottom origins the positions are
     * mirrored so that counting starts from that edge.
     */
    private fun drawGrid(canvas: Canvas, matrix: Matrix?, adaptiveSpacing: Boolean) {
        val pageMargins = properties.pageMargins ?: return
        val visibleRect = pageMargins.layoutRect.copy()
        var space = getSpacing()

        // padding
        var paddingLeft = properties.pageMargins?.pagePaddingRect?.left ?: 0f
        var paddingRight = properties.pageMargins?.pagePaddingRect?.right ?: 0f
        var paddingTop = properties.pageMargins?.pagePaddingRect?.top ?: 0f
        var paddingBottom = properties.pageMargins?.pagePaddingRect?.bottom ?: 0f
        val tempRect = visibleRect.copy()
        tempRect.left += paddingLeft
        tempRect.right -= paddingRight
        tempRect.top += paddingTop
        tempRect.bottom -= paddingBottom
        // draw rows and cols.
        var paint = loadStrokePaint(matrix)
        strokeWidthAdaptive(paint)

        // Adaptive spacing is fitted to the width only, and the same spacing is used for rows as
        // well.
        space = if (adaptiveSpacing) {
            spaceAdaptive(space, tempRect.width())
        } else space

        var restPaddingX = if (adaptiveSpacing || properties.forceFullFit) 0f else {
            tempRect.width() % space / 2
        }
        val endRightX = tempRect.left + restPaddingX
        val endLeftX = tempRect.right - restPaddingX + 1
        var restPaddingY = if (adaptiveSpacing || properties.forceFullFit) 0f else {
            tempRect.height() % space / 2
        }
        val endTopY = tempRect.top + restPaddingY
        // When spacing was fitted to a width larger than the height, the height's leftover is cut
        // from the bottom. Width 105 with spacing 10 fits to 10.5; a height of 50 leaves 50 % 10.5
        // = 8, so the last row sits at 42.
        val endBottomY = if (adaptiveSpacing && tempRect.height() < tempRect.width()) {
            tempRect.bottom - restPaddingY - tempRect.height() % space
        } else {
            tempRect.bottom - restPaddingY
        } + 1

        // draw cols.
        var currentEndX = endRightX
        if (properties.ignoreFirstColumn) {
            currentEndX += space
        }
        var minStartY = endTopY
        if (properties.ignoreFirstRow) {
            minStartY += space
        }
        currentEndX += getAlignOffsetX(visibleRect, space)
        minStartY += getAlignOffsetY(visibleRect, space)

        while (currentEndX.roundToInt() <= endLeftX.roundToInt()) {
            // Left origins step columns from the left edge; right origins mirror each x as
            // endLeftX + endRightX - x - 1.
            val pts = if (properties.drawOrigin == DrawOrigin.LEFT_TOP || properties.drawOrigin == DrawOrigin.LEFT_BOTTOM) {
                floatArrayOf(currentEndX, endTopY, currentEndX, endBottomY - 1)
            } else {
                floatArrayOf(endLeftX + endRightX - currentEndX - 1, endTopY,
                        endLeftX + endRightX - currentEndX - 1, endBottomY - 1)
            }
            matrix?.mapPoints(pts)
            drawLine(canvas, paint, pts)
            currentEndX += space
        }

        // draw rows.
        while (minStartY.roundToInt() <= endBottomY.roundToInt()) {
            val pts = if (properties.drawOrigin == DrawOrigin.LEFT_TOP || properties.drawOrigin == DrawOrigin.RIGHT_TOP) {
                floatArrayOf(endRightX, minStartY, endLeftX - 1, minStartY)
            } else {
                floatArrayOf(endRightX, endBottomY + endTopY - minStartY - 1,
                        endLeftX - 1, endBottomY + endTopY - minStartY - 1)
            }
            matrix?.mapPoints(pts)
            drawLine(canvas, paint, pts)
            minStartY += space
        }
    }

    // horizontal line
    private fun drawHorizontalLine(canvas: Canvas, matrix: Matrix?, adaptiveSpacing: Boolean) {
        val pageMargins = properties.pageMargins ?: return
        val visibleRect = pageMargins.layoutRect.copy()
        var space = getSpacing()

        // padding
        var paddingLeft = properties.pageMargins?.pagePaddingRect?.left ?: 0f
        var paddingRight = properties.pageMargins?.pagePaddingRect?.right ?: 0f
        var paddingTop = properties.pageMargins?.pagePaddingRect?.top ?: 0f
        var paddingBottom = properties.pageMargins?.pagePaddingRect?.bottom ?: 0f

        // draw horizontal lines.
        var paint = loadStrokePaint(matrix)
        strokeWidthAdaptive(paint)

        // start point for drawing horizontal line.
        val startLeftX = visibleRect.left + paddingLeft
        val endRightX = visibleRect.right - paddingRight
        space = if (adaptiveSpacing) {
            spaceAdaptive(space, visibleRect.height() - paddingTop - paddingBottom)
        } else space

        val restPaddingY = if (adaptiveSpacing || properties.forceFullFit) 0f else {
            (visibleRect.height() - paddingTop - paddingBottom) % space / 2
        }
        val startTopY = visibleRect.top + restPaddingY + paddingTop
        val endBottomY = visibleRect.bottom - restPaddingY - paddingBottom + 1
        var startY = if (properties.ignoreFirstRow) {
            startTopY + space
        } else {
            startTopY
        }
        startY += getAlignOffsetY(visibleRect, space)

        // draw rows.
        while (startY.roundToInt() <= endBottomY.roundToInt()) {
            // For bottom origins each y is mirrored as endBottomY + startTopY - y - 1, so the
            // first line sits at the bottom.
            val pts = if (properties.drawOrigin == DrawOrigin.LEFT_TOP || properties.drawOrigin == DrawOrigin.RIGHT_TOP) {
                floatArrayOf(startLeftX, startY, endRightX, startY)
            } else {
                floatArrayOf(startLeftX, endBottomY + startTopY - startY - 1,
                        endRightX, endBottomY + startTopY - startY - 1)
            }
            matrix?.mapPoints(pts)
            drawLine(canvas, paint, pts)
            startY += space
        }
    }

    /**
     * Load the image of drawable res to memory for the specific size.
     */
    private fun drawResVector(canvas: Canvas, matrix: Matrix?, originRectF: RectF, ignoreCanvasSize: Boolean) {
        val resourceAttr = properties.resourceAttr ?: return
        val canvasBoundingRectF = if (ignoreCanvasSize && properties.pageMargins != null) {
            properties.pageMargins!!.layoutRect.copy()
        } else {
            canvas.boundingRectF()
        }
        val destRectF = originRectF.copy()
        matrix?.mapRect(destRectF)

        val canvasWidth = canvasBoundingRectF.width().toInt()
        val canvasHeight = canvasBoundingRectF.height().toInt()

        if (!bitmap.isValid() || bitmap.isSizeChanged(canvasWidth, canvasHeight) ||
                destRectF != displayRectF) {
            // When the size of displayBmp is changed or displayBmp is invalid,
            // we need to create the bitmap with these parameters and render the image
            bitmap.recycle()
            // A null resource name becomes the key "", and its lookup result is cached like any
            // other name.
            val resName = resourceAttr.resName ?: ""
            val resId = resIdMap.computeIfAbsent(resName) {
                ResManager.getDrawableResId(resName)
            }

            // drawAssetResource can return null; that null is stored, so nothing is drawn until a
            // later draw renders again.
            val targetBitmap = if (resId <= 0) {
                drawAssetResource(resourceAttr.resName, matrix, originRectF, canvasBoundingRectF)
            } else {
                BitmapUtils.getBitmapFromVectorDrawableBySize(ResManager.appContext, resId, originRectF,
                        canvasBoundingRectF, matrix, null) ?: return
            }

            bitmap = targetBitmap
            displayRectF = destRectF.copy()
        }
        bitmap?.let {
            // colorFilterPaint applies the stroke colour transform mode, such as night mode, to
            // the cached raster at draw time.
            canvas.drawBitmap(it, 0F, 0F, colorFilterPaint())
        }
    }

    /**
     * Resolves the SVG through the context's resource directories and parses it at most once
     * through svgMap. It renders a new bitmap only when there is no valid cached bitmap, the
     * viewport size has changed or the mapped rect has moved; otherwise it redraws the cached one.
     */
    private fun drawSvg(drawContext: DrawContext, canvas: Canvas, matrix: Matrix?, originRectF: RectF, ignoreCanvasSize: Boolean) {
        val imageAttr = properties.imageAttr ?: return
        val relativePath = imageAttr.relativePath ?: return
        val filePath = resAbsolutePath(drawContext, relativePath)
        val canvasBoundingRectF = if (ignoreCanvasSize && properties.pageMargins != null) {
            properties.pageMargins!!.layoutRect.copy()
        } else {
            canvas.boundingRectF()
        }
        val destRectF = originRectF.copy()
        matrix?.mapRect(destRectF)
        val canvasWidth = canvasBoundingRectF.width().toInt()
        val canvasHeight = canvasBoundingRectF.height().toInt()

        if (!bitmap.isValid() || bitmap.isSizeChanged(canvasWidth, canvasHeight) ||
                destRectF != displayRectF) {
            // When the size of displayBmp is changed or displayBmp is invalid,
            // we need to create the bitmap with these parameters and render the image
            bitmap.recycle()
            val svg = svgMap[filePath] ?: SvgUtil.decodeSvg(filePath) ?: return
            svgMap[filePath] = svg
            bitmap = drawSvgBitmap(svg, matrix, originRectF, canvasBoundingRectF)
            displayRectF = destRectF.copy()
        }
        bitmap?.let {
            canvas.drawBitmap(it, 0F, 0F, colorFilterPaint())
        }
    }

    /**
     * Sets the SVG's document size to the unmapped layout rect so the drawing fills it, then lets
     * the canvas matrix place it. A null matrix makes Canvas.setMatrix use identity. The document
     * size is written onto the SVG object held in svgMap.
     */
    private fun drawSvgBitmap(svg: SVG, matrix: Matrix?, originRectF: RectF, viewport: RectF): Bitmap {
        val targetBitmap = Bitmap.createBitmap(viewport.width().toInt(), viewport.height().toInt(), Bitmap.Config.ARGB_8888)
        svg.documentWidth = originRectF.width()
        svg.documentHeight = originRectF.height()
        val svgCanvas = Canvas(targetBitmap)
        svgCanvas.matrix = matrix
        svg.renderToCanvas(svgCanvas)
        return targetBitmap
    }

    // vertical line
    private fun drawVerticalLine(canvas: Canvas, matrix: Matrix?, adaptiveSpacing: Boolean) {
        val pageMargins = properties.pageMargins ?: return
        // padding
        var paddingLeft = properties.pageMargins?.pagePaddingRect?.left ?: 0f
        var paddingRight = properties.pageMargins?.pagePaddingRect?.right ?: 0f
        var paddingTop = properties.pageMargins?.pagePaddingRect?.top ?: 0f
        var paddingBottom = properties.pageMargins?.pagePaddingRect?.bottom ?: 0f

        val visibleRect = pageMargins.layoutRect.copy()
        // draw lines.
        var space = getSpacing()
        var paint = loadStrokePaint(matrix)
        strokeWidthAdaptive(paint)
        // start point for drawing vertical line.
        val startTopY = visibleRect.top + paddingTop
        val startBottomY = visibleRect.bottom - paddingBottom
        val endLeftX = visibleRect.left + paddingLeft
        space = if (adaptiveSpacing) {
            spaceAdaptive(space, visibleRect.width() - paddingLeft - paddingRight)
        } else space

        var restPaddingX = if (adaptiveSpacing || properties.forceFullFit) 0f else {
            (visibleRect.width() - paddingLeft - paddingRight) % space / 2
        }
        val endRightX = visibleRect.right - restPaddingX - paddingRight + 1

        // draw cols.
        var startX = endLeftX
        if (properties.ignoreFirstColumn) {
            // ignoreFirstColumn skips one spacing step, so the first column is not drawn.
            startX += space
        }
        startX += getAlignOffsetX(visibleRect, space)

        while (startX.roundToInt() <= endRightX.roundToInt()) {
            val pts = if (properties.drawOrigin == DrawOrigin.LEFT_TOP || properties.drawOrigin == DrawOrigin.LEFT_BOTTOM) {
                floatArrayOf(startX, startTopY, startX, startBottomY)
            } else {
                floatArrayOf(endRightX + endLeftX - startX - 1, startTopY,
                        endRightX + endLeftX - startX - 1, startBottomY)
            }
            matrix?.mapPoints(pts)
            drawLine(canvas, paint, pts)
            startX += space
        }
    }

    /**
     * Generate path by [visibleRect] and [spacing], use [adaptiveSpacing] to determine to adjust spacing or not.
     */
    private fun generateDottedPath(visibleRect: RectF, spacing0: Float, adaptiveSpacing: Boolean): Path {
        var spacing = spacing0
        val dottedPath = Path()

        // padding
        val paddingLeft = properties.pageMargins?.pagePaddingRect?.left ?: 0f
        val paddingRight = properties.pageMargins?.pagePaddingRect?.right ?: 0f
        val paddingTop = properties.pageMargins?.pagePaddingRect?.top ?: 0f
        val paddingBottom = properties.pageMargins?.pagePaddingRect?.bottom ?: 0f

        // start point for the dots.
        val startX = visibleRect.left
        val startY = visibleRect.top
        spacing = if (adaptiveSpacing) spaceAdaptive(spacing, visibleRect.width() - paddingLeft - paddingRight) else spacing

        val restPaddingX = if (adaptiveSpacing || properties.forceFullFit) 0f else {
            (visibleRect.width() - paddingLeft - paddingRight) % spacing / 2
        }
        val startMixFillX = startX + (paddingLeft + restPaddingX)
        val startMaxFillX = visibleRect.right - paddingRight - restPaddingX + 1
        val restPaddingY = if (adaptiveSpacing || properties.forceFullFit) 0f else {
            (visibleRect.height() - paddingTop - paddingBottom) % spacing / 2
        }
        val startMinFillY = startY + (paddingTop + restPaddingY)
        val startMaxFillY = visibleRect.bottom - paddingBottom - restPaddingY + 1
        // [padding offsetX alignOffX] [dottedSpacing] ...  [padding offsetX alignOffX] [dottedSpacing] ....
        var startXPos = startMixFillX
        if (properties.ignoreFirstColumn) {
            startXPos += spacing
        }
        startXPos += getAlignOffsetX(visibleRect, spacing)

        while (startXPos.roundToInt() <= startMaxFillX.roundToInt()) {
            var startYPos = startMinFillY
            if (properties.ignoreFirstRow) {
                startYPos += spacing
            }
            startYPos += getAlignOffsetY(visibleRect, spacing)
            while (startYPos.roundToInt() <= startMaxFillY.roundToInt()) {
                // For right origins x mirrors as max + min - x - 1, and for bottom origins y
                // mirrors the same way, so the first dot sits at the origin corner.
                val pt = floatArrayOf(if (properties.drawOrigin != DrawOrigin.LEFT_TOP && properties.drawOrigin != DrawOrigin.LEFT_BOTTOM) {
                    startMaxFillX + startMixFillX - startXPos - 1
                } else {
                    startXPos
                },
                        if (properties.drawOrigin != DrawOrigin.LEFT_TOP && properties.drawOrigin != DrawOrigin.RIGHT_TOP) {
                            startMaxFillY + startMinFillY - startYPos - 1
                        } else {
                            startYPos
                        })
                dottedPath.addCircle(pt[0], pt[1], properties.radius, Path.Direction.CW)
                startYPos += spacing
            }
            startXPos += spacing
        }
        return dottedPath
    }

    /**
     * Generate the path of one dotted row between [startX] and [stopX].
     */
    private fun generateDottedRowPath(visibleRect: RectF, startX: Float, stopX: Float, adaptiveSpace: Float): Path {
        var startXPos = startX
        if (properties.ignoreFirstColumn) {
            startXPos += adaptiveSpace
        }
        startXPos += getAlignOffsetX(visibleRect, adaptiveSpace)
        val dottedRowPath = Path()
        while (startXPos.roundToInt() <= stopX.roundToInt()) {
            // For right origins each x is mirrored inside [startX, stopX], so the row is counted
            // from the right edge.
            val pt = floatArrayOf(if (properties.drawOrigin != DrawOrigin.LEFT_TOP && properties.drawOrigin != DrawOrigin.LEFT_BOTTOM) {
                stopX + startX - startXPos - 1
            } else {
                startXPos
            },
                    0f)
            dottedRowPath.addCircle(pt[0], pt[1], properties.radius, Path.Direction.CW)
            startXPos += adaptiveSpace
        }
        return dottedRowPath
    }

    /**
     * Returns null only when both coordinates are -1, which means no alignment; -1 on just one
     * axis is still used as a coordinate.
     */
    private fun getAlignPoint(): PointF? {
        val alignAttr = properties.alignmentAttr ?: return null
        if (alignAttr.alignOriginX == -1f && alignAttr.alignOriginY == -1f) {
            return null
        }
        return PointF(alignAttr.alignOriginX, alignAttr.alignOriginY)
    }

    /**
     * Shifts the pattern so that a column passes through the alignment x. With left 0, align x 25
     * and spacing 10 the offset is 5; with align x -3 the remainder is -3, which becomes 7 after
     * adding one spacing.
     */
    fun getAlignOffsetX(visibleRect: RectF, adaptiveSpace: Float): Float {
        var xOff = 0f
        getAlignPoint()?.let {
            xOff = (it.x - visibleRect.left) % adaptiveSpace
            // The -0.1 threshold leaves tiny negative float remainders as they are instead of
            // pushing them a whole spacing forward.
            if (xOff < -0.1f) {
                xOff += adaptiveSpace
            }
        }
        return xOff
    }

    /**
     * Same as getAlignOffsetX on the vertical axis, measured from the top of the visible rect.
     */
    fun getAlignOffsetY(visibleRect: RectF, adaptiveSpace: Float): Float {
        var yOff = 0f
        getAlignPoint()?.let {
            yOff = (it.y - visibleRect.top) % adaptiveSpace
            if (yOff < -0.1f) {
                yOff += adaptiveSpace
            }
        }
        return yOff
    }

    @JSONField(deserialize = false, serialize = false)
    fun getFillColor(): Int? {
        return properties.fillAttr?.color
    }

    /**
     * Spacing of the layout, at least 1.
     */
    val spacing: Float @JvmName("spacingProperty") get() = getSpacing()

    /**
     * Defaults to 1 without margins and never returns less than 1. A zero or negative spacing
     * would break the modulo centring and stop the drawing loops from advancing.
     */
    fun getSpacing(): Float {
        val pageMargins = properties.pageMargins ?: return 1F
        return 1F.coerceAtLeast(pageMargins.spacing)
    }

    private fun isLowScreenDpiXDevice(): Boolean {
        return ScreenUtils.getScreenXDpi() < HDPI_DIP_X
    }

    /**
     * The signature is built from the file, so Glide's cache is keyed by it as well as by the
     * path. submit().get() waits for the load, and any failure is thrown to the caller.
     */
    private fun loadBitmapByGlide(filePath: String, width: Int, height: Int): Bitmap {
        return Glide.with(ResManager.appContext)
                .asBitmap()
                .load(filePath)
                .apply(RequestOptions().signature(FileKey(File(filePath))))
                .submit(width, height)
                .get()

    }

    /**
     * Draw a line from the first point of [pts] to the second one.
     */
    open fun drawLine(canvas: Canvas, paint: Paint, pts: FloatArray) {
        canvas.drawLine(pts[0], pts[1], pts[2], pts[3], paint)
    }

    /**
     * Instead of adding each dot, fills one rect with a repeating shader tile from shaderManager,
     * chosen by the matrix x scale and the spacing. The rect covers the centred padded area, is
     * trimmed on the origin side for skipped rows or columns, is mapped to canvas space, and the
     * tile is anchored at the origin corner.
     */
    private fun drawDottedWithShader(canvas: Canvas, matrix: Matrix?, adaptiveSpacing: Boolean) {
        val pageMargins = properties.pageMargins ?: return
        val visibleRect = pageMargins.layoutRect.copy()

        // paint
        var spacing = getSpacing()
        val paint = Paint().also {
            properties.strokeAttr?.let { strokeAttr ->
                it.color = loadStrokeColor(strokeAttr)
            }
            it.style = Paint.Style.FILL
        }

        // padding
        var paddingLeft = properties.pageMargins?.pagePaddingRect?.left ?: 0f
        var paddingRight = properties.pageMargins?.pagePaddingRect?.right ?: 0f
        var paddingTop = properties.pageMargins?.pagePaddingRect?.top ?: 0f
        var paddingBottom = properties.pageMargins?.pagePaddingRect?.bottom ?: 0f

        // start point for the dots.
        val startX = visibleRect.left
        val startY = visibleRect.top
        spacing = if (adaptiveSpacing) {
            spaceAdaptive(spacing, visibleRect.width() - paddingLeft - paddingRight)
        } else spacing

        val restPaddingX = if (adaptiveSpacing || properties.forceFullFit) 0f else {
            (visibleRect.width() - paddingLeft - paddingRight) % spacing / 2
        }
        val startMixFillX = startX + (paddingLeft + restPaddingX)
        val startMaxFillX = visibleRect.right - paddingRight - restPaddingX + 1
        val restPaddingY = if (adaptiveSpacing || properties.forceFullFit) 0f else {
            (visibleRect.height() - paddingTop - paddingBottom) % spacing / 2
        }
        val startMinFillY = startY + (paddingTop + restPaddingY)
        val startMaxFillY = visibleRect.bottom - paddingBottom - restPaddingY + 1

        // use shader
        val wrapShader = shaderManager.getGeoLayoutShader(this, matrix.getScaleX(), spacing)
        // Works on a copy, so postTranslate does not change the matrix held by the shader manager.
        val shaderMatrix = Matrix(wrapShader.shaderMatrix)

        // shader fill canvas rectF
        val shaderRectF = RectF(min(startMixFillX, startMaxFillX), min(startMinFillY, startMaxFillY),
                max(startMixFillX, startMaxFillX), max(startMinFillY, startMaxFillY))
        if (properties.ignoreFirstColumn) {
            if (properties.drawOrigin == DrawOrigin.LEFT_TOP || properties.drawOrigin == DrawOrigin.LEFT_BOTTOM) {
                shaderRectF.left += spacing
            } else {
                shaderRectF.right -= spacing
            }
        }
        if (properties.ignoreFirstRow) {
            if (properties.drawOrigin == DrawOrigin.LEFT_TOP || properties.drawOrigin == DrawOrigin.RIGHT_TOP) {
                shaderRectF.top += spacing
            } else {
                shaderRectF.bottom -= spacing
            }
        }

        matrix?.mapRect(shaderRectF)
        when (properties.drawOrigin) {
            DrawOrigin.LEFT_TOP -> shaderMatrix.postTranslate(shaderRectF.left, shaderRectF.top)
            DrawOrigin.RIGHT_TOP -> shaderMatrix.postTranslate(shaderRectF.right, shaderRectF.top)
            DrawOrigin.LEFT_BOTTOM -> shaderMatrix.postTranslate(shaderRectF.left, shaderRectF.bottom)
            DrawOrigin.RIGHT_BOTTOM -> shaderMatrix.postTranslate(shaderRectF.right, shaderRectF.bottom)
            else -> {}
        }
        wrapShader.shader.setLocalMatrix(shaderMatrix)
        shaderManager.shaderPaint.shader = wrapShader.shader
        // Grows the rect by the scaled dot radius so that dots centred on its edges are drawn
        // whole rather than cut in half.
        shaderRectF.expand(properties.radius * matrix.getScaleX())
        canvas.drawRect(shaderRectF, shaderManager.shaderPaint)
    }

    open fun drawRect(canvas: Canvas, paint: Paint, rectF: RectF) {
        canvas.drawRect(rectF, paint)
    }

    /**
     * Only raises the width, and only on low-density screens; a width already at or above 1 is
     * left unchanged.
     */
    private fun strokeWidthAdaptive(strokePaint: Paint) {
        if (isLowScreenDpiXDevice()) {
            strokePaint.strokeWidth = max(STROKE_MIN_WIDTH, strokePaint.strokeWidth)
        }
    }

    /**
     * Resolve the absolute path of a resource from the resource directories of [drawContext].
     */
    private fun resAbsolutePath(drawContext: DrawContext, resRelativePath: String): String {
        return TemplatePaths.templatePathByDirList(drawContext.resDirs.map { it.toString() }, resRelativePath)
    }

    /**
     * Clear the padding and the page padding rect of this layout.
     */
    fun clearMargins() {
        properties.pageMargins?.let {
            it.applyPadding(0f)
            it.pagePaddingRect.setEmpty()
        }
    }

    /**
     * Draw this layout to the canvas of [drawContext].
     *
     * @param drawContext Properties to describe draw context.
     */
    override fun draw(drawContext: DrawContext) {
        val canvas = drawContext.canvas ?: return
        val matrix = drawContext.matrix
        val pageMargins = properties.pageMargins ?: return
        if (drawContext.needToFill) {
            val paintFill = loadFillPaint(matrix)
            val drawRect = RectF(pageMargins.layoutRect).also { matrix?.mapRect(it) }
            // Left and top are floored unless they are exactly 0, and right and bottom are
            // rounded, so the fill snaps to whole pixels: 10.6 becomes 10 and 200.4 becomes 200.
            drawRect.left = if (drawRect.left == 0f) drawRect.left else drawRect.left.floor()
            drawRect.top = if (drawRect.top == 0f) drawRect.top else drawRect.top.floor()
            drawRect.right = drawRect.right.roundToIntFloat()
            drawRect.bottom = drawRect.bottom.roundToIntFloat()
            paintFill?.let {
                drawRect(canvas, it, drawRect)
            }
        }

        when (properties.layoutType) {
            // dotted layout
            "LayoutFittedDotted" -> {
                drawDotted(canvas, matrix, adaptiveSpacing = true, drawContext.allowUseShader)
            }

            "LayoutDotted" -> {
                drawDotted(canvas, matrix, adaptiveSpacing = false, drawContext.allowUseShader)
            }
            // line layout
            "LayoutHorizontalLine" -> {
                drawHorizontalLine(canvas, matrix, adaptiveSpacing = false)
            }
            "LayoutFittedHorizontalLine" -> {
                drawHorizontalLine(canvas, matrix, adaptiveSpacing = true)
            }
            "LayoutVerticalLine" -> {
                drawVerticalLine(canvas, matrix, adaptiveSpacing = false)
            }
            "LayoutFittedVerticalLine" -> {
                drawVerticalLine(canvas, matrix, adaptiveSpacing = true)
            }
            // grid layout
            "LayoutGrid" -> {
                drawGrid(canvas, matrix, adaptiveSpacing = false)
            }
            "LayoutFittedGrid" -> {
                drawGrid(canvas, matrix, adaptiveSpacing = true)
            }
            "LayoutImage" -> {
                drawImage(drawContext, pageMargins)
            }
            "LayoutVector" -> {
                drawSvg(drawContext, canvas, matrix, pageMargins.layoutRect, drawContext.ignoreCanvasSize)
            }
            "LayoutDivider" -> {
                drawDivider(canvas, matrix)
            }
            "LayoutResVector" -> {
                drawResVector(canvas, matrix, pageMargins.layoutRect, drawContext.ignoreCanvasSize)
            }
        }
    }

    /**
     * Release resource.
     */
    fun recycle() {
        bitmap.recycle()
        displayRectF = null

        svgMap.clear()
        originPathData.reset()
        dstPath.reset()
    }

    /**
     * Stretches the spacing so that a whole number of steps fills totalSpace: 105 with spacing 10
     * gives count 10, rest 5 and spacing 10.5. When totalSpace is less than one spacing the count
     * is 0 and the spacing is returned unchanged.
     */
    open fun spaceAdaptive(space: Float, totalSpace: Float): Float {
        val count = (totalSpace / space).toInt()
        if (count == 0) {
            return space
        }
        val rest = totalSpace % space
        return space + rest / count
    }

    /**
     * Cache for the dotted row path, keyed on the layout rect and the spacing. lineSpace starts at
     * 10, but an empty path forces the first update whatever the spacing.
     */
    class PathCacheData {

        private var originRect = RectF()
        private var lineSpace = 10.0f
        val cachePath = Path()

        var matrix = Matrix()

        fun hasData(): Boolean {
            return !cachePath.isEmpty
        }

        fun reset() {
            originRect.setEmpty()
            cachePath.reset()
            matrix.reset()
        }

        /**
         * Determine if the cached path needs to be updated.
         */
        fun shouldUpdate(properties: Properties): Boolean {
            val pageMargins = properties.pageMargins
            if (!hasData()) {
                return true
            }
            if (pageMargins == null) {
                return false
            }
            if (pageMargins.spacing != lineSpace) {
                return true
            }
            return !(pageMargins.layoutRect.left == originRect.left &&
                    pageMargins.layoutRect.right == originRect.right &&
                    pageMargins.layoutRect.top == originRect.top &&
                    pageMargins.layoutRect.bottom == originRect.bottom)
        }

        /**
         * update the cache data if need it.
         */
        fun updatePathDataIf(properties: Properties, generatePathBlock: () -> Path) {
            if (!shouldUpdate(properties)) {
                return
            }
            cachePath.set(generatePathBlock.invoke())
            val pageMargins = properties.pageMargins ?: return
            originRect.set(pageMargins.layoutRect)
            lineSpace = pageMargins.spacing
        }
    }

}
