/*
 * EmbedShapeBean is a serializable snapshot of a note shape placed on a PDF page, together with
 * the helpers that read it back for rendering. fromShape copies a Shape's fields into the bean and
 * keeps two matrices apart: the shape's own matrix and an optional PDF matrix. It also packs
 * type-specific data into a JSON extraAttr string. toShape rebuilds a Shape through ShapeFactory
 * from the bean's getters. getMatrix and the render helpers combine the two matrices on demand, so
 * the stored values stay split while callers always see the composed transform.
 */
package com.vallezo.android.sdk.note.common.pdf

import android.graphics.Matrix
import android.graphics.RectF
import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.base.data.MatrixValues
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.getAverageScale
import com.vallezo.android.sdk.base.extension.getMatrixByValues
import com.vallezo.android.sdk.base.extension.getMatrixMinScale
import com.vallezo.android.sdk.base.extension.getMatrixValue
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.safelyGetStr
import com.vallezo.android.sdk.base.extension.toMatrixValues
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeFactory
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.utils.NotePageInfoUtils
import com.vallezo.android.sdk.replicator.note.data.line.ShapeLineStyle
import com.vallezo.android.sdk.replicator.note.data.resource.ShapeResource
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeCreateArgs
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeExtraAttr
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeTextStyle
import com.vallezo.android.sdk.replicator.note.db.model.LinkModel
import org.apache.commons.lang3.math.NumberUtils

class EmbedShapeBean {

    /**
     * Each property's JVM accessors are renamed so that the hand-written getX/setX methods below
     * can exist without a JVM signature clash. Most of those setters return the bean so calls can
     * be chained.
     */
    @get:JvmName("shapeUniqueIdProperty") @set:JvmName("setShapeUniqueIdProperty") var shapeUniqueId: String? = null
    @get:JvmName("documentUniqueIdProperty") @set:JvmName("setDocumentUniqueIdProperty") var documentUniqueId: String? = null
    @get:JvmName("pageUniqueIdProperty") @set:JvmName("setPageUniqueIdProperty") var pageUniqueId: String? = null
    @get:JvmName("layerIdProperty") @set:JvmName("setLayerIdProperty") var layerId: String? = null;
    @get:JvmName("shapeCreateArgsProperty") @set:JvmName("setShapeCreateArgsProperty") var shapeCreateArgs: ShapeCreateArgs? = null;
    @get:JvmName("textStyleProperty") @set:JvmName("setTextStyleProperty") var textStyle: ShapeTextStyle? = null
    @get:JvmName("shapeLineStyleProperty") @set:JvmName("setShapeLineStyleProperty") var shapeLineStyle: ShapeLineStyle? = null
    @get:JvmName("boundsProperty") @set:JvmName("setBoundsProperty") var bounds: RectF? = null;
    @get:JvmName("strokeColorProperty") @set:JvmName("setStrokeColorProperty") var strokeColor = 0
    @get:JvmName("fillColorProperty") @set:JvmName("setFillColorProperty") var fillColor = 0
    @get:JvmName("strokeWidthProperty") @set:JvmName("setStrokeWidthProperty") var strokeWidth = 0f
    /**
     * Written through setMatrixValues, not a setter named after this property. It never includes
     * the PDF transform, which is kept in renderMatrixValues.
     */
    @get:JvmName("shapeMatrixValuesProperty") var shapeMatrixValues: MatrixValues? = null; // pure shape matrix
    @get:JvmName("renderMatrixValuesProperty") @set:JvmName("setRenderMatrixValuesProperty") var renderMatrixValues: MatrixValues? = null; // render matrix, applied after the shape matrix
    @get:JvmName("extraAttrProperty") @set:JvmName("setExtraAttrProperty") var extraAttr: String? = null
    @get:JvmName("textProperty") @set:JvmName("setTextProperty") var text: String? = null
    @get:JvmName("editTextProperty") @set:JvmName("setEditTextProperty") var editText: String? = null
    @get:JvmName("richTextProperty") @set:JvmName("setRichTextProperty") var richText: String? = null
    @get:JvmName("resourceProperty") @set:JvmName("setResourceProperty") var resource: ShapeResource? = null
    @get:JvmName("shapeTypeProperty") @set:JvmName("setShapeTypeProperty") var shapeType = 0
    @get:JvmName("shapeStatusProperty") @set:JvmName("setShapeStatusProperty") var shapeStatus = 0
    @get:JvmName("linkModelMapProperty") @set:JvmName("setLinkModelMapProperty") var linkModelMap: MutableMap<String, LinkModel>? = null
    @get:JvmName("bitmapScaleProperty") @set:JvmName("setBitmapScaleProperty") var bitmapScale: Float? = null
    @get:JvmName("bitmapRectExpandProperty") @set:JvmName("setBitmapRectExpandProperty") var bitmapRectExpand: Float? = null
    /**
     * Starts as an empty list, so getPointList never returns null. fromShape assigns the shape's
     * own list reference, so the bean and that shape share one list object.
     */
    @get:JvmName("pointListProperty") @set:JvmName("setPointListProperty") var pointList = TouchPointList()
    var isShowExcerptIndicator = true

