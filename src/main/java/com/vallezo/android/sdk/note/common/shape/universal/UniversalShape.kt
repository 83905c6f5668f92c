/*
 * Wraps a geometry feature collection as a note shape that can be drawn, hit-tested, split by an
 * eraser and exported to PDF. The collection is parsed lazily from the JSON stored in extraBean
 * and kept in a field, so every getter and styling call reads that one parsed copy. Style setters
 * push the change into the features and then call updateFeature to write the collection back to
 * JSON. Points, bounds and hit tests are derived from each feature's render path or selection
 * points rather than from stored touch points. PDF export picks a vector form by sub-shape type or
 * feature type and falls back to a bitmap.
 */
package com.vallezo.android.sdk.note.common.shape.universal

import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.expand
import com.vallezo.android.sdk.base.extension.invertMatrix
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.isNotEmpty
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.genericshape.DirectionLine
import com.vallezo.android.sdk.genericshape.Feature
import com.vallezo.android.sdk.genericshape.FeatureCollection
import com.vallezo.android.sdk.genericshape.FeatureCollection.Companion.getFeatureType
import com.vallezo.android.sdk.genericshape.GeoFactory
import com.vallezo.android.sdk.genericshape.GeoRenderContext
import com.vallezo.android.sdk.genericshape.LineString
import com.vallezo.android.sdk.genericshape.SelectionPointType
import com.vallezo.android.sdk.genericshape.erase.EraseBean as GeoEraseBean
import com.vallezo.android.sdk.geometry.extension.concatTransform
import com.vallezo.android.sdk.geometry.extension.hitTestPath
import com.vallezo.android.sdk.geometry.extension.scaleToPage
import com.vallezo.android.sdk.geometry.extension.copy as copyRect
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.note.common.data.erase.EraseBean
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.shape.SplitShapeResult
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.shape.BaseShape
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.extension.getSubShapeType
import com.vallezo.android.sdk.note.common.shape.extension.isBottom
import com.vallezo.android.sdk.note.common.shape.extension.isRoundCorner
import com.vallezo.android.sdk.note.common.shape.extension.isUnderContent
import com.vallezo.android.sdk.note.common.shape.graphical.CircleShape
import com.vallezo.android.sdk.note.common.shape.graphical.LineShape
import com.vallezo.android.sdk.note.common.shape.graphical.PolyLineShape
import com.vallezo.android.sdk.note.common.shape.graphical.RectangleShape
import com.vallezo.android.sdk.note.common.utils.ColorUtils
import com.vallezo.android.sdk.note.common.utils.HitTestUtils
import com.vallezo.android.sdk.note.common.utils.PdfShapeConvertUtils
import com.vallezo.android.sdk.note.common.utils.ShapeCopyUtils
import com.vallezo.android.sdk.note.common.utils.ShapeUtils
import com.vallezo.android.sdk.replicator.note.data.line.DashLineStyle
import com.vallezo.android.sdk.replicator.note.data.line.ShapeLineStyle
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeExtraBean

class UniversalShape : BaseShape() {

    /**
     * Cache of flattened render-path points keyed by a copy of the matrix used. getPathPoints
     * clears it before each insert, so it holds at most one entry; updateShapeRect and
     * hitTestPoints empty it.
     */
    private val pathPointsCache: MutableMap<Matrix, List<TouchPoint>> = mutableMapOf()
    /**
     * Parsed form of extraBean.featureCollection; null means it is not parsed yet, and
     * getFeatureCollection fills it on the next read.
     */
    private var featureCollection: FeatureCollection? = null

    // model part
    override var type: Int = 40

    /**
     * The getter ignores the backing field and rebuilds the list from the current selection points
     * on each read, so values assigned here are not returned later.
     */
    override var points: TouchPointList = TouchPointList()
        get() = TouchPointList(getSelectionPoints())

    /**
     * Reads return the widest feature stroke when any feature exists, so the stored field is only
     * seen when the collection is missing or empty.
     */
    override var strokeWidth: Float = 1.0f
        get() = getMaxFeatureStrokeWidth() ?: field
        set(value) {
            field = value
            applyStrokeWidth(value)
            updateFeature()
        }

