/*
 * Renders a tag shape as a bitmap of an inflated layout, with one colored item per tag in the
 * shape's tag bean. The bitmap is drawn onto the canvas, or attached to a PDF image shape at scale
 * 1. fitToTagSize resizes the shape's points to the last tag's measured width and a fixed height,
 * and it runs before the base updateShapeRect. The companion holds the width and height rules, the
 * layout-to-bitmap code, and one lazily created TextPaint shared by every width measurement.
 */
package com.vallezo.android.sdk.note.common.shape.`object`

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.GradientDrawable
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.isValid
import com.vallezo.android.sdk.base.extension.ceil
import com.vallezo.android.sdk.base.extension.getMinScale
import com.vallezo.android.sdk.base.extension.scaleTranslate
import com.vallezo.android.sdk.base.extension.loadBitmapWithMatrix
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.note.R
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.render.RenderMeasure
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.ShapeRenders
import com.vallezo.android.sdk.note.common.utils.ColorUtils
import com.vallezo.android.sdk.note.common.utils.PdfShapeConvertUtils
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeTagBean
import com.vallezo.android.sdk.replicator.note.db.model.SyncTagModel

class TagShape : ObjectShape() {

    override var type: Int = 45

    /**
     * Returns false when the shape is outside the clip, has a zero or negative origin size, or
     * yields no valid bitmap. The bitmap is made per call and recycled after drawing.
     */
    override fun render(renderContext: RenderContext): Boolean {
        if (!isIntersectClipRect(renderContext)) {
            return false
        }
        val originRectWidth = originRect.width()
        val originRectHeight = originRect.height()
        if (originRectWidth <= 0f || originRectHeight <= 0f) {
            Debug.e(TagShape::class.java, "origin rect width or height is error.")
            return false
        }
        val renderMatrix = getRenderMatrix(renderContext)
        val minScale = renderMatrix.getMinScale()
        // The bitmap is rasterized at minScale, so the render matrix's scale is divided out to
        // avoid scaling twice. For example, minScale 2 gives a bitmap with twice the pixels and a
        // matrix scaled by 0.5.
        val scale = 1f / minScale
        renderMatrix.postScale(scale, scale)
        renderMatrix.scaleTranslate(minScale, minScale)
        val bitmap = createBitmap(this, originRectWidth, originRectHeight, minScale) ?: return false
        if (!bitmap.isValid()) {
            Debug.e(TagShape::class.java, "bitmap not valid")
            return false
        }

        // Called before the bitmap is drawn with renderContext.paint.
        ShapeRenders.applyStrokeStyle(this, renderContext)

        val matrix = Matrix().apply {
            // The down point is multiplied by minScale because the adjusted render matrix works in
            // bitmap-scale units.
            postTranslate(downPoint.getX() * minScale, downPoint.getY() * minScale)
            postConcat(renderMatrix)
        }
        renderContext.canvas.drawBitmap(bitmap, matrix, renderContext.paint)
        bitmap.recycle()
        return true
    }

