/*
 * Turns note shapes and link models into PdfShapeInfo records for PDF embedding. initPdfShape
 * copies a bean's common fields, and one of the set methods then adds the type-specific payload: a
 * rendered bitmap, JPEG bytes, WAV data, a file attachment path or a link destination.
 * setTransformMatrix stores the unrotated rect plus a rotation about its center, and it replaces
 * any rect and matrix set earlier. It therefore has to run after initPdfShape, as it does in
 * createImagePdfShape. The object holds only constants, and each method works on the arguments it
 * is given.
 */
package com.vallezo.android.sdk.note.common.utils

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF

import com.vallezo.android.sdk.base.data.MatrixValues
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.expand
import com.vallezo.android.sdk.base.extension.getMatrixByValues
import com.vallezo.android.sdk.base.extension.getMatrixMinScale
import com.vallezo.android.sdk.base.extension.getMatrixValue
import com.vallezo.android.sdk.base.extension.hasTransparentPixelFast
import com.vallezo.android.sdk.base.extension.toBytes
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.RectUtils
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeFactory
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.shape.extension.setUnderContent
import com.vallezo.android.sdk.replicator.note.data.audio.AudioInfoBean
import com.vallezo.android.sdk.replicator.note.data.line.ShapeLineStyle
import com.vallezo.android.sdk.replicator.note.data.resource.ShapeResource
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeExtraAttr
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeLinkBean
import com.vallezo.android.sdk.replicator.note.data.shape.TransformRectF
import com.vallezo.android.sdk.replicator.note.db.model.LinkModel

import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.roundToInt

import org.apache.commons.lang3.StringUtils

object PdfShapeConvertUtils {

    /**
     * Byte cap passed to the WAV decoder for audio shapes and audio links, 65 MiB, which is
     * 68,157,440 bytes.
     */
    const val MAX_WAV_DATA_SIZE = 65L * 1024 * 1024
    const val MAX_JPEG_QUALITY = 100
    const val MIN_JPEG_QUALITY = 75

    fun getPolyLineVertices(shapeBean: EmbedShapeBean): FloatArray {
        return getPolyLineVertices(shapeBean.pointList, shapeBean.matrixValues)
    }

    fun setTransformMatrix(pdfShape: PdfShapeInfo, shapeBean: EmbedShapeBean): TransformRectF {
        return setTransformMatrix(pdfShape, getExpandedTransformRect(shapeBean))
    }

    /**
     * Returns the points as interleaved x,y pairs, so a list of 3 points gives an array of 6
     * floats. When matrixValues is null, the raw coordinates are used.
     */
    fun getPolyLineVertices(pointList: TouchPointList, matrixValues: MatrixValues?): FloatArray {
        val vertices = FloatArray(pointList.size() * 2)
        for (i in 0 until pointList.size()) {
            // Mapping is applied to a new TouchPoint built from the list entry, not to the entry
            // itself, so pointList keeps its original coordinates.
            val point = TouchPoint(pointList[i])
            matrixValues?.let {
                point.mapMatrix(getMatrixByValues(it))
            }
            val index = i * 2
            vertices[index] = point.x
            vertices[index + 1] = point.y
        }
        return vertices
    }

    /**
     * Keeps only the rotation of the transform. The PDF shape gets the unrotated originRectF plus
     * a matrix that rotates by the angle around the original center. With a zero angle it gets the
     * identity matrix. The same transformRectF is returned so that callers can size bitmaps from
     * originRectF.
     */
    fun setTransformMatrix(pdfShape: PdfShapeInfo, transformRectF: TransformRectF): TransformRectF {
        val angle = transformRectF.angle
        val matrix = Matrix()
        if (angle.absoluteValue != 0f) {
            matrix.postRotate(angle.toFloat(), transformRectF.originCenterX, transformRectF.originCenterY)
        }
        pdfShape.matrix = getMatrixValue(matrix)
        pdfShape.rect = transformRectF.originRectF
        return transformRectF
    }