    /**
     * Setting the stroke color also sets the fill color to the same color at half alpha; that fill
     * setter returns early when fill is disabled.
     */
    override var strokeColor: Int = Color.BLACK
        set(value) {
            field = value
            applyStrokeColor(value)
            fillColor = ColorUtils.getColorWithAlpha(value, 0.5f)
            updateFeature()
        }

    /**
     * Ignored while fill is disabled, so this value can stay stale until fill is enabled again.
     */
    override var fillColor: Int = Color.TRANSPARENT
        set(value) {
            if (isFillColorEnabled().not()) {
                return
            }
            field = value
            applyFillColor(value)
            updateFeature()
        }

    override val renderPoints: TouchPointList
        get() = TouchPointList(getPathPoints())

    /**
     * Scales every feature's selection points in place and does not re-serialize them; callers
     * call updateFeature when the change must persist.
     */
    fun scaleSelectionPoints(scaleX: Float, scaleY: Float) {
        getFeatureCollection()?.features?.forEach {
            it.scaleSelectionPoints(scaleX, scaleY)
        }
    }

    /**
     * SCALE is assumed when the collection has no selection point type. In that mode the update is
     * skipped unless forceUpdate is true, and every feature receives the same list.
     */
    fun updateBySelectionPoints(list: List<TouchPoint>, forceUpdate: Boolean = false) {
        val selectionPointType = getFeatureCollection()?.properties?.selectionPointType ?: SelectionPointType.SCALE
        if (!forceUpdate && selectionPointType == SelectionPointType.SCALE) {
            return
        }
        getFeatureCollection()?.features?.forEach { feature ->
            feature.updateBySelectionPoints(list)
        }
    }

    // render and transformation part
    override fun lowLatencyRender(renderContext: RenderContext): Boolean {
        // Takes the same path as the full render.
        return render(renderContext)
    }

    /**
     * Returns false without drawing when there are no features or the shape does not meet the clip
     * rect. Features are drawn first and the shared fill goes on top, which is why renderFill runs
     * after the loop.
     */
    override fun render(renderContext: RenderContext): Boolean {
        val features = getFeatureCollection()?.features ?: return false
        ensureShapeRect()
        if (isIntersectClipRect(renderContext).not()) {
            return false
        }
        features.forEach { feature ->
            renderFeature(renderContext, feature)
        }

        renderFill(features, renderContext)
        return true
    }

    private fun getEraseBounds(eraseShape: Shape): RectF {
        val radius = getStrokeRadius()
        return eraseShape.boundingRect.copyRect().also {
            it.left -= radius
            it.right += radius
            it.top -= radius
            it.bottom += radius
        }
    }

    /**
     * The paths are merged with a UNION only when the shape type supports fill and fillPath is
     * true, so the fill covers the outline of all features once. Otherwise the paths are appended,
     * keeping open strokes such as lines separate. With no collection the result is an empty path.
     */
    private fun buildRenderPath(fillPath: Boolean): Path {
        val result = Path()
        (getFeatureCollection()?.features ?: return result).forEach { feature ->
            if (supportPathFill().not()) {
                result.addPath(feature.loadRenderPath())
            } else if (fillPath) {
                result.op(feature.loadRenderPath(), Path.Op.UNION)
            } else {
                result.addPath(feature.loadRenderPath())
            }
        }
        return result
    }

    /**
     * A single point is tested with the shared region test; the interior counts as a hit only when
     * fill is enabled.
     */
    override fun hitTest(x: Float, y: Float, radius: Float): Boolean {
        return hitTestPathRegion(listOf(TouchPoint(x, y)), radius, isFillColorEnabled())
    }

    /**
     * The cached path points are dropped after the test even though the region test builds its own
     * path.
     */
    override fun hitTestPoints(pointList: TouchPointList, radius: Float): Boolean {
        val isHitTestPath = hitTestPathRegion(pointList.points, radius, isFillColorEnabled())
        pathPointsCache.clear()
        return isHitTestPath
    }

    /**
     * Walks consecutive pairs of render-path points mapped by shapeMatrix and tests each pair as a
     * segment against the given segment. For n points this checks n-1 segments; with fewer than
     * two points the loop is skipped and the base test decides.
     */
    override fun hitTest(x1: Float, y1: Float, x2: Float, y2: Float): Boolean {
        val pathPoints = getPathPoints(shapeMatrix)
        for (index in 0 until pathPoints.size - 1) {
            val from = pathPoints[index]
            val end = pathPoints[index + 1]
            if (HitTestUtils.hitTestLine(x1, y1, x2, y2, from.x, from.y, end.x, end.y)) {
                return true
            }
        }
        return super.hitTest(x1, y1, x2, y2)
    }

