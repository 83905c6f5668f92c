/*
 * Reads timestamp data stored as JSON in a shape's text and turns it into a display string, a
 * measured width and a rendered bitmap. The format and bitmap paths go through
 * getShapeTimestampBean, which rejects blank or incomplete JSON, so callers get null instead of an
 * empty label. updateShapeTimestamp is the only method that writes back: it re-serializes the bean
 * into shape.text after refreshing it.
 */
package com.vallezo.android.sdk.note.common.utils

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Paint
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.vallezo.android.sdk.base.extension.loadBitmap
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.note.R
import com.vallezo.android.sdk.note.common.data.render.RenderMeasure
import com.vallezo.android.sdk.note.common.data.timestamp.ShapeTimestampBean
import com.vallezo.android.sdk.note.common.shape.Shape

import org.apache.commons.lang3.StringUtils

object ShapeTimestampUtils {
    fun getFormatStr(shape: Shape): String? {
        return getFormatStr(getShapeTimestampBean(shape))
    }

    fun getFormatStr(shapeTimestampBean: ShapeTimestampBean?): String? {
        return shapeTimestampBean?.timestampBean?.formattedStr
    }

    /**
     * The width is the measured text width rounded up, plus the padding dimension on both sides.
     * For example, 101.2px of text with 8px padding gives 102 + 16 = 118.
     */
    fun calculateTimestampWidth(title: String?, renderMeasure: RenderMeasure?): Int {
        val textPaint: Paint = TextPaint().apply {
            textSize =
                ResManager.getDimens(R.dimen.timestamp_name_text_size).toFloat()
        }
        var result =
            Math.ceil(textPaint.measureText(title).toDouble()).toInt() + ResManager.getDimens(
                R.dimen.timestamp_padding
            ) * 2
        // With a render measure, the width is capped at two thirds of the viewport, so a
        // 900px-wide viewport caps it at 600. Without one, the uncapped width is returned.
        result = renderMeasure?.let { result.coerceAtMost((2.0f * it.viewPortRect.width() / 3.0f).toInt()) } ?: result
        return result
    }

    @SuppressLint("InflateParams")
    fun createTimestampBitmap(shape: Shape, width: Int, height: Int): Bitmap? {
        val shapeTimestampBean = getShapeTimestampBean(shape) ?: return null
        val formatStr = getFormatStr(shapeTimestampBean)
        val timestampView =
            LayoutInflater.from(ResManager.appContext).inflate(R.layout.layout_timestamp_shape, null)
        val timestampTextView = timestampView.findViewById<View>(R.id.timestamp) as TextView
        // The framed background is set only when the bean asks for a frame; otherwise no
        // background resource is applied here.
        if (!shapeTimestampBean.isNoFrame) {
            timestampTextView.setBackgroundResource(R.drawable.timestamp_box_bg)
        }
        timestampTextView.text = formatStr
        // An inflated view has no size until it is measured and laid out, so both steps must run
        // before loadBitmap. EXACTLY forces the caller's width and height whatever the text
        // length.
        timestampView.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        timestampView.layout(0, 0, timestampView.measuredWidth, timestampView.measuredHeight)
        return timestampView.loadBitmap()
    }

    fun getBackgroundBitmap(width: Float, height: Float): Bitmap? {
        return BitmapUtils.getBitmapFromVectorDrawable(
            ResManager.appContext,
            R.drawable.timestamp_box_bg,
            width.toInt(), height.toInt()
        )
    }

    /**
     * Returns null for blank text, JSON that does not parse, a missing timestampBean or a blank
     * formatted string, so a non-null result always carries displayable text.
     */
    fun getShapeTimestampBean(shape: Shape): ShapeTimestampBean? {
        val jsonText = shape.text
        if (StringUtils.isBlank(jsonText)) {
            return null
        }
        val shapeTimestampBean = JSONUtils.parseObject(jsonText, ShapeTimestampBean::class.java)
            ?: return null
        val timestampBean = shapeTimestampBean.timestampBean ?: return null
        return if (StringUtils.isBlank(timestampBean.formattedStr)) {
            null
        } else shapeTimestampBean
    }

    val timestampHeight: Int
        get() = ResManager.getDimens(R.dimen.timestamp_shape_height)

    /**
     * Unlike getShapeTimestampBean, this needs no existing formatted string. It needs the
     * auto-update flag and a timestampBean, and it returns true only when shape.text was
     * rewritten.
     */
    fun updateShapeTimestamp(shape: Shape): Boolean {
        val jsonText = shape.text
        if (StringUtils.isBlank(jsonText)) {
            return false
        }
        val shapeTimestampBean = JSONUtils.parseObject(jsonText, ShapeTimestampBean::class.java)
            ?: return false
        if (!shapeTimestampBean.isAutoUpdate) {
            return false
        }
        val timestampBean = shapeTimestampBean.timestampBean ?: return false
        val formattedStr = timestampBean.update()
        if (StringUtils.isBlank(formattedStr)) {
            Debug.e(ShapeTimestampUtils::class.java, "formattedStr is null or empty.")
            return false
        } else {
            Debug.d(ShapeTimestampUtils::class.java, "update shape time: " + shape.shapeUniqueId)
            // The whole bean is serialized after update() ran, so whatever update() changed in it
            // is stored. On a blank result, shape.text is left untouched.
            shape.text = JSONUtils.toJson(shapeTimestampBean)
        }
        return true
    }
}