    // JPEG quality follows how much the image is scaled down in the shape rect, clamped to [75, 100]
    fun computeJpegQuality(pdfShape: PdfShapeInfo, bitmapSize: Size): Int {
        val rect = pdfShape.rect ?: return MAX_JPEG_QUALITY
        val widthRatio = rect.width() / bitmapSize.width
        val heightRatio = rect.height() / bitmapSize.height
        // The larger of the two ratios decides the result. A 300x200 rect for a 600x300 image
        // gives ratios 0.5 and 0.667, so 66, which is then raised to 75.
        val compareQuality = (max(widthRatio, heightRatio) * 100).toInt()
        return when {
            compareQuality > MAX_JPEG_QUALITY -> MAX_JPEG_QUALITY
            compareQuality < MIN_JPEG_QUALITY -> MIN_JPEG_QUALITY
            else -> compareQuality
        }
    }

    /**
     * Needs at least two points. The first two points are the opposite corners of the rect, and it
     * is grown by half the stroke width on every side so that the stroked outline falls inside it.
     */
    fun getExpandedTransformRect(shapeBean: EmbedShapeBean): TransformRectF {
        val pointList = shapeBean.pointList
        val firstPoint = pointList[0]
        val lastPoint = pointList[1]
        val rect = RectF(firstPoint.x, firstPoint.y, lastPoint.x, lastPoint.y)
        rect.expand(shapeBean.strokeWidth / 2)
        return getTransformRectF(shapeBean, rect)
    }

    /**
     * initPdfShape fills the common fields first. The shape is then rendered into its origin rect,
     * grown by bitmapRectExpand or else by the stroke width. Finally the rect and rotation are
     * recomputed from that grown rect, which overwrites the rect and matrix set by initPdfShape.
     */
    fun createImagePdfShape(shape: Shape, embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        var pdfShape = PdfShapeInfo.createImageShape()
        pdfShape = initPdfShape(pdfShape, embedShapeBean)
        val originRect = RectF(shape.originRect)
        val bitmapRectExpand = embedShapeBean.bitmapRectExpand ?: shape.strokeWidth
        val underContent = shape.underContent()
        originRect.expand(bitmapRectExpand)
        // Temporarily scale the shape and clear its under-content flag for rendering, then restore both
        try {
            embedShapeBean.bitmapScale?.let { scale ->
                val scaleValue = scale.toFloat()
                // When shapeMatrix is null the scale is skipped, but updateShapeRect still runs.
                shape.shapeMatrix?.postScale(scaleValue, scaleValue)
                shape.updateShapeRect()
            }
            if (underContent) {
                shape.setUnderContent(false)
            }
            pdfShape.bitmap = ShapeRenderUtils.renderShapeBitmap(shape, originRect)
        } finally {
            embedShapeBean.bitmapScale?.let { scale ->
                val scaleValue = scale.toFloat()
                shape.shapeMatrix?.let { shapeMatrix ->
                    val inverseScale = 1 / scaleValue
                    shapeMatrix.postScale(inverseScale, inverseScale)
                }
                shape.updateShapeRect()
            }
            if (underContent) {
                shape.setUnderContent(true)
            }
        }
        setTransformMatrix(pdfShape, getTransformRectF(embedShapeBean, originRect))
        pdfShape.resetDefaultColor()
        return pdfShape
    }

    /**
     * shape.text must hold JSON for a ShapeLinkBean, and unparsable or absent data yields null.
     */
    fun createLinkModel(shape: Shape): LinkModel? {
        val linkBean: ShapeLinkBean = JSONUtils.parseObject(shape.text, ShapeLinkBean::class.java) ?: return null
        val linkModel = LinkModel.create(linkBean.docBean)
        linkModel.apply {
            documentId = shape.documentUniqueId
            remark = linkBean.remark
            displayStyle = linkBean.displayStyle
            uniqueId = shape.shapeUniqueId
            // A missing key makes the link a DOCUMENT link.
            type = linkBean.key ?: "DOCUMENT"
            setLinkRect(shape.originRect.copy())
            // Only URL and AUDIO fill content, and only PAGE_NUMBER fills targetPageId. Any other
            // key leaves both untouched.
            when (linkBean.key) {
                "URL", "AUDIO" -> content = linkBean.value
                "PAGE_NUMBER" -> targetPageId = linkBean.value
            }
        }
        return linkModel
    }