    fun hitTestPathRegion(pointsInPage: List<TouchPoint>, hitTestRadiusInPage: Float, fillPath: Boolean): Boolean {
        // The combined path is mapped into page space so that it matches the page-space points and
        // radius.
        val path = buildRenderPath(fillPath).concatTransform(shapeMatrix)
        // The stroke width in page space is passed on so the test treats the stroke's thickness as
        // part of the shape.
        val strokeSize = getStrokeRadius() * 2
        return path.hitTestPath(pointsInPage, hitTestRadiusInPage, strokeSize, fillPath)
    }

    /**
     * Half the stroke width, mapped through shapeMatrix when one is set. For example, width 4
     * under a uniform scale of 2 gives 2 mapped to 4.
     */
    private fun getStrokeRadius(): Float {
        return (shapeMatrix?.mapRadius(strokeWidth / 2) ?: strokeWidth / 2)
    }

    fun boundRect(): RectF {
        return GeometryUtils.boundRect(getSelectionPoints())
    }

    @Throws(CloneNotSupportedException::class)
    override fun split(eraseBean: EraseBean): SplitShapeResult {
        val splitShapeResult = SplitShapeResult()
        getFeatureCollection()?.features?.first() ?: return splitShapeResult
        val eraseBean2 = GeoEraseBean().also {
            it.setErasePoints(eraseBean.erasePoints?.toMutableList())
            // The eraser radius is widened by the shape's stroke radius, so touching the stroke's
            // outer edge counts as erasing it.
            it.setEraseRadius(eraseBean.eraseRadius + getStrokeRadius())
            it.setTargetShapeMatrix(shapeMatrix)
            // An area erase uses the erase shape's points instead of the eraser track.
            eraseBean.eraseShape?.let { eraseShape ->
                it.isAreaErase = true
                it.setErasePoints(eraseShape.points.points.toMutableList())
            }
        }
        val splitResult = getFeatureCollection()?.split(eraseBean2)
        val splitShapes = mutableListOf<Shape>()
        splitResult?.splitShapes?.forEach { geometry ->
            val shape = (ShapeCopyUtils.clone(this) as UniversalShape)
            // The clone must get its sub-collection before the stroke setters run, because those
            // setters write into whatever collection the clone holds.
            shape.setFeatureCollection(geometry as FeatureCollection)
            shape.strokeWidth = strokeWidth
            shape.strokeColor = strokeColor
            shape.enableFillColor(false)
            shape.resetConnection()
            // Writes the new sub-collection into the clone's extraBean so that it is kept when the
            // clone is saved.
            shape.updateFeature()
            // Concatenating an identity matrix leaves the geometry unchanged and goes through the
            // base class's matrix update for the clone.
            shape.postConcat(Matrix())
            splitShapes.safeAdd(shape)
        }
        splitShapeResult.splitShapes = splitShapes
        splitShapeResult.shapeErased = splitShapes.isNullOrEmpty()
        // Pieces get a type only when their collection has none, derived from their single
        // feature.
        splitShapes.filterIsInstance<UniversalShape>().forEach { shape ->
            shape.updateUniversalShapeType()
        }
        return splitShapeResult
    }

    /**
     * Empty RectF when there is no collection.
     */
    override val pointsBoundingRect: RectF
        get() = getFeatureCollection()?.getBoundingRect() ?: RectF()

    val selectionPoints: List<TouchPoint>
        /**
         * JvmName keeps this property getter's JVM name apart from the getSelectionPoints function
         * it calls.
         */
        @JvmName("selectionPointsProperty") get() = getSelectionPoints()

    fun getSelectionPoints(): List<TouchPoint> {
        return getFeatureCollection()?.loadSelectionPoints() ?: mutableListOf()
    }

    /**
     * The first vertexCount selection points, or fewer when the list is shorter.
     */
    fun getVertexPoints(vertexCount: Int): List<TouchPoint> {
        return getSelectionPoints().take(vertexCount)
    }

