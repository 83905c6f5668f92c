/*
 * PdfShapeInfo is a mutable, serializable record for one annotation shape on a PDF page, and its
 * integer type code decides which of its many fields hold meaningful data. The companion object
 * holds those codes and other style constants, plus two kinds of builder: bare factories that set
 * only the type, and deprecated builders. The deprecated builders fill the common fields through
 * the private constructor and then add the geometry for their type, such as vertices, realPoints,
 * renderPoints, a bitmap or text runs. Callers set the remaining fields directly or through the
 * small apply helpers. equals compares a chosen set of fields, and for point-based types it also
 * compares geometry, deriving it from points when realPoints is null.
 */
package com.vallezo.android.sdk.neopdf

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF

import com.vallezo.android.sdk.base.extension.matrixValue
import com.vallezo.android.sdk.base.utils.EqualsUtils

import java.io.Serializable
import java.util.Arrays

import kotlin.jvm.JvmStatic

/**
 * Nearly every field is a public var with a default, so an instance is valid to build empty and
 * fill in later; nothing here checks that the fields match the type.
 */
class PdfShapeInfo : Serializable {
    companion object {
        /**
         * Shape type codes stored in type and tested by supportSerializeShapeData and equals; 12
         * is not used by any constant here.
         */
        const val LINE: Int = 1
        const val POLYLINE: Int = 2
        const val POLYGON: Int = 3
        const val SQUARE: Int = 4
        const val CIRCLE: Int = 5
        const val BRUSH_STROKE: Int = 6
        const val FREE_TEXT: Int = 7
        const val IMAGE: Int = 8
        const val OVERLAY_ERASER: Int = 9
        const val AREA_ERASER: Int = 10
        const val NEO_BRUSH_STROKE: Int = 11
        const val MARKER_STROKE: Int = 13
        const val CHARCOAL_STROKE: Int = 14
        const val WAVY_LINE: Int = 15
        const val PENCIL_STROKE: Int = 16
        const val STAMP: Int = 17
        const val FILE_ATTACHMENT: Int = 18
        const val SOUND: Int = 19
        const val LINK: Int = 20
        const val BRUSH_STROKE_V2: Int = 21
        /**
         * Values written into blendMode by applyBlendMode; applyMultiplyBlendMode picks between
         * exactly these two.
         */
        const val BLEND_MODE_NORMAL: String = "Normal"
        const val BLEND_MODE_MULTIPLY: String = "Multiply"
        /**
         * Values meant for lineArrowDirection; nothing in this class reads or checks them.
         */
        const val LINE_ARROW_NONE: Int = 0
        const val LINE_ARROW_START: Int = 1
        const val LINE_ARROW_END: Int = 2
        const val LINE_ARROW_BOTH: Int = 3
        /**
         * lineCap and lineJoin values; the field defaults are LINE_CAP_SQUARE and LINE_JOIN_ROUND.
         */
        const val LINE_CAP_BUTT: Int = 0
        const val LINE_CAP_ROUND: Int = 1
        const val LINE_CAP_SQUARE: Int = 2
        const val LINE_JOIN_MITER: Int = 0
        const val LINE_JOIN_ROUND: Int = 1
        const val LINE_JOIN_BEVEL: Int = 2
        const val TEXT_ALIGN_LEFT: Int = 0
        const val TEXT_ALIGN_CENTER: Int = 1
        const val TEXT_ALIGN_RIGHT: Int = 2
        /**
         * Defaults copied into strokeWavyLength and strokeWavyPeak on every new instance, whatever
         * its type.
         */
        const val WAVY_LENGTH: Float = 24f
        const val WAVY_PEAK: Float = 6f

        /**
         * Builds a new HashSet on each call and tests shape.type against it; BRUSH_STROKE_V2 (21)
         * is the one declared shape code left out, so such a shape returns false, as does a fresh
         * instance whose type is still 0.
         */
        fun supportSerializeShapeData(shape: PdfShapeInfo): Boolean =
            hashSetOf(
                LINE,
                POLYLINE,
                POLYGON,
                SQUARE,
                CIRCLE,
                BRUSH_STROKE,
                FREE_TEXT,
                IMAGE,
                OVERLAY_ERASER,
                AREA_ERASER,
                NEO_BRUSH_STROKE,
                MARKER_STROKE,
                CHARCOAL_STROKE,
                WAVY_LINE,
                PENCIL_STROKE,
                STAMP,
                FILE_ATTACHMENT,
                SOUND,
                LINK
            ).contains(shape.type)

        /**
         * These bare factories set only type; color stays 0, strokeWidth 0f, rect and matrix null,
         * and all geometry arrays null until the caller fills them.
         */
        fun createLineShape(): PdfShapeInfo = PdfShapeInfo().apply { type = LINE }

        fun createPolyLineShape(): PdfShapeInfo = PdfShapeInfo().apply { type = POLYLINE }

        fun createSquareShape(): PdfShapeInfo = PdfShapeInfo().apply { type = SQUARE }

        fun createPolygonShape(): PdfShapeInfo = PdfShapeInfo().apply { type = POLYGON }

        fun createCircleShape(): PdfShapeInfo = PdfShapeInfo().apply { type = CIRCLE }

        @JvmStatic
        fun createBrushStrokeShape(): PdfShapeInfo = PdfShapeInfo().apply { type = BRUSH_STROKE }

        /**
         * Gives the same result as createImageShape, because there is no separate code for SVG and
         * both return type IMAGE.
         */
        fun createSvgShape(): PdfShapeInfo = PdfShapeInfo().apply { type = IMAGE }

        fun createImageShape(): PdfShapeInfo = PdfShapeInfo().apply { type = IMAGE }

        @JvmStatic
        fun createStampShape(): PdfShapeInfo = PdfShapeInfo().apply { type = STAMP }

        @JvmStatic
        fun createFreeTextShape(): PdfShapeInfo = PdfShapeInfo().apply {
            type = FREE_TEXT
            color = Color.TRANSPARENT //default not color
        }

        fun createNeoBrushStrokeShape(): PdfShapeInfo = PdfShapeInfo().apply {
            type = NEO_BRUSH_STROKE
        }

        fun createMarkerStrokeShape(): PdfShapeInfo = PdfShapeInfo().apply {
            type = MARKER_STROKE
        }

        fun createOverlayEraserShape(): PdfShapeInfo = PdfShapeInfo().apply {
            type = OVERLAY_ERASER
        }

        fun createAreaEraserShape(): PdfShapeInfo = PdfShapeInfo().apply {
            type = AREA_ERASER
        }

        fun createCharcoalStrokeShape(): PdfShapeInfo = PdfShapeInfo().apply {
            type = CHARCOAL_STROKE
        }

        @JvmStatic
        fun createWavyLineShape(): PdfShapeInfo = PdfShapeInfo().apply {
            type = WAVY_LINE
        }

        @JvmStatic
        fun createPencilStrokeShape(): PdfShapeInfo = PdfShapeInfo().apply {
            type = PENCIL_STROKE
        }

        @JvmStatic
        fun createFileAttachmentShape(): PdfShapeInfo = PdfShapeInfo().apply {
            type = FILE_ATTACHMENT
        }

        fun createAttachmentShape(): PdfShapeInfo = PdfShapeInfo().apply {
            type = FILE_ATTACHMENT
        }

        @JvmStatic
        fun createSoundShape(): PdfShapeInfo = PdfShapeInfo().apply {
            type = SOUND
        }

        @JvmStatic
        fun createLinkShape(): PdfShapeInfo = PdfShapeInfo().apply {
            type = LINK
        }

        /**
         * Every createFrom builder below goes through the private constructor, which turns the
         * Matrix into a float array, and then sets only the extra fields its type needs.
         */
        @Deprecated("")
        @JvmStatic
        fun createFromLine(
            id: String,
            layerId: String,
            bounds: RectF,
            strokeColor: Int,
            strokeWidth: Float,
            matrix: Matrix,
            extraAttr: String,
            startX: Float,
            startY: Float,
            endX: Float,
            endY: Float
        ) = PdfShapeInfo(LINE, id, layerId, bounds, strokeColor, strokeWidth, matrix, extraAttr)
            .apply {
                // Packs the two end points as a flat four-value array in the same [x0, y0, x1, y1]
                // layout the polyline builders use.
                this.vertices = floatArrayOf(startX, startY, endX, endY)
            }

        @Deprecated("")
        @JvmStatic
        fun createFromPolyLine(
            id: String,
            layerId: String,
            bounds: RectF,
            strokeColor: Int,
            strokeWidth: Float,
            matrix: Matrix,
            extraAttr: String,
            vertices: FloatArray //[x0, y0, x1, y1, ...]
        ) = PdfShapeInfo(POLYLINE, id, layerId, bounds, strokeColor, strokeWidth, matrix, extraAttr)
            .apply {
                // The array is stored by reference, not copied, so later changes by the caller
                // show up in this shape.
                this.vertices = vertices
            }

        @Deprecated("")
        @JvmStatic
        fun createFromPolygon(
            id: String,
            layerId: String,
            bounds: RectF,
            strokeColor: Int,
            strokeWidth: Float,
            matrix: Matrix,
            extraAttr: String,
            vertices: FloatArray,
            fillColor: Int
        ) = PdfShapeInfo(POLYGON, id, layerId, bounds, strokeColor, strokeWidth, matrix, extraAttr)
            .apply {
                // Polygons, squares, circles and area erasers carry a separate fillColor; shapes
                // built without one keep Color.TRANSPARENT.
                this.fillColor = fillColor
                this.vertices = vertices
            }

        @Deprecated("")
        @JvmStatic
        fun createFromSquare(
            id: String,
            layerId: String,
            bounds: RectF,
            strokeColor: Int,
            strokeWidth: Float,
            matrix: Matrix,
            extraAttr: String,
            fillColor: Int
        ) = PdfShapeInfo(SQUARE, id, layerId, bounds, strokeColor, strokeWidth, matrix, extraAttr)
            .apply {
                this.fillColor = fillColor
            }

        @Deprecated("")
        @JvmStatic
        fun createFromCircle(
            id: String,
            layerId: String,
            bounds: RectF,
            strokeColor: Int,
            strokeWidth: Float,
            matrix: Matrix,
            extraAttr: String,
            fillColor: Int
        ) = PdfShapeInfo(CIRCLE, id, layerId, bounds, strokeColor, strokeWidth, matrix, extraAttr)
            .apply {
                this.fillColor = fillColor
            }

        @Deprecated("")
        @JvmStatic
        fun createFromBrushStroke(
            id: String,
            layerId: String,
            bounds: RectF,
            strokeColor: Int,
            strokeWidth: Float,
            matrix: Matrix,
            extraAttr: String,
            realPoints: FloatArray, //[x0, y0, x1, y1, ...]
            renderPoints: FloatArray //[x0, y0, x1, y1, ...]
        ) = PdfShapeInfo(BRUSH_STROKE, id, layerId, bounds, strokeColor, strokeWidth, matrix, extraAttr)
            .apply {
                // realPoints and renderPoints are both flat x,y arrays, and equals compares only
                // realPoints for this type.
                this.realPoints = realPoints
                this.renderPoints = renderPoints
            }

        @Deprecated("")
        @JvmStatic
        fun createFromBrushStrokeV2(
            id: String,
            layerId: String,
            bounds: RectF,
            strokeColor: Int,
            strokeWidth: Float,
            matrix: Matrix,
            extraAttr: String,
            realPoints: FloatArray, //[x0, y0, x1, y1, ...]
            renderPoints: Array<FloatArray> //[x0, y0, x1, y1, ...]
        ): PdfShapeInfo {
            // Two passes flatten the nested strokes: the first adds up the lengths and records
            // each length, and the second copies the values in order.
            var pointsLen = 0
            val sizeArray = IntArray(renderPoints.size)
            renderPoints.forEachIndexed { index, floats ->
                pointsLen += floats.size
                // Example: renderPoints [[1,2,3,4],[5,6]] gives sizeArray [4,2] and pointsLen 6.
                sizeArray[index] = floats.size
            }
            // The second pass reuses pointsLen as the write index, so it must be reset to 0 before
            // copying; the same example fills pointsArray with [1,2,3,4,5,6].
            val pointsArray = FloatArray(pointsLen)
            pointsLen = 0
            renderPoints.forEach { floats ->
                floats.forEach {
                    pointsArray[pointsLen] = it
                    pointsLen++
                }
            }
            // renderPointSizeArray is what lets a reader split the flat renderPoints back into
            // strokes; without it the stroke boundaries are lost.
            return PdfShapeInfo(BRUSH_STROKE_V2, id, layerId, bounds, strokeColor, strokeWidth, matrix, extraAttr)
                .apply {
                    this.realPoints = realPoints
                    this.renderPoints = pointsArray
                    this.renderPointSizeArray = sizeArray
                }
        }

        @Deprecated("")
        @JvmStatic
        fun createFromImage(
            id: String,
            layerId: String,
            bounds: RectF,
            matrix: Matrix,
            extraAttr: String,
            resourceId: String?,
            bitmap: Bitmap?
        ) = PdfShapeInfo(IMAGE, id, layerId, bounds, Color.TRANSPARENT, 0f, matrix, extraAttr)
            .apply {
                this.resourceId = resourceId
                this.bitmap = bitmap
            }

        @Deprecated("")
        fun createFromFreeText(
            id: String,
            layerId: String,
            bounds: RectF,
            strokeColor: Int,
            strokeWidth: Float,
            matrix: Matrix,
            extraAttr: String,
            text: String?,
            fontColor: Int,
            textRuns: Array<PdfTextRun>
        ) = PdfShapeInfo(FREE_TEXT, id, layerId, bounds, strokeColor, strokeWidth, matrix, extraAttr)
            .apply {
                this.text = text
                // The text color goes into fontcolor, kept apart from the stroke color set by the
                // constructor.
                this.fontcolor = fontColor
                this.textRuns = textRuns
            }

        @Deprecated("")
        @JvmStatic
        fun createFromMarkerStroke(
            id: String,
            layerId: String,
            bounds: RectF,
            strokeColor: Int,
            strokeWidth: Float,
            matrix: Matrix,
            extraAttr: String,
            realPoints: FloatArray,
            renderPoints: FloatArray
        ) = PdfShapeInfo(MARKER_STROKE, id, layerId, bounds, strokeColor, strokeWidth, matrix, extraAttr).apply {
            this.realPoints = realPoints
            this.renderPoints = renderPoints
        }

        @Deprecated("")
        @JvmStatic
        fun createFromOverlayEraser(
            id: String,
            layerId: String,
            bounds: RectF,
            strokeWidth: Float,
            matrix: Matrix,
            extraAttr: String,
            vertices: FloatArray //[x0, y0, x1, y1, ...]
        ) = PdfShapeInfo(OVERLAY_ERASER, id, layerId, bounds, Color.WHITE, strokeWidth, matrix, extraAttr)
            .apply {
                // Both the stroke color (set through the constructor) and fillColor are forced to
                // Color.WHITE; the caller cannot choose either.
                this.vertices = vertices
                this.fillColor = Color.WHITE
            }

        @Deprecated("")
        @JvmStatic
        fun createFromAreaEraser(
            id: String,
            layerId: String,
            bounds: RectF,
            strokeColor: Int,
            strokeWidth: Float,
            matrix: Matrix,
            extraAttr: String,
            vertices: FloatArray, //[x0, y0, x1, y1, ...]
            fillColor: Int
        ) = PdfShapeInfo(AREA_ERASER, id, layerId, bounds, strokeColor, strokeWidth, matrix, extraAttr).apply {
            this.fillColor = fillColor
            this.vertices = vertices
        }

        @Deprecated("")
        @JvmStatic
        fun createFromNeoBrushStroke(
            id: String,
            layerId: String,
            bounds: RectF,
            strokeColor: Int,
            strokeWidth: Float,
            matrix: Matrix,
            extraAttr: String,
            realPoints: FloatArray,
            renderPoints: FloatArray
        ) = PdfShapeInfo(NEO_BRUSH_STROKE, id, layerId, bounds, strokeColor, strokeWidth, matrix, extraAttr).apply {
            this.realPoints = realPoints
            this.renderPoints = renderPoints
        }

        @Deprecated("")
        @JvmStatic
        fun createFromCharcoalStroke(
            id: String,
            layerId: String,
            bounds: RectF,
            strokeColor: Int,
            strokeWidth: Float,
            matrix: Matrix,
            extraAttr: String,
            realPoints: FloatArray, //[x0, y0, x1, y1, ...]
            bitmap: Bitmap?
        ) = PdfShapeInfo(CHARCOAL_STROKE, id, layerId, bounds, strokeColor, strokeWidth, matrix, extraAttr)
            .apply {
                // Charcoal strokes carry realPoints and a bitmap but no renderPoints, unlike the
                // other brush-like builders.
                this.realPoints = realPoints
                this.bitmap = bitmap
            }

        @Deprecated("")
        fun createFromPencilStroke(
            id: String,
            layerId: String,
            bounds: RectF,
            strokeColor: Int,
            strokeWidth: Float,
            matrix: Matrix,
            extraAttr: String,
            vertices: FloatArray
        ) = PdfShapeInfo(PENCIL_STROKE, id, layerId, bounds, strokeColor, strokeWidth, matrix, extraAttr)
            .apply {
                this.vertices = vertices
            }
    }

