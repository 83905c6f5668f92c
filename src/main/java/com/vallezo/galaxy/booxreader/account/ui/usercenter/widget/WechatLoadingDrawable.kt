/*
 * Draws an animated WeChat loading icon: a full-size background, a small white square centred on
 * it, and a foreground icon rotated about the centre. The angle comes from wall-clock time since
 * construction, and every draw invalidates itself so the drawable keeps redrawing.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.view.BaseDrawable

/**
 * Wechat loading icon
 */
class WechatLoadingDrawable : BaseDrawable() {

    private val backgroundDrawable: Drawable
    private val foregroundDrawable: Drawable
    private val whiteFillDrawable: ColorDrawable
    private val startTime: Long
    private val cycleTime: Long

    init {
        backgroundDrawable = ResManager.getDrawable(R.drawable.ic_wechat_bg)!!
        foregroundDrawable = ResManager.getDrawable(R.drawable.icon_wechat_fg)!!
        whiteFillDrawable = ColorDrawable(Color.WHITE)
        startTime = System.currentTimeMillis()
        // Rotation period in milliseconds; it must be non-zero, because the Long remainder in
        // getRotationAngle throws on zero.
        cycleTime = ResManager.getLong(R.integer.loading_cycle_time)
    }

    private fun getRotationAngle(): Float {
        val now : Long = System.currentTimeMillis()
        val progress = (now - startTime) % cycleTime
        // With a cycleTime of 1000 and 2250 ms elapsed, progress is 250 and the angle is 90
        // degrees.
        return (progress.toFloat() / cycleTime * 360)
    }

    override fun draw(canvas: Canvas) {
        val backgroundRect = RectF(bounds.copy())
        val foregroundRectF = RectF(bounds.copy())
        // An inset of 45% per side leaves a centred box 10% of the size; the white box at 44% is
        // 12%, so for 100 px bounds a 12 px white square sits behind a 10 px icon.
        foregroundRectF.inset(bounds.width() * 0.45f, bounds.height() * 0.45f)
        val whiteRectF = RectF((bounds.copy()))
        whiteRectF.inset(bounds.width() * 0.44f, bounds.height() * 0.44f)
        backgroundDrawable.bounds = Rect().apply { backgroundRect.roundOut(this) }
        foregroundDrawable.bounds = Rect().apply { foregroundRectF.roundOut(this) }
        whiteFillDrawable.bounds = Rect().apply { whiteRectF.roundOut(this) }
        backgroundDrawable.draw(canvas)
        whiteFillDrawable.draw(canvas)
        canvas.save()
        canvas.rotate(getRotationAngle(), backgroundRect.centerX(), backgroundRect.centerY())
        foregroundDrawable.draw(canvas)
        canvas.restore()
        invalidateSelf()
    }
}