    /**
     * Computes the shape rect lazily, only when originRect is still empty.
     */
    private fun ensureShapeRect() {
        if (originRect.isEmpty) {
            updateShapeRect()
        }
    }

    override fun updateShapeRect() {
        super.updateShapeRect()
        // Cached path points depend on the geometry, so they are dropped whenever the rect is
        // recomputed.
        pathPointsCache.clear()
    }

    /**
     * Serializes the parsed collection into extraBean, creating the bean if needed; with no
     * collection the stored JSON is left as it was.
     */
    fun updateFeature() {
        if (extraBean == null) {
            extraBean = ShapeExtraBean()
        }
        getFeatureCollection()?.let {
            extraBean?.featureCollection = JSONUtils.toJson(it)
        }
    }

    /**
     * Replaces the stored JSON and clears the parsed collection so that the next read parses the
     * new text, then recomputes the rect from it.
     */
    fun updateFeature(featureStr: String) {
        if (extraBean == null) {
            extraBean = ShapeExtraBean()
        }
        extraBean?.featureCollection = featureStr
        featureCollection = null
        updateShapeRect()
    }

    private fun applyFillColor(color: Int) {
        getFeatureCollection()?.applyFillColor(color)
    }

    fun applyStrokeColor(color: Int) {
        getFeatureCollection()?.applyStrokeColor(color)
    }

    fun applyStrokeWidth(width: Float) {
        getFeatureCollection()?.applyStrokeWidth(width)
    }

    fun enableFillColor(enable: Boolean) {
        getFeatureCollection()?.enableFillColor(enable)
    }

    fun isFillColorEnabled(): Boolean {
        return getFeatureCollection()?.isEnableFillColor() == true
    }

    /**
     * Each feature is given this shape's corner, under-content and sub-type settings before
     * drawing, because the feature reads them from its own properties. A transparent shape erases
     * along its geometry instead of painting.
     */
    private fun renderFeature(renderContext: RenderContext, feature: Feature) {
        feature.properties.strokeAttr?.apply {
            this.roundCorner = isRoundCorner(this@UniversalShape)
        }
        feature.properties.underContent = isBottomContent()
        feature.fromShapeType = getSubShapeType(this, -1)

        val geoRenderContext = createGeoRenderContext(renderContext)
        if (ShapeOptions.isTransparent(this)) {
            feature.erase(geoRenderContext)
        } else {
            feature.draw(geoRenderContext)
        }
    }

    /**
     * Only the first feature with fill enabled supplies the paint and fill color; the fill is
     * drawn once over the unioned path of all features. FILL_AND_STROKE makes the filled area
     * reach the outer edge of the stroke width.
     */
    private fun renderFill(features: Array<Feature>, renderContext: RenderContext) {
        val fillFeature = features.firstOrNull { it.isEnableFill() } ?: return
        val shapePath = buildRenderPath(true)
        val geoRenderContext = createGeoRenderContext(renderContext)
        val paint = fillFeature.loadStrokePaint(geoRenderContext.matrix)
        fillFeature.properties.fillAttr?.let {
            paint.color = fillFeature.transformColor(it.color)
        }
        paint.style = Paint.Style.FILL_AND_STROKE
        shapePath.transform(geoRenderContext.matrix)
        renderContext.canvas.drawPath(shapePath, paint)
    }

    private fun getPathPoints(matrix: Matrix? = null): List<TouchPoint> {
        // The lookup uses a copy of the matrix, so later changes to the caller's matrix do not
        // affect the stored key.
        val cachePathPoints = pathPointsCache[matrix.copy()]
        if (cachePathPoints != null) {
            return cachePathPoints
        }
        pathPointsCache.clear()
        val pathPoints = loadPathPoints(matrix)
        pathPointsCache[matrix.copy()] = pathPoints
        return pathPoints
    }

    /**
     * The geo context receives the canvas matrix as renderMatrix, and as shapeMatrix it receives
     * this shape's render matrix with the canvas matrix's inverse appended.
     */
    private fun createGeoRenderContext(renderContext: RenderContext): GeoRenderContext {
        val geoRenderContext = GeoRenderContext(renderContext.canvas)
        val shapeMatrix = getRenderMatrix(renderContext)
        geoRenderContext.renderMatrix = renderContext.matrix
        shapeMatrix.postConcat(renderContext.matrix.invertMatrix())
        geoRenderContext.shapeMatrix = shapeMatrix
        return geoRenderContext
    }

