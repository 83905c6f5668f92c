/*
 * Extension functions on Android Path and on TouchPoint lists: they sample points along a path,
 * build paths from point lists with lines, quadratic or cubic curves, turn paths into Regions for
 * area, containment and hit tests, split a path against a region, and draw arrowheads or a debug
 * bitmap. forEachPoint is the shared sampler that resample, isPointNear, splitByRegion and
 * getPointPosition all rely on. Regions are built from Paint.getFillPath outlines through
 * createRegion, which the hit tests and splits share. A new PathMeasure only measures the first
 * contour until nextContour is called, so single-measure helpers here see only that contour. area,
 * contains and forEachRegionRect call close() on the receiver itself.
 */
package com.vallezo.android.sdk.geometry.extension

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.graphics.RegionIterator

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.area
import com.vallezo.android.sdk.base.extension.computeBounds
import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.base.extension.nonNull
import com.vallezo.android.sdk.base.extension.save
import com.vallezo.android.sdk.base.utils.DimenUtils
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.geometry.data.PathMeasurePointResult
import com.vallezo.android.sdk.geometry.data.SplitResult
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * Compares the first point with points sampled backwards over the second half of the first
 * contour, and reports closed if any of them lies within threshold of it.
 */
fun Path.isPathClosed(step: Number = DimenUtils.dp2PxFloat(2f),
                      threshold: Number = DimenUtils.dp2PxFloat(5f)): Boolean {
    val firstPoint = getFirstPoint() ?: return false
    val pathMeasure = PathMeasure(this, false)
    val pos = FloatArray(2)
    // walk back from the end over the second half, looking for a point close to the start
    val halfLength = (pathMeasure.length / 2).toInt()
    // Going one step past the length makes sure the real end is tested: length 100 and step 2 give
    // distances 102, 100, 98 … 50, and 102 is clamped back to 100 below.
    val endLength = (pathMeasure.length + step.toFloat()).toInt()
    // A step below 1 (for example 0.5) is raised to 1, so the progression is never built with a
    // step of 0.
    return (endLength downTo halfLength step MathUtils.atLeast(step.toInt(), 1)).any {
        if (pathMeasure.getPosTan(MathUtils.atMost(it.toFloat(), pathMeasure.length), pos, null)) {
            val point = TouchPoint(pos[0], pos[1])
            GeometryUtils.distanceTo(firstPoint, point) < threshold.toFloat()
        } else {
            false
        }
    }
}

/**
 * Samples the path every step and returns at the first sample closer than threshold to the point.
 */
fun Path.isPointNear(point: TouchPoint, step: Number = DimenUtils.dp2PxFloat(1f),
                     threshold: Number = DimenUtils.dp2PxFloat(2f)): Boolean {
    // forEachPoint is inline, so this return leaves isPointNear directly and stops sampling.
    forEachPoint(step) {
        if (TouchPoint.distance(it.point, point) < threshold.toFloat()) {
            return true
        }
    }
    return false
}


fun Path.resample(step: Number = DimenUtils.dp2PxFloat(2f)): List<TouchPoint> {
    val logicList = mutableListOf<TouchPoint>()
    forEachPoint(step) {
        logicList.add(it.point)
    }
    return logicList
}

/**
 * Keeps each contour's samples in a separate list, so separate strokes are never joined into one
 * polyline.
 */
fun Path.resampleMultiSegmentPath(step: Number = DimenUtils.dp2PxFloat(2f)): List<List<TouchPoint>> {
    //1.sample point, get segment index
    val sampleList = mutableListOf<PathMeasurePointResult>()
    forEachPoint(step) {
        sampleList.add(it)
    }

    //2.group by segment index
    val segmentGroup = sampleList.groupBy {
        it.segmentIndex
    }

    //3.convert to logic shape point
    return segmentGroup.values.map { iterator ->
        iterator.map { it.point }
    }
}