    /**
     * Builds a link shape with an identity matrix, black color and a stroke width of 1.
     * setLinkData may return before adding any bitmap or destination, for example for DOCUMENT
     * links, and the shape is still returned in that case.
     */
    fun createPdfShape(linkModel: LinkModel): PdfShapeInfo {
        val pdfShape = PdfShapeInfo.createLinkShape().apply {
            id = linkModel.uniqueId
            rect = linkModel.getLinkRect()
            pageId = linkModel.pageUniqueId
            color = Color.BLACK
            strokeWidth = 1f
            extraAttr = JSONUtils.toJson(
                ShapeExtraAttr().setType(100)
            )
            matrix = getMatrixValue(Matrix())
        }
        setLinkData(pdfShape, linkModel)
        return pdfShape
    }

    /**
     * Picks the rect in three ways. Without a render matrix, bounds larger than 3 in both width
     * and height are returned as they are. For universal shapes, the bean's own bounds object is
     * mapped in place by the render matrix and returned, or null if bounds is null. Otherwise the
     * shape is rebuilt from its points and matrix, and its bounding rect is grown by half the
     * stroke width.
     */
    fun getShapeRect(shapeBean: EmbedShapeBean): RectF? {
        if (shapeBean.renderMatrixValues == null && shapeBean.bounds != null && shapeBean.bounds!!.width() > 3.0 && shapeBean.bounds!!.height() > 3.0) {
            return shapeBean.bounds
        }
        if (ShapeTypes.isUniversalShape(shapeBean.shapeType)) {
            return shapeBean.bounds?.apply {
                getMatrixByValues(shapeBean.renderMatrixValues).mapRect(this)
            }
        }
        val shape = ShapeFactory.create(shapeBean.shapeType)
        shape.strokeWidth = shapeBean.strokeWidth
        shape.shapeMatrix = getMatrixByValues(shapeBean.matrixValues)
        shape.addPoints(shapeBean.pointList)
        val rect = shape.boundingRect
        rect.expand(shape.strokeWidth / 2)
        return rect
    }

    /**
     * Same rotation as setTransformMatrix, but it only builds the matrix and assigns nothing.
     */
    fun getTransformMatrix(transformRectF: TransformRectF): Matrix {
        return Matrix().apply {
            if (transformRectF.angle != 0f) {
                postRotate(transformRectF.angle, transformRectF.originCenterX, transformRectF.originCenterY)
            }
        }
    }

    fun getTransformRectF(shapeBean: EmbedShapeBean, originRect: RectF): TransformRectF {
        // A new RectF is passed, so whatever getTransformRect does to its argument never reaches
        // the caller's originRect.
        return ShapeMatrixUtils.getTransformRect(RectF(originRect), shapeBean.getMatrix())
    }

    /**
     * The first two points are the first and second vertices. The third vertex mirrors the second
     * point's x across the first point's x, keeps the second point's y, and goes through abs. For
     * x0 = 50 and x2 = 80 it lands at x = 20. All three vertices are then mapped by the shape
     * matrix.
     */
    fun getTriangleVertices(shapeBean: EmbedShapeBean): FloatArray {
        val points = FloatArray(6).apply {
            val pointList = shapeBean.pointList
            this[0] = pointList[0].x
            this[1] = pointList[0].y
            this[2] = pointList[1].x
            this[3] = pointList[1].y
            this[4] = abs(2 * this[0] - this[2])
            this[5] = this[3]
        }
        getMatrixByValues(shapeBean.matrixValues).mapPoints(points)
        return points
    }

    /**
     * Fills the fields shared by all embedded shapes and returns the same instance. Dash lengths
     * are scaled by the matrix's minimum scale so that they follow the shape's zoom.
     */
    fun initPdfShape(pdfShape: PdfShapeInfo, shapeBean: EmbedShapeBean): PdfShapeInfo {
        pdfShape.apply {
            id = shapeBean.shapeUniqueId
            layerId = shapeBean.layerId
            rect = getShapeRect(shapeBean)
            color = shapeBean.strokeColor
            strokeWidth = shapeBean.getRenderStrokeWidth()
            pageId = shapeBean.pageUniqueId
            fillColor = shapeBean.fillColor
            text = shapeBean.getRenderText()
            matrix = shapeBean.matrixValues.values
            resourceId = shapeBean.getResourceId()
            extraAttr = shapeBean.extraAttr
            setDashLineStyle(this, shapeBean.shapeLineStyle, getMatrixMinScale(shapeBean.matrixValues.values))
        }
        return pdfShape
    }