    /**
     * 0 matches no shape code, so a shape still at this value is not in
     * supportSerializeShapeData's set.
     */
    var type = 0
    var id: String? = null
    var objId: String? = null
    var groupId: String? = null
    var pageId: String? = null
    var layerId: String? = null
    var author: String? = null
    /**
     * Holds the bounds RectF that was passed in, as is; the builders do not copy it.
     */
    var rect: RectF? = null
    var color = 0
    var strokeWidth = 0f
    var strokeDashPhase = 0
    var strokeDashArray: IntArray? = null
    var lineArrowDirection = 0
    /**
     * These two defaults give the same state that applyLineCapJoinStyle(false) sets.
     */
    var lineCap: Int = LINE_CAP_SQUARE
    var lineJoin: Int = LINE_JOIN_ROUND
    var fillColor = Color.TRANSPARENT
    /**
     * Holds the matrix as a float array, produced from an android Matrix by the matrixValue
     * extension in the private constructor.
     */
    var matrix: FloatArray? = null
    var extraAttr: String? = null
    var customAttr: String? = null
    var text: String? = null
    var richText: String? = null
    var fontName: String? = null
    /**
     * The text defaults are a 12f font size and Color.BLACK for fontcolor, which is separate from
     * color and fillColor.
     */
    var fontSize = 12f
    var fontcolor = Color.BLACK
    var blendMode = BLEND_MODE_NORMAL
    var isTextBold = false
    var isTextItalic = false
    var isTextUnderline = false
    var textAlign = TEXT_ALIGN_LEFT

