package com.vallezo.galaxy.booxreader.read.handler.drawing

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Region
import android.graphics.drawable.GradientDrawable
import android.view.View

import com.vallezo.android.sdk.base.extension.isApiLevelAbove
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.theme.utils.SkinType
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.display.RenderManager
import com.vallezo.android.sdk.universal.editor.extension.editorView
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.read.data.PageDirection

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.min
import kotlin.math.sin

/**
 * Page-curl drawing handler for simulated page turning.
 */
class SimulationDrawingHandler(editorBundle: EditorBundle) : PageDrawingHandler(editorBundle) {
    /**
     * True for the bottom-left and top-right corners; the shadow code then picks the drawables and
     * bounds on the other side of the fold.
     */
    private var reversed = false
    private var backgroundView: View? = null
    private var midX = 0F
    private var midY = 0F
    private var angle = 0F
    private var touchDistance = 0F
    private val paint = BitmapUtils.createBitmapPaint()
    private var touchX = 0.1F
    private var touchY = 0.1F
    override var cornerX = 1
    override var cornerY = 1

    /**
     * x,y
     * |→
     * ↓
     */
    private val backPath = Path()
    private val shadowPath = Path() //Denotes the shadow area of the page, used to clip drawing within this range

    private val edgePointA = PointF() //Denotes the sliced edge point of the page, with control point for curve fitting
    private val controlPointA = PointF() //Denotes the control point of the edge point for curve fitting
    private val anchorA = PointF() //Midpoint of the fold curve from edgePointA to intersectionA
    private var intersectionA = PointF() //Intersection of the line from the touch point through controlPointA with the line edgePointA-edgePointB

    private val edgePointB = PointF() //Same as edgePointA, but for the vertical sliced edge
    private val controlPointB = PointF() //Same as controlPointA, but for the vertical sliced edge
    private val anchorB = PointF() //Same as anchorA, but for the vertical sliced edge
    private var intersectionB = PointF() //Same as intersectionA, but for the vertical sliced edge

    /**
     * Each row passes its own channel through unchanged, so the back of the page is dimmed only by
     * shadowPaint's alpha.
     */
    private var shadowFilter =
        ColorMatrixColorFilter(
            ColorMatrix(
                floatArrayOf(
                    1f, 0f, 0f, 0f, 0f,
                    0f, 1f, 0f, 0f, 0f,
                    0f, 0f, 1f, 0f, 0f,
                    0f, 0f, 0f, 1f, 0f
                )
            )
        )