    /**
     * Packs each point as an x, y, size triplet divided by scale. With a scale of 2, the point
     * (100, 40) with size 6 becomes 50, 20, 3.
     */
    fun normalizeRenderPointList(renderPointList: List<TouchPoint>, scale: Float): FloatArray {
        val points = FloatArray(renderPointList.size * 3)
        for (index in renderPointList.indices) {
            val arrayIndex = index * 3
            val point = renderPointList[index]
            points[arrayIndex] = point.x / scale
            points[arrayIndex + 1] = point.y / scale
            points[arrayIndex + 2] = point.size / scale
        }
        return points
    }

    fun setAudioData(pdfShape: PdfShapeInfo, shapeBean: EmbedShapeBean) {
        // Stops when there is no local path, when the path is empty, or when FileUtils.isEmpty
        // reports it as empty. In those cases nothing on pdfShape is changed.
        val audioPath = shapeBean.getResourceLocalPath() ?: return
        if (audioPath.isEmpty() || FileUtils.isEmpty(audioPath)) return
        val transformRectF = setTransformMatrix(pdfShape, shapeBean)
        // The icon bitmap is sized to the unrotated rect, with the sizes truncated to whole
        // pixels.
        pdfShape.bitmap = ShapeAudioUtils.createAudioBitmap(shapeBean.resource, transformRectF.originRectF.width().toInt(), transformRectF.originRectF.height().toInt())
        pdfShape.wavData = NoteAudioUtils.decodeAudioToWav(audioPath, MAX_WAV_DATA_SIZE)
        pdfShape.customAttr = JSONUtils.toJson(shapeBean.resource)
    }

    /**
     * Works only for links of type AUDIO whose content parses as an AudioInfoBean and whose audio
     * file exists. Any other case returns without changes.
     */
    fun setAudioLinkData(pdfShape: PdfShapeInfo, linkModel: LinkModel?) {
        if (linkModel == null || RectUtils.isNullOrEmpty(linkModel.getLinkRect())) return
        if (!StringUtils.equals(linkModel.type, "AUDIO")) return
        val audioInfoBean: AudioInfoBean = JSONUtils.parseObject(linkModel.content, AudioInfoBean::class.java)
                ?: return
        val audioPath = audioInfoBean.audioPath
        if (!FileUtils.fileExist(audioPath)) return
        pdfShape.bitmap = ShapeLinkUtils.createLinkBitmap(linkModel, linkModel.getLinkRect()!!.width(), linkModel.getLinkRect()!!.height())
        pdfShape.wavData = NoteAudioUtils.decodeAudioToWav(audioPath!!, MAX_WAV_DATA_SIZE)
        pdfShape.customAttr = JSONUtils.toJson(ShapeResource.fromAudioInfoBean(audioInfoBean))
    }

    fun setDashLineStyle(pdfShape: PdfShapeInfo, shapeLineStyle: ShapeLineStyle?, scale: Float) {
        if (shapeLineStyle == null) return
        val lineStyle = shapeLineStyle.lineStyle
        // Without dash intervals the line stays solid, and the phase is left unset as well.
        val intervals = lineStyle.dashLineIntervals ?: return
        // The phase and intervals are scaled and rounded. With intervals [4, 2], phase 1 and scale
        // 1.5, the results are [6, 3] and phase 2.
        pdfShape.strokeDashPhase = Math.round(lineStyle.phase * scale)
        pdfShape.strokeDashArray = IntArray(intervals.size).apply {
            intervals.forEachIndexed { index, value ->
                this[index] = (value * scale).roundToInt()
            }
        }
    }

