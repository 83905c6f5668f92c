/*
 * Turns link shapes into on-canvas images and sizes them. A shape's JSON text is parsed into a
 * ShapeLinkBean and then converted to a LinkModel. That model picks either a rasterised vector
 * icon or an inflated layout, which is measured at an exact size and drawn into a scaled bitmap.
 * Width comes from the measured title plus padding and icon space, capped at two thirds of the
 * viewport; height comes from fixed dimensions. resetSize uses these sizes to rebuild a shape's
 * down and up points, and loadShapeLinkModel fills a caller-owned map as a cache of link models.
 */
package com.vallezo.android.sdk.note.common.utils

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.onegravity.rteditor.spans.UnderlineSpan
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.getOrElse
import com.vallezo.android.sdk.base.extension.ceil
import com.vallezo.android.sdk.base.extension.isNotEmpty
import com.vallezo.android.sdk.base.extension.loadBitmapWithMatrix
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.note.R
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.render.RenderMeasure
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.replicator.note.data.link.LinkDocBean
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeLinkBean
import com.vallezo.android.sdk.replicator.note.db.LinkProvider
import com.vallezo.android.sdk.replicator.note.db.model.LinkModel
import com.vallezo.android.sdk.replicator.note.db.model.ShapeModel

import org.apache.commons.lang3.StringUtils
import kotlin.math.ceil
import kotlin.math.min

object ShapeLinkUtils {

    const val SHOW_JUMP_ICON = false

    /**
     * Sizes a link from its stored bean; the title is the remark when it is not blank, otherwise a
     * value derived from the link key.
     */
    fun calculateLinkWidth(linkBean: ShapeLinkBean, renderMeasure: RenderMeasure): Int {
        return resolveLinkWidth(linkBean.isOnlyIconStyle, renderMeasure, getLinkTitle(linkBean))
    }

    /**
     * Returns null when the shape text does not parse into a ShapeLinkBean, because
     * createLinkModel then yields null.
     */
    fun createLinkBitmap(shape: Shape, width: Float, height: Float, scale: Float): Bitmap? {
        val linkModel = createLinkModel(shape)
        return createLinkBitmap(linkModel, width, height, scale)
    }

    fun calculateLinkWidth(linkModel: LinkModel, renderMeasure: RenderMeasure): Int {
        return resolveLinkWidth(linkModel.isOnlyIconStyle(), renderMeasure, linkModel.loadDisplayTitle())
    }

    @SuppressLint("InflateParams")
    fun createLinkBitmap(linkModel: LinkModel?, width: Float, height: Float, scale: Float = 1F): Bitmap? {
        if (linkModel == null) {
            return null
        }
        when {
            linkModel.isOnlyIconStyle() -> return BitmapUtils.getBitmapFromVectorDrawable(ResManager.getAppContext(), getLinkIcon(linkModel.type), (width * scale).toInt(), (height * scale).toInt())
            linkModel.type == "AUDIO" -> return createAudioLinkBitmap(linkModel, width, height, scale)
            else -> return createLinkShapeBitmap(linkModel, width, height, scale)
        }
    }

    /**
     * Default width is the title's pixel width plus five paddings and two icon sizes: with text
     * 100, padding 4 and icon 20 it is 100 + 20 + 40 = 160. A 300-wide viewport caps this at 200,
     * so the result stays 160. A null renderMeasure, or a cap that makes the result zero or less,
     * returns the default instead.
     */
    fun calculateLinkWidth(renderMeasure: RenderMeasure?, title: String?): Int {
        val paint = TextPaint().also {
            it.textSize = ResManager.getDimens(R.dimen.link_name_text_size).toFloat()
        }
        val linkTextWidth = ceil(paint.measureText(title)).toInt()
        val iconSpace = 5 * ResManager.getDimens(R.dimen.link_padding)
        val iconSize = 2 * ResManager.getDimens(R.dimen.link_icon_size)
        val defaultWidth = linkTextWidth + iconSpace + iconSize
        return renderMeasure?.let {
            val viewPortRectWidth = it.viewPortRect.width() * 2 / 3F
            val resultWidth = min(defaultWidth, viewPortRectWidth.toInt())
            resultWidth.takeIf { value -> value > 0 }.getOrElse { defaultWidth }
        } ?: defaultWidth
    }

    /**
     * Icon-only links take a fixed square dimension and ignore the title and viewport.
     */
    fun resolveLinkWidth(isOnlyIconStyle: Boolean, renderMeasure: RenderMeasure, title: String?): Int {
        return if (isOnlyIconStyle) {
            ResManager.getDimens(R.dimen.link_shape_size)
        } else {
            calculateLinkWidth(renderMeasure, title)
        }
    }