fun Path.getPercentPoint(percent: Float): TouchPoint? {
    // Only the first contour is measured, so percent is a fraction of that contour's length, not
    // of the whole path.
    val pathMeasure = PathMeasure(this, false)
    if (isEmpty || pathMeasure.length == 0F) {
        return null
    }

    val pos = FloatArray(2)
    var tan = FloatArray(2)
    // PathMeasure pins the distance to the range 0 to length, so percents outside 0 to 1 return an
    // end point.
    pathMeasure.getPosTan(pathMeasure.length * percent, pos, tan)
    return TouchPoint(pos[0], pos[1])
}

fun Path.getFirstPoint(): TouchPoint? {
    return getPercentPoint(0F)
}

fun Path.getLastPoint(): TouchPoint? {
    return getPercentPoint(1F)
}

/**
 * Fills the polygon made by points into a region, splits this path against it with splitByRegion,
 * and joins the removeSegmentList polylines, each as an open path, into a new path.
 */
fun Path.clipByPointRegion(points: List<TouchPoint>, minPathPoint: Int = 5): Path {
    val touchPointRegion = points.asPath(true).getFillStrokePath(0, true).createRegion()
    val path = Path()
    splitByRegion(touchPointRegion, minPathPoint = minPathPoint).removeSegmentList.forEach {
        path.addPath(it.asPath())
    }
    return path
}

fun Path.area(): Int {
    // This mutates the caller's path; the fill region below depends on the path being treated as
    // closed.
    close()
    val forMax = computeBounds(true)

    val rect = Rect().also {
        forMax.roundOut(it)
    }

    val region = Region().also {
        // The clip is the path bounds rounded outward to whole pixels, so no filled pixel is cut
        // off.
        it.setPath(this, Region(rect))
    }

    val r = Rect()
    var area = 0
    val iterator = RegionIterator(region)
    // Sums the pixel area of every rectangle making up the filled region, giving the filled area
    // in px².
    while (iterator.next(r)) {
        area += r.copy().area()
    }
    return area
}

@Suppress("UsePropertyAccessSyntax")
fun Path.contains(point: TouchPoint): Boolean {
    close()
    val forMax = computeBounds(true)

    val rect = Rect().also {
        forMax.roundOut(it)
    }

    val region = Region().also {
        it.setPath(this, Region(rect))
    }

    val r = Rect()
    val iterator = RegionIterator(region)
    while (iterator.next(r)) {
        // The point is truncated to whole pixels before testing, so x of 3.9 is tested as 3.
        if (r.copy().contains(point.x.toInt(), point.y.toInt())) {
            return true
        }
    }
    return false
}

fun Path.forEachRegionRect(consumer: (Rect) -> Unit) {
    close()
    val forMax = computeBounds(true)

    val rect = Rect().also {
        forMax.roundOut(it)
    }

    val region = Region().also {
        it.setPath(this, Region(rect))
    }

    val r = Rect()
    val iterator = RegionIterator(region)
    while (iterator.next(r)) {
        // The iterator writes every rectangle into the same r, so each consumer gets a copy it may
        // keep.
        consumer.invoke(r.copy())
    }
}

fun concat(vararg paths: Path?): Path {
    val path = Path()
    paths.forEach { it ->
        val pathToAdd = it ?: Path()
        path.addPath(pathToAdd)
    }
    return path
}

fun Path.concatTransform(vararg matrixs: Matrix?): Path {
    val path = copy()
    // Matrices apply in argument order to a copy, and the receiver stays unchanged.
    matrixs.forEach {
        path.transform(it.nonNull())
    }
    return path
}

fun Path.lineTo(points: List<TouchPoint>) {
    points.forEach {
        lineTo(it.x, it.y)
    }
}

/**
 * Moves factor of the way from current to next: current 10, next 20 and factor 0.7 give 17.
 */
fun getQuadToEndPos(current: Float, next: Float, factor: Float = 0.7f) = current + (next - current) * factor

fun Path.averageQuadTo(current: TouchPoint, next: TouchPoint) {
    averageQuadTo(current.x, current.y, next.x, next.y)
}

/**
 * Curves toward current as the control point and stops 70% of the way to next, so the next call
 * starts near its own control point and the joins stay smooth.
 */
