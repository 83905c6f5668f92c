/*
 * Hosts a seek bar with a value label and a left icon, reading its draw-offset flag, origin value
 * and icon from XML attributes when it is built. Every progress change, whether from the user or
 * from the progress setter, rewrites the label through formatProgressText. After that the change
 * goes to the single outside listener, if one is set. Only one outside listener is held at a time.
 */
package com.vallezo.galaxy.booxreader.read.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.theme.widgets.TintFrameLayout
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.databinding.LayoutReaderSeekBarV2Binding

/**
 * 拖动进度条Layout V2
 */

class ReaderSeekBarLayoutV2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : TintFrameLayout(context, attrs, defStyle),OnSeekBarChangeListener {

    /**
     * Inflates into this layout on first access; the init block's attribute reading is that first
     * access, so views exist before any public method runs.
     */
    private val bindingLazy = lazy { LayoutReaderSeekBarV2Binding.inflate(LayoutInflater.from(context),
            this, true) }

    private val binding by bindingLazy

    private var externalSeekBarListener: OnSeekBarChangeListener?=null

    /**
     * When set, it alone decides the label text for every progress value.
     */
    var displayProgressTextUpdateListener: OnDisplayProgressTextUpdateListener?=null

    init {
        applyStyledAttributes(attrs)
    }

    /**
     * Without a custom listener, the label shows progress counted from min and clamped to the
     * range; e.g. min 10, max 110: progress 60 gives "50", progress 5 gives "0".
     */
    private fun formatProgressText(progress: Int): String {
        displayProgressTextUpdateListener?.let {
            return it.onUpdateDisplayProgressText(progress)
        }

        val total = binding.seekbar.max - binding.seekbar.min
        val displayProgress = (progress - binding.seekbar.min).coerceIn(0, total)
        return displayProgress.toString()
    }

    /**
     * Defaults are offset drawing on, origin 50 and the previous-chapter icon; the array is
     * recycled only after every attribute has been read.
     */
    private fun applyStyledAttributes(attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ReaderSeekBarLayoutV2)
        binding.seekbar.isDrawOffsetProgress = array.getBoolean(R.styleable.ReaderSeekBarLayoutV2_readerSeekBarDrawOffset, true)
        setOriginProgress(array.getInteger(R.styleable.ReaderSeekBarLayout_readerSeekBarOriginValue, 50))
        val leftIcon = array.getResourceId(R.styleable.ReaderSeekBarLayoutV2_readerSeekBarLeftIcon, R.drawable.ic_read_progress_prev_chapter)
        binding.ivReduce.setImageDrawable(ThemeUtils.getThemeDrawable(leftIcon))
        // Registers this view as the bar's only listener, so outside code must go through
        // setOnSeekBarChangeListener instead of the bar itself.
        binding.seekbar.setOnSeekBarChangeListener(this)
        array.recycle()
    }

    var progress
    get() =binding.seekbar.progress
    set(value) {
        binding. seekbar.progress = value
        // Set directly so the label still refreshes when the value is unchanged and the bar
        // reports no change.
        binding.tvValue.text = formatProgressText(value)
    }

    /**
     * Updates the label before forwarding, so outside listeners already see the new text.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        binding.tvValue.text = formatProgressText(progress)
        externalSeekBarListener?.onProgressChanged(seekBar, progress, fromUser)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        externalSeekBarListener?.onStartTrackingTouch(seekBar)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        externalSeekBarListener?.onStopTrackingTouch(seekBar)
    }

    /**
     * Also disables the inner bar and icon, which do not follow the parent's enabled state on
     * their own.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.seekbar.isEnabled = enabled
        binding.ivReduce.isEnabled = enabled
    }

    /**
     * Changing the range does not reformat the label until the next progress change.
     */
    fun setMax(max:Int){
        binding.seekbar.max = max
    }

    fun setMin(min:Int){
        binding.seekbar.min = min
    }

    fun setOnSeekBarChangeListener(listener: OnSeekBarChangeListener) {
        externalSeekBarListener=listener
    }

    fun setOriginProgress(progress:Int){
        binding.seekbar.originProgress = progress
    }

    fun interface OnDisplayProgressTextUpdateListener{
        fun onUpdateDisplayProgressText(progress:Int):String
    }

}