    @JSONField(deserialize = false, serialize = false)
    fun getMatrix(): Matrix {
        val shapeMatrix = getMatrixByValues(shapeMatrixValues)
        val renderMatrix = getMatrixByValues(renderMatrixValues)
        shapeMatrix.postConcat(renderMatrix)
        return shapeMatrix
    }

    /**
     * Read-only view of the composed matrix, recomputed on every read. It is excluded from JSON so
     * only the two separate parts are stored.
     */
    val matrixValues: MatrixValues
        @JvmName("matrixValuesProperty") @JSONField(deserialize = false, serialize = false) get() = getMatrixValues()

    @JSONField(deserialize = false, serialize = false)
    fun getMatrixValues(): MatrixValues {
        return toMatrixValues(getMatrix())
    }

    /**
     * Uses only the shape matrix; any PDF render transform is left out of this figure.
     */
    fun getShapeMatrixAverageScale(): Float {
        return getAverageScale(getMatrixByValues(shapeMatrixValues))
    }

    /**
     * With no render matrix this returns 1, so a shape that is not on a PDF keeps its stroke width
     * unscaled. Otherwise it returns the smallest scale found in the render values.
     */
    fun getRenderScale(): Float {
        val renderMatrixValues = renderMatrixValues
                ?: return NumberUtils.FLOAT_ONE
        return getMatrixMinScale(renderMatrixValues.values)
    }

    /**
     * Multiplies the stored width by both scales. For example, width 2 with a render scale of 0.5
     * and a shape average scale of 3 gives 2 × 0.5 × 3 = 3.
     */
    fun getRenderStrokeWidth(): Float {
        val render = getRenderScale()
        var renderStrokeWidth = strokeWidth * render * getShapeMatrixAverageScale()
        return renderStrokeWidth
    }

    /**
     * An edited text that isNotBlank accepts takes priority. Otherwise the original text is
     * returned, which may itself be null.
     */
    fun getRenderText(): String? {
        if (isNotBlank(editText)) {
            return editText
        }
        return text
    }

    /**
     * With no resource this gives an empty string rather than null. With a resource it returns
     * that resource's uniqueId, which can still be null.
     */
    fun getResourceId(): String? {
        return if (resource == null) "" else resource!!.uniqueId
    }

    fun getResourceLocalPath(): String? {
        return if (resource == null) "" else resource!!.path
    }

    /**
     * Creates and stores an empty ShapeCreateArgs on first access when none is set. Every later
     * caller, including toShape, then gets the same non-null instance.
     */
    fun getShapeCreateArgs(): ShapeCreateArgs {
        if (shapeCreateArgs == null) {
            shapeCreateArgs = ShapeCreateArgs()
        }
        return shapeCreateArgs!!
    }

