/*
 * Draws a month grid for the haibin calendar library. Days with a scheme get a filled rounded
 * square and the selected day gets an outlined one. A bubble next to the selected day shows the
 * read minutes, taken from the day's scheme string, and its MM/dd date. onPreviewHook sets the
 * square size before drawing. onDraw clears selectedDay, lets the base class run the per-cell
 * hooks, where onDrawSelected records the selected cell, and then draws the bubble last so it lies
 * over every cell. tint reapplies theme colors to the library paints and to the bubble paint.
 */
package com.vallezo.galaxy.booxreader.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.theme.widgets.Tintable
import com.vallezo.galaxy.booxreader.R
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlin.math.max
import kotlin.math.min
import org.apache.commons.lang3.StringUtils

class CustomMonthView(context: Context?) : MonthView(context), Tintable {

    /**
     * Two fifths of the smaller cell side, set in onPreviewHook.
     */
    private var itemRadius = 0
    private var cornerRadius = 0
    private var schemeWidth = 0
    private var schemeHeight = 0
    private val valueTextPaint: TextPaint
    private val dateTextPaint: TextPaint
    /**
     * Set by onDrawSelected during the base draw pass and reset at the start of each onDraw, so a
     * bubble appears only when a selected cell was drawn in that pass.
     */
    private var selectedDay: SelectedDay? = null
    private val valueBounds = Rect()
    private val dateBounds = Rect()
    private val bubblePaint: Paint

