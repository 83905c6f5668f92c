/*
 * Draws, hit-tests and exports a straight line with arrow heads, using the down and current points
 * from LineShape. Rendering and getPath draw the main segment plus the head strokes from
 * getArrowsPath. arrowLinePoint finds each head end by turning the line direction by an angle
 * taken from the style, and resolveArrowStyle reads that style from the shape's line options. Hit
 * testing and the bounds rectangle instead always use ArrowStyle.DEFAULT heads at the current
 * point only. PDF export fixes the arrow direction at 2 and keeps the full polyline vertices.
 */
package com.vallezo.android.sdk.note.common.shape.graphical

import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.ShapeRenders
import com.vallezo.android.sdk.note.common.utils.HitTestUtils
import com.vallezo.android.sdk.note.common.utils.PdfShapeConvertUtils
import com.vallezo.android.sdk.replicator.note.data.line.ArrowStyle

import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class ArrowLineShape : LineShape() {
    /**
     * Backing value for type; it starts at 28 and changes only through the type setter.
     */
    private var shapeType2 = 28

    // 箭头部分的 触控 矩形
    private var originRect2: RectF = RectF()
    /**
     * The type is kept in this class's own field, so the value held by LineShape's private field
     * is not read for arrow lines.
     */
    override var type: Int
        get() = shapeType2
        set(value) {
            shapeType2 = value
        }

    /**
     * Returns false without drawing when the shape misses the clip rectangle. Otherwise the stroke
     * style is applied to the shared paint first, because the main line and the heads are both
     * drawn with that one paint.
     */
    override fun render(renderContext: RenderContext): Boolean {
        if (!isIntersectClipRect(renderContext)) {
            return false
        }
        (ShapeRenders::applyStrokeStyle)(this, renderContext)
        val renderMatrix = getRenderMatrix(renderContext)
        drawMainLine(renderContext, renderMatrix)
        drawArrowHeads(renderContext, renderMatrix)
        return true
    }

    /**
     * The segment is built in shape coordinates and only then mapped through the render matrix, so
     * the line and its heads share one transform.
     */
    private fun drawMainLine(renderContext: RenderContext, renderMatrix: Matrix) {
        val mainLinePath = Path()
        mainLinePath.moveTo(downPoint.x, downPoint.y)
        mainLinePath.lineTo(currentPoint.x, currentPoint.y)
        mainLinePath.transform(renderMatrix)
        renderContext.canvas.drawPath(mainLinePath, renderContext.paint)
    }

    /**
     * getArrowsPath builds new Path objects on every call, so transforming them in place changes
     * no stored geometry.
     */
    private fun drawArrowHeads(renderContext: RenderContext, renderMatrix: Matrix) {
        val arrowStyle = resolveArrowStyle()
        val arrowPaths = getArrowsPath(downPoint, currentPoint, strokeWidth, arrowStyle)
        for (arrowPath in arrowPaths) {
            arrowPath.transform(renderMatrix)
            renderContext.canvas.drawPath(arrowPath, renderContext.paint)
        }
    }

    /**
     * Falls back to ArrowStyle.DEFAULT when the shape has no line style, or when its line style
     * has no arrow style set.
     */
    private fun resolveArrowStyle(): ArrowStyle {
        var arrowStyle = ArrowStyle.DEFAULT
        val lineStyle = ShapeOptions.getShapeLineStyle(this) ?: return arrowStyle
        if (lineStyle.arrowStyle != null) {
            arrowStyle = lineStyle.arrowStyle ?: ArrowStyle.DEFAULT
        }
        return arrowStyle
    }

    /**
     * Tests three segments against a touch circle: the main line and the two head strokes, each
     * joined to the current point. The heads always use DEFAULT style geometry anchored at the
     * current point, whatever direction the resolved style has. With no shapeMatrix, all points
     * stay in shape coordinates.
     */
    override fun hitTest(x: Float, y: Float, radius: Float): Boolean {
        // 计算出 主线的矩形坐标  由此坐标触发的主线部分
        var mainRect =
            floatArrayOf(downPoint.x, downPoint.y, currentPoint.x, currentPoint.y)
        // 计算箭头部分的点位置
        val arrowPoints = arrowLinePoint(downPoint, currentPoint, strokeWidth, ArrowStyle.DEFAULT)
        // 使用箭头2个坐标点和 主线的 终点坐标点 连线使用hitline
        shapeMatrix?.mapPoints(mainRect)
        // mapPoints works in place, so afterwards mainRect[2] and mainRect[3] hold the mapped tip
        // where both head segments meet.
        shapeMatrix?.mapPoints(arrowPoints)
        // 计算和笔迹有没有交点 主线
        val hitResult1 = HitTestUtils.hitTestLine(
            mainRect[0],
            mainRect[1],
            mainRect[2],
            mainRect[3],
            x, y,
            radius
        )
        // 交点1
        val hitResult2 = HitTestUtils.hitTestLine(
            arrowPoints[0],
            arrowPoints[1],
            mainRect[2],
            mainRect[3],
            x, y,
            radius
        )
        // 交点2
        val hitResult3 = HitTestUtils.hitTestLine(
            arrowPoints[2],
            arrowPoints[3],
            mainRect[2],
            mainRect[3],
            x, y,
            radius
        )
        return hitResult1 || hitResult2 || hitResult3
    }

    /**
     * Unlike LineShape.createPdfShape, the vertices are not trimmed to the endpoints, and the
     * arrow direction is always 2 regardless of the shape's own arrow style.
     */
    override fun toPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        val info = PdfShapeConvertUtils.initPdfShape(
            PdfShapeInfo.createLineShape(),
            embedShapeBean
        )
        info.lineArrowDirection = 2
        info.vertices = PdfShapeConvertUtils.getPolyLineVertices(embedShapeBean)
        return info
    }

    /**
     * The getter unions the DEFAULT head endpoints, in unmapped shape coordinates, into the stored
     * rectangle and returns that same object. The rectangle is therefore changed on every read and
     * only ever grows. The setter replaces the stored object.
     */
    override var originRect: RectF
        get() {
            // 把箭头两个端点并入矩形
            val arrowPoints = arrowLinePoint(downPoint, currentPoint, strokeWidth, ArrowStyle.DEFAULT)
            originRect2.union(arrowPoints[0], arrowPoints[1])
            originRect2.union(arrowPoints[2], arrowPoints[3])
            return originRect2
        }
        set(originRect) {
            this.originRect2 = originRect
        }

    /**
     * Merges the head strokes and the main line into one path in mapped coordinates. shapeMatrix
     * must be non-null here, or the !! throws a NullPointerException.
     */
    override fun getPath(): Path {
        // 获取到 箭头两条线的path
        val arrowPaths =
            ArrayList(getArrowsPath(downPoint, currentPoint, strokeWidth, resolveArrowStyle()))
        for (arrowPath in arrowPaths) {
            arrowPath.transform(shapeMatrix!!)
        }
        val mainLinePath = Path()
        mainLinePath.moveTo(downPoint.x, downPoint.y)
        mainLinePath.lineTo(currentPoint.x, currentPoint.y)
        mainLinePath.transform(shapeMatrix!!)
        // The list was copied into an ArrayList because getArrowsPath can return a read-only list,
        // such as the empty one for direction 0.
        arrowPaths.add(mainLinePath)

        val resultPath = Path()
        for (path in arrowPaths) {
            resultPath.addPath(path)
        }
        return resultPath
    }

    companion object {
        /**
         * 根据箭头线的起点、终点和箭头风格，构造两条箭头线的路径列表。
         *
         * @param startPoint 箭头线的起点 (TouchPoint)
         * @param endPoint   箭头线的终点 (TouchPoint)
         * @param width      箭头绘制线宽
         * @param style      箭头风格（ArrowStyle），可控制箭头角度与长度
         * @return 含两条箭头线路径的 List<Path>
         */
        private fun buildArrowHeads(
            startPoint: TouchPoint,
            endPoint: TouchPoint,
            width: Float,
            style: ArrowStyle
        ): List<Path> {
            // Heads are always anchored at endPoint, so callers choose which end gets heads
            // through the argument order.
            val ex = endPoint.x
            val ey = endPoint.y

            // 计算箭头两端点坐标 [left1x, left1y, left2x, left2y]
            val arrowCoords = arrowLinePoint(startPoint, endPoint, width, style)

            // 构造最终的箭头路径
            val arrowPaths = mutableListOf<Path>()
            // 左侧箭头线
            arrowPaths.add(Path().apply {
                moveTo(ex, ey)
                lineTo(arrowCoords[0], arrowCoords[1])
            })
            // 右侧箭头线
            arrowPaths.add(Path().apply {
                moveTo(ex, ey)
                lineTo(arrowCoords[2], arrowCoords[3])
            })
            return arrowPaths
        }

        /**
         * 返回指定线段起点和终点，对应的两端箭头点坐标。
         *
         * 箭头方向为从 downPoint → upPoint的方向。两个箭头线会从 upPoint 发散出去。
         *
         * @param downPoint  线段起点
         * @param upPoint    线段终点
         * @param strokeWidth 画笔线宽
         * @param arrowStyle 箭头几何参数(箭头长度、左右偏移等)
         * @return 浮点数组 float[4]：[左端点x, 左端点y, 右端点x, 右端点y]
         */
        fun arrowLinePoint(
            downPoint: TouchPoint,
            upPoint: TouchPoint,
            strokeWidth: Float,
            arrowStyle: ArrowStyle
        ): FloatArray {
            // Example: down (0,0), up (10,0) and strokeWidth 2, with a style whose arrowLenFactor
            // is 5 and whose halfBottomLine equals arrowHeight. arrowLen is 10 and the angle is
            // atan(1) = π/4. Both offsets have length 10 at ±45°, which puts the head ends at
            // about (2.93, -7.07) and (2.93, 7.07).
            val x1 = downPoint.x
            val y1 = downPoint.y
            val x2 = upPoint.x
            val y2 = upPoint.y

            // 箭头两条线的长度
            val arrowLen: Float = strokeWidth * arrowStyle.arrowLenFactor
            // Half the opening angle of the head, taken from the style's base-to-height ratio;
            // each head stroke is turned this far off the line.
            val angle = atan((arrowStyle.halfBottomLine / arrowStyle.arrowHeight).toDouble()).toFloat()

            // 起点指向终点的向量，偏移量从终点减去，使箭头朝线的方向
            val dx = x2 - x1
            // Only the direction of this vector matters, because computeArrowOffset rescales it. A
            // zero-length line makes its norm 0, and the head coordinates become NaN.
            val dy = y2 - y1

            // 根据 角度和底边长度算出 两个角点的坐标
            val offsetLeft = computeArrowOffset(dx, dy, angle.toDouble(), arrowLen.toDouble())
            // Negating the angle mirrors the second stroke across the line.
            val offsetRight = computeArrowOffset(dx, dy, (-angle).toDouble(), arrowLen.toDouble())

            // 结果：左端点和右端点
            return floatArrayOf(
                x2 - offsetLeft[0], y2 - offsetLeft[1], // 左端点
                x2 - offsetRight[0], y2 - offsetRight[1] // 右端点
            )
        }

        /**
         * 计算箭头某一端点与终点之间的偏移量(以固定长度和角度旋转现有向量)。
         *
         * @param dx    方向向量 x 分量（终点 - 起点）
         * @param dy    方向向量 y 分量
         * @param angle 要旋转的角度
         * @param len   偏移的长度
         * @return 浮点数组 float[2]：[偏移 x, 偏移 y]
         */
        private fun computeArrowOffset(dx: Float, dy: Float, angle: Double, len: Double): FloatArray {
            // 旋转向量：[cos -sin; sin cos] * [dx, dy]
            val x = dx * cos(angle) - dy * sin(angle)
            val y = dx * sin(angle) + dy * cos(angle)
            // 单位化，并乘以期望长度
            val norm = sqrt(x * x + y * y)
            // Dividing by norm makes the offset length equal len, whatever the length of the line.
            val offX = len * (x / norm)
            val offY = len * (y / norm)
            return floatArrayOf(offX.toFloat(), offY.toFloat())
        }

        /**
         * Maps the style's direction to groups of head paths. Swapping the point arguments of
         * buildArrowHeads moves the heads to downPoint. Any value other than 0 to 3 behaves like
         * 2.
         */
        fun getArrowsPath(
            downPoint: TouchPoint,
            upPoint: TouchPoint,
            strokeWidth: Float,
            arrowStyle: ArrowStyle
        ): List<Path> {
            return when (arrowStyle.direction) {
                0 -> listOf() // 0: 无箭头
                1 -> buildArrowHeads(upPoint, downPoint, strokeWidth, arrowStyle) // 1: 只在起点
                2 -> buildArrowHeads(downPoint, upPoint, strokeWidth, arrowStyle) // 2: 只在终点
                3 -> {
                    // 3: 双端箭头，两端各画一组
                    val arrowsPaths = ArrayList<Path>()
                    arrowsPaths.addAll(
                        buildArrowHeads(upPoint, downPoint, strokeWidth, arrowStyle)
                    )
                    // Direction 3 yields four paths: the two at downPoint first, then the two at
                    // upPoint.
                    arrowsPaths.addAll(buildArrowHeads(downPoint, upPoint, strokeWidth, arrowStyle))
                    arrowsPaths
                }

                else -> buildArrowHeads(downPoint, upPoint, strokeWidth, arrowStyle)
            }
        }
    }
}