    fun isEnabled(): Boolean {
        // a status of 0 marks an enabled shape
        return getShapeStatus() == 0
    }

    /**
     * The default base value is passed through the create args' scaling rather than used as is.
     */
    fun getWavyLength(): Float {
        return getWavyLength(24F)
    }

    fun getWavyPeak(): Float {
        return getWavyPeak(6F)
    }

    /**
     * Length and peak go through the same getCreateScaleValue call, so they differ only in the
     * base value passed in.
     */
    fun getWavyLength(value: Float): Float {
        return getShapeCreateArgs().getCreateScaleValue(value)
    }

    fun getWavyPeak(value: Float): Float {
        return getShapeCreateArgs().getCreateScaleValue(value)
    }

    /**
     * Hands out the stored mutable map itself under a read-only type, so changes made through the
     * bean's field stay visible to holders of this result.
     */
    fun getLinkModelMap(): Map<String, LinkModel>? {
        return linkModelMap
    }

    fun getShapeUniqueId(): String? {
        return shapeUniqueId
    }

    fun getDocumentUniqueId(): String? {
        return documentUniqueId
    }

    fun getPageUniqueId(): String? {
        return pageUniqueId
    }

    fun getLayerId(): String? {
        return layerId
    }

    fun getTextStyle(): ShapeTextStyle? {
        return textStyle
    }

    fun getShapeLineStyle(): ShapeLineStyle? {
        return shapeLineStyle
    }

    fun getBounds(): RectF? {
        return bounds
    }

    fun getStrokeColor(): Int {
        return strokeColor
    }

    fun getFillColor(): Int {
        return fillColor
    }

    fun getStrokeWidth(): Float {
        return strokeWidth
    }

    /**
     * Shape part only; use getMatrixValues for the composed transform.
     */
    fun getShapeMatrixValues(): MatrixValues? {
        return shapeMatrixValues
    }

    fun getRenderMatrixValues(): MatrixValues? {
        return renderMatrixValues
    }

    fun getExtraAttr(): String? {
        return extraAttr
    }

    fun getText(): String? {
        return text
    }

    fun getEditText(): String? {
        return editText
    }

    fun getRichText(): String? {
        return richText
    }

    fun getResource(): ShapeResource? {
        return resource
    }

    fun getShapeType(): Int {
        return shapeType
    }

    fun getShapeStatus(): Int {
        return shapeStatus
    }

    fun getBitmapScale(): Float? {
        return bitmapScale
    }

    fun getBitmapRectExpand(): Float? {
        return bitmapRectExpand
    }

    fun getPointList(): TouchPointList {
        return pointList
    }

    fun setShapeUniqueId(shapeUniqueId: String?): EmbedShapeBean {
        this.shapeUniqueId = shapeUniqueId
        return this
    }

    fun setDocumentUniqueId(documentUniqueId: String?): EmbedShapeBean {
        this.documentUniqueId = documentUniqueId
        return this
    }

    fun setPageUniqueId(pageUniqueId: String?): EmbedShapeBean {
        this.pageUniqueId = pageUniqueId
        return this
    }

    fun setLayerId(layerId: String?): EmbedShapeBean {
        this.layerId = layerId
        return this
    }

    fun setShapeCreateArgs(shapeCreateArgs: ShapeCreateArgs?): EmbedShapeBean {
        this.shapeCreateArgs = shapeCreateArgs
        return this
    }

    fun setShapeLineStyle(lineStyle: ShapeLineStyle?): EmbedShapeBean {
        this.shapeLineStyle = lineStyle
        return this
    }

    fun setBounds(bounds: RectF?): EmbedShapeBean {
        this.bounds = bounds
        return this
    }

    fun setStrokeColor(strokeColor: Int): EmbedShapeBean {
        this.strokeColor = strokeColor
        return this
    }

