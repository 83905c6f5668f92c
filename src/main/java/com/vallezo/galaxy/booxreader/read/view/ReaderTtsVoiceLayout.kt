/*
 * Shows a bottom sheet of text-to-speech voices, marks the one matching the TtsViewModel's current
 * voice and reports taps through a callback. Making the view VISIBLE expands the sheet and
 * rebuilds the list from the view model's voice list. Collapsing the sheet, tapping close or
 * tapping the empty area hides the view and runs the close callback. The same voiceModels list is
 * handed to the adapter at setup and on every reload, and selectedModel tracks the one marked item
 * across taps and updateSelectVoice calls.
 */
package com.vallezo.galaxy.booxreader.read.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.vallezo.android.sdk.base.extension.gone
import com.vallezo.android.sdk.base.extension.isVisible
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.addLineDividerDecoration
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.extension.updateLineDividerColor
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout
import com.vallezo.android.sdk.theme.widgets.TintFrameLayout
import com.vallezo.android.sdk.tts.data.OnyxVoice
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.adapter.ListAdapter
import com.vallezo.galaxy.booxreader.common.data.ListViewModel
import com.vallezo.galaxy.booxreader.databinding.LayoutReaderTtsVoiceBinding
import com.vallezo.galaxy.booxreader.tts.viewmodel.TtsViewModel

class ReaderTtsVoiceLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : TintFrameLayout(context, attrs, defStyle) {

    private var ttsViewModel: TtsViewModel? = null
    private var selectedModel: VoiceViewModel? = null
    private var voiceSelectedCallback: ((OnyxVoice) -> Unit)? = null
    private var closeCallback: (() -> Unit)? = null
    /**
     * Inflated into this view on first access, which setupRecyclerView makes during init.
     */
    private val binding: LayoutReaderTtsVoiceBinding by lazy {
        LayoutReaderTtsVoiceBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }
    /**
     * Needs binding.layoutBottomSheet, so the first access also inflates the layout if that has
     * not happened yet.
     */
    private val behavior: BottomSheetBehavior<TintConstraintLayout> by lazy {
        BottomSheetBehavior.from(binding.layoutBottomSheet)
    }
    private val voiceModels = mutableListOf<VoiceViewModel>()
    private val adapter = ListAdapter<VoiceViewModel>()

    /**
     * Runs after the property initializers above, so adapter and voiceModels already exist when
     * the list is wired.
     */
    init {
        setupRecyclerView()
        bindListeners()
    }

    /**
     * Passing the current instance again does nothing; a different one unregisters the old view
     * model from this view before replacing it.
     */
    fun setTtsViewModel(ttsViewModel: TtsViewModel) {
        if (ttsViewModel != this.ttsViewModel) {
            this.ttsViewModel?.unregister(this)
            this.ttsViewModel = ttsViewModel
        }
    }

    fun setOnVoiceSelected(onVoiceSelected: (OnyxVoice) -> Unit) {
        voiceSelectedCallback = onVoiceSelected
    }

    fun setCloseCallback(closeCallback: () -> Unit) {
        this.closeCallback = closeCallback
    }

    /**
     * Appends without clearing, so callers other than reloadVoices get duplicates. Voices are
     * matched by name here, while updateSelectVoice compares whole voices. If several voices share
     * the current name, all are marked and selectedModel ends on the last.
     */
    fun populateVoices(list: List<OnyxVoice>): MutableList<VoiceViewModel> {
        list.forEach {
            val voiceViewModel = VoiceViewModel(it)
            if (voiceViewModel.voice.name == ttsViewModel?.voice?.name) {
                voiceViewModel.selected.set(true)
                selectedModel = voiceViewModel
            }
            voiceModels.add(voiceViewModel)
        }
        return voiceModels
    }

    private fun setupRecyclerView() {
        binding.recyclerVoice.layoutManager = LinearLayoutManager(context)
        binding.recyclerVoice.addLineDividerDecoration().apply {
            isLastItemDecorated = false
            dividerColor = ThemeUtils.getColorById(R.color.reader_divider_color_08)
            dividerThickness = ResManager.getDimens(R.dimen.line_width_half)
        }
        adapter.itemClickCallBack = {
            handleItemSelection(it)
        }
        adapter.submitList(voiceModels)
        binding.recyclerVoice.adapter = adapter
    }

    /**
     * Re-populates the voice list from [ttsViewModel] and scrolls to the currently selected voice.
     * Called when the layout becomes visible.
     */
    fun reloadVoices() {
        selectedModel = null
        voiceModels.clear()
        ttsViewModel?.voiceList?.apply {
            populateVoices(this)
        }
        adapter.submitList(voiceModels)
        val index = voiceModels.indexOf(selectedModel)
        // The index is -1 when nothing matched and 0 when the first row is selected, and neither
        // case needs a scroll.
        if (index > 0) {
            binding.recyclerVoice.scrollToPosition(index)
        }
    }

    fun expandSheet() {
        // Resetting alpha undoes any fade left by onSlide from an earlier drag.
        behavior.peekHeight = ResManager.getDimens(R.dimen.dp_56)
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        binding.root.alpha = 1f
    }

    fun dismiss() {
        gone()
        closeCallback?.invoke()
    }

    /**
     * Updates the currently selected voice to match the one in [ttsViewModel].
     */
    fun updateSelectVoice() {
        // A hidden sheet is skipped because reloadVoices rebuilds the marks the next time it is
        // shown.
        if (!isVisible()) {
            return
        }
        val selectVoice = ttsViewModel?.voice ?: return
        val targetVoice = voiceModels.firstOrNull { it.voice == selectVoice } ?: return
        // With voices A and B and A marked, a change to B marks B, clears A and stores B. A voice
        // that is already selected is left untouched.
        if (selectedModel != targetVoice) {
            targetVoice.selected.set(true)
            selectedModel?.selected?.set(false)
            selectedModel = targetVoice
        }
    }

    override fun setBackgroundColor(color: Int) {
        binding.layoutBottomSheet.setBackgroundColor(color)
    }

    /**
     * Every way of showing the view goes through here, so the sheet always opens expanded with a
     * fresh list.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == VISIBLE) {
            expandSheet()
            reloadVoices()
        }
    }

    override fun tint() {
        super.tint()
        binding.recyclerVoice.updateLineDividerColor(
            ThemeUtils.getColorById(R.color.reader_divider_color_08)
        )
    }

    private fun bindListeners() {
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // A collapse, for example from dragging the sheet down, is treated as a close.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    dismiss()
                }
            }

            // A negative slide offset is clamped to 0, so the content is fully transparent once
            // the sheet moves below its collapsed position.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Fade the content along with the sheet's slide offset
                binding.root.alpha = slideOffset.coerceIn(0f, 1f)
            }
        })
        binding.ivClose.click {
            onCloseClick()
        }
        binding.vEmpty.click {
            onEmptyAreaClick()
        }
    }

    private fun onCloseClick() {
        dismiss()
    }

    private fun onEmptyAreaClick() {
        dismiss()
    }

    private fun handleItemSelection(clickModel: VoiceViewModel) {
        // Tapping the marked voice again neither changes the selection nor fires the callback.
        if (clickModel.selected.get()) return
        selectedModel?.selected?.set(false)
        clickModel.selected.set(true)
        selectedModel = clickModel
        voiceSelectedCallback?.invoke(clickModel.voice)
    }

    class VoiceViewModel(
        val voice: OnyxVoice,
    ) : ListViewModel() {
        /**
         * Supplies the voice's display name as the row text.
         */
        override fun name(): String = voice.displayName
    }
}