    init {
        valueTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = ResManager.getDimension(R.dimen.sp_14)
            color = Color.WHITE
            textAlign = Paint.Align.LEFT
        }
        dateTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = ResManager.getDimension(R.dimen.sp_10)
            color = Color.WHITE
            textAlign = Paint.Align.LEFT
        }
        bubblePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ThemeUtils.getColorById(R.color.toast_background_color)
        }
    }

    override fun onPreviewHook() {
        // Example: a 100x80 cell gives min 80, then 80 / 5 * 2 = 32.
        itemRadius = (min(mItemWidth.toDouble(), mItemHeight.toDouble()) / 5 * 2).toInt()
        cornerRadius = ResManager.getDimensSafely(R.dimen.dp_6)
        // Scheme squares are filled while the selection square is only outlined.
        mSchemePaint.style = Paint.Style.FILL
        mSelectedPaint.style = Paint.Style.STROKE
        schemeWidth = ResManager.getDimensSafely(R.dimen.dp_32)
        schemeHeight = ResManager.getDimensSafely(R.dimen.dp_32)
    }

    override fun onDrawSelected(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean,
    ): Boolean {
        // Centers a schemeWidth by schemeHeight square in the cell; for example x=0, a 100px wide
        // cell and a 32px square give left 34 and right 66.
        val start = mItemWidth / 2 + x
        val top: Int = mItemHeight / 2 + y
        val left = start - schemeWidth / 2
        val tempTop = top - schemeHeight / 2
        val right = start + schemeWidth / 2
        val bottom = top + schemeHeight / 2
        val rect = RectF(
            left.toFloat(),
            tempTop.toFloat(),
            right.toFloat(),
            bottom.toFloat()
        )
        canvas.drawRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), mSelectedPaint)
        // Records the cell origin and day so onDraw can draw the bubble after every cell has been
        // painted.
        selectedDay = SelectedDay(x, y, calendar)
        return true
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        // This is the same centered square as in onDrawSelected, but filled with mSchemePaint.
        val start = x + mItemWidth / 2
        val top = y + mItemHeight / 2
        val left = start - schemeWidth / 2
        val tempTop = top - schemeHeight / 2
        val right = start + schemeWidth / 2
        val bottom = top + schemeHeight / 2
        val rect = RectF(
            left.toFloat(),
            tempTop.toFloat(),
            right.toFloat(),
            bottom.toFloat()
        )
        canvas.drawRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), mSchemePaint)
    }

    override fun onDrawText(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean,
        isSelected: Boolean,
    ) {
        val baselineY = mTextBaseLine + y
        val cx = x + mItemWidth / 2
        val calDay = calendar.day.toString()
        // Selection wins, then today, then current month versus other month; scheme days in the
        // current month use mSchemeTextPaint instead of mCurMonthTextPaint.
        if (isSelected) {
            canvas.drawText(calDay, cx.toFloat(), baselineY, mSelectTextPaint)
        } else if (hasScheme) {
            canvas.drawText(
                calDay,
                cx.toFloat(),
                baselineY,
                if (calendar.isCurrentDay) mCurDayTextPaint else if (calendar.isCurrentMonth) mSchemeTextPaint else mOtherMonthTextPaint
            )
        } else {
            canvas.drawText(
                calDay,
                cx.toFloat(),
                baselineY,
                if (calendar.isCurrentDay) mCurDayTextPaint else if (calendar.isCurrentMonth) mCurMonthTextPaint else mOtherMonthTextPaint
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Cleared first so that a selection from an earlier pass is not drawn again when no cell
        // is selected now.
        selectedDay = null
        super.onDraw(canvas)
        selectedDay?.let {
            drawSelectedBubble(canvas, it.x, it.y, it.calendar)
        }
    }

    override fun tint() {
        // reapplies the styles through the non-public updateStyle method, failures are ignored
        runCatching {
            val m = CustomMonthView::class.java.getDeclaredMethod("updateStyle")
            m.isAccessible = true
            m.invoke(this)
        }
        // bubblePaint is owned by this view, so its theme color is refreshed here separately.
        bubblePaint.color = ThemeUtils.getColorById(R.color.toast_background_color)

    }

    override fun onLoopStart(x: Int, y: Int) {
    }


    private fun drawSelectedBubble(canvas: Canvas, x: Int, y: Int, calendar: Calendar) {
        val bubbleHorizontalPadding = ResManager.getDimens(R.dimen.dp_12)
        val bubbleVerticalPadding = ResManager.getDimens(R.dimen.dp_8)
        // Falls back to 0 minutes when the day's scheme text is null or blank.
        val value = ResManager.getString(
            R.string.read_minutes_label,
            if (StringUtils.isNotBlank(calendar.scheme)) calendar.scheme else 0
        )
        valueTextPaint.getTextBounds(value, 0, value.length, valueBounds)
        val date = LocalDate.of(calendar.year, calendar.month, calendar.day).format(DATE_FORMATTER)
        dateTextPaint.getTextBounds(date, 0, date.length, dateBounds)
        // Fits both text lines plus three vertical paddings (top, between and bottom), but is
        // never less than 46dp.
        val height = max(
            valueBounds.height() + dateBounds.height() + 3 * bubbleVerticalPadding,
            ResManager.getDimens(R.dimen.dp_46)
        )
        val width =
            bubbleHorizontalPadding * 2 + max(valueBounds.width(), dateBounds.width())
        val cornerRadius = ResManager.getDimension(R.dimen.dp_2)
        // The bubble normally starts one padding right of the cell's left edge. If it would pass
        // the canvas's right edge, it is right-aligned one padding inside the cell's right edge.
        // Example: canvas 500, x 400, padding 12, width 120 gives 532 > 500, so with a 70px cell
        // left = 400 + 70 - 12 - 120 = 338.
        val left = if (x + bubbleHorizontalPadding + width > canvas.width) {
            x + mItemWidth - bubbleHorizontalPadding - width
        } else {
            x + bubbleHorizontalPadding
        }
        // Goes above the cell unless that would cross the top of the canvas, in which case it goes
        // just below the cell.
        val top = if (y - height < 0) {
            y + mItemHeight
        } else {
            y - height
        }
        val bottom = top + height
        canvas.drawRoundRect(
            left.toFloat(),
            top.toFloat(),
            (left + width).toFloat(),
            bottom.toFloat(),
            cornerRadius,
            cornerRadius,
            bubblePaint
        )

        // The value's baseline sits one padding plus its text height below the top, and the date's
        // baseline sits one padding above the bottom.
        val textX = (left + bubbleHorizontalPadding).toFloat()
        canvas.drawText(
            value,
            textX,
            (top + valueBounds.height() + bubbleVerticalPadding).toFloat(),
            valueTextPaint
        )
        canvas.drawText(
            date,
            textX,
            (bottom - bubbleVerticalPadding).toFloat(),
            dateTextPaint
        )
    }

    companion object {
        /**
         * Two-digit month and day, for example 03/07.
         */
        private val DATE_FORMATTER = DateTimeFormatter.ofPattern("MM/dd")

        /**
         * Cell origin and day captured during the cell pass for the later bubble draw.
         */
        data class SelectedDay(
            val x: Int,
            val y: Int,
            val calendar: Calendar,
        )
    }
}
