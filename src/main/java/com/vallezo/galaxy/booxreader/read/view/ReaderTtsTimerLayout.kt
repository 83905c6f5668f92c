/*
 * Runs a bottom sheet for choosing a text-to-speech sleep timer, either from a preset list or from
 * an hour/minute/second picker. Making the view VISIBLE starts the flow: it syncs the highlighted
 * timer with the TtsViewModel's current timer, shows the preset panel and expands the sheet. A
 * preset is reported through the selection listener and then hides the view, while the custom
 * entry switches to the picker panel, which fills customSeconds until Done applies it. Each
 * dismissal goes through hideLayout, which hides the view and then runs the close callback.
 */
package com.vallezo.galaxy.booxreader.read.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.vallezo.android.sdk.base.extension.gone
import com.vallezo.android.sdk.base.extension.setViewVisibleOrGone
import com.vallezo.android.sdk.base.extension.toIntSafely
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.addLineDividerDecoration
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.extension.updateLineDividerColor
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.theme.widgets.TintFrameLayout
import com.vallezo.android.sdk.tts.viewmodel.TimerViewModel
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.databinding.LayoutReaderTtsTimerBinding
import com.vallezo.galaxy.booxreader.tts.adapter.TimerAdapter
import com.vallezo.galaxy.booxreader.tts.viewmodel.TtsViewModel