    fun setFillColor(fillColor: Int): EmbedShapeBean {
        this.fillColor = fillColor
        return this
    }

    fun setStrokeWidth(strokeWidth: Float): EmbedShapeBean {
        this.strokeWidth = strokeWidth
        return this
    }

    /**
     * Writes shapeMatrixValues only. Passing the output of getMatrixValues here would fold the
     * render transform into the shape part and apply it twice once a render matrix is also set.
     */
    fun setMatrixValues(matrixValues: MatrixValues?): EmbedShapeBean {
        this.shapeMatrixValues = matrixValues
        return this
    }

    fun setExtraAttr(extraAttr: String?): EmbedShapeBean {
        this.extraAttr = extraAttr
        return this
    }

    fun setText(text: String?): EmbedShapeBean {
        this.text = text
        return this
    }

    fun setEditText(editText: String?): EmbedShapeBean {
        this.editText = editText
        return this
    }

    fun setRichText(richText: String?): EmbedShapeBean {
        this.richText = richText
        return this
    }

    fun setResource(resource: ShapeResource?): EmbedShapeBean {
        this.resource = resource
        return this
    }

    fun setShapeType(shapeType: Int): EmbedShapeBean {
        this.shapeType = shapeType
        return this
    }

    fun setShapeStatus(shapeStatus: Int): EmbedShapeBean {
        this.shapeStatus = shapeStatus
        return this
    }

    /**
     * Unlike the other setters this returns nothing, so it cannot sit inside a setter chain.
     */
    fun setLinkModelMap(linkModelMap: MutableMap<String, LinkModel>?) {
        this.linkModelMap = linkModelMap
    }

    /**
     * Takes a non-null value, so the nullable field is null only when this setter has never been
     * called.
     */
    fun setBitmapScale(bitmapScale: Float): EmbedShapeBean {
        this.bitmapScale = bitmapScale
        return this
    }

    fun setBitmapRectExpand(bitmapRectExpand: Float): EmbedShapeBean {
        this.bitmapRectExpand = bitmapRectExpand
        return this
    }

    fun setPointList(pointList: TouchPointList): EmbedShapeBean {
        this.pointList = pointList
        return this
    }

    fun setTextStyle(textStyle: ShapeTextStyle?): EmbedShapeBean {
        this.textStyle = textStyle
        return this
    }


    fun setRenderMatrixValues(renderMatrixValues: MatrixValues?): EmbedShapeBean {
        this.renderMatrixValues = renderMatrixValues
        return this
    }