    /**
     * Each feature's render path is mapped by the matrix when one is given, parsed into points,
     * and the per-feature lists are joined in feature order. With no collection the result is an
     * empty list.
     */
    private fun loadPathPoints(matrix: Matrix? = null): List<TouchPoint> {
        return (getFeatureCollection()?.features ?: return emptyList()).map {
            it.loadRenderPath()
        }.map {
            if (matrix != null) {
                it.transform(matrix)
            }
            it
        }.map {
            TouchPoint.parseTouchPointsFromPath(it)
        }.flatten()
    }

    /**
     * Parses the JSON only while the field is null. A missing JSON leaves it null, so the next
     * call tries again.
     */
    fun getFeatureCollection(): FeatureCollection? {
        if (featureCollection == null) {
            val featureJson = extraBean?.featureCollection
            featureCollection = if (featureJson != null) {
                GeoFactory.parseFeatureCollection(featureJson)
            } else null
        }
        return featureCollection
    }

    // widest stroke among the features, a feature without stroke attribute counts as 2
    private fun getMaxFeatureStrokeWidth(): Float? {
        val features = getFeatureCollection()?.features.takeIf { !it.isNullOrEmpty() } ?: return null
        return features.maxOf {
            it.properties.strokeAttr?.width ?: 2.0f
        }
    }

    fun setFeatureCollection(collection: FeatureCollection?) {
        this.featureCollection = collection
    }

    /**
     * Open shapes listed here are never filled or merged into a union path. A missing type becomes
     * an empty string, which is not in the list, so fill is treated as supported.
     */
    fun supportPathFill(): Boolean {
        val universalShapeType = getFeatureCollection()?.universalShapeType ?: ""
        val noneFillShapes = listOf(
                "line", "wave_line", "curve",
                "dash_line", "direction_line", "bidirectional_line",
                "curvy_arrow", "bidirectional_curvy_arrow", "coordinate_axis",
                "three_dimensional_coordinate", "bracket"
        )
        return noneFillShapes.contains(universalShapeType).not()
    }