    var textRuns: Array<PdfTextRun>? = null
    var realPoints: FloatArray? = null
    var renderPoints: FloatArray? = null
    /**
     * Gives the length of each stroke packed into renderPoints; only createFromBrushStrokeV2 sets
     * it here.
     */
    var renderPointSizeArray: IntArray? = null
    var vertices: FloatArray? = null
    /**
     * Starts as an empty mutable list but is typed as nullable; equals passes it to PdfPoint to
     * rebuild geometry when realPoints is null.
     */
    var points: List<PdfPoint>? = mutableListOf()
    var fileAttachmentData: ByteArray? = null
    var fileAttachmentPath: String? = null
    var resourceId: String? = null
    var imageWidth = 0
    var imageHeight = 0
    /**
     * Raw resource bytes, separate from bitmap; an image shape may carry either or both.
     */
    var resourceBuf: ByteArray? = null
    var bitmap: Bitmap? = null
    var wavData: ByteArray? = null
    var strokeWavyLength: Float = WAVY_LENGTH
    var strokeWavyPeak: Float = WAVY_PEAK
    /**
     * Compared in equals with linkDest; nothing else here reads them.
     */
    var linkType: Int = 0
    var linkDest: String? = null

    /**
     * Public no-argument constructor used by all the bare factories; every field keeps its
     * declared default.
     */
    constructor()

