/*
 * Cuts shapes along an erase stroke and rebuilds the surviving parts as new shapes. splitPath
 * moves a shape's path into the stroke's space with the EraseBean matrix, cuts it with the erase
 * path and maps the surviving point runs back. split then turns each run into a geometry through a
 * parse function, by default a JSON copy of the shape repositioned by the run's points. The
 * splitShape extensions either give split a type-specific parse function, cut their own path
 * (Curve, WaveLine), or break the shape into straight lines, split each one and rejoin what is
 * left; Feature and FeatureCollection wrap the pieces of their contents in copies of themselves.
 */
package com.vallezo.android.sdk.genericshape.erase

import android.graphics.Path
import android.graphics.RectF
import com.alibaba.fastjson2.JSONObject
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.base.extension.invertMatrix
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.extension.getSize
import com.vallezo.android.sdk.base.utils.isNotEmpty
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.genericshape.Arc
import com.vallezo.android.sdk.genericshape.BidirectionalLine
import com.vallezo.android.sdk.genericshape.Curve
import com.vallezo.android.sdk.genericshape.DirectionLine
import com.vallezo.android.sdk.genericshape.Feature
import com.vallezo.android.sdk.genericshape.FeatureCollection
import com.vallezo.android.sdk.genericshape.GeoFactory
import com.vallezo.android.sdk.genericshape.Geometry
import com.vallezo.android.sdk.genericshape.IGeometry
import com.vallezo.android.sdk.genericshape.LineString
import com.vallezo.android.sdk.genericshape.MultiLineString
import com.vallezo.android.sdk.genericshape.MultiPoint
import com.vallezo.android.sdk.genericshape.Oval
import com.vallezo.android.sdk.genericshape.Polygon
import com.vallezo.android.sdk.genericshape.Polyline
import com.vallezo.android.sdk.genericshape.Properties
import com.vallezo.android.sdk.genericshape.Rectangle
import com.vallezo.android.sdk.genericshape.SelectionPointType
import com.vallezo.android.sdk.genericshape.WaveAttr
import com.vallezo.android.sdk.genericshape.WaveLine
import com.vallezo.android.sdk.genericshape.isApproximatelyEqual
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.extension.concatTransform
import com.vallezo.android.sdk.geometry.extension.firstSegment
import com.vallezo.android.sdk.geometry.extension.getFirstPoint
import com.vallezo.android.sdk.geometry.extension.getLastPoint
import com.vallezo.android.sdk.geometry.extension.splitByPath
import com.vallezo.android.sdk.geometry.utils.BezierUtils
import com.vallezo.android.sdk.geometry.utils.GeometryUtils

object UniversalShapeSplitter {

    /**
     * Matches the (IGeometry, List<TouchPointList>, Int) shape of split's parseFunc, which is why
     * it is that parameter's default. index must be in range of the list.
     */
    fun parseSegmentGeometry(geometry: IGeometry, splitSegmentPointList: List<TouchPointList>,
                             index: Int): Geometry? {
        return parseSegmentGeometry(geometry, splitSegmentPointList[index])
    }