    companion object {

        fun fromShape(shape: Shape): EmbedShapeBean {
            return fromShape(shape, null)
        }

        /**
         * The bean keeps the shape matrix and pdfMatrix as separate values, while extraAttr
         * receives a composed copy of both.
         */
        fun fromShape(shape: Shape, pdfMatrix: Matrix?): EmbedShapeBean {
            val shapeType = shape.type
            // The copy lets postConcat below leave the shape's own matrix untouched.
            var matrix = Matrix(shape.shapeMatrix)
            if (pdfMatrix != null) {
                matrix.postConcat(pdfMatrix)
            }
            val bean = EmbedShapeBean()
                    .setShapeUniqueId(shape.shapeUniqueId)
                    .setDocumentUniqueId(shape.documentUniqueId)
                    .setPageUniqueId(shape.pageUniqueId)
                    .setPointList(shape.points)
                    .setLayerId(NotePageInfoUtils.toPdfLayerId(shape.layerId))
                    .setShapeCreateArgs(shape.shapeCreateArgs)
                    .setShapeLineStyle(ShapeOptions.getShapeLineStyle(shape))
                    .setBounds(shape.boundingRect)
                    .setStrokeColor(shape.strokeColor)
                    .setFillColor(shape.fillColor)
                    .setStrokeWidth(shape.strokeWidth)
                    .setTextStyle(shape.textStyle)
                    .setMatrixValues(if (shape.shapeMatrix != null) toMatrixValues(shape.shapeMatrix) else null)
                    .setText(shape.text)
                    .setRichText(shape.richText)
                    .setShapeType(shapeType)
                    .setShapeStatus(shape.status)
            // Without pdfMatrix the render values stay null, so getRenderScale returns 1 and
            // getMatrix depends on the shape values alone.
            if (pdfMatrix != null) {
                bean.setRenderMatrixValues(toMatrixValues(pdfMatrix))
            }
            // This matrix already includes the PDF transform, so non-pen JSON stores the composed
            // matrix while shapeMatrixValues keeps the shape part only.
            bean.setExtraAttr(
                buildExtraAttr(
                    shapeType,
                    shape.points,
                    matrix,
                    shape.shapeCreateArgs,
                    ShapeOptions.getShapeLineStyle(shape)
                )
            )
                    .setResource(ShapeOptions.getResource(shape))
            return bean
        }

        /**
         * Serializes the shape's type-specific extras to JSON.
         */
        private fun buildExtraAttr(
            shapeType: Int,
            pointList: TouchPointList,
            matrix: Matrix,
            args: ShapeCreateArgs,
            lineStyle: ShapeLineStyle?,
        ): String? {
            // Pen and erase shapes carry only their type and create args. Every other type also
            // stores the composed matrix, its line style and its raw points.
            if (ShapeTypes.isPenShape(shapeType) || ShapeTypes.isEraseShape(shapeType)) {
                return JSONUtils.toJson(
                    ShapeExtraAttr()
                        .setType(shapeType)
                        .setShapeCreateArgs(args)
                );
            }
            // The points are stored untransformed, so the matrix saved with them is needed to
            // place them on the page.
            return JSONUtils.toJson(
                ShapeExtraAttr()
                    .setType(shapeType)
                    .setMatrixValues(getMatrixValue(matrix))
                    .setLineStyle(lineStyle)
                    .setPoints(pointList.points)
                    .setShapeCreateArgs(args)
            );
        }

        /**
         * Only the fields set below are restored. Bounds, layer id, resource, extraAttr and the
         * render matrix are not copied back onto the shape.
         */
        fun toShape(shapeBean: EmbedShapeBean): Shape {
            val shape = ShapeFactory.create(shapeBean.getShapeType())
            shape.shapeUniqueId = safelyGetStr(shapeBean.getShapeUniqueId())
            shape.documentUniqueId = safelyGetStr(shapeBean.getDocumentUniqueId())
            shape.pageUniqueId = safelyGetStr(shapeBean.getPageUniqueId())
            // getShapeCreateArgs creates args when they are missing, so the shape never receives
            // null here.
            shape.shapeCreateArgs = shapeBean.getShapeCreateArgs()
            shape.strokeColor = shapeBean.getStrokeColor()
            shape.fillColor = shapeBean.getFillColor()
            shape.strokeWidth = shapeBean.getStrokeWidth()
            shape.text = shapeBean.getText()
            shape.richText = shapeBean.getRichText()
            shape.textStyle = shapeBean.getTextStyle()
            // getMatrixValues is the composed matrix, so a bean built with a pdfMatrix yields a
            // shape whose matrix already includes the PDF transform.
            shape.shapeMatrix = getMatrixByValues(shapeBean.getMatrixValues())
            shape.status = shapeBean.shapeStatus
            // addPoints adds the bean's points to whatever points the new shape from ShapeFactory
            // already holds.
            shape.addPoints(shapeBean.getPointList())
            // Applied only when a line style is stored; otherwise the shape keeps the line style
            // ShapeFactory gave it.
            shapeBean.getShapeLineStyle()?.let { shapeLineStyle ->
                ShapeOptions.setShapeLineStyle(shape, shapeLineStyle)
            }
            return shape
        }
    }
}