    /**
     * Private, so the full set of common fields can only be filled through the deprecated
     * createFrom builders.
     */
    private constructor(
        type: Int,
        id: String,
        layerId: String,
        rect: RectF,
        color: Int,
        width: Float,
        matrix: Matrix,
        extraAttr: String
    ) {
        this.type = type
        this.id = id
        this.layerId = layerId
        this.rect = rect
        this.color = color
        strokeWidth = width
        // Only the array from matrixValue is kept; the Matrix object itself is not stored.
        this.matrix = matrix.matrixValue
        this.extraAttr = extraAttr
    }

    /**
     * true selects "Multiply" and false selects "Normal"; any other string can only be set by
     * calling applyBlendMode directly.
     */
    fun applyMultiplyBlendMode(apply: Boolean) {
        applyBlendMode(if (apply) BLEND_MODE_MULTIPLY else BLEND_MODE_NORMAL)
    }

    fun applyBlendMode(mode: String) {
        blendMode = mode
    }

    /**
     * Only lineCap depends on the flag; lineJoin becomes LINE_JOIN_ROUND in both branches.
     */
    fun applyLineCapJoinStyle(isRoundCorner: Boolean) {
        if (isRoundCorner) {
            lineCap = LINE_CAP_ROUND
            lineJoin = LINE_JOIN_ROUND
        } else {
            lineCap = LINE_CAP_SQUARE
            lineJoin = LINE_JOIN_ROUND
        }
    }