    fun setFileAttachment(pdfShape: PdfShapeInfo, shapeBean: EmbedShapeBean) {
        val fileAttachmentPath = shapeBean.getResourceLocalPath()
        if (fileAttachmentPath.isNullOrEmpty()) return
        pdfShape.bitmap = ShapeAttachmentUtils.createAttachmentBitmap(fileAttachmentPath)
        pdfShape.fileAttachmentPath = fileAttachmentPath
    }

    fun setFillBitmap(pdfShape: PdfShapeInfo, shapeBean: EmbedShapeBean) {
        val shape = EmbedShapeBean.toShape(shapeBean)
        pdfShape.bitmap = ShapeRenderUtils.renderShapeBitmap(shape)
    }

    /**
     * Fills set to be ignored get no rendered fill bitmap at all.
     */
    fun setGraphicalFillBitmap(pdfShape: PdfShapeInfo, shapeBean: EmbedShapeBean) {
        if (ShapeUtils.isIgnoreFill(shapeBean.fillColor)) return
        setFillBitmap(pdfShape, shapeBean)
    }

    fun setImageBitmap(pdfShape: PdfShapeInfo, shapeBean: EmbedShapeBean) {
        val imagePath = shapeBean.getResourceLocalPath()
        if (imagePath.isNullOrEmpty()) return

        try {
            // This runs first so that pdfShape.rect holds the unrotated rect that
            // computeJpegQuality reads.
            setTransformMatrix(pdfShape, shapeBean)
            val imageSize = Size()
            // The size is read with EXIF orientation taken into account. If it can't be read, the
            // transform stays set but no image data is added.
            if (!BitmapUtils.decodeBitmapSizeSupportExif(imagePath, imageSize)) return
            Debug.i(javaClass, "embedded pdfShape image origin size:$imageSize")
            val bitmap = ImageManager.decodeImageAsBitmap(imagePath, imageSize.width, imageSize.height)
            // Opaque images are stored as JPEG data, transparent ones keep the bitmap
            if (ImageManager.isJpegImage(imagePath) || !bitmap.hasTransparentPixelFast()) {
                val quality = computeJpegQuality(pdfShape, imageSize)
                pdfShape.resourceBuf = bitmap.toBytes(Bitmap.CompressFormat.JPEG, quality)
                return
            }
            pdfShape.bitmap = bitmap
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setLinkData(pdfShape: PdfShapeInfo, linkModel: LinkModel?) {
        if (linkModel == null || RectUtils.isNullOrEmpty(linkModel.getLinkRect())) return
        // DOCUMENT links are never embedded. NOTE links are embedded only when they point into the
        // same document.
        if (StringUtils.equals(linkModel.type, "DOCUMENT")) return
        if (StringUtils.equals(linkModel.type, "NOTE") && !StringUtils.equals(linkModel.targetDocId, linkModel.documentId)) return
        pdfShape.bitmap = ShapeLinkUtils.createLinkBitmap(linkModel, linkModel.getLinkRect()!!.width(), linkModel.getLinkRect()!!.height())
        // Page and note links store the target page index as a string and get type 1. URL links
        // store the URL and get type 2. Any other type, such as AUDIO, gets 0 and no linkDest.
        pdfShape.linkType = when (linkModel.type) {
            "PAGE_NUMBER" -> {
                pdfShape.linkDest = linkModel.targetPageIndex.toString()
                1
            }
            "NOTE" -> {
                pdfShape.linkDest = linkModel.targetPageIndex.toString()
                1
            }
            "URL" -> {
                pdfShape.linkDest = linkModel.content
                2
            }
            else -> {
                0
            }
        }
        pdfShape.customAttr = JSONUtils.toJson(linkModel)
    }

    fun setTimestampBitmap(pdfShape: PdfShapeInfo, shapeBean: EmbedShapeBean) {
        val transformRectF = setTransformMatrix(pdfShape, shapeBean)
        val bitmap = ShapeTimestampUtils.createTimestampBitmap(
            EmbedShapeBean.toShape(shapeBean),
            transformRectF.originRectF.width().toInt(),
            transformRectF.originRectF.height().toInt()
        ) ?: return
        pdfShape.bitmap = bitmap
    }
}