    @JvmOverloads
    fun parseSegmentGeometry(geometry: IGeometry, splitSegmentPointList: TouchPointList,
                             geometryType: String? = null): Geometry? {
        // The JSON round trip yields a separate copy of the shape with its properties. A non-null
        // geometryType is handed to GeoFactory.parseGeometry, which lets createSplitArrowSegment
        // turn the copy into another line type. Any exception is printed and gives null.
        return try {
            val jObject = JSONUtils.parseObject(JSONUtils.toJson(geometry))
            GeoFactory.parseGeometry(jObject, geometryType)?.apply {
                updateBySelectionPoints(splitSegmentPointList.points)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            null
        }
    }

    /**
     * The arc keeps rectF as its bounds and stores [startAngle, sweep] as its third coordinate.
     * Sweep is end angle minus start angle: start 350 and end 10 give -340, which
     * positiveSweepAngle turns into 20. reverse adds 360 whatever the sign, so -40 becomes 320 but
     * 30 becomes 390.
     */
    fun createArc(rectF: RectF, startPoint: TouchPoint, endPoint: TouchPoint,
                  reverse:Boolean = false,positiveSweepAngle:Boolean = false): Arc{
        val startSweepAngle = pointToAngle(rectF, startPoint)
        var sweepAngle = pointToAngle(rectF, endPoint) - startSweepAngle
        if (sweepAngle < 0 && positiveSweepAngle){
            sweepAngle += 360
        }
        if (reverse){
            sweepAngle += 360
        }
        return Arc(MultiPoint().apply {
            coordinates = (
                    arrayOf(
                            floatArrayOf(rectF.left, rectF.top),
                            floatArrayOf(rectF.right, rectF.bottom),
                            floatArrayOf(startSweepAngle.toFloat(), sweepAngle.toFloat())
                    )
            )
        })
    }

    fun loadRenderPath(geometry: IGeometry): Path {
        return geometry.loadRenderPath()
    }

    /**
     * Measures the angle of point around rect's centre after scaling the offsets by width and
     * height, so points on an ellipse map as if on a circle; the result lies in [0, 360). For rect
     * (0,0,200,100), point (200,50) gives 0 and point (100,0) gives -90, shifted to 270, since y
     * grows downward.
     */
    fun pointToAngle(rect: RectF, point: TouchPoint): Double {
        val x = (point.x - rect.centerX()) / rect.width()
        val y = (point.y - rect.centerY()) / rect.height()
        val factor = 2f
        var angle = Math.toDegrees(kotlin.math.atan2(y / factor, x / factor).toDouble())
        if (angle < 0.0){
            angle += 360
        }
        return angle
    }

    /**
     * The given path replaces the geometry's render path in splitPath. Every surviving run is
     * offered to parseFunc by index and its result is added to the split shapes. removeShapes is
     * never set here, and isShapeErased copies isPathErased.
     */
    fun split(geometry: IGeometry, eraseBean: EraseBean,path: Path,
              parseFunc: (IGeometry, List<TouchPointList>, Int) -> Geometry? = ::parseSegmentGeometry): SplitShapeResult {
        val splitShapeResult = SplitShapeResult()
        val splitPathResult = splitPath(geometry, eraseBean){path}
        splitShapeResult.setSplitShapes(ArrayList<Geometry>().apply {
            splitPathResult.splitSegmentList.forEachIndexed { index, _ ->
                safeAdd(parseFunc(geometry, splitPathResult.splitSegmentList, index))
            }
        })
        splitShapeResult.setShapeErased(splitPathResult.isPathErased)
        return splitShapeResult
    }

    fun splitPath(geometry: IGeometry, eraseBean: EraseBean,
                  pathFunc: (IGeometry) -> Path = ::loadRenderPath): SplitPathResult {
        val shapePath = pathFunc(geometry)
        val matrix = eraseBean.targetShapeMatrix.copy()
        // 生成擦除路径
        val erasePath = eraseBean.erasePath
        // 生成变换的目标形状path
        val targetShapePath = shapePath.concatTransform(matrix)
        // Forward and inverse use the same matrix, so the cut happens in the stroke's space while
        // the returned runs are back in the shape's own coordinates.
        val splitResult = targetShapePath
                .splitByPath(erasePath)
                .transform(matrix.invertMatrix())
        return SplitPathResult().apply {
            setSplitSegmentList(splitResult.splitTouchPointLists)
            setRemoveSegmentList(splitResult.removeTouchPointLists)
            // no remaining segments means the whole path was erased
            setPathErased(splitResult.splitSegmentList.isEmpty())
        }
    }
}

/**
 * Every run with at least two points becomes a new Arc on the bounding rect of this arc's
 * selection points, running from the run's first point to its last. The sweep is kept
 * non-negative, so 350 to 10 degrees spans 20 rather than -340. fromShapeType is carried over and
 * properties are cloned, keeping the new arc's own properties when the clone is null.
 */
internal fun Arc.splitShape(eraseBean: EraseBean): SplitShapeResult {
    return UniversalShapeSplitter.split(this, eraseBean, loadRenderPath()) { _, splitSegmentList, index ->
        val points = splitSegmentList[index]
        // A run of zero or one point has no distinct ends, so it is dropped.
        if (points.size <= 1) {
            return@split null
        }
        val startPoint = points.first()!!
        val endPoint = points.last()!!
        UniversalShapeSplitter.createArc(
            rectF = TouchPointList.getBoundingRect(
                loadSelectionPoints()
            ),
            startPoint = startPoint,
            endPoint = endPoint,
            positiveSweepAngle = true
        ).apply {
            fromShapeType = this@splitShape.fromShapeType
            this.properties = JSONUtils.clone(
                this@splitShape.properties,
                Properties::class.java
            ) ?: properties
        }
    }
}

/**
 * Cuts only the first segment of the render path and rebuilds each surviving run as a three-point
 * curve: the run's ends plus the curve point halfway between their positions on the original
 * curve. Fewer than three selection points, or no geometry, return an empty result; isShapeErased
 * is never set here.
 */
internal fun Curve.splitShape(eraseBean: EraseBean): SplitShapeResult {
    val splitFeatureList = mutableListOf<Feature?>()
    val result = SplitShapeResult()
    geometry?.loadSelectionPoints()?.let { selectionPointList ->
        if (selectionPointList.size < 3) {
            return result
        }
        val p1 = selectionPointList[0]
        val p3 = selectionPointList[2]
        val p2 = selectionPointList[1]
        val renderPath: Path = loadRenderPath().firstSegment()
        val targetShapeMatrix = eraseBean.targetShapeMatrix
        val splitPathResult = renderPath.concatTransform(targetShapeMatrix)
            .splitByPath(eraseBean.erasePath)
        splitPathResult.splitSegmentList.forEach { segmentPointList ->
            // path在处理过程中，添加了targetShapeMatrix对其起了移动效果，因此在这里，要还原到相对原点处
            val originSegment = GeometryUtils.transform(segmentPointList, targetShapeMatrix.invertMatrix())
            // Runs shorter than three points are recorded as null and filtered out at the end.
            if (originSegment.size < 3) {
                splitFeatureList.add(null)
                return@forEach
            }
            val startPoint = originSegment.first()
            val endPoint = originSegment.last()
            // 获取整个曲线中所占的位置
            val startPointPosition = BezierUtils.getPositionByPoint(p1, p2, p3, startPoint) ?: 0.0f
            val endPointPosition = BezierUtils.getPositionByPoint(p1, p2, p3, endPoint) ?: 1.0f
            val middlePointPosition = (startPointPosition + endPointPosition) / 2.0f
            val middlePoint = BezierUtils.getPointByPosition(p1, p2, p3, middlePointPosition)
            // A fresh copy for each run keeps the pieces apart from each other and from this
            // curve.
            val curveJson = JSONUtils.parseObject(JSONUtils.toJson(this))
            // 更新当前曲线的类型
            val usePoint1AsStart = updateCurveFeatureSubType(curveJson, this, p1, p3, startPoint, endPoint)
            val splitFeature = GeoFactory.parseFeature(curveJson)
            var selectionPointList = listOf(startPoint, middlePoint, endPoint)
            if (usePoint1AsStart) {
                // 红圈，绘图时的顺序是由1到2到3，但是拉伸的时候，就变成从3到2到1。曲线绘制时，红圈的效果是这样的。
                selectionPointList = selectionPointList.reversed()
            }
            splitFeature.updateBySelectionPoints(selectionPointList)
            splitFeatureList.add(splitFeature)
        }
        result.setSplitShapes(splitFeatureList.filterNotNull())
    }
    return result
}

/**
 * The parse function only collects runs longer than one point and returns null, so split itself
 * yields no shapes. If the oval was not fully erased, the runs are joined in reverse order, so the
 * arc starts at the first point of the last run and ends at the last point of the first run.
 * Points in between are ignored, so several gaps still produce a single arc.
 */
internal fun Oval.splitShape(eraseBean: EraseBean): SplitShapeResult {
    val splitPointListList = mutableListOf<TouchPointList>()
    val result = UniversalShapeSplitter.split(this, eraseBean, loadRenderPath()) { _, splitSegmentList, index ->
        val points = splitSegmentList[index]
        if (points.size > 1) {
            splitPointListList.add(points)
        }
        return@split null
    }
    if (!result.isShapeErased && splitPointListList.isNotEmpty()) {
        val totalPointList = TouchPointList()
        splitPointListList.reversed().forEach {
            totalPointList.addAll(it)
        }
        val startPoint = totalPointList.first()!!
        val endPoint = totalPointList.last()!!
        // reverse adds 360 to the sweep: start 100 and end 60 give -40, then 320, the long way
        // round.
        val arc = UniversalShapeSplitter.createArc(
            rectF = getBoundingRect(),
            startPoint = startPoint,
            endPoint = endPoint,
            true
        )
        arc.fromShapeType = fromShapeType
        // The cloned properties are relabelled with subType Arc; if cloning gives null, the arc's
        // own properties stay.
        arc.properties = JSONUtils.clone(properties, Properties::class.java)?.apply {
            subType = "Arc"
        } ?: arc.properties
        result.setSplitShapes(listOf(arc))
    }
    return result
}

/**
 * Each coordinates entry is treated as one line segment of the outline.
 */
internal fun Polygon.splitShape(eraseBean: EraseBean): SplitShapeResult {
    return splitShapeByLines(coordinates, eraseBean)
}

/**
 * Takes the first point of each entry and links neighbours into two-point segments, so n entries
 * give n-1 segments. Fewer than two entries give no segments, which splitShapeByLines reports as
 * erased.
 */
internal fun Polyline.splitShape(eraseBean: EraseBean): SplitShapeResult {
    val coordinates = this.coordinates?: arrayOf()
    val array = mutableListOf<Array<FloatArray>>()
    for (i in 1 until coordinates.size) {
        val start = floatArrayOf(coordinates[i - 1][0][0], coordinates[i - 1][0][1])
        val end = floatArrayOf(coordinates[i][0][0], coordinates[i][0][1])
        array.add(arrayOf(start, end))
    }
    return splitShapeByLines(array.toTypedArray(), eraseBean)
}

/**
 * Each piece of each feature is wrapped in its own JSON copy of this collection whose features
 * hold only that piece, with universalShapeType cleared and version set to 3. Pieces that are not
 * Features leave the copy with no features and are skipped. removeShapes from every feature are
 * gathered; isShapeErased is never set.
 */
internal fun FeatureCollection.splitShape(eraseBean: EraseBean): SplitShapeResult {
    val result = SplitShapeResult()
    val splitShapes = mutableListOf<IGeometry>()
    val removeShapes = mutableListOf<IGeometry>()
    features.forEach {feature ->
        val splitShapeResult = feature.split(eraseBean)
        splitShapeResult.splitShapes?.forEach {
            val fc = JSONUtils.parseObject(JSONUtils.toJson(this@splitShape))
            fc.remove("features")
            fc["universalShapeType"] = ""
            fc["version"] = 3
            fc.putArray("features").safeAdd(it as? Feature)
            val featureCollection = GeoFactory.parseFeatureCollection(fc)
            val subType = with(FeatureCollection) { featureCollection.getFeatureType() }
            // LineString pieces get DRAG handles and Arc pieces get SCALE; other subtypes keep the
            // collection's existing selectionPointType.
            val selectionPointType = when {
                subType == "LineString" -> SelectionPointType.DRAG
                subType == "Arc" -> SelectionPointType.SCALE
                else -> featureCollection.properties.selectionPointType
            }
            featureCollection.properties.selectionPointType = selectionPointType
            if (featureCollection.features.isNotEmpty()) {
                splitShapes.safeAdd(featureCollection)
            }
        }
        removeShapes.safeAddAll(splitShapeResult.removeShapes)
    }
    result.setSplitShapes(splitShapes)
    result.setRemoveShapes(removeShapes)
    return result
}

/**
 * Wraps every geometry piece in a JSON copy of this feature with the geometry swapped in; a piece
 * that is not a Geometry leaves the copy's geometry null. The erased flag and removeShapes come
 * straight from the geometry's result, and no geometry gives an empty result.
 */
internal fun Feature.splitShape(eraseBean: EraseBean): SplitShapeResult {
    val splitShapeResult = geometry?.split(eraseBean) ?: SplitShapeResult()
    val features = mutableListOf<Feature>()
    splitShapeResult.splitShapes?.forEach {
        val copyFeature = GeoFactory.parseFeature(JSONUtils.parseObject(JSONUtils.toJson(this@splitShape)))
        copyFeature.geometry = it as? Geometry
        features.safeAdd(copyFeature)
    }
    splitShapeResult.setSplitShapes(features)
    return splitShapeResult
}

/**
 * Only a LineString geometry whose render path has both end points is handled; otherwise the
 * result is empty. Each surviving run is mapped back by the inverse matrix and becomes a two-point
 * wave line whose phase is shifted so its waves line up with the original.
 */
internal fun WaveLine.splitShape(eraseBean: EraseBean): SplitShapeResult {
    val result = SplitShapeResult()
    val lineString = geometry as? LineString ?: return result
    val renderPath: Path = loadRenderPath()
    val targetShapeMatrix = eraseBean.targetShapeMatrix
    val splitPathResult = renderPath.concatTransform(targetShapeMatrix)
        .splitByPath(eraseBean.erasePath)
    val selectionPointList = lineString.loadSelectionPoints()
    val startPoint = selectionPointList.firstOrNull() ?: return result
    val endPoint = selectionPointList.lastOrNull() ?: return result
    val originLineWaveAttr = properties.waveAttr ?: WaveAttr()
    val pointPair = TouchPointPair(startPoint, endPoint)
    val pathStartPoint: TouchPoint = renderPath.getFirstPoint() ?: return result
    val pathEndPoint: TouchPoint = renderPath.getLastPoint() ?: return result
    val splitFeatureList = mutableListOf<Feature?>()
    splitPathResult.splitSegmentList.forEach { segmentPointList ->
        // path在处理过程中，添加了targetShapeMatrix对其起了移动效果，因此在这里，要还原到相对原点处
        val originSegmentPointList = GeometryUtils.transform(segmentPointList, targetShapeMatrix.invertMatrix())
        val points = originSegmentPointList
        val splitStartPoint = points.firstOrNull()
        val splitEndPoint = points.lastOrNull()
        if (splitStartPoint == null || splitEndPoint == null) {
            splitFeatureList.add(null)
            return@forEach
        }
        // A run end that coincides with the path's own end maps to the selection end point; any
        // other end is replaced by the point findCrossPoint gives on the start-end pair.
        val resolvedStartPoint = if (splitStartPoint.equalXYApproximately(pathStartPoint)) {
            startPoint
        } else {
            pointPair.findCrossPoint(splitStartPoint)
        }
        val resolvedEndPoint = if (splitEndPoint.equalXYApproximately(pathEndPoint)) {
            endPoint
        } else {
            pointPair.findCrossPoint(splitEndPoint)
        }
        // The phase shift is the distance from the original start modulo wavyLength, taken as a
        // fraction of 2 pi. For example, wavyLength 20 and distance 25 leave 5, which adds 5 * 2
        // pi / 20 = pi / 2 to the original wavyOffset. A wavyLength of 0 makes the offset NaN.
        val offset = GeometryUtils.distanceTo(resolvedStartPoint, startPoint)
        val startWaveOffset = offset % originLineWaveAttr.wavyLength
        val splitFeature = GeoFactory.parseFeature(JSONUtils.parseObject(JSONUtils.toJson(this))).apply {
            updateBySelectionPoints(listOf(resolvedStartPoint, resolvedEndPoint))
            properties.waveAttr = WaveAttr().also {
                // 谷峰长度不变
                it.wavyLength = originLineWaveAttr.wavyLength
                // 谷峰高度不变
                it.wavyPeak = originLineWaveAttr.wavyPeak
                // 谷峰偏移发生变化
                it.wavyOffset =
                    startWaveOffset * 2.0f * Math.PI.toFloat() / it.wavyLength + originLineWaveAttr.wavyOffset
            }
        }
        splitFeatureList.add(splitFeature)
    }
    result.setSplitShapes(splitFeatureList.filterNotNull())
    return result
}

/**
 * Keeps only pieces that are LineStrings and not reduced to a single point according to
 * LineString.isPoint. The erased flag and removeShapes are left as split set them.
 */
internal fun LineString.splitShape(eraseBean: EraseBean): SplitShapeResult {
    return UniversalShapeSplitter.split(this, eraseBean, loadRenderPath()).apply {
        setSplitShapes(this.splitShapes?.filter { geometry ->
            if (geometry !is LineString || LineString.isPoint(geometry.coordinates)) {
                return@filter false
            }
            return@filter true
        }.orEmpty())
    }
}

/**
 * Splits every line on its own, copying the outer coordinate array but sharing the point arrays.
 * The shape is marked erased when no piece survives, including when coordinates is null.
 */
internal fun MultiLineString.splitShape(eraseBean: EraseBean): SplitShapeResult {
    val result = SplitShapeResult()
    val splitShapes = mutableListOf<IGeometry>()
    coordinates?.forEach {
        val lineString = LineString()
        lineString.coordinates = it.copyOf()
        lineString.fromShapeType = fromShapeType
        val splitShapeResult = lineString.split(eraseBean)
        splitShapes.safeAddAll(splitShapeResult.splitShapes)
    }
    result.setSplitShapes(splitShapes)

    // 没有剩余的线段时，则直接擦除
    result.setShapeErased(splitShapes.isNullOrEmpty())
    return result
}

/**
 * The cut runs along the plain line through coordinates. Each run becomes a two-point line from
 * its first point to its last. It keeps the arrow only when its end still matches the original
 * last point, and it never gains a start arrow.
 */
internal fun DirectionLine.splitShape(eraseBean: EraseBean): SplitShapeResult {
    val firstRawPoint = coordinates?.firstOrNull()?.let { TouchPoint(it[0], it[1]) }
    val lastRawPoint = coordinates?.lastOrNull()?.let { TouchPoint(it[0], it[1]) }
    return UniversalShapeSplitter.split(
        geometry = this,
        eraseBean = eraseBean,
        path = LineString.loadRenderPath(coordinates)
    ) { _, splitSegmentList, index ->
        val rawFirstPoint = firstRawPoint ?: return@split null
        val rawLastPoint = lastRawPoint ?: return@split null
        val points = splitSegmentList[index]
        val segmentStartPoint = points.first() ?: return@split null
        val segmentEndPoint = points.last() ?: return@split null
        val isEndArrow = segmentEndPoint.equalXYApproximately(rawLastPoint)
        val coordinates = arrayOf(
            floatArrayOf(segmentStartPoint.x, segmentStartPoint.y),
            floatArrayOf(segmentEndPoint.x, segmentEndPoint.y)
        )
        this.createSplitArrowSegment(points, coordinates, isStartArrow = false, isEndArrow = isEndArrow)
    }
}

/**
 * Like DirectionLine, but each run keeps an arrow at whichever end still matches the original
 * first or last point, so a middle piece becomes a plain LineString.
 */
internal fun BidirectionalLine.splitShape(eraseBean: EraseBean): SplitShapeResult {
    val firstRawPoint = coordinates?.firstOrNull()?.let { TouchPoint(it[0], it[1]) }
    val lastRawPoint: TouchPoint? = coordinates?.lastOrNull()?.let { TouchPoint(it[0], it[1]) }
    return UniversalShapeSplitter.split(
        geometry = this,
        eraseBean = eraseBean,
        path = LineString.loadRenderPath(coordinates)
    ) { _, splitSegmentList, index ->
        val rawFirstPoint = firstRawPoint ?: return@split null
        val rawLastPoint = lastRawPoint ?: return@split null
        val points = splitSegmentList[index]
        val segmentStartPoint = points.first() ?: return@split null
        val segmentEndPoint = points.last() ?: return@split null
        val isStartArrow = segmentStartPoint.equalXYApproximately(rawFirstPoint)
        val isEndArrow = segmentEndPoint.equalXYApproximately(rawLastPoint)
        val coordinates = arrayOf(
            floatArrayOf(segmentStartPoint.x, segmentStartPoint.y),
            floatArrayOf(segmentEndPoint.x, segmentEndPoint.y)
        )
        this.createSplitArrowSegment(points, coordinates, isStartArrow, isEndArrow)
    }
}

/**
 * Splits each of the four edges as a LineString. An edge left as one piece is kept whole, an edge
 * cut into two keeps both pieces, and any other count drops it. All kept lines become the entries
 * of one Polyline inside a copy of this feature, without fill or subType. If none remain, the
 * result is empty and isShapeErased stays false.
 */
internal fun Rectangle.splitShape(eraseBean: EraseBean): SplitShapeResult {
    val result = SplitShapeResult()
    val splitShapes = mutableListOf<IGeometry>()
    this.multiPoint.toRectangleLines().forEach {
        val lineString = LineString()
        lineString.coordinates = it
        val splitShapeResult = lineString.split(eraseBean)
        if (splitShapeResult.splitShapes.getSize() == 1) {
            splitShapes.safeAdd(lineString)
        }
        if (splitShapeResult.splitShapes.getSize() == 2) {
            splitShapes.safeAddAll(splitShapeResult.splitShapes)
        }
    }
    val polyline = Polyline()
    val array = splitShapes.mapNotNull { it as? LineString }.mapNotNull { it.coordinates }
    polyline.coordinates = array.toTypedArray()
    if (!polyline.coordinates.isNullOrEmpty()) {
        val feature = GeoFactory.parseFeature(JSONUtils.parseObject(JSONUtils.toJson(this)))
        // 拆分后的折线不再填充
        feature.properties.fillAttr = null
        feature.properties.subType = ""
        feature.geometry = polyline
        feature.fromShapeType = fromShapeType
        result.setSplitShapes(listOf(feature))
    }
    return result
}

/**
 * 将重新排序后的线段拼接为折线，并从coordinateList中移除已拼接的线段
 */
internal fun Geometry.joinConnectedLineString(coordinateList: MutableList<Array<FloatArray>>): List<IGeometry> {
    // removeAll matches arrays by reference, so only entries that resortLineCoordinateList
    // returned as the same array objects leave coordinateList. The padding segment added below is
    // a new array and never matches.
    val resortedList = Polygon.resortLineCoordinateList(coordinateList)
    val joinedLines = mutableListOf<IGeometry>()
    if (resortedList.isNotEmpty()) {
        val polyline = Polyline()
        polyline.fromShapeType = fromShapeType
        resortedList.lastOrNull()?.lastOrNull()?.let { lastPoint ->
            // 末尾补一段由最后一个点组成的线段
            resortedList.safeAdd(Array(2) { lastPoint })
        }
        polyline.coordinates = resortedList.toTypedArray()
        joinedLines.safeAdd(polyline)
        coordinateList.removeAll(resortedList)
    }
    return joinedLines
}

/**
 * Splits every segment as its own LineString. Untouched segments, and cut pieces that still start
 * at their segment's start or end at its end, go to unsplitCoordinateList so they can be chained
 * with neighbours; inner pieces stay separate in splitLines. Joined polylines come first in the
 * result, then the separate lines, and with nothing left the shape counts as erased.
 */
private fun Geometry.splitShapeByLines(coordinates: Array<Array<FloatArray>>?, eraseBean: EraseBean): SplitShapeResult {
    val unsplitCoordinateList = mutableListOf<Array<FloatArray>>()
    val splitLines = mutableListOf<IGeometry>()
    coordinates?.forEach { lineCoordinates ->
        // 分段擦除，确定擦除结果
        val lineString = LineString()
        lineString.coordinates = lineCoordinates.copyOf()
        lineString.fromShapeType = fromShapeType
        val result = lineString.split(eraseBean)
        if (result.isShapeErased) {
            return@forEach
        }
        if (result.splitShapes.getSize() == 1) {
            // 原线未曾被切开，直接保存即可
            val firstShape = result.splitShapes?.firstOrNull()
            if (firstShape is LineString) {
                unsplitCoordinateList.safeAdd(firstShape.coordinates)
            } else {
                unsplitCoordinateList.safeAdd(lineCoordinates)
            }
        } else {
            // 原线已经被切断
            result.splitShapes?.let {shapes ->
                splitLines.safeAddAll(shapes)
                shapes.forEach {
                    val lastLine = it as? LineString ?: return@forEach
                    val splitCoordinate = lastLine.coordinates ?: return@forEach
                    val firstAfterSplit = splitCoordinate.first()
                    // Identity checks pick out the first and last piece; only these can still
                    // touch the segment's original ends.
                    if (lastLine === shapes.first() && firstAfterSplit.isApproximatelyEqual(lineCoordinates.first())) {
                        // 擦除后，第一段的起点未变化，归入未切分部分
                        splitLines.remove(lastLine)
                        unsplitCoordinateList.safeAdd(lastLine.coordinates)
                    }
                    val lastAfterSplit = splitCoordinate.last()
                    if (lastLine === shapes.last() && lastAfterSplit.isApproximatelyEqual(lineCoordinates.last())) {
                        splitLines.remove(lastLine)
                        unsplitCoordinateList.safeAdd(lastLine.coordinates)
                    }
                }
            }
        }

    }
    val shapeFragmentResult = SplitShapeResult()
    val splitShapes = mutableListOf<IGeometry>()

    // 未被切分的部分
    if (unsplitCoordinateList.isNonBlank()) {
        splitShapes.safeAddAll(joinConnectedLineString(unsplitCoordinateList))
        // A second pass chains what the first chain left behind; whatever still remains after it
        // becomes single LineStrings.
        if (unsplitCoordinateList.isNonBlank()) {
            // 再次拼接剩余的片段
            splitShapes.safeAddAll(joinConnectedLineString(unsplitCoordinateList))
        }
        unsplitCoordinateList.forEach {
            val unsplitLine = LineString()
            unsplitLine.fromShapeType = fromShapeType
            unsplitLine.coordinates = it
            splitLines.safeAdd(unsplitLine)
        }
    }
    splitShapes.safeAddAll(splitLines)
    shapeFragmentResult.setSplitShapes(splitShapes)
    // 没有剩余的片段时，视为整体擦除
    shapeFragmentResult.setShapeErased(splitShapes.isNullOrEmpty())
    return shapeFragmentResult
}

/**
 * 按长宽将多点生成矩形边
 */
internal fun MultiPoint.toRectangleLines(): List<Array<FloatArray>> {
    val lines = mutableListOf<Array<FloatArray>>()
    val coordinates = this.coordinates ?: return lines
    val point0 = coordinates[0]
    val point1 = coordinates[1]
    val point2 = floatArrayOf(point1[0], point0[1])
    val point3 = floatArrayOf(point0[0], point1[1])
    lines.add(arrayOf(point0, point2))
    lines.add(arrayOf(point2, point1))
    lines.add(arrayOf(point1, point3))
    lines.add(arrayOf(point3, point0))
    return lines
}

/**
 * 识别曲线的类型，（CurvyArrow, BidirectionalCurvyArrow ｜ Curve）
 * 根据片段端点是否保留原箭头，写入serializedFeature的subType
 * @param serializedFeature Feature
 * @param originFeature Feature
 * @return 仅保留起点箭头时为true，此时片段的选择点需要反转
 */
private fun updateCurveFeatureSubType(
    serializedFeature: JSONObject,
    originFeature: Curve,
    originStart: TouchPoint,
    originEnd: TouchPoint,
    splitStart: TouchPoint,
    splitEnd: TouchPoint
): Boolean {
    // An arrow survives only when the original had it and the piece's end still sits on the
    // original end. For a curve with both arrows, a piece that keeps only its start yields
    // CurvyArrow and true.
    val properties = serializedFeature.getJSONObject("properties")
    val isDrawEndArrow = originFeature.drawEndArrow && splitEnd.equalXYApproximately(originEnd)
    val isDrawStartArrow = originFeature.drawStartArrow && splitStart.equalXYApproximately(originStart)
    var reverseSelectionPoints = false
    val subType = when {
        isDrawStartArrow && isDrawEndArrow -> "BidirectionalCurvyArrow"
        isDrawStartArrow || isDrawEndArrow -> {
            reverseSelectionPoints = isDrawStartArrow
            "CurvyArrow"
        }
        else -> "Curve"
    }
    properties["subType"] = subType
    return reverseSelectionPoints
}

/**
 * Chooses the line type from the surviving arrows and parses a JSON copy of this shape as that
 * type. With only a start arrow the coordinates are reversed in place, so the caller's array
 * changes too, and the piece becomes a DirectionLine. The two-point coordinates then replace
 * whatever the parsed copy held, and a failed parse returns null.
 */
private fun Geometry.createSplitArrowSegment(
    originPoints: TouchPointList,
    coordinates: Array<FloatArray>,
    isStartArrow: Boolean,
    isEndArrow: Boolean,
): Geometry? {
    val geometryType = when {
        isStartArrow && isEndArrow -> "BidirectionalLine"
        isStartArrow -> {
            // DirectionLine的坐标绘制方式是 箭头 ====>>  散点(准备连接的点) = [[1,1], [2,2]]
            // 用来连起来绘制的坐标数组是 散点.reverse() = [[2,2],[1,1]]
            coordinates.reverse()
            "DirectionLine"
        }
        isEndArrow -> "DirectionLine"
        else -> "LineString"
    }
    val splitArrowLine = UniversalShapeSplitter.parseSegmentGeometry(this, originPoints, geometryType)
    (splitArrowLine as? LineString)?.coordinates = coordinates
    (splitArrowLine as? DirectionLine)?.coordinates = coordinates
    (splitArrowLine as? BidirectionalLine)?.coordinates = coordinates
    return splitArrowLine
}