    /**
     * Sets stroke color to black and fill to transparent; fontcolor and blendMode are left
     * unchanged.
     */
    fun resetDefaultColor() {
        color = Color.BLACK
        fillColor = Color.TRANSPARENT
    }

    /**
     * Short text for logs that shows the point count rather than the points; a null points list
     * prints as size 0.
     */
    override fun toString(): String {
        return ("type:" + type + ",pageId:" + pageId + ",id:" + id + ",objId:"
                + objId + ",groupId:" + groupId + ",layerId:" + layerId + ",author: "
                + author + ",rect:" + (if (rect == null) "null" else rect.toString()) + ",color:"
                + color + ",strokeWidth:" + strokeWidth + ",points size:" + (if (points == null) 0 else points!!.size))
    }

    /**
     * Longer dump that prints colors in hex, for example Color.BLACK as "ff000000", and the matrix
     * through Arrays.toString; point arrays, bitmaps and byte buffers are left out.
     */
    fun toInfoString(): String {
        return "PdfShape{" +
                "type=" + type +
                ", id='" + id + '\'' +
                ", objId='" + objId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", pageId='" + pageId + '\'' +
                ", layerId='" + layerId + '\'' +
                ", author='" + author + '\'' +
                ", rect=" + rect +
                ", color=" + Integer.toHexString(color) +
                ", strokeWidth=" + strokeWidth +
                ", strokeDashPhase=" + strokeDashPhase +
                ", lineArrowDirection=" + lineArrowDirection +
                ", lineCap=" + lineCap +
                ", lineJoin=" + lineJoin +
                ", fillColor=" + Integer.toHexString(fillColor) +
                ", matrix=" + Arrays.toString(matrix) +
                ", extraAttr='" + extraAttr + '\'' +
                ", customAttr='" + customAttr + '\'' +
                ", text='" + text + '\'' +
                ", richText='" + richText + '\'' +
                ", fontName='" + fontName + '\'' +
                ", fontSize=" + fontSize +
                ", fontcolor=" + Integer.toHexString(fontcolor) +
                ", isTextBold=" + isTextBold +
                ", isTextItalic=" + isTextItalic +
                ", isTextUnderline=" + isTextUnderline +
                ", textAlign=" + textAlign +
                ", resourceId='" + resourceId + '\'' +
                ", imageWidth=" + imageWidth +
                ", imageHeight=" + imageHeight +
                '}'
    }

