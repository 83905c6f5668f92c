/*
 * Shows a tap target that takes the reader back to the page text-to-speech is reading. It is shown
 * or hidden in response to EventBus events received on the main thread. setViewModel registers
 * this view with the TTS view model, and detaching from the window unregisters it. A tap jumps to
 * the playing page only while the current book's TTS is playing.
 */
package com.vallezo.galaxy.booxreader.read.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.vallezo.android.sdk.base.extension.gone
import com.vallezo.android.sdk.base.extension.visible
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.theme.widgets.TintFrameLayout
import com.vallezo.android.sdk.tts.events.UpdateTtsStateEvent
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.tts.events.TtsPageChangeEvent
import com.vallezo.galaxy.booxreader.databinding.LayoutReaderTtsBackBinding
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel
import com.vallezo.galaxy.booxreader.tts.viewmodel.TtsViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReaderTtsBackLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TintFrameLayout(context, attrs, defStyle) {

    private var viewModel: ReaderBookViewModel? = null

    private val binding: LayoutReaderTtsBackBinding by lazy {
        LayoutReaderTtsBackBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Read through viewModel on every access; this getter and ttsViewModel below stay null until
     * setViewModel runs.
     */
    private val editorBundle: EditorBundle?
        get() = viewModel?.editorBundle

    private val ttsViewModel: TtsViewModel?
        get() = viewModel?.ttsViewModel

    init {
        bindClick()
    }

    private fun bindClick() {
        binding.root.click {
            jumpToPlayingPage()
        }
    }

    private fun jumpToPlayingPage() {
        // Before setViewModel is called, a tap does nothing.
        val viewModel = viewModel ?: return
        if (viewModel.isCurrentBookTtsPlaying()) {
            viewModel.ttsViewModel.gotoPlayingPage()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ttsViewModel?.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTtsPageChangeEvent(event: TtsPageChangeEvent) {
        // Visible only when the TTS page differs, an editor bundle exists and TTS is playing or
        // paused; any other page-change event hides it.
        if (event.differentPage && editorBundle != null && ttsViewModel?.isPlayingOrPaused() == true) {
            visible()
        } else {
            gone()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateTtsStateEvent(event: UpdateTtsStateEvent) {
        // Comparing with false means a null ttsViewModel leaves the view as it is; this handler
        // never shows the view.
        if (ttsViewModel?.isPlayingOrPaused() == false) {
            gone()
        }
    }

    fun setViewModel(readerBookViewModel: ReaderBookViewModel) {
        viewModel = readerBookViewModel
        // Registration is what lets the two @Subscribe handlers receive events; it is paired with
        // the unregister call in onDetachedFromWindow.
        readerBookViewModel.ttsViewModel.register(this)
    }
}