    /**
     * A sub-shape override is tried first and the feature type decides otherwise; both results
     * then get the multiply blend mode when the shape is under content, and the line cap and join
     * style.
     */
    override fun toPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        val shapeInfo = toSubShapePdfShape(embedShapeBean) ?: toPdfShapeByFeatureType(embedShapeBean)
        shapeInfo.applyMultiplyBlendMode(isBottomContent())
        shapeInfo.applyLineCapJoinStyle(isRoundCorner(this))
        return shapeInfo
    }

    private fun isBottomContent(): Boolean {
        return underContent() && isBottom(this)
    }

    /**
     * A missing collection or unknown feature type falls back to a bitmap. Wave lines are
     * rasterized with the bitmap rect widened by the stroke width, and curves are exported as
     * polylines through their flattened render-path points.
     */
    private fun toPdfShapeByFeatureType(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        val feature = getFeatureCollection()
        val featureType = feature?.getFeatureType() ?: return toImagePdfShape(embedShapeBean)
        return when (featureType) {
            "Rectangle" -> toRectanglePdfShape(embedShapeBean)
            "Oval", "Circle" -> toOvalPdfShape(embedShapeBean)
            "WaveLine" -> toImagePdfShape(embedShapeBean.also { it.bitmapRectExpand = strokeWidth })
            "Curve" -> PolyLineShape.createPdfShape(embedShapeBean.also {
                it.pointList = TouchPointList(loadPathPoints())
            })
            "LineString" -> toLineStringPdfShape(embedShapeBean)
            else -> toImagePdfShape(embedShapeBean)
        }
    }

    /**
     * Only an oval whose fill is ignored stays a vector; otherwise a bitmap is used. The rect
     * comes from the selection-point bounds and is widened by half the render stroke width so the
     * stroke is not clipped.
     */
    private fun toOvalPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        if (ShapeUtils.isIgnoreFill(embedShapeBean.fillColor).not()) {
            return toImagePdfShape(embedShapeBean)
        }
        val shape = CircleShape.createPdfShape(embedShapeBean)
        PdfShapeConvertUtils.setTransformMatrix(shape,
                PdfShapeConvertUtils.getTransformRectF(embedShapeBean, GeometryUtils.boundRect(getSelectionPoints())))
        shape.rect?.expand(embedShapeBean.getRenderStrokeWidth() / 2)
        return shape
    }

    /**
     * When the first feature has a line style, its dash intervals are copied and each is widened
     * by twice the stroke width. For example, interval 10 with stroke width 3 becomes 16.
     */
    private fun toLineStringPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        getFeatureCollection()?.features?.firstOrNull()?.properties?.lineStyle?.let {
            embedShapeBean.shapeLineStyle = ShapeLineStyle().also { shapeLineStyle ->
                shapeLineStyle.lineStyle = DashLineStyle().also { dash ->
                    dash.type = it.type
                    dash.dashLineIntervals = it.dashLineIntervals?.copyOf()
                    dash.dashLineIntervals?.forEachIndexed { index, value ->
                        dash.dashLineIntervals?.set(index, value + embedShapeBean.strokeWidth * 2)
                    }
                    dash.phase = it.phase
                }
            }
        }
        return LineShape.createPdfShape(embedShapeBean)
    }

    /**
     * A rectangle whose fill is not ignored goes to a bitmap. Otherwise it is described by the
     * selection points at index 0 and 2, or by all points when fewer than two of those exist.
     */
    private fun toRectanglePdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        if (ShapeUtils.isIgnoreFill(embedShapeBean.fillColor).not()) {
            return toImagePdfShape(embedShapeBean)
        }
        val rectangleTouchPointList = TouchPointList(listOfNotNull(points.points.firstOrNull(), points.points.getOrNull(2)))
        embedShapeBean.pointList = if (rectangleTouchPointList.size() < 2) points else rectangleTouchPointList
        return RectangleShape.createPdfShape(embedShapeBean)
    }

    /**
     * Sub-shape type 46 is always rasterized; any other type returns null so that the feature type
     * decides.
     */
    private fun toSubShapePdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo? {
        return when (getSubShapeType(this)) {
            46 -> toImagePdfShape(embedShapeBean)
            else -> null
        }
    }

    /**
     * A type already set on the collection is kept, so only collections without one are
     * classified.
     */
    fun updateUniversalShapeType() {
        if (getFeatureCollection()?.universalShapeType.isNullOrEmpty().not()) {
            return
        }
        val features = getFeatureCollection()?.features ?: return
        val universalShapeType = classifyShapeType(features)
        getFeatureCollection()?.universalShapeType = universalShapeType
    }

    /**
     * The shape rect must exist before the bitmap is rendered; the bitmap scale follows the
     * shape's size relative to the screen.
     */
    private fun toImagePdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        ensureShapeRect()
        embedShapeBean.bitmapScale = computeBitmapScale(this)
        return PdfShapeConvertUtils.createImagePdfShape(this, embedShapeBean)
    }

    override fun underContent(): Boolean {
        return isUnderContent(this)
    }

    companion object {
        /**
         * Upper limit for the bitmap scale used when rasterizing for PDF.
         */
        const val MAX_BITMAP_SCALE = 3.0f

        private fun computeBitmapScale(shape: Shape): Float {
            // Scale of the shape's bounding rect against the screen rect, limited to
            // MAX_BITMAP_SCALE.
            val scale = shape.boundingRect.copyRect().scaleToPage(ResManager.screenRectF)
            return MathUtils.atMost(scale, MAX_BITMAP_SCALE)
        }

        /**
         * Only a single-feature collection is classified. A LineString gives "line" without dash
         * intervals and "dash_line" with them, a DirectionLine gives "direction_line", and
         * anything else gives an empty string.
         */
        private fun classifyShapeType(features: Array<Feature>): String {
            if (features.size != 1) {
                return ""
            }
            return when {
                features.first().geometry is LineString && features.first().properties?.lineStyle?.dashLineIntervals == null -> {
                    "line"
                }
                features.first().geometry is LineString && features.first().properties?.lineStyle?.dashLineIntervals != null -> {
                    "dash_line"
                }
                features.first().geometry is DirectionLine -> {
                    "direction_line"
                }
                else -> return ""
            }
        }
    }
}