fun Path.averageQuadTo(currentX: Float, currentY: Float, nextX: Float, nextY: Float) {
    quadTo(currentX, currentY, getQuadToEndPos(currentX, nextX), getQuadToEndPos(currentY, nextY))
}

/**
 * Reads points in windows of step: with five points and step 2, index 0 curves by p1 to the
 * midpoint of p1 and p3, index 2 curves by p3 to the midpoint of p3 and p4, and index 4 stops.
 * points[pointIndex] itself is never used.
 */
fun Path.realQuadTo(points: List<TouchPoint>, step: Int = 2) {
    if (points.isEmpty()) {
        return
    }
    for (pointIndex in points.indices step step) {
        if (pointIndex + 2 >= points.size) {
            return
        }
        val controlPoint = points[pointIndex + 1]
        // Near the end the point after next is missing, so the last point is used as the end's
        // partner.
        val nextPoint = points.getOrNull(pointIndex + 3) ?: points[pointIndex + 2]
        val endX = (controlPoint.x + nextPoint.x) / 2f
        val endY = (controlPoint.y + nextPoint.y) / 2f
        quadTo(controlPoint.x,
                controlPoint.y,
                endX,
                endY)
    }
}

/**
 * Fewer than five points draw nothing. With five, index 0 uses p1 and p2 as controls and ends
 * midway between p2 and p4, and index 4 fails the bounds check.
 */
fun Path.cubicTo(points: List<TouchPoint>) {
    if (points.size < 5) {
        return
    }
    var pointIndex = 0
    while (pointIndex < points.size) {
        if (pointIndex + 3 < points.size) {
            val controlPoint1 = points[pointIndex + 1]
            val controlPoint2 = points[pointIndex + 2]
            val nextPoint = points.getOrNull(pointIndex + 4) ?: points[pointIndex + 3]
            val endX = (controlPoint2.x + nextPoint.x) / 2f
            val endY = (controlPoint2.y + nextPoint.y) / 2f
            cubicTo(controlPoint1.x,
                    controlPoint1.y,
                    controlPoint2.x,
                    controlPoint2.y,
                    endX,
                    endY)
        }
        pointIndex += 4
    }
}

/**
 * The first point is read without a check, so the list must not be empty; iterator.next() throws
 * on an empty list.
 */
fun Path.averageQuadTo(points: List<TouchPoint>) {
    val iterator = points.iterator()
    var current = iterator.next()
    while (iterator.hasNext()) {
        val next = iterator.next()
        // Each point is the control of one quad, and no moveTo is issued, so the curve starts from
        // the path's current point.
        averageQuadTo(current, next)
        current = next
    }
}

fun List<TouchPoint>?.asPath(closed: Boolean = false): Path {
    val path = Path()
    if (this.isNullOrEmpty()) {
        return path
    }
    val first = first()
    path.moveTo(first.x, first.y)
    // lineTo(this) starts again at the first point, adding a zero-length line after the moveTo.
    path.lineTo(this)
    if (closed) {
        path.close()
    }
    return path
}

fun Path.getFillStrokePath(strokeWidth: Number = 0f, fillPath: Boolean = false): Path {
    val path = Path()
    val paint = Paint()
    paint.style = if (fillPath) Paint.Style.FILL_AND_STROKE else Paint.Style.STROKE
    paint.strokeWidth = strokeWidth.toFloat()
    // Paint turns the outline into a filled shape; with fillPath the interior is kept as well as
    // the stroke band.
    paint.getFillPath(this, path)
    return path
}

fun TouchPoint.createHitTestPath(hotspotRadius: Number = 1f): Path {
    val path = Path()
    path.addCircle(x, y, hotspotRadius.toFloat(), Path.Direction.CW)
    return path
}

fun Path.hitTestPath(other: Path): Boolean {
    // Region.op returns true when the intersection is not empty, and it only changes the fresh
    // region made here.
    return createRegion().op(other.createRegion(), Region.Op.INTERSECT)
}

