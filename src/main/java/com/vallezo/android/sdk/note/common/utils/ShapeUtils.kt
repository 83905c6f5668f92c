/*
 * Builds pen shapes from the current drawing arguments and render context, and answers simple
 * questions about lists of shapes. createShape calls createFreeShape, which takes a shape from
 * ShapeFactory, sets its color and stroke width, then fills its creation arguments through
 * setShapeArgs. Only after that are the touch points added and the bounds computed. Stroke width
 * moves between stored and on-screen units through the viewport scale and is capped in
 * getRenderStrokeWidth.
 */
package com.vallezo.android.sdk.note.common.utils

import android.graphics.Color
import android.graphics.Matrix

import com.blankj.utilcode.util.ScreenUtils
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.safeDivide
import com.vallezo.android.sdk.base.extension.safelyEqualsIgnoreCase
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.device.DeviceFactory
import com.vallezo.android.sdk.note.common.data.NoteDrawingArgs
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeFactory
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.shape.extension.isLocked
import com.vallezo.android.sdk.note.extension.toScreenStrokeWidth
import com.vallezo.android.sdk.pen.utils.PenUtils
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeCreateArgs

import kotlin.math.min

object ShapeUtils {
    fun createFreeShape(
        drawingArgs: NoteDrawingArgs,
        renderContext: RenderContext
    ): Shape {
        return createFreeShape(
            drawingArgs,
            renderContext,
            drawingArgs.currentShapeType
        )
    }

    /**
     * Converts the argument width to screen units, then scales it by viewPortScale and caps it
     * through the Float overload.
     */
    fun getRenderStrokeWidth(
        drawingArgs: NoteDrawingArgs,
        renderContext: RenderContext
    ): Float {
        return getRenderStrokeWidth(drawingArgs.strokeWidth.toScreenStrokeWidth(), renderContext.viewPortScale)
    }

    /**
     * Scales by renderContext.getScale(), not by viewPortScale as the overload above does.
     */
    fun getRenderStrokeWidth(
        strokeWidth: Float,
        renderContext: RenderContext
    ): Float {
        return getRenderStrokeWidth(strokeWidth, renderContext.getScale())
    }

    fun getShapeVertices(shape: Shape): FloatArray {
        return getShapeVertices(shape.points, shape.shapeMatrix)
    }

    /**
     * Flattens points into x,y pairs and maps them through the matrix in place, so (1,2),(3,4)
     * becomes [1,2,3,4] before transforming. A null list gives an empty array, and a null matrix
     * leaves the coordinates as they are.
     */
    fun getShapeVertices(
        touchPointList: TouchPointList?,
        matrix: Matrix?
    ): FloatArray {
        if (touchPointList == null) {
            return FloatArray(0)
        }
        val allPoints = touchPointList.getPoints()
        val size = allPoints.size
        val vertices = FloatArray(size * 2)
        var i = 0
        while (i < size) {
            vertices[i * 2] = allPoints[i].x
            vertices[i * 2 + 1] = allPoints[i].y
            i++
        }
        matrix?.mapPoints(vertices)
        return vertices
    }

    /**
     * The product is capped at 120 converted to screen stroke units; below the cap, a width of 4
     * at scale 2 renders as 8.
     */
    fun getRenderStrokeWidth(strokeWidth: Float, scale: Float): Float {
        return min((strokeWidth * scale), 120.0f.toScreenStrokeWidth())
    }

    /**
     * Only assigns the page's layerIndex as the shape's layer id.
     */
    fun setShapeZOrder(shape: Shape, notePage: NotePage) {
        shape.layerId = notePage.layerIndex
    }

    fun setShapeZOrder(shapeList: List<Shape>?, notePage: NotePage) {
        if (shapeList.isNullOrEmpty()) {
            return
        }
        for (shape in shapeList) {
            setShapeZOrder(shape, notePage)
        }
    }

    /**
     * Points are added before updateShapeRect so that the computed bounds cover them.
     */
    fun createShape(
        drawingArgs: NoteDrawingArgs,
        renderContext: RenderContext,
        pointList: TouchPointList
    ): Shape {
        val shape = createFreeShape(
            drawingArgs,
            renderContext
        )
        shape.addPoints(pointList)
        shape.ensureShapeUniqueId()
        shape.updateShapeRect()
        return shape
    }