    /**
     * Compares by value over a chosen set of fields; pageId, objId, rect, fillColor, fonts,
     * blendMode and image sizes have no effect on the result.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        // Uses an exact class match, so an instance of a subclass never equals a PdfShapeInfo.
        if (other == null || PdfShapeInfo::class.java != other.javaClass) {
            return false
        }
        var result: Boolean
        val that = other as PdfShapeInfo
        // Scalars, strings and the matrix array are all compared through EqualsUtils.
        result = (EqualsUtils.equals(type, that.type) && EqualsUtils.equals(id, that.id)
                && EqualsUtils.equals(groupId, that.groupId) && EqualsUtils.equals(layerId, that.layerId)
                && EqualsUtils.equals(author, that.author) && EqualsUtils.equals(color, that.color)
                && EqualsUtils.equals(strokeWidth, that.strokeWidth) && EqualsUtils.equals(matrix, that.matrix)
                && EqualsUtils.equals(extraAttr, that.extraAttr) && EqualsUtils.equals(customAttr, that.customAttr)
                && EqualsUtils.equals(text, that.text) && EqualsUtils.equals(resourceId, that.resourceId)
                && EqualsUtils.equals(linkType, that.linkType) && EqualsUtils.equals(linkDest, that.linkDest)
                && EqualsUtils.equals(lineArrowDirection, that.lineArrowDirection))
        // shapes without stored real points are compared by the points they were built from
        if ((type == POLYLINE || type == OVERLAY_ERASER || type == POLYGON
                    || type == AREA_ERASER || type == PENCIL_STROKE)
            && !EqualsUtils.equals(realPoints, that.realPoints)
        ) {
            // Reached only when realPoints differ. A null side is replaced by vertices rebuilt
            // from its points, so a shape loaded with only points can match one built with
            // realPoints; if both sides have realPoints that differ, they are compared again and
            // result becomes false.
            result = result and EqualsUtils.equals(
                realPoints ?: PdfPoint.verticesFromPoints(points),
                that.realPoints ?: PdfPoint.verticesFromPoints(that.points)
            )
        }
        // Brush-like types rebuild from points with realPointsFromPoints instead of
        // verticesFromPoints; types not listed in either check, such as LINE and BRUSH_STROKE_V2,
        // never compare geometry.
        if ((type == BRUSH_STROKE || type == NEO_BRUSH_STROKE || type == MARKER_STROKE
                    || type == CHARCOAL_STROKE)
            && !EqualsUtils.equals(realPoints, that.realPoints)
        ) {
            result = result and EqualsUtils.equals(
                realPoints ?: PdfPoint.realPointsFromPoints(points),
                that.realPoints ?: PdfPoint.realPointsFromPoints(that.points)
            )
        }
        // Both geometry checks can only turn result from true to false, never the other way.
        return result
    }
}