fun Path.hitTestPath(point: TouchPoint, hitTestRadius: Number = 1f, strokeWidth: Number = 0f, fillPath: Boolean = true): Boolean {
    var strokePath = getFillStrokePath(strokeWidth, fillPath)
    val region = strokePath.createRegion()
    // A direct pixel test catches points inside the outline before the costlier circle
    // intersection.
    if (region.contains(point.x.toInt(), point.y.toInt())) {
        return true
    }
    return strokePath.hitTestPath(point.createHitTestPath(hitTestRadius))
}

fun Path.hitTestPath(points: List<TouchPoint>,
                     hitTestRadius: Number = 1f,
                     strokeWidth: Number = 0f,
                     fillPath: Boolean = true): Boolean {
    var strokePath = getFillStrokePath(strokeWidth, fillPath)
    // The points become a circle, a band or an empty path, and any overlap with this outline
    // counts as a hit.
    return strokePath.hitTestPath(points.createHitTestPath(hitTestRadius))
}

fun createPathFrom(points: List<TouchPoint>): Path {
    val path = Path()
    if (points.isEmpty()) {
        return path
    }
    var point = points.first()
    path.moveTo(point.x, point.y)
    // Draws an open polyline; unlike asPath it never repeats the first point and never closes.
    for (i in 1 until points.size) {
        point = points[i]
        path.lineTo(point.x, point.y)
    }
    return path
}

fun List<TouchPoint>.createHitTestPath(hotspotRadius: Number = 1f, includeFillRegion: Boolean = true): Path {
    if (isEmpty()) {
        return Path()
    }
    if (size == 1) {
        return first().createHitTestPath(hotspotRadius)
    }
    // hotspotRadius is used as the stroke width, so the band reaches half of it to each side of
    // the polyline.
    return createPathFrom(this).getFillStrokePath(hotspotRadius, includeFillRegion)
}

fun List<TouchPoint>.area(): Int {
    return createPathFrom(this).area()
}

/**
 * Resamples the path, classifies each point as inside or outside the region, and cuts the sequence
 * into runs of the same state. Outside runs are added as split segments and inside runs as remove
 * segments, and runs shorter than minPathPoint are dropped.
 */
fun Path.splitByRegion(
        region: Region,
        step: Int = 2,
        minPathPoint: Int = 2
): SplitResult {
    val splitResult = SplitResult()

    val resamplePoints = resample(step)
    if (resamplePoints.isEmpty()) {
        return splitResult
    }

    val firstPoint = resamplePoints.first()
    var splitSegmentPoints: MutableList<TouchPoint> = mutableListOf()
    // Points are truncated to whole pixels, so the region test matches Region's integer grid.
    var outSide = !region.contains(firstPoint.x.toInt(), firstPoint.y.toInt())

    resamplePoints.forEach {
        val pointOutSide = !region.contains(it.x.toInt(), it.y.toInt())
        if (outSide == pointOutSide) {
            splitSegmentPoints.add(it)
        } else {
            // Adds the finished run under the state it had before the change.
            if (splitSegmentPoints.size >= minPathPoint) {
                if (outSide) {
                    splitResult.addSplitSegment(splitSegmentPoints)
                } else {
                    splitResult.addRemoveSegment(splitSegmentPoints)
                }
            }
            splitSegmentPoints = mutableListOf()
            outSide = pointOutSide
        }
    }

    // The last run never meets a state change, so it is added here after the loop.
    if (splitSegmentPoints.size >= minPathPoint) {
        if (outSide) {
            splitResult.addSplitSegment(splitSegmentPoints)
        } else {
            splitResult.addRemoveSegment(splitSegmentPoints)
        }
    }
    return splitResult
}

fun Path.splitByPath(erasePath: Path,
                     eraseRadius: Float = 1f,
                     forceClosePath: Boolean = true): SplitResult {
    // The erase path is widened by eraseRadius, with its interior kept when forceClosePath is set,
    // before it becomes the cutting region.
    val region = erasePath.getFillStrokePath(eraseRadius, forceClosePath).createRegion()
    return splitByRegion(region)
}