    /**
     * Keeps image shapes whose resource is reported as existing locally. Shapes with no resource
     * are dropped, because the null-safe check compares against true.
     */
    fun filterResourceExistImageShape(shapes: List<Shape>?): List<Shape> {
        if (shapes.isNullOrEmpty()) {
            return emptyList()
        }
        return shapes.filter { ShapeTypes.isImageShape(it) }
            .filter { ShapeOptions.getResource(it)?.isLocalExist == true }
    }

    fun createFreeShape(
        drawingArgs: NoteDrawingArgs,
        renderContext: RenderContext,
        shapeType: Int
    ): Shape {
        val shape = ShapeFactory.create(shapeType)
        shape.strokeColor = drawingArgs.strokeColor
        shape.strokeWidth =
            getShapeStrokeWidth(
                drawingArgs,
                renderContext
            )
        setShapeArgs(
            shape,
            renderContext,
            drawingArgs
        )
        return shape
    }

    fun generateUniqueId(): String {
        return UUIDUtils.rawUUID()
    }

    /**
     * Divides the capped render width back by viewPortScale. A screen width of 6 at scale 2
     * renders as 12 and is stored as 6, but once the cap C is hit the stored width becomes C
     * divided by the scale, so a larger scale stores a thinner stroke.
     */
    fun getShapeStrokeWidth(
        drawingArgs: NoteDrawingArgs,
        renderContext: RenderContext
    ): Float {
        return getRenderStrokeWidth(drawingArgs, renderContext) / renderContext.viewPortScale
    }


    /**
     * Groups shapes by target type in order of first appearance, since mutableMapOf keeps
     * insertion order. Points are counted on each shape's target shape. Two shapes with 10 and 20
     * points give pointSize 30 and pointSizePerShape 15.
     */
    fun getTargetShapeTypeHistogramString(shapes: List<Shape>): String{
        val typeToShapes = mutableMapOf<Int, MutableList<Shape>>()
        shapes.forEach {
            val targetType = ShapeTypes.getTargetType(it)
            typeToShapes.getOrPut(targetType) { mutableListOf() }.add(it)
        }
        val stringBuilder = StringBuilder()
        stringBuilder.append("-- ShapeTypeHistogram start --\n")
        typeToShapes.forEach { (type, shapes) ->
            val pointCount = shapes.sumOf { ShapeTypes.getTargetShape(it).points.size() }
            val renderPointCount = shapes.sumOf { ShapeTypes.getTargetShape(it).getRenderPointSize() }
            val pointCountPerShape: Int =  pointCount.safeDivide(shapes.size)
            val renderPointCountPerShape: Int = renderPointCount.safeDivide(shapes.size)
            val renderPoint: Float = renderPointCount.toFloat().safeDivide(pointCount.toFloat())
            stringBuilder.append("type = $type, size = ${shapes.size}, pointSize = $pointCount, renderPointSize = $renderPointCount, " +
                    "pointSizePerShape = $pointCountPerShape" +
                    ", renderPointSizePerShape = $renderPointCountPerShape" +
                    ", renderPointPerTouchPoint = $renderPoint \n")
        }
        stringBuilder.append("-- ShapeTypeHistogram end --\n")
        return stringBuilder.toString()
    }

    fun hasAttachShapes(shapes: List<Shape>): Boolean {
        for (shape in shapes) {
            if (ShapeTypes.isAttachShape(shape)) {
                return true
            }
        }
        return false
    }

    /**
     * Returns true at the first shape whose type equals either fixed code; a null list gives
     * false.
     */
    fun hasExcerptShape(shapes: List<Shape>?): Boolean {
        shapes?.forEach{
            if (it.type == 41 || it.type == 44) return true
        }
        return false
    }

    /**
     * Like hasTextShape, this matches one fixed type code and treats a null or empty list as
     * false.
     */
    fun hasImageShape(shapes: List<Shape>?) : Boolean{
        if (shapes.isNullOrEmpty()) return false
        for (shape in shapes) {
            if (shape.type == 19) {
                return true
            }
        }
        return false
    }

    fun hasLocked(shapes: List<Shape>): Boolean {
        for (shape in shapes) {
            if (shape.isLocked()) {
                return true
            }
        }
        return false
    }

    fun hasTextShape(shapes: List<Shape>?) : Boolean {
        if (shapes.isNullOrEmpty()) return false
        for (shape in shapes) {
            if (shape.type == 16) {
                return true
            }
        }
        return false
    }

