/*
 * Hosts three wheel pickers for hours, minutes and seconds from a view-binding layout and gives
 * them the same styling. Whenever any wheel reports a selected item, or setDuration runs, it
 * passes the three wheels' displayed text to timeUpdateCallback. getSelectedDuration and
 * setDuration convert between milliseconds and wheel indexes. tint() resolves the theme colors
 * again so the wheels follow theme changes.
 */
package com.vallezo.galaxy.booxreader.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent

import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.theme.widgets.TintFrameLayout
import com.vallezo.android.sdk.ui.wheelview.NumericWheelAdapter
import com.vallezo.android.sdk.ui.wheelview.WheelView
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.adapter.StepNumericWheelAdapter
import com.vallezo.galaxy.booxreader.databinding.LayoutTimePickerViewBinding

import java.util.concurrent.TimeUnit

class TimePickerView(context: Context, attributeSet: AttributeSet?) :
    TintFrameLayout(context, attributeSet) {

    /**
     * Lazy, so the layout is inflated and attached to this view on first access. That first access
     * happens inside init, through updateTextColors, and every wheel reference goes through this
     * binding.
     */
    private val binding by lazy {
        LayoutTimePickerViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Must stay above the init block: Kotlin runs property initializers and init blocks in source
     * order, so moving init above this line would let initWheels read 0.
     */
    private val visibleItemCount = 7

    /**
     * The custom getter resolves the color on every read instead of caching it, so a call from
     * tint() picks up the colors of the current theme.
     */
    private val centerTextColor get() = ThemeUtils.getColorById(R.color.text_icon_primary_color)

    private val outTextColor get() = ThemeUtils.getColorById(R.color.text_icon_disabled_low_color)

    /**
     * Receives each wheel's displayed text, not numbers. The no-op default lets notifyTimeUpdate
     * call it before anyone assigns a callback.
     */
    var timeUpdateCallback: (hour: String, minute: String, second: String) -> Unit = { _, _, _ -> }

    init {
        this.initWheels()
    }

    private fun initWheels() {
        updateTextColors()
        // hour
        binding.wvHour.setAlphaGradient(true)
        binding.wvHour.setCyclic(false)
        binding.wvHour.isCenterLabel(false)
        binding.wvHour.setItemsVisibleCount(visibleItemCount)
        // All three wheels report through the same notifyTimeUpdate, so the callback always
        // receives all three values even when only one wheel moved.
        binding.wvHour.setOnItemSelectedListener(object : WheelView.OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                notifyTimeUpdate()
            }
        })
        // minute
        binding.wvMinute.setAlphaGradient(true)
        binding.wvMinute.setCyclic(false)
        binding.wvMinute.isCenterLabel(false)
        binding.wvMinute.setItemsVisibleCount(visibleItemCount)
        binding.wvMinute.setOnItemSelectedListener(object : WheelView.OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                notifyTimeUpdate()
            }
        })
        // second
        binding.wvSecond.setAlphaGradient(true)
        binding.wvSecond.setCyclic(false)
        binding.wvSecond.isCenterLabel(false)
        binding.wvSecond.setItemsVisibleCount(visibleItemCount)
        binding.wvSecond.setOnItemSelectedListener(object : WheelView.OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                notifyTimeUpdate()
            }
        })
        // Hours cover 0 to 23 and seconds 0 to 59, while minutes use the stepped adapter with
        // arguments 0, 11 and 5.
        binding.wvHour.setAdapter(NumericWheelAdapter(0, 23))
        binding.wvMinute.setAdapter(StepNumericWheelAdapter(0, 11, 5))
        binding.wvSecond.setAdapter(NumericWheelAdapter(0, 59))
    }

    /**
     * Reads currentItemText from all three wheels at the moment of the call, so the values reflect
     * whatever each wheel shows right now.
     */
    private fun notifyTimeUpdate() {
        timeUpdateCallback(
            binding.wvHour.currentItemText,
            binding.wvMinute.currentItemText,
            binding.wvSecond.currentItemText
        )
    }

    private fun updateTextColors() {
        binding.wvHour.setTextColorOut(outTextColor)
        binding.wvHour.setTextColorCenter(centerTextColor)
        binding.wvMinute.setTextColorOut(outTextColor)
        binding.wvMinute.setTextColorCenter(centerTextColor)
        binding.wvSecond.setTextColorOut(outTextColor)
        binding.wvSecond.setTextColorCenter(centerTextColor)
    }

    /**
     * While disabled, returns false without calling super, so neither this layout nor any wheel
     * receives touches; the wheels still show their values.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (!isEnabled) {
            false
        } else super.dispatchTouchEvent(ev)
    }

    /**
     * Works on wheel indexes, not displayed text. For example, indexes 1, 2 and 3 give 3,600,000 +
     * 120,000 + 3,000 = 3,723,000 ms.
     */
    fun getSelectedDuration(): Long {
        val hour = TimeUnit.HOURS.toMillis(binding.wvHour.currentItem.toLong())
        val minute = TimeUnit.MINUTES.toMillis(binding.wvMinute.currentItem.toLong())
        val second = TimeUnit.SECONDS.toMillis(binding.wvSecond.currentItem.toLong())
        return hour + minute + second
    }

    /**
     * toMinutes and toSeconds return whole totals, so the remainders keep only the part inside the
     * next larger unit. For example, 3,723,000 ms gives 1 hour, 62 % 60 = 2 minutes and 3,723 % 60
     * = 3 seconds, and hours above 23 wrap through % 24.
     */
    fun setDuration(duration: Long) {
        val hours = TimeUnit.MILLISECONDS.toHours(duration)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(duration)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(duration)
        binding.wvHour.currentItem = hours.toInt() % 24
        binding.wvMinute.currentItem = minutes.toInt() % 60
        binding.wvSecond.currentItem = seconds.toInt() % 60
        // Notifies explicitly after setting the indexes, so the callback always sees the new
        // values.
        notifyTimeUpdate()
    }

    /**
     * Text colors are refreshed before super.tint() handles the rest of the frame layout's
     * tinting.
     */
    override fun tint() {
        updateTextColors()
        super.tint()
    }
}
