/*
 * Extends the calendar library's CalendarView so its colors are kept as color resource IDs and
 * resolved through ThemeUtils each time they are applied. Construction reads the IDs from the
 * library's CalendarView attributes and then applies them. tint() applies the same IDs again, so
 * the calendar follows the current theme.
 */
package com.vallezo.galaxy.booxreader.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet

import androidx.annotation.ColorRes

import com.haibin.calendarview.CalendarView
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.theme.widgets.Tintable
import com.vallezo.galaxy.booxreader.R

class TintCalendarView : CalendarView, Tintable {

    /**
     * Holds a resource ID, not a color value. Every field below is resolved only in applyColors,
     * so changing one has no visible effect until tint() runs.
     */
    @ColorRes
    var currentMonthTextColor = R.color.text_color_01

    @ColorRes
    var currentDayTextColor = R.color.text_color_01

    @ColorRes
    var schemeTextColor = R.color.text_color_01

    @ColorRes
    var selectedTextColor = R.color.text_color_01

    @ColorRes
    var selectedThemeColor = R.color.primary_color_01

    @ColorRes
    var weekBackgroundColor = R.color.background_color_01

    @ColorRes
    var weekTextColor = R.color.text_color_02

    /**
     * With no attributes, loadFromAttribute skips reading and the field defaults are applied.
     */
    constructor(context: Context) : super(context) {
        initFromAttributes()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initFromAttributes(attrs)
    }


    /**
     * defStyle defaults to -1 and is passed on unchanged as defStyleAttr.
     */
    private fun initFromAttributes(attrs: AttributeSet? = null, defStyle: Int = -1) {
        loadFromAttribute(attrs, defStyle)
        applyColors()
    }

    private fun applyColors() {
        // setWeeColor is the library's method name as spelled, taking the week background and then
        // the week text color.
        this.setWeeColor(
            ThemeUtils.getColorById(weekBackgroundColor),
            ThemeUtils.getColorById(weekTextColor)
        )
        val schemeColor = ThemeUtils.getColorById(schemeTextColor)
        // One resolved scheme color fills all three arguments.
        this.setSchemeColor(
            schemeColor,
            schemeColor,
            schemeColor
        )
        // The selected text color fills both the second and third arguments.
        this.setSelectedColor(
            ThemeUtils.getColorById(selectedThemeColor),
            ThemeUtils.getColorById(selectedTextColor),
            ThemeUtils.getColorById(selectedTextColor)
        )
        val monthTextColor = ThemeUtils.getColorById(currentMonthTextColor)
        // The current-day color goes first, and the month color fills the remaining four
        // arguments.
        this.setTextColor(
            ThemeUtils.getColorById(currentDayTextColor), monthTextColor, monthTextColor,
            monthTextColor, monthTextColor
        )
    }

    @SuppressLint("CustomViewStyleable")
    fun loadFromAttribute(attrs: AttributeSet?, defStyleAttr: Int) {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                com.haibin.calendarview.R.styleable.CalendarView, defStyleAttr, 0
            )
            try {
                // getResourceId returns the fallback when the attribute is missing or holds a
                // literal color instead of a resource reference. So only referenced colors take
                // part in theming.
                currentMonthTextColor = typedArray.getResourceId(
                    com.haibin.calendarview.R.styleable.CalendarView_current_month_text_color,
                    R.color.text_color_01
                )
                currentDayTextColor = typedArray.getResourceId(
                    com.haibin.calendarview.R.styleable.CalendarView_current_day_text_color,
                    R.color.text_color_01
                )
                selectedTextColor = typedArray.getResourceId(
                    com.haibin.calendarview.R.styleable.CalendarView_selected_text_color,
                    R.color.text_color_01
                )
                schemeTextColor = typedArray.getResourceId(
                    com.haibin.calendarview.R.styleable.CalendarView_scheme_text_color,
                    R.color.text_color_01
                )
                selectedThemeColor = typedArray.getResourceId(
                    com.haibin.calendarview.R.styleable.CalendarView_selected_theme_color,
                    R.color.primary_color_01
                )
                weekBackgroundColor = typedArray.getResourceId(
                    com.haibin.calendarview.R.styleable.CalendarView_week_background,
                    R.color.background_color_01
                )
                weekTextColor = typedArray.getResourceId(
                    com.haibin.calendarview.R.styleable.CalendarView_week_text_color,
                    R.color.text_color_02
                )
            } finally {
                // In finally, so the typed array is recycled even if a read throws.
                typedArray.recycle()
            }
        }
    }

    /**
     * Resolves the stored IDs again against the current theme.
     */
    override fun tint() {
        applyColors()
    }
}