    /**
     * The comparison is strict, so a point on the edge is outside: centre (0,0), radius 5 and
     * point (3,4) give distance 5 and false.
     */
    fun inCircle(cx: Float, cy: Float, radius: Float, x: Float, y: Float): Boolean {
        return Math.sqrt(
            Math.pow((cx - x).toDouble(), 2.0) + Math.pow(
                (cy - y).toDouble(),
                2.0
            )
        ) < radius
    }

    /**
     * An empty list counts as all pen shapes, since both sizes are zero.
     */
    fun isAllPenType(shapes: List<Shape>): Boolean {
        val penShapes = shapes.filter {
            ShapeTypes.isPenShape(it)
        }
        return penShapes.size == shapes.size
    }



    fun isAllSameType(shapes: List<Shape>): Boolean {
        val typeSet = shapes.map { it.type }.distinct()
        return typeSet.size <= 1
    }

    /**
     * Page ids are compared ignoring case; an empty list returns true.
     */
    fun isAllShapeInPage(pageUniqueId: String?, shapeList: List<Shape>): Boolean {
        for (shape in shapeList) {
            if (!shape.pageUniqueId.safelyEqualsIgnoreCase(pageUniqueId)) {
                return false
            }
        }
        return true
    }

    /**
     * Only the value 0 is ignored, so a color with zero alpha but nonzero RGB still counts as a
     * fill.
     */
    fun isIgnoreFill(color: Int): Boolean {
        return color == Color.TRANSPARENT
    }

    fun isShapeOnCurrentLayer(notePage: NotePage, shape: Shape): Boolean {
        return notePage.pageInfo.currentLayerId == shape.layerId
    }

    /**
     * Each tuning value is taken from penArgs, falling back to a default when penArgs or that
     * field is null. The args are stored on the shape before its line style is set.
     */
    fun setShapeArgs(
        shape: Shape,
        renderContext: RenderContext,
        drawingArgs: NoteDrawingArgs
    ) {
        val args = ShapeCreateArgs()
        args.displayScale = renderContext.getDisplayScaleAndShapeScale(shape)
        args.penAttrs = drawingArgs.copyPenAttrs()
        // The pen's pressure sensitivity, or the device default when none is given, is passed to
        // the device with fixed numeric arguments to get the device-specific value.
        args.pressureSensitivity = DeviceFactory.getCurrentDevice()
            .getDevicePressureSensitivity(
                drawingArgs.penArgs?.pressureSensitivity ?: DeviceFactory.getCurrentDevice().getDefaultPressureSensitivity(0.375f) , 0.15f, 0.6f, 10)
        args.velocityAmplifier = drawingArgs.penArgs?.velocityAmplifier ?: PenUtils.DEFAULT_VELOCITY_AMPLIFIER
        // A zero amplifier forces velocity sensitivity to 0; otherwise the elvis chain picks the
        // pen's value or the default.
        args.velocitySensitivity = if (args.velocityAmplifier == 0F) 0f else drawingArgs.penArgs?.velocitySensitivity ?:
        PenUtils.DEFAULT_VELOCITY_SENSITIVITY
        args.velocityIgnoreThreshold = drawingArgs.penArgs?.velocityIgnoreThreshold ?: PenUtils.DEFAULT_VELOCITY_IGNORE_THRESHOLD
        args.velocityLowerBound = drawingArgs.penArgs?.velocityLowerBound ?: PenUtils.DEFAULT_VELOCITY_LOWER_BOUND
        args.velocityUpperBound = drawingArgs.penArgs?.velocityUpperBound ?: PenUtils.DEFAULT_VELOCITY_UPPER_BOUND
        args.alphaFactor = drawingArgs.penArgs?.alphaFactor ?: 1.0f
        // The average of horizontal and vertical screen dpi, so 300 and 320 give 310.
        args.dpi = (ScreenUtils.getScreenXDpi() + ScreenUtils.getScreenYDpi()) / 2f
        args.smoothLevel = drawingArgs.penArgs?.smoothLevel ?: 0.2f
        args.directionEnabled = drawingArgs.penArgs?.directionEnabled ?: true
        args.brushShape = drawingArgs.penArgs?.brushShape ?: 1
        shape.shapeCreateArgs = args
        ShapeOptions.setShapeLineStyle(shape, drawingArgs.getShapeLineStyle())
    }

    fun transparentShapes(shapes: List<Shape>) {
        for (s in shapes) {
            ShapeOptions.setTransparent(s, true)
        }
    }

    fun updateShapesTimes(shapes: List<Shape>) {
        for (shape in shapes) {
            shape.updateShapeTime()
        }
    }
}