class ReaderTtsTimerLayout @JvmOverloads constructor(context: Context,
                                                     attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0) :
        TintFrameLayout(context, attrs, defStyleAttr) {

    private var ttsViewModel: TtsViewModel? = null

    /**
     * Inflated into this frame on first access, which happens during init through initViews and
     * bindClickListeners.
     */
    private val binding by lazy { LayoutReaderTtsTimerBinding.inflate(LayoutInflater.from(context), this, true) }
    private val behavior by lazy { BottomSheetBehavior.from(binding.layoutBottomSheet) }

    /**
     * The same list is handed to the adapter, so changing an item's selected flag here is what the
     * rows show; its first entry is the default.
     */
    private val timerList = TimerViewModel.createTimerList()
    private var selectedTimer: TimerViewModel? = null

    /**
     * selectDefaultTimer runs before initViews so the list is submitted with one entry already
     * marked selected.
     */
    init {
        selectDefaultTimer()
        initViews()
        bindClickListeners()
    }

    private var customSeconds = 0L

    private var timerSelectedListener: ((TimerViewModel) -> Unit)? = null
    private var closeCallback: (() -> Unit)? = null

    fun setTtsViewModel(ttsViewModel: TtsViewModel) {
        this.ttsViewModel = ttsViewModel
    }

    fun setOnTimerSelected(onTimerSelected: (TimerViewModel) -> Unit) {
        this.timerSelectedListener = onTimerSelected
    }

    fun setCloseCallback(closeCallback: () -> Unit) {
        this.closeCallback = closeCallback
    }

    private fun onCloseClicked(view: View) {
        hideLayout()
    }

    private fun onCancelClicked(view: View) {
        hideLayout()
    }

    private fun onEmptyAreaClicked(view: View) {
        hideLayout()
    }

    private fun onDoneClicked(view: View) {
        applyCustomTimer()
    }

    /**
     * Tapping the already selected entry returns early, so it neither reopens the picker nor
     * reports the timer again. Otherwise the old flag is cleared before the new one is set,
     * keeping at most one item marked.
     */
    fun handleItemSelection(selectedTimer: TimerViewModel) {
        if (selectedTimer.selected.get()) {
            return
        }

        this.selectedTimer?.selected?.set(false)
        selectedTimer.selected.set(true)
        this.selectedTimer = selectedTimer

        if (selectedTimer.isCustom()) {
            showCustomTimerPanel()
        } else {
            timerSelectedListener?.invoke(selectedTimer)
            hideLayout()
        }
    }

    /**
     * The view hides first, so Done always closes it. Only a custom entry with a positive duration
     * is reported, and its time is overwritten with customSeconds. A picker left at 0:0:0 reports
     * nothing, while the custom item stays selected.
     */
    fun applyCustomTimer() {
        hideLayout()
        val timerViewModel = this.selectedTimer ?: return
        if (timerViewModel.isCustom() && customSeconds > 0L) {
            timerViewModel.time = customSeconds
            timerSelectedListener?.invoke(timerViewModel)
        }
    }

    fun selectDefaultTimer() {
        val timerViewModel = timerList.first()
        selectedTimer = timerViewModel
        timerViewModel.selected.set(true)
    }

    fun bindClickListeners() {
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Fades the whole layout with the sheet's slide, clamped so the alpha stays within
                // 0..1.
                binding.root.alpha = slideOffset.coerceIn(0f, 1f)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Collapsing the sheet dismisses the whole layout
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    hideLayout()
                }
            }
        })
        binding.ivClose.click { onCloseClicked(it) }
        binding.tvCancel.click { onCancelClicked(it) }
        binding.vEmpty.click { onEmptyAreaClicked(it) }
        binding.tvDone.click { onDoneClicked(it) }
    }

    fun initViews() {
        binding.timePickerView.timeUpdateCallback = { hour: String, minute: String, second: String -> onTimePickerViewSelected(hour, minute, second) }
        with(binding.recyclerTimer) {
            layoutManager = LinearLayoutManager(this@ReaderTtsTimerLayout.context)
            val decoration = addLineDividerDecoration()
            decoration.isLastItemDecorated = false
            decoration.dividerColor = ThemeUtils.getColorById(R.color.reader_divider_color_08)
            decoration.dividerThickness = ResManager.getDimens(R.dimen.line_width_half)
        }
        val timerAdapter = TimerAdapter()
        timerAdapter.setItemClickCallBack { handleItemSelection(it) }
        timerAdapter.submitList(timerList)
        binding.recyclerTimer.adapter = timerAdapter
    }

    fun onTimePickerViewSelected(hour: String, minute: String, second: String) {
        // Parses each picker field with toIntSafely and sums the parts after DateTimeUtil converts
        // hours and minutes to seconds.
        customSeconds = DateTimeUtil.hourToSecond(hour.toIntSafely()) +
                DateTimeUtil.minuteToSecond(minute.toIntSafely()) +
                second.toIntSafely()
    }

    fun expandBottomSheet() {
        behavior.peekHeight = ResManager.getDimens(R.dimen.dp_56)
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // The alpha is reset because onSlide may have left the layout faded from an earlier drag.
        binding.root.alpha = 1f
    }

    fun hideLayout() {
        // gone() does not reach the VISIBLE branch of setVisibility, so hiding never triggers a
        // re-sync.
        gone()
        closeCallback?.invoke()
    }

    fun syncTimerSelection() {
        // This is null when no view model has been set or it holds no timer. In that case the
        // current item is unmarked, selectedTimer becomes null and the check below falls back to
        // the first list entry.
        val timerVm = ttsViewModel?.timerViewModel
        if (timerVm == selectedTimer) {
            selectedTimer?.selected?.set(true)
        } else {
            selectedTimer?.selected?.set(false)
            selectedTimer = timerVm
            selectedTimer?.selected?.set(true)
        }

        if (selectedTimer == null) {
            selectDefaultTimer()
        }
    }

    fun showCustomTimerPanel() {
        // Clears both the stored value and the picker, so Done without touching the picker reports
        // nothing.
        customSeconds = 0L
        binding.timePickerView.setDuration(0L)
        setViewVisibleOrGone(binding.layoutBottomSheet, false)
        setViewVisibleOrGone(binding.layoutCustomTimer, true)
    }

    fun showPresetTimerPanel() {
        setViewVisibleOrGone(binding.layoutBottomSheet, true)
        setViewVisibleOrGone(binding.layoutCustomTimer, false)
    }

    override fun setBackgroundColor(color: Int) {
        // Colours only the two panels, not this frame itself, so the empty area around them is
        // left unchanged.
        binding.layoutBottomSheet.setBackgroundColor(color)
        binding.layoutCustomTimer.setBackgroundColor(color)
    }

    override fun setVisibility(visibility: Int) {
        // Runs on every show: the selection is synced first, then the preset panel is restored in
        // case the picker was left open, and finally the sheet is expanded.
        super.setVisibility(visibility)
        if (visibility == VISIBLE) {
            syncTimerSelection()
            showPresetTimerPanel()
            expandBottomSheet()
        }
    }

    override fun tint() {
        super.tint()
        // The divider colour is first set in initViews, so it is read again here to follow theme
        // changes.
        binding.recyclerTimer.updateLineDividerColor(ThemeUtils.getColorById(R.color.reader_divider_color_08))
    }
}