fun Path.addArrow(addStartArrow: Boolean = false, addEndArrow: Boolean = false,
                  arrowSize: Number = DimenUtils.dp2PxFloat(14f), arrowStyle: Int = 0) {
    // The measure copies the path as it is now, so the moveTo/lineTo strokes added below do not
    // change the end point it reports.
    val pathMeasure = PathMeasure(this, false)
    val pos = FloatArray(2)
    val tan = FloatArray(2)

    if (addStartArrow) {
        pathMeasure.getPosTan(0f, pos, tan)
        val point = TouchPoint(pos[0], pos[1])
        val direction = TouchPointPair(
                TouchPoint(0f, 0f),
                TouchPoint(tan[0], tan[1])
        ).direction()
        // The base point is sin 60° × arrowSize along the tangent angle, and the wings are cos 60°
        // × arrowSize at ±90°; arrowSize 14 gives about 12.12 and 7.
        val basePoint = GeometryUtils.findPointByDistance(point, arrowSize.toFloat() * sin((PI / 3).toFloat()), direction)
        val left = GeometryUtils.findPointByDistance(basePoint, arrowSize.toFloat() * cos((PI / 3).toFloat()), direction - (PI/2).toFloat())
        val right = GeometryUtils.findPointByDistance(basePoint, arrowSize.toFloat() * cos((PI / 3).toFloat()), direction + (PI/2).toFloat())

        // Each wing is its own moveTo/lineTo contour, so the arrow adds open strokes and never
        // closes the main path.
        moveTo(point.x, point.y)
        lineTo(left.x, left.y)
        moveTo(point.x, point.y)
        lineTo(right.x, right.y)
    }

    if (addEndArrow) {
        pathMeasure.getPosTan(pathMeasure.length, pos, tan)
        val point = TouchPoint(pos[0], pos[1])
        val direction = TouchPointPair(
                TouchPoint(0f, 0f),
                TouchPoint(tan[0], tan[1])
        ).direction()
        // The negative distance puts the base point back along the path, so this head points
        // forward along the direction of travel.
        val basePoint = GeometryUtils.findPointByDistance(point, - arrowSize.toFloat() * sin((PI / 3).toFloat()), direction)
        val left = GeometryUtils.findPointByDistance(basePoint, arrowSize.toFloat() * cos((PI / 3).toFloat()), direction - (PI/2).toFloat())
        val right = GeometryUtils.findPointByDistance(basePoint, arrowSize.toFloat() * cos((PI / 3).toFloat()), direction + (PI/2).toFloat())

        moveTo(point.x, point.y)
        lineTo(left.x, left.y)
        moveTo(point.x, point.y)
        lineTo(right.x, right.y)
    }
}

fun Path.getSegmentByIndex(index: Int): Path {
    val path = Path()
    var pathMeasure = PathMeasure(this, false)
    (0 until (index - 1)).forEach {
        if (!pathMeasure.nextContour()) {
            return path
        }
    }
    if (pathMeasure.length <= 0f) {
        return path
    }
    // Returns an empty path when the contours run out or the chosen contour has no length.
    pathMeasure.getSegment(0f, pathMeasure.length, path, true)
    return path
}

/**
 * Returns currentLength / totalLength for the first sample whose coordinates equal point, or null
 * if none match.
 */
fun Path.getPointPosition(point: TouchPoint, step: Int = 2): Float? {
    var result: Float? = null
    forEachPoint(step) {
        if (point.equalXY(it.point)) {
            return it.currentLength / it.totalLength
        }
    }
    return result
}

fun Path.firstSegment(): Path {
    return getSegmentByIndex(0)
}

fun Path.getCenterPointByPosition(): TouchPoint {
    val pathMeasure = PathMeasure(this, false)
    val pos = FloatArray(2)
    // getPosTan fails on an empty path, and TouchPoint.empty is returned then.
    if(!pathMeasure.getPosTan(pathMeasure.length / 2, pos, null)){
        return TouchPoint.empty
    }
    return TouchPoint(pos[0], pos[1])
}

/**
 * Visits every contour at regular distances, passing each sample's position, tangent angle,
 * contour index and the total length of all contours.
 */