    override fun toPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        val pdfShapeInfo = PdfShapeConvertUtils.initPdfShape(PdfShapeInfo.createImageShape(), embedShapeBean)
        val originRectWidth = originRect.width()
        val originRectHeight = originRect.height()
        // For a zero or negative size the bitmap is not set, and the info keeps whatever
        // initPdfShape left.
        if (originRectWidth > 0f && originRectHeight > 0f) {
            pdfShapeInfo.bitmap = createBitmap(this, originRectWidth, originRectHeight, 1f)
        }
        return pdfShapeInfo
    }

    override fun updateShapeRect() {
        // Must run first so the base rect is computed from the resized points.
        fitToTagSize()
        super.updateShapeRect()
    }

    /**
     * Only the last tag's content sets the width, and the height is the fixed tag height. With no
     * tags the width is 0 and the points stay unchanged. Otherwise the points are rebuilt from the
     * bounding rect's top-left, which stays fixed. For example, top-left (10, 20), width 120 and
     * height 40 give the points (10, 20) and (130, 60).
     */
    fun fitToTagSize() {
        val tags = ShapeOptions.getTagBean(this)
        val latestTag = tags.tagList.lastOrNull()
        val tagContentWidth = latestTag?.let { calculateWidth(null, latestTag.content) } ?: 0
        val tagContentHeight = getTagHeight()
        if (tagContentWidth != 0) {
            val boundingRect = pointsBoundingRect
            val newLeftTop = TouchPoint(boundingRect.left, boundingRect.top)
            val newRightBottom = TouchPoint(boundingRect.left + tagContentWidth, boundingRect.top + tagContentHeight)
            // Points are cleared first so onDown and onUp leave exactly the two corners.
            points.clear()
            this.onDown(newLeftTop, newLeftTop)
            this.onUp(newRightBottom, newRightBottom)
        }
    }

    companion object {
        private val tagTextPaint: Lazy<TextPaint> = lazy {
            TextPaint()
        }

        fun getTagTextPaint(): TextPaint {
            return tagTextPaint.value
        }

        fun calculateWidth(renderMeasure: RenderMeasure?, tagTitle: String?): Int {
            // The shared paint's text size is reset on every call, so earlier callers' settings do
            // not carry over.
            val paint = getTagTextPaint()
            paint.textSize = ResManager.getDimens(R.dimen.tag_name_text_size).toFloat()
            // The text width is rounded up, then the item offsets, margin, padding and both border
            // widths are added and the total is rounded up again.
            val textWidth = Math.ceil(paint.measureText(tagTitle).toDouble()).toInt()

            var width: Int =
                (textWidth +
                        ResManager.getDimension(R.dimen.tag_width_offset_size) +
                        ResManager.getDimension(R.dimen.link_audio_margin_end) +
                        ResManager.getDimension(R.dimen.link_padding) +
                        2f * ResManager.getDimension(R.dimen.tag_shape_border_width)).ceil().toInt()
            renderMeasure?.let {
                val max = (2 * (it.viewPortRect.width()) / 3f).toInt()
                val atLeast = width.coerceAtLeast(max)
                width = width.coerceAtMost(atLeast)
            }
            return width
        }

        /**
         * A fixed dimension resource, independent of tag content.
         */
        fun getTagHeight(): Int {
            return ResManager.getDimens(R.dimen.tag_shape_height)
        }

        /**
         * Parses the shape's text as JSON into a tag bean.
         */
        fun createTagBean(shape: Shape): ShapeTagBean? {
            return JSONUtils.parseObject(shape.text, ShapeTagBean::class.java)
        }

        /**
         * 创建给定大小的Tag形状位图.
         */
        fun createBitmap(shape: Shape, width: Float, height: Float, scale: Float): Bitmap? {
            return createBitmap(ShapeOptions.getTagBean(shape), width, height, scale)
        }

        @SuppressLint("InflateParams")
        fun createBitmap(tagBean: ShapeTagBean?, width: Float, height: Float, scale: Float): Bitmap? {
            // Returns null when there is no tag bean.
            tagBean ?: return null
            // View大小为原始大小, 通过控制位图大小达到缩放原始View的目的.
            val root = LayoutInflater.from(ResManager.getAppContext())
                .inflate(R.layout.layout_tag_shape, null) as ViewGroup
            val content = root.findViewById<ViewGroup>(R.id.content)
            tagBean.tagList.forEach {
                val itemView = LayoutInflater.from(ResManager.getAppContext())
                    .inflate(R.layout.item_tag_shape_text, root, false) as? LinearLayout ?: return@forEach
                val title = itemView.findViewById<TextView>(R.id.title)
                val icon = itemView.findViewById<ImageView>(R.id.iv_icon)
                val shapeDrawable = itemView.background as GradientDrawable
                // The stroke keeps the tag color's RGB, with alpha from a resource. The fill is
                // the tag color blended toward white, and the text and icon color is the tag color
                // blended toward black.
                val strokeColor = Color.argb(
                    ResManager.getInteger(R.integer.tag_shape_stroke_color_alpha),
                    Color.red(it.style.color),
                    Color.green(it.style.color),
                    Color.blue(it.style.color)
                )
                shapeDrawable.setColor(
                    ColorUtils.blend(
                        it.style.color, Color.WHITE,
                        ResManager.getFloat(R.dimen.tag_shape_fill_white_overlay_percent)
                    )
                )
                shapeDrawable.setStroke(ResManager.getDimens(R.dimen.tag_shape_border_width), strokeColor)
                val fontColor = ColorUtils.blend(
                    it.style.color, Color.BLACK,
                    ResManager.getFloat(R.dimen.tag_shape_fill_black_overlay_percent)
                )
                icon.imageTintList = ColorStateList.valueOf(fontColor)
                title.setTextColor(fontColor)
                title.text = getTagDisplayTitle(it)
                content.addView(itemView)
            }
            // The view is measured and laid out at the size rounded up to whole pixels. Only the
            // bitmap size depends on scale.
            val newWidth = width.ceil().toInt()
            val newHeight = (height).ceil().toInt()
            root.measure(
                View.MeasureSpec.makeMeasureSpec(newWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(newHeight, View.MeasureSpec.EXACTLY)
            )
            root.layout(0, 0, root.measuredWidth, root.measuredHeight)
            val bitmapWidth = (newWidth * scale).ceil().toInt()
            val bitmapHeight = (newHeight * scale).ceil().toInt()
            val matrix = Matrix().apply {
                this.postScale(scale, scale)
                // The second scale shrinks the drawing by the rounding gap. For example, width
                // 100.4 rounds to 101, giving a 202-pixel bitmap at scale 2 and a horizontal
                // factor of about 0.994.
                this.postScale(width / newWidth.toFloat(), height / newHeight.toFloat())
            }
            return root.loadBitmapWithMatrix(bitmapWidth, bitmapHeight, matrix)
        }

        /**
         * The tag content is shown unchanged.
         */
        fun getTagDisplayTitle(tagModel: SyncTagModel): String {
            return tagModel.content
        }
    }
}
