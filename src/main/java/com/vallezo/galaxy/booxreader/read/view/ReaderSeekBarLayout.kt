/*
 * Places a ReaderSeekBar between a reduce icon and an add icon from an inflated binding, and
 * passes progress, range, listener and enabled state through to them. XML attributes set the
 * offset mode, the origin value, both icons and the icon height when the view is built. The change
 * listener is both attached and stored, so notifyCurrentProgress can replay the current value to
 * it as a user change.
 */
package com.vallezo.galaxy.booxreader.read.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar

import com.vallezo.android.sdk.base.extension.setLayoutHeight
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.theme.widgets.TintFrameLayout
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.databinding.LayoutReaderSeekBarBinding

class ReaderSeekBarLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : TintFrameLayout(context, attrs, defStyle) {

    /**
     * Inflated into this layout on first access, which happens in init through applyAttributes.
     */
    private val binding by lazy {
        LayoutReaderSeekBarBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Kept only for notifyCurrentProgress; it stays null until setOnSeekBarChangeListener is
     * called.
     */
    private var changeListener: SeekBar.OnSeekBarChangeListener? = null

    init {
        applyAttributes(attrs)
    }

    /**
     * Passes fromUser as true, so a ReaderSeekBarChangeListener forwards the value to its
     * callback; does nothing before a listener is set.
     */
    fun notifyCurrentProgress() {
        changeListener?.onProgressChanged(binding.seekbar, binding.seekbar.progress, true)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        // Defaults when an attribute is absent: offset drawing on, origin 50, the prev and next
        // chapter drawables and a dp_32 icon height. The typed array is recycled at the end.
        val a = context.obtainStyledAttributes(attrs, R.styleable.ReaderSeekBarLayout)
        this.binding.seekbar.isDrawOffsetProgress = a.getBoolean(
            R.styleable.ReaderSeekBarLayout_readerSeekBarDrawOffset, true
        )
        this.binding.seekbar.originProgress =
            a.getInteger(
                R.styleable.ReaderSeekBarLayout_readerSeekBarOriginValue, 50
            )

        val minIconRes = a.getResourceId(
            R.styleable.ReaderSeekBarLayout_readerSeekBarLeftIcon,
            R.drawable.ic_read_progress_prev_chapter
        )
        this.binding.ivReduce.setImageDrawable(ThemeUtils.getThemeDrawable(minIconRes))
        val maxIconRes = a.getResourceId(
            R.styleable.ReaderSeekBarLayout_readerSeekBarRightIcon,
            R.drawable.ic_read_progress_next_chapter
        )
        this.binding.ivAdd.setImageDrawable(ThemeUtils.getThemeDrawable(maxIconRes))


        // The attribute holds a dimension resource id, which is turned into pixels and used as the
        // height of both icons.
        val iconSizeRes = a.getResourceId(
            R.styleable.ReaderSeekBarLayout_readerSeekBarIconSize,
            R.dimen.dp_32
        )
        val iconSize = ResManager.getDimens(iconSizeRes)
        this.binding.ivAdd.setLayoutHeight(iconSize)
        this.binding.ivReduce.setLayoutHeight(iconSize)

        a.recycle()
    }

    fun setOnSeekBarChangeListener(listener: SeekBar.OnSeekBarChangeListener) {
        this.binding.seekbar.setOnSeekBarChangeListener(listener)
        this.changeListener = listener
    }

    /**
     * Takes effect on the next redraw, since the seek bar does not redraw when this field changes.
     */
    fun setOriginProgress(originProgress: Int) {
        this.binding.seekbar.originProgress = originProgress
    }

    fun setProgress(progress: Int) {
        this.binding.seekbar.progress = progress
    }

    fun getProgress(): Int {
        return this.binding.seekbar.progress
    }

    fun setMax(max: Int) {
        this.binding.seekbar.max = max
    }

    fun hideLastProgress() {
        this.binding.seekbar.hideLastProgress()
    }

    fun showLastProgress(lastProgress: Int) {
        this.binding.seekbar.showLastProgress(lastProgress)
    }

    fun setMin(min: Int) {
        this.binding.seekbar.min = min
    }

    /**
     * The primary tint is applied only when a listener is set.
     */
    fun setReduceListener(listener: View.OnClickListener) {
        this.binding.ivReduce.setOnClickListener(listener)
        this.binding.ivReduce.setImageTintList(R.color.theme_reader_color_primary)
    }

    fun setAddListener(listener: View.OnClickListener) {
        this.binding.ivAdd.setOnClickListener(listener)
        this.binding.ivAdd.setImageTintList(R.color.theme_reader_color_primary)
    }

    /**
     * Disables the seek bar and both icons together with the container.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        this.binding.seekbar.isEnabled = enabled
        this.binding.ivAdd.isEnabled = enabled
        this.binding.ivReduce.isEnabled = enabled
    }
}
