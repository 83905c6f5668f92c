/*
 * A bottom sheet panel that lets the user pick a text-to-speech speed on a stepped seek bar. On
 * construction it builds the step entries from Speed.getSpeedList(), gives them to the seek bar
 * and wires the listeners. A user drag maps the bar's index back to an entry, updates the speed
 * label and reports the speed to the registered listener. Making the view VISIBLE expands the
 * sheet. Collapsing it, or tapping the close icon or the empty area, hides the view and runs the
 * close callback.
 */
package com.vallezo.galaxy.booxreader.read.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.vallezo.android.sdk.base.extension.gone
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.theme.widgets.TintFrameLayout
import com.vallezo.android.sdk.tts.config.Speed
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.view.StepEntry
import com.vallezo.galaxy.booxreader.common.view.StepType
import com.vallezo.galaxy.booxreader.databinding.LayoutReaderTtsSpeedBinding
import com.vallezo.galaxy.booxreader.tts.viewmodel.TtsViewModel

class ReaderTtsSpeedLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TintFrameLayout(context, attrs, defStyle) {

    /**
     * Inflated with attachToRoot true on first access, which happens in setupSeekBar during init,
     * so the layout becomes this view's child then.
     */
    private val binding: LayoutReaderTtsSpeedBinding by lazy {
        LayoutReaderTtsSpeedBinding.inflate(LayoutInflater.from(context), this, true)
    }

    // Get reference to the bottom sheet behavior
    private val behavior by lazy {
        BottomSheetBehavior.from(binding.layoutBottomSheet)
    }

    /**
     * Entries keep the order of Speed.getSpeedList(), and a seek bar progress value is an index
     * into this list.
     */
    private val speedEntries: MutableList<StepEntry<Float>> = mutableListOf()
    private var speedListener: ((Float) -> Unit)? = null
    private var closeCallback: (() -> Unit)? = null
    private var viewModel: TtsViewModel? = null

    init {
        // Initialize speeds
        populateSpeeds()

        // Set up SeekBar for speed selection
        setupSeekBar()

        // Set up bottom sheet, button and SeekBar listeners
        setupListeners()
    }

    /**
     * Speeds in the map become LONG steps with a label, and every other listed speed becomes a
     * SHORT step with an empty label. Lookup uses exact Float equality, so 1.0f gets the norm
     * string. Each call appends without clearing.
     */
    fun populateSpeeds() {
        val speedLabelMap = mapOf(
            0.5f to "0.5",
            1.0f to ResManager.getStringSafely(R.string.norm),
            1.5f to "1.5",
            2f to "2.0",
            3f to "3.0"
        )
        Speed.getSpeedList().forEach { speed ->
            val label = speedLabelMap[speed]
            val type = if (label != null) StepType.LONG else StepType.SHORT
            speedEntries.add(StepEntry(speed, type, label ?: ""))
        }
    }

    fun setupListeners() {
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // A collapsed state counts as dismissal, so the whole view is hidden rather
                    // than left at peek height.
                    BottomSheetBehavior.STATE_COLLAPSED -> hide()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Animate alpha based on slide offset, clamped to 0..1
                val alpha = slideOffset.coerceIn(0f, 1f)
                binding.root.alpha = alpha
            }
        })
        binding.ivClose.click {
            hide()
        }
        binding.vEmpty.click {
            hide()
        }
        binding.stepSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags react, so setProgress in updateSelectSpeed neither re-notifies
                // the listener nor loops.
                if (fromUser) {
                    onProgress(progress)
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    fun setupSeekBar() {
        // Configure SeekBar for speed selection
        binding.stepSeekbar.setEntries(speedEntries)
        // SeekBar max corresponds to array index
        binding.stepSeekbar.setMin(0)
        // With five entries the range is 0..4, so every progress value is a valid index for
        // onProgress.
        binding.stepSeekbar.setMax(speedEntries.size - 1)
    }

    fun formatSpeed(speed: StepEntry<Float>): String {
        // For example, 1.5f gives "1.5X" and 2f gives "2.0X", using Float's default text form.
        return "${speed.value}X"
    }

    fun onProgress(progress: Int) {
        val speed = speedEntries[progress]
        binding.tvSpeedValue.text = formatSpeed(speed)
        speedListener?.invoke(speed.value)
    }

    fun setOnSpeedSelected(listener: (Float) -> Unit) {
        speedListener = listener
    }

    fun setCloseCallback(callback: () -> Unit) {
        closeCallback = callback
    }

    /**
     * Expands the bottom sheet.
     */
    fun expandSheet() {
        // Set peek height
        val peekHeight = ResManager.getDimens(R.dimen.dp_56)
        behavior.peekHeight = peekHeight
        behavior.skipCollapsed = true
        // Animate to full expanded state
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Restores opacity, since onSlide may have faded the root to zero during an earlier
        // dismissal.
        binding.root.alpha = 1f
    }

    fun hide() {
        // This goes through the setVisibility override, which expands the sheet only for VISIBLE.
        gone()
        closeCallback?.invoke()
    }

    override fun setBackgroundColor(color: Int) {
        binding.layoutBottomSheet.setBackgroundColor(color)
    }

    fun setTtsViewModel(viewModel: TtsViewModel) {
        // Passing the same model again does nothing. A different one unregisters the previous
        // model from this view and resyncs the selection.
        if (this.viewModel != viewModel) {
            this.viewModel?.unregister(this)
            this.viewModel = viewModel
            this.updateSelectSpeed()
        }
    }

    fun updateSelectSpeed() {
        val viewModel = viewModel ?: return
        val speed = viewModel.speed
        // Uses exact Float equality. If no entry matches, the bar and label keep their current
        // values.
        val index = speedEntries.indexOfFirst {
            it.value == speed
        }
        if (index >= 0) {
            binding.stepSeekbar.setProgress(index)
            binding.tvSpeedValue.text = formatSpeed(speedEntries[index])
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Every time the view becomes visible, the sheet is expanded again.
        if (visibility == View.VISIBLE) {
            expandSheet()
        }
    }
}