    /**
     * The layout is measured at the width and height rounded up to whole pixels. The matrix then
     * scales by scale and by the fractional ratio back to the exact float size. For example, width
     * 100.4 gives viewWidth 101, scaleX about 0.994, and with scale 2 a target width of 202.
     */
    fun createAudioLinkBitmap(linkModel: LinkModel, width: Float, height: Float, scale: Float): Bitmap? {
        val contentView = LayoutInflater.from(ResManager.getAppContext()).inflate(R.layout.layout_link_audio_shape, null) as? ViewGroup
                ?: return null
        val contentLayout = contentView.findViewById<RelativeLayout>(R.id.content)
        val audioIcon = contentView.findViewById<ImageView>(R.id.ic_audio)
        val contentText = contentView.findViewById<TextView>(R.id.tv_content)

        val viewWidth = width.ceil().toInt()
        val viewHeight = height.ceil().toInt()
        val scaleX = width / viewWidth.toFloat()
        val scaleY = height / viewHeight.toFloat()
        val widthSpec = View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.EXACTLY)

        // Border, icon and text are set before measure so they are part of the layout pass; the
        // audio title is not underlined.
        applyAudioBorder(contentLayout)
        setLinkIcon(audioIcon, getLinkIcon(linkModel.type))
        setLinkText(contentText, linkModel, underline = false)

        // EXACTLY specs force the view to the requested size, and layout must run before drawing
        // so the children have bounds.
        contentView.measure(widthSpec, heightSpec)
        contentView.layout(0, 0, contentView.measuredWidth, contentView.measuredHeight)