    private val matrix = Matrix()
    /**
     * Only indices 0, 1, 3 and 4 are rewritten each frame. The translation and perspective slots
     * stay 0 and index 8 stays 1, so the matrix stays affine.
     */
    private val matrixValues = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 1.0f)
    /**
     * Used as the length of every shadow strip so that, once rotated, a strip still spans the
     * view.
     */
    private var viewDiagonal = 0.1F

    private var theme: SkinType = ThemeUtils.getTheme()

    //Shadow on the revealed page along the fold, gradient from left to right
    private var backShadowRight: GradientDrawable = GradientDrawable()

    //Shadow on the revealed page along the fold, gradient from right to left
    private var backShadowLeft: GradientDrawable = GradientDrawable()

    private var cornerShadowRight: GradientDrawable = GradientDrawable() //Page corner interaction shadow on the right side
    private var cornerShadowLeft: GradientDrawable = GradientDrawable() //Page corner interaction shadow on the left side

    private var bottomShadow: GradientDrawable = GradientDrawable() //Shadow at the fold edge of the bottom edge
    private var topShadow: GradientDrawable = GradientDrawable() //Shadow at the fold edge of the top edge

    private var foldShadowRight: GradientDrawable = GradientDrawable() //Shadow at the fold edge of the right side
    private var foldShadowLeft: GradientDrawable = GradientDrawable() //Shadow at the fold edge of the left side

    private val shadowPaint = Paint().apply {
        style = Paint.Style.FILL
        alpha = ALPHA
    }

    companion object {
        const val RENDER_KEY = "render_key_simulation"
        /**
         * Out of 255, so the back of the flap is drawn at about 30% opacity.
         */
        const val ALPHA = 76
    }

    init {
        updateViewInfo()
        updateShadowDrawables()
        viewDiagonal = hypot(viewSize.width.toDouble(), viewSize.height.toDouble()).toFloat()
        initRender()
    }

    /**
     * Picks the page corner nearest to the touch point.
     */
    fun calcCornerXY(x: Float = touchInfo.startX, y: Float = touchInfo.startY) {
        // Pick the left or right corner.
        cornerX = if (x <= (viewSize.width / 2)) 0 else viewSize.width
        // Pick the top or bottom corner.
        cornerY = if (y <= viewSize.height / 2) 0 else viewSize.height
        // Determine if the corner is the bottom-left or the top-right one.
        reversed = ((cornerX == 0 && cornerY == viewSize.height) || (cornerY == 0 && cornerX == viewSize.width))
    }

    /**
     * Recomputes the fold from the latest touch point and the corner picked by calcCornerXY, which
     * must run first. controlPointA is where the perpendicular bisector of the touch-to-corner
     * segment meets the corner's horizontal edge, and controlPointB is where it meets the vertical
     * edge.
     */
    fun calcPoints() {
        val touchInfo = pageHolder.touchInfo
        touchX = touchInfo.newX
        touchY = touchInfo.newY
        //Midpoint between the touch point and the corner
        midX = (touchX + cornerX) / 2
        midY = (touchY + cornerY) / 2
        //flip edge: Control Point
        controlPointA.x = midX - (cornerY - midY) * (cornerY - midY) / (cornerX - midX)
        controlPointA.y = cornerY.toFloat()
        controlPointB.x = cornerX.toFloat()
        //Avoid dividing by zero when the midpoint lies on the corner's row.
        if (cornerY - midY == 0F) {
            // Dividing by 0.1 pushes controlPointB.y far outside the view: a 200 px horizontal gap
            // gives an offset of 200*200/0.1 = 400000.
            controlPointB.y = (midY - (cornerX - midX) * (cornerX - midX) / 0.1F)
        } else {
            controlPointB.y = (midY - (cornerX - midX) * (cornerX - midX) / (cornerY - midY))
        }
        //Endpoints at the left and right flip edges
        edgePointA.x = (controlPointA.x - (cornerX - controlPointA.x) / 2)
        edgePointA.y = cornerY.toFloat()
        //Only while the touch point is horizontally inside the view.
        if (touchX > 0 && touchX < viewSize.width) {
            //If the fold edge leaves the view horizontally, pull the touch point back so it stays inside.
            if (edgePointA.x < 0 || edgePointA.x > viewSize.width) {
                // Mirroring a negative x past the width makes the divisor below larger than the
                // width. In both branches the ratio width / edgePointA.x is therefore below 1.
                if (edgePointA.x < 0) {
                    edgePointA.x = viewSize.width - edgePointA.x
                }
                // Never zero here, because touchX is strictly inside the view while cornerX is 0
                // or the width.
                val f1 = abs(cornerX - touchX) //Distance from the corner to the touch point on the horizontal coordinate.
                // The horizontal distance shrinks by width / edgePointA.x, and touchY below is
                // scaled by the same ratio. The touch point therefore moves straight toward the
                // corner.
                val f2 = viewSize.width * f1 / edgePointA.x
                touchX = abs(cornerX - f2)
                val f3 = abs(cornerX - touchX) * abs(cornerY - touchY) / f1
                touchY = abs(cornerY - f3)
                midX = (touchX + cornerX) / 2
                midY = (touchY + cornerY) / 2
                //Recalculate control points and endpoints after updating the mid points.
                controlPointA.x = midX - (cornerY - midY) * (cornerY - midY) / (cornerX - midX)
                controlPointA.y = cornerY.toFloat()
                controlPointB.x = cornerX.toFloat()
                var temp: Float = midY - (cornerX - midX) * (cornerX - midX) / (cornerY - midY)
                if ((cornerY - midY == 0F)) {
                    temp = midY - (cornerX - midX) * (cornerX - midX) / 0.1F
                }
                controlPointB.y = temp
                edgePointA.x = (controlPointA.x - (cornerX - controlPointA.x) / 2)
            }
        }
        // Computed after any pull-back so it uses the final controlPointB. Example continued: 1200
        // - (1600 - 1200)/2 = 1000.
        edgePointB.x = cornerX.toFloat()
        edgePointB.y = controlPointB.y - (cornerY - controlPointB.y) / 2
        // Length of the flap from corner to touch; drawFoldPage uses a quarter of it as the
        // back-shadow width.
        touchDistance = hypot((touchX - cornerX).toDouble(), (touchY - cornerY).toDouble()).toFloat()
        // Both intersections use the adjusted touchX and touchY, not the raw values from
        // touchInfo.
        intersectionA = computeIntersection(
            PointF(touchX, touchY),
            controlPointA,
            edgePointA,
            edgePointB
        )
        intersectionB = computeIntersection(
            PointF(touchX, touchY),
            controlPointB,
            edgePointA,
            edgePointB
        )
        //Midpoints of the two quadratic fold curves.
        anchorA.x = (edgePointA.x + 2 * controlPointA.x + intersectionA.x) / 4
        anchorA.y = (2 * controlPointA.y + edgePointA.y + intersectionA.y) / 4
        anchorB.x = (edgePointB.x + 2 * controlPointB.x + intersectionB.x) / 4
        anchorB.y = (2 * controlPointB.y + edgePointB.y + intersectionB.y) / 4
    }

    /**
     * Draws the mirrored back of the flap over backgroundView, plus a strip along the fold. It
     * relies on backPath from drawUnderPage and angle from drawFoldPage of the same frame.
     */
    private fun drawCornerShadow(canvas: Canvas, bitmap: Bitmap) {
        val leftX: Int
        val rightX: Int

        //The current corner area corresponds to the shadow width.
        val shadowWidth = min(
            abs(((edgePointA.x + controlPointA.x) / 2).toInt() - controlPointA.x),
            abs(((edgePointB.y + controlPointB.y) / 2).toInt() - controlPointB.y)
        )
        //Define a path that delineates the scope of the shadow at the corner.
        shadowPath.reset()
        shadowPath.moveTo(anchorB.x, anchorB.y)
        shadowPath.lineTo(anchorA.x, anchorA.y)
        shadowPath.lineTo(intersectionA.x, intersectionA.y)
        shadowPath.lineTo(touchX, touchY)
        shadowPath.lineTo(intersectionB.x, intersectionB.y)
        shadowPath.close()


        val backShadowDrawable: GradientDrawable
        if (this.reversed) {
            leftX = (edgePointA.x - 1).toInt()
            rightX = (edgePointA.x + shadowWidth + 1).toInt()
            backShadowDrawable = cornerShadowRight
        } else {
            leftX = (edgePointA.x - shadowWidth - 1).toInt()
            rightX = (edgePointA.x + 1).toInt()
            backShadowDrawable = cornerShadowLeft
        }
        canvas.save()
        canvas.translate(0F, -editorViewTop)
        canvas.clipPath(backPath)
        // Both branches intersect with shadowPath; only the overload differs by API level.
        if (isApiLevelAbove(26)) {
            canvas.clipPath(shadowPath)
        } else {
            canvas.clipPath(shadowPath, Region.Op.INTERSECT)
        }
        shadowPaint.colorFilter = shadowFilter
        // Reflection matrix across the fold line, used to draw the back of the folded page.
        val nextAreaHypotenuse: Float = hypot((cornerX - controlPointA.x).toDouble(),
            (controlPointB.y - cornerY).toDouble()).toFloat()
        val nextAreaCosValue: Float = (cornerX - controlPointA.x) / nextAreaHypotenuse
        val nextAreaSinValue: Float = (controlPointB.y - cornerY) / nextAreaHypotenuse
        // Reflection across a line with direction (cos, sin) is [[1-2sin², 2cos·sin], [2cos·sin,
        // 1-2cos²]]. Here the direction is controlPointB minus controlPointA, so the mirror line
        // is the fold line itself.
        matrixValues[0] = 1 - 2 * nextAreaSinValue * nextAreaSinValue
        matrixValues[1] = 2 * nextAreaCosValue * nextAreaSinValue
        matrixValues[3] = matrixValues[1]
        matrixValues[4] = 1 - 2 * nextAreaCosValue * nextAreaCosValue
        matrix.reset()
        matrix.setValues(matrixValues)
        // Moving controlPointA to the origin first and back afterwards makes the mirror line pass
        // through controlPointA instead of the origin.
        matrix.preTranslate(-controlPointA.x, -controlPointA.y)
        matrix.postTranslate(controlPointA.x, controlPointA.y)
        // Drawn first so the translucent back bitmap blends over it.
        backgroundView?.draw(canvas)
        canvas.drawBitmap(bitmap, matrix, shadowPaint)
        // Cleared so later uses of shadowPaint draw unfiltered.
        shadowPaint.colorFilter = null
        // Rotates by the fold angle so the upright strip lies along the fold.
        canvas.rotate(angle, edgePointA.x, edgePointA.y)
        backShadowDrawable.setBounds(
            leftX, edgePointA.y.toInt(), rightX,
            (edgePointA.y + viewDiagonal).toInt()
        )
        backShadowDrawable.draw(canvas)
        canvas.restore()
    }

    /**
     * Builds backPath, which every later pass clips against, so it runs first each frame. The
     * given page is drawn everywhere outside the curl.
     */
    private fun drawUnderPage(canvas: Canvas, bitmap: Bitmap) {
        backPath.reset()
        backPath.moveTo(edgePointA.x, edgePointA.y)
        backPath.quadTo(
            controlPointA.x,
            controlPointA.y,
            intersectionA.x,
            intersectionA.y
        )
        backPath.lineTo(touchX, touchY)
        backPath.lineTo(intersectionB.x, intersectionB.y)
        backPath.quadTo(
            controlPointB.x,
            controlPointB.y,
            edgePointB.x,
            edgePointB.y
        )
        // Closing through the corner makes backPath the whole curled-away region: the flap plus
        // the uncovered area beneath it.
        backPath.lineTo(cornerX.toFloat(), cornerY.toFloat())
        backPath.close()
        canvas.save()
        canvas.translate(0F, -editorViewTop)
        //Draw the page everywhere outside the curled area.
        if (isApiLevelAbove(26)) {
            canvas.clipOutPath(backPath)
        } else {
            // Without clipOutPath, XOR against the full-canvas clip leaves exactly the area
            // outside backPath.
            canvas.clipPath(backPath, Region.Op.XOR)
        }
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        canvas.restore()
    }

    /**
     * Draws the shadows cast on the flat page along both fold edges, clipped to outside the curl.
     */
    private fun drawFoldShadows(canvas: Canvas) {
        var left: Int
        var right: Int
        //Angle used to place the outer corner of the shadow area next to the touch point.
        val rightAngle = PI / 4 - (if (this.reversed) {
            atan2((controlPointA.y - touchY).toDouble(), (touchX - controlPointA.x).toDouble())
        } else {
            atan2((touchY - controlPointA.y).toDouble(), (touchX - controlPointA.x).toDouble())
        }).toFloat()
        // Thickness in pixels of each fold shadow strip.
        val offset = 25
        // The horizontal offset of the crease point and the vertical offset.
        val deltaX: Double = 35.35 * cos(rightAngle)
        val deltaY: Double = 35.35 * sin(rightAngle)
        val shadowPathX = (touchX + deltaX).toFloat()
        val shadowPathY = (if (this.reversed) {
            touchY + deltaY
        } else {
            touchY - deltaY
        }).toFloat()
        var drawable: GradientDrawable


        // Shadow along the fold edge that meets the horizontal page edge
        shadowPath.reset()
        shadowPath.moveTo(shadowPathX, shadowPathY)
        shadowPath.lineTo(touchX, touchY)
        shadowPath.lineTo(controlPointA.x, controlPointA.y)
        shadowPath.lineTo(edgePointA.x, edgePointA.y)
        shadowPath.close()
        canvas.save()
        canvas.translate(0F, -editorViewTop)
        if (isApiLevelAbove(26)) {
            canvas.clipOutPath(backPath)
        } else {
            canvas.clipPath(backPath, Region.Op.XOR)
        }
        canvas.clipPath(shadowPath, Region.Op.INTERSECT)
        if (this.reversed) {
            left = controlPointA.x.toInt()
            right = (controlPointA.x + offset).toInt()
            drawable = foldShadowRight
        } else {
            left = (controlPointA.x - offset).toInt()
            right = (controlPointA.x + 1).toInt()
            drawable = foldShadowLeft
        }
        // Before rotation the strip runs straight up from controlPointA. This turns it to point
        // from controlPointA toward the touch point.
        val rotateAngle =
            Math.toDegrees(
                atan2((touchX - controlPointA.x).toDouble(), (controlPointA.y - touchY).toDouble()).toFloat()
                    .toDouble()
            ).toFloat()
        canvas.rotate(rotateAngle, controlPointA.x, controlPointA.y)
        drawable.setBounds(
            left,
            (controlPointA.y - viewDiagonal).toInt(),
            right,
            controlPointA.y.toInt()
        )
        drawable.draw(canvas)
        canvas.restore()

        // Shadow along the fold edge that meets the vertical page edge
        shadowPath.reset()
        shadowPath.moveTo(shadowPathX, shadowPathY)
        shadowPath.lineTo(touchX, touchY)
        shadowPath.lineTo(controlPointB.x, controlPointB.y)
        shadowPath.lineTo(edgePointB.x, edgePointB.y)
        shadowPath.close()
        canvas.save()
        canvas.translate(0F, -editorViewTop)
        if (isApiLevelAbove(26)) {
            canvas.clipOutPath(backPath)
        } else {
            canvas.clipPath(backPath, Region.Op.XOR)
        }
        canvas.clipPath(shadowPath)
        if (this.reversed) {
            left = controlPointB.y.toInt()
            right = (controlPointB.y + offset).toInt()
            drawable = topShadow
        } else {
            left = (controlPointB.y - offset).toInt()
            right = (controlPointB.y + 1).toInt()
            drawable = bottomShadow
        }
        val angleBottom =
            Math.toDegrees(
                atan2((controlPointB.y - touchY).toDouble(), (controlPointB.x - touchX).toDouble()).toFloat()
                    .toDouble()
            ).toFloat()
        canvas.rotate(angleBottom, controlPointB.x, controlPointB.y)
        val temp2 = (if (controlPointB.y < 0) {
            controlPointB.y - viewSize.height
        } else {
            controlPointB.y
        }).toDouble()
        val hypotenuse2 = hypot(controlPointB.x.toDouble(), temp2)
        if (hypotenuse2 > viewDiagonal) {
            drawable.setBounds(
                (controlPointB.x - offset - hypotenuse2).toInt(),
                left,
                (controlPointB.x + viewDiagonal - hypotenuse2).toInt(),
                right
            )
        } else {
            drawable.setBounds(
                (controlPointB.x - viewDiagonal).toInt(),
                left,
                controlPointB.x.toInt(),
                right
            )
        }
        drawable.draw(canvas)
        canvas.restore()
    }

    /**
     * Draws the page curl when turning to the next page.
     */
    @SuppressLint("NewApi")
    private fun drawNextPage(canvas: Canvas) {
        // newX exactly at the width, or at minus the width below, draws nothing; compareTo makes
        // the float match exact.
        if (pageHolder.touchInfo.newX.compareTo(viewSize.width.toFloat()) == 0) {
            return
        }
        //The front of the page is the current page, and the back is the next page.
        val foldPageBitmap = pageHolder.currentPage.bitmap ?: return
        val underPageBitmap = pageHolder.newPage.bitmap ?: return
        if (!pageHolder.touchInfo.isFlingFinished &&
            pageHolder.touchInfo.newX.compareTo((-viewSize.width).toFloat()) != 0
        ) {
            // Order matters. drawUnderPage builds backPath for every later clip, and drawFoldPage
            // sets angle for drawCornerShadow. The current page is drawn outside the curl and
            // mirrored on the flap's back, and the new page shows in the uncovered area.
            drawUnderPage(canvas, foldPageBitmap)
            drawFoldPage(canvas, underPageBitmap)
            drawFoldShadows(canvas)
            drawCornerShadow(canvas, foldPageBitmap)
        }
    }

    /**
     * Draws the page revealed under the curl together with the shadow along the fold.
     */
    private fun drawFoldPage(canvas: Canvas, bitmap: Bitmap) {
        // Region between the curve midpoints and the corner; intersected with backPath it is the
        // uncovered part of the page below.
        shadowPath.reset()
        shadowPath.moveTo(edgePointA.x, edgePointA.y)
        shadowPath.lineTo(anchorA.x, anchorA.y)
        shadowPath.lineTo(anchorB.x, anchorB.y)
        shadowPath.lineTo(edgePointB.x, edgePointB.y)
        shadowPath.lineTo(cornerX.toFloat(), cornerY.toFloat())
        shadowPath.close()
        // Fold angle in degrees, kept for drawCornerShadow in the same frame.
        angle = Math.toDegrees(
            atan2(
                (controlPointA.x - cornerX).toDouble(),
                (controlPointB.y - cornerY).toDouble()
            )
        ).toFloat()
        val l: Int
        val r: Int
        val backShadowDrawable: GradientDrawable
        if (this.reversed) {
            l = edgePointA.x.toInt()
            // A touch 566 px from the corner gives a strip 141 px wide.
            r = (edgePointA.x + touchDistance / 4).toInt()
            backShadowDrawable = backShadowRight
        } else {
            l = (edgePointA.x - touchDistance / 4).toInt()
            r = edgePointA.x.toInt()
            backShadowDrawable = backShadowLeft
        }

        //Draw content that needs clipping using this area, and restore it after clipping.
        canvas.save()
        canvas.translate(0F, -editorViewTop)
        canvas.clipPath(backPath)
        if (isApiLevelAbove(26)) {
            canvas.clipPath(shadowPath)
        } else {
            canvas.clipPath(shadowPath, Region.Op.INTERSECT)
        }
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        canvas.rotate(angle, edgePointA.x, edgePointA.y)
        backShadowDrawable.setBounds(
            l, edgePointA.y.toInt(), r,
            (edgePointA.y + viewDiagonal).toInt()
        )
        backShadowDrawable.draw(canvas)
        canvas.restore()
    }

    /**
     * Draws the page curl when turning to the previous page.
     */
    @SuppressLint("NewApi")
    private fun drawPrevPage(canvas: Canvas) {
        val currentPageBitmap = pageHolder.currentPage.bitmap ?: return
        val drawPageBitmap = pageHolder.newPage.bitmap ?: return
        if (pageHolder.touchInfo.newX.compareTo((-viewSize.width).toFloat()) == 0) {
            return
        }
        if (!pageHolder.touchInfo.isFlingFinished &&
            pageHolder.touchInfo.newX.compareTo(viewSize.width.toFloat()) != 0
        ) {
            // Roles swap for a backward turn: the new page is drawn outside the curl and mirrored
            // on the flap, and the current page shows underneath.
            drawUnderPage(canvas, drawPageBitmap)
            drawFoldPage(canvas, currentPageBitmap)
            drawFoldShadows(canvas)
            drawCornerShadow(canvas, drawPageBitmap)
        }
    }

    /**
     * Intersects line p1–p2 with line p3–p4 in slope-intercept form. Float division does not
     * throw, so equal x values or equal slopes give Infinity or NaN coordinates.
     */
    private fun computeIntersection(
        p1: PointF, p2: PointF,
        p3: PointF, p4: PointF
    ): PointF {
        val retPoint = PointF()
        //Two-point line equation format: (y1-y2)/(x1-x2)=(y-y2)/(x-x2)
        //Simplify to: y=(y1-y2)/(x1-x2)*x+(x1*y2-x2*y1)/(x1-x2)
        //That is y = ax+b;
        val a0 = (p1.y - p2.y) / (p1.x - p2.x)
        val b0 = (p1.x * p2.y - p2.x * p1.y) / (p1.x - p2.x)
        val a1 = (p3.y - p4.y) / (p3.x - p4.x)
        val b1 = (p3.x * p4.y - p4.x * p3.y) / (p3.x - p4.x)
        retPoint.x = (b1 - b0) / (a0 - a1)
        retPoint.y = a0 * retPoint.x + b0
        return retPoint
    }

    /**
     * Geometry is refreshed before the redraw so onDraw sees the current touch point.
     */
    override fun invalidate() {
        calcPoints()
        super.invalidate()
    }

    /**
     * Rebuilds every drawable with colours from the current theme. Each left/right or top/bottom
     * pair fades in opposite directions.
     */
    private fun updateShadowDrawables() {
        var shadowColors = intArrayOf(
            ThemeUtils.getColorById(R.color.simulation_folder_shadow_color_start),
            ThemeUtils.getColorById(R.color.simulation_folder_shadow_color_end)
        )
        cornerShadowLeft =
            GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, shadowColors).apply {
                gradientType = GradientDrawable.LINEAR_GRADIENT
            }
        cornerShadowRight =
            GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, shadowColors).apply {
                gradientType = GradientDrawable.LINEAR_GRADIENT
            }
        shadowColors = intArrayOf(
            ThemeUtils.getColorById(R.color.simulation_back_shadow_color_start),
            ThemeUtils.getColorById(R.color.simulation_back_shadow_color_end)
        )
        backShadowLeft =
            GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, shadowColors).apply {
                gradientType = GradientDrawable.LINEAR_GRADIENT
            }
        backShadowRight =
            GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, shadowColors).apply {
                gradientType = GradientDrawable.LINEAR_GRADIENT
            }
        shadowColors = intArrayOf(
            ThemeUtils.getColorById(R.color.simulation_front_shadow_color_start),
            ThemeUtils.getColorById(R.color.simulation_front_shadow_color_end)
        )
        foldShadowRight =
            GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, shadowColors).apply {
                gradientType = GradientDrawable.LINEAR_GRADIENT
            }
        foldShadowLeft =
            GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, shadowColors).apply {
                gradientType = GradientDrawable.LINEAR_GRADIENT
            }
        topShadow = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors).apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
        }
        bottomShadow =
            GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors).apply {
                gradientType = GradientDrawable.LINEAR_GRADIENT
            }
    }

    @SuppressLint("NewApi")
    private fun drawPage(canvas: Canvas) {
        if (!pageHolder.loadPageSuccess) {
            return
        }
        when (pageHolder.direction) {
            PageDirection.PREV -> drawPrevPage(canvas)
            PageDirection.NEXT -> drawNextPage(canvas)
            else -> {}
        }
    }

    override fun render(): RenderManager.Renderer {
        return object : RenderManager.Renderer {
            override fun onDraw(canvas: Canvas) {
                drawPage(canvas)
                // Runs after every draw, including frames where drawPage returns early.
                pageAnimationFinished()
            }
        }
    }

    override fun renderKey(): String {
        return RENDER_KEY
    }

    fun updateColorAndDrawableIfNeed() {
        // Drawables are rebuilt only on a theme change; the theme is recorded either way.
        if (this.theme != ThemeUtils.getTheme()) {
            updateShadowDrawables()
        }
        theme = ThemeUtils.getTheme()
    }

    override fun updateViewInfo() {
        super.updateViewInfo()
        // Null when the view or ivBackground isn't found; drawCornerShadow then draws only the
        // bitmap.
        backgroundView = (editorBundle.editorView())?.rootView?.findViewById<View>(R.id.ivBackground)
    }

}
