/*
 * A bottom-sheet panel of extra text-to-speech options whose one setting decides whether speech
 * keeps playing without focus. That setting is kept in step in three places: ReaderConfigManager,
 * the selected state of the icon, and the view model's tts bundle. Making the view VISIBLE resets
 * the sheet to expanded and fully opaque. Dragging the sheet fades the panel, and reaching the
 * collapsed state, tapping the close icon or tapping the empty backdrop all hide the view and then
 * run the close callback.
 */
package com.vallezo.galaxy.booxreader.read.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.vallezo.android.sdk.base.extension.gone
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.theme.widgets.TintFrameLayout
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.databinding.LayoutReaderTtsMoreBinding
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager
import com.vallezo.galaxy.booxreader.tts.viewmodel.TtsViewModel

class ReaderTtsMoreLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TintFrameLayout(context, attrs, defStyle) {

    /**
     * Inflation attaches the layout to this frame; init touches it first, so the child views exist
     * before any listener is set.
     */
    private val binding by lazy {
        LayoutReaderTtsMoreBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * BottomSheetBehavior.from throws unless the sheet view's layout params carry a
     * BottomSheetBehavior, so the layout must supply one.
     */
    private val behavior by lazy { BottomSheetBehavior.from(binding.layoutBottomSheet) }

    private var viewModel: TtsViewModel? = null

    private val editorBundle: EditorBundle?
        get() = viewModel?.editorBundle

    /**
     * Invoked by close() after the view is hidden, so every dismissal path reaches it.
     */
    private var closeCallback: (() -> Unit)? = null

    init {
        updatePlayWithoutFocusState()
        setupListeners()
    }

    /**
     * Only a different instance replaces the current one, and the previous view model is
     * unregistered first.
     */
    fun setTtsViewModel(ttsViewModel: TtsViewModel) {
        if (viewModel != ttsViewModel) {
            viewModel?.unregister(this)
            viewModel = ttsViewModel
        }
    }

    fun setCloseCallback(closeCallback: () -> Unit) {
        this.closeCallback = closeCallback
    }

    fun setupListeners() {
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // A collapsed sheet counts as a dismissal, so the whole view is hidden rather than
                // left showing its peek height.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    close()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // slideOffset goes negative as the sheet moves toward hidden, and the clamp keeps
                // alpha valid; for example, -0.3 becomes alpha 0.
                binding.root.alpha = slideOffset.coerceIn(0f, 1f)
            }
        })

        //close
        binding.ivClose.click {
            close()
        }

        //background
        binding.vEmpty.click {
            close()
        }

        //play without focus
        binding.tvPlayWithoutFocus.click {
            togglePlayWithoutFocus()
        }
        binding.ivPlayWithoutFocus.click {
            togglePlayWithoutFocus()
        }
    }

    fun updatePlayWithoutFocusState() {
        binding.ivPlayWithoutFocus.isSelected = ReaderConfigManager.isPlayWithoutFocus()
    }

    fun resetSheet() {
        // skipCollapsed is set together with peekHeight, so a downward drag passes over the
        // collapsed peek state.
        behavior.peekHeight = ResManager.getDimens(R.dimen.dp_56)
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        binding.root.alpha = 1.0f
    }

    fun close() {
        gone()
        closeCallback?.invoke()
    }

    /**
     * Overridden so that every path that shows the panel starts from an expanded, opaque sheet.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == VISIBLE) {
            resetSheet()
        }
    }

    fun togglePlayWithoutFocus() {
        // The stored value is read once and its inverse written everywhere; for example, stored
        // false saves true, selects the icon and sets the bundle's playWithoutFocus to true.
        val playWithoutFocus = ReaderConfigManager.isPlayWithoutFocus()
        ReaderConfigManager.setPlayWithoutFocus(!playWithoutFocus)
        binding.ivPlayWithoutFocus.isSelected = !playWithoutFocus
        viewModel?.ttsBundle?.playWithoutFocus = !playWithoutFocus
    }
}