inline fun Path.forEachPoint(
    step: Number = DimenUtils.dp2PxFloat(1f),
    consumer: (PathMeasurePointResult) -> Unit
) {
    val runPathMeasure = PathMeasure(this, false)
    var totalLength = 0f
    // A first measure sums every contour's length, so totalLength is known before any sample is
    // reported.
    while (runPathMeasure.nextContour()) {
        totalLength += runPathMeasure.length
    }

    var curLength = 0f
    var index = 0

    val pathMeasure = PathMeasure(this, false)
    val pos = FloatArray(2)
    val tan = FloatArray(2)
    do {
        // The loop runs one step past the length so the end is always reached: length 9 and step 2
        // give 0, 2, 4, 6, 8, 10, and 10 is clamped to 9.
        for (i in 0..(pathMeasure.length + step.toFloat()).toInt() step MathUtils.atLeast(step.toInt(), 1)) {
            val distance = MathUtils.atMost(i.toFloat(), pathMeasure.length)
            curLength += distance
            // getPosTan returns false for an empty contour, so an empty path reports no samples.
            if (pathMeasure.getPosTan(distance, pos, tan)) {
                val result = PathMeasurePointResult().also {
                    it.point = TouchPoint(pos[0], pos[1])
                    it.direction = atan2(tan[1].toDouble(), tan[0].toDouble()).toFloat()
                    it.currentLength = curLength
                    it.totalLength = totalLength
                    it.segmentIndex = index
                }
                consumer(result)
            }
        }
        // The measure starts on the first contour, so the do-while handles it before nextContour
        // moves on.
        index++
    } while (pathMeasure.nextContour())
}

fun Path.createRegion(rectF: RectF = RectF(), useDefaultRect: Boolean = false): Region {
    val borderRect = rectF.also {
        // An empty rectF is filled with the path bounds, which writes into the caller's RectF when
        // one is passed.
        if (it.isEmpty) {
            computeBounds(it, true)
        }
    }

    val rect = Rect().also {
        borderRect.roundOut(it)
    }
    val newRegion = Region()
    val compRegion = Region(rect)
    newRegion.setPath(this, compRegion)
    // The region falls back to the whole bounding rect when asked to, or when the filled path
    // covers no pixel.
    if (useDefaultRect) {
        newRegion.set(compRegion)
    } else if (newRegion.isEmpty) {
        newRegion.set(compRegion)
    }
    return newRegion
}

/**
 * Draws the path and a highlight circle onto a bitmap and saves it to [file] for debugging.
 */
fun Path.saveToDebugFile(
        file: String,
        pathStrokeWidth: Float = 0F,
        pathStrokeColor: Int = Color.BLUE,
        pathFillColor: Int = Color.RED,
        circlePoint: TouchPoint = TouchPoint.empty,
        circleRadius: Float = 0F,
        circleFillColor: Int = Color.GREEN
) {
    val rect = computeBounds(true)

    if (rect.isEmpty) {
        return
    }

    // The bitmap is twice the bounds in each direction, leaving a margin of half the size on every
    // side.
    val bitmap = Bitmap.createBitmap(rect.width().toInt() * 2, rect.height().toInt() * 2, Bitmap.Config.ARGB_8888)

    val canvas = Canvas(bitmap)
    canvas.drawColor(Color.YELLOW)

    val paint = Paint()
    // Bounds of 100×50 at (20, 30) give a 200×100 bitmap, and the path is drawn at x 50 to 150 and
    // y 25 to 75.
    canvas.translate(-rect.left + rect.width() / 2, -rect.top + rect.height() / 2)
    paint.color = pathStrokeColor
    paint.style = Paint.Style.STROKE
    paint.strokeWidth = pathStrokeWidth
    canvas.drawPath(this, paint)

    paint.color = pathFillColor
    paint.style = Paint.Style.FILL
    // The fill is painted over the stroke drawn just before, so only the part of the stroke
    // outside the fill stays blue.
    canvas.drawPath(this, paint)

    paint.color = circleFillColor
    paint.style = Paint.Style.FILL
    // The circle is drawn in path coordinates, because the canvas is still translated.
    canvas.drawCircle(circlePoint.x, circlePoint.y, circleRadius, paint)

    bitmap.save(file)
}