        val targetWidth = (viewWidth * scale).ceil().toInt()
        val targetHeight = (viewHeight * scale).ceil().toInt()
        val matrix = Matrix().also {
            it.postScale(scale, scale)
            it.postScale(scaleX, scaleY)
        }
        return contentView.loadBitmapWithMatrix(targetWidth, targetHeight, matrix)
    }

    /**
     * Same measure, layout and scaled-draw path as the audio variant, but the title is underlined
     * and, for non-audio types, coloured with the primary colour.
     */
    fun createLinkShapeBitmap(linkModel: LinkModel, width: Float, height: Float, scale: Float): Bitmap? {
        val linkView = LayoutInflater.from(ResManager.getAppContext()).inflate(R.layout.layout_link_shape, null) as? ViewGroup
                ?: return null
        val linkIcon = linkView.findViewById<ImageView>(R.id.ic_link)
        val fileNameText = linkView.findViewById<TextView>(R.id.fileName)
        setLinkText(fileNameText, linkModel, underline = true)
        setLinkIcon(linkIcon, getLinkIcon(linkModel.type))

        val viewWidth = width.ceil().toInt()
        val viewHeight = height.ceil().toInt()
        val widthSpec = View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.EXACTLY)

        // Strokes the root view's foreground here too, and only when that foreground is a
        // GradientDrawable.
        applyAudioBorder(linkView)
        linkView.measure(widthSpec, heightSpec)
        linkView.layout(0, 0, linkView.measuredWidth, linkView.measuredHeight)

        val targetWidth = (viewWidth * scale).ceil().toInt()
        val targetHeight = (viewHeight * scale).ceil().toInt()
        val matrix = Matrix().also {
            it.postScale(scale, scale)
            it.postScale(width / viewWidth, height / viewHeight)
        }
        return linkView.loadBitmapWithMatrix(targetWidth, targetHeight, matrix)
    }

    /**
     * Icon-only links are square, using the same dimension as resolveLinkWidth; other links use a
     * fixed height.
     */
    fun calculateLinkHeight(isOnlyIconStyle: Boolean): Int {
        return if (isOnlyIconStyle) {
            return ResManager.getDimens(R.dimen.link_shape_size)
        } else {
            ResManager.getDimens(R.dimen.link_shape_height)
        }
    }

    /**
     * Copies ids, remark, display style, type and bounding rect from the shape and bean. The raw
     * value goes to content for URL and AUDIO and to targetPageId for PAGE_NUMBER; other keys keep
     * what LinkModel.create set. A null key becomes the string "null", which getLinkIcon maps to
     * the page icon.
     */
    fun createLinkModel(shape: Shape): LinkModel? {
        val shapeLinkBean = JSONUtils.parseObject(shape.text, ShapeLinkBean::class.java) ?: return null
        return LinkModel.create(shapeLinkBean.docBean).also {
            it.documentId = shape.documentUniqueId
            it.remark = shapeLinkBean.remark
            it.displayStyle = shapeLinkBean.displayStyle
            it.uniqueId = shape.shapeUniqueId
            it.type = shapeLinkBean.key.toString()
            it.setLinkRect(shape.boundingRect)
            when (shapeLinkBean.key) {
                "URL" -> it.content = shapeLinkBean.value
                "PAGE_NUMBER" -> it.targetPageId = shapeLinkBean.value
                "AUDIO" -> it.content = shapeLinkBean.value
            }
        }
    }

    fun setLinkIcon(imageView: ImageView, resId: Int) {
        imageView.setImageResource(resId)
    }

    /**
     * With underline requested and a non-empty title, one span covers the whole title. Otherwise
     * the title is set as plain text.
     */
    fun setLinkText(textView: TextView, linkModel: LinkModel, underline: Boolean) {
        setLinkTextColor(textView, linkModel)
        val title = linkModel.loadDisplayTitle()
        if (title.isNotEmpty() && underline) {
            val spannableString = SpannableString(title)
            val underlineSpan = UnderlineSpan()
            spannableString.setSpan(underlineSpan, 0, title!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.text = spannableString
        } else {
            textView.text = title
        }
    }

    /**
     * Audio links keep the text colour from their layout; every other type gets the primary
     * colour.
     */
    fun setLinkTextColor(textView: TextView, linkModel: LinkModel) {
        if (linkModel.type != "AUDIO") {
            textView.setTextColor(textView.resources.getColor(R.color.primary_color, null))
        }
    }

    /**
     * Does nothing unless the view's foreground is a GradientDrawable; the stroke width and colour
     * come from resources.
     */
    fun applyAudioBorder(content: View) {
        val width = ResManager.getDimens(R.dimen.audio_link_audio_shape_border_width)
        val color = ResManager.getColor(R.color.audio_link_border_color)
        (content.foreground as? GradientDrawable)?.setStroke(width, color)
    }

    /**
     * Unknown or null types fall back to the page icon, and NOTE shares the page icon.
     */
    fun getLinkIcon(type: String?): Int {
        return when (type) {
            "PAGE_NUMBER" -> R.drawable.ic_page_link
            "URL" -> R.drawable.ic_url_link
            "NOTE" -> R.drawable.ic_page_link
            "DOCUMENT" -> R.drawable.ic_attachment_doc
            "AUDIO" -> R.drawable.ic_attachment_audio
            else -> R.drawable.ic_page_link
        }
    }

    fun getLinkTitle(linkBean: ShapeLinkBean): String? {
        if (StringUtils.isNotBlank(linkBean.remark)) {
            return linkBean.remark
        }
        return getLinkValue(linkBean)
    }

    /**
     * NOTE and DOCUMENT prefer the attached document bean's display title and fall back to the raw
     * value when no bean is present. PAGE_NUMBER is formatted through a string resource, and URL
     * and unknown keys return the raw value.
     */
    fun getLinkValue(linkBean: ShapeLinkBean): String? {
        val documentBean: LinkDocBean? = linkBean.docBean
        return when (linkBean.key) {
            "PAGE_NUMBER" -> return ResManager.getString(com.vallezo.android.sdk.replicator.R.string.link_page_default_remark, linkBean.value + "1")
            "URL" -> {
                linkBean.value
            }
            "NOTE" -> {
                if (documentBean == null) {
                    linkBean.value
                } else {
                    documentBean.loadDisplayTitle()
                }
            }
            "DOCUMENT" -> {
                if (documentBean == null) {
                    linkBean.value
                } else {
                    documentBean.loadDisplayTitle()
                }
            }
            else -> {
                linkBean.value
            }
        }
    }

    /**
     * Unparseable shape text counts as not audio.
     */
    fun isAudioLink(shape: Shape): Boolean {
        return JSONUtils.parseObject(shape.text, ShapeLinkBean::class.java)?.let {
            "AUDIO" == it.key
        } ?: false
    }

    /**
     * The caller's map acts as a cache: ids already present skip the provider. Misses are not
     * stored, so they are queried and logged again on every call. A shape without a link id list
     * returns at once.
     */
    fun loadShapeLinkModel(linkProvider: LinkProvider, shapeModel: ShapeModel, linkMap: MutableMap<String, LinkModel>) {
        val linkIdList = shapeModel.linkIdList ?: return
        for (linkId in linkIdList) {
            var linkModel = linkMap[linkId]
            if (linkModel == null) {
                linkModel = linkProvider.loadLinkModel(linkId)
                linkModel?.let {
                    linkMap[linkId] = it
                }
            }
            if (linkModel == null) {
                Debug.e(ShapeLinkUtils::class.java, "null link model: $linkId")
            }
        }
    }

    /**
     * Rebuilds the shape as a rectangle anchored at its down point. The down point is captured,
     * the points are cleared, and down and up are replayed through an identity matrix. The up
     * point sits at the down point plus the link size times the render scale, rounded up: a 160x48
     * link at scale 1.5 puts it 240 right and 72 below. The rect is then refreshed and revisionId
     * is set to an empty string.
     */
    fun resetSize(renderContext: RenderContext, shape: Shape, linkBean: ShapeLinkBean) {
        val downPoint = shape.downPoint
        shape.points.clear()
        val matrix = Matrix()
        val renderMeasure = renderContext.renderMeasure
        val width = calculateLinkWidth(linkBean, renderMeasure)
        val height = calculateLinkHeight(linkBean.isOnlyIconStyle)
        val size = Size(width, height)
        val scale = renderMeasure.scale
        val newDownPoint = ShapeMatrixUtils.matrixTouchPoint(downPoint, matrix)
        shape.onDown(newDownPoint, newDownPoint)
        val upPoint = TouchPoint(downPoint)
        upPoint.x = downPoint.x + ceil(size.width * scale).toFloat()
        upPoint.y = downPoint.y + ceil(size.height * scale).toFloat()
        val newUpPoint = ShapeMatrixUtils.matrixTouchPoint(upPoint, matrix)
        shape.onUp(newUpPoint, newUpPoint)
        shape.updateShapeRect()
        shape.revisionId = ""
    }
}
