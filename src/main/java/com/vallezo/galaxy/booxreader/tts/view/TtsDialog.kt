/*
 * Full-screen dialog that hosts the TTS layout, bound to the TtsViewModel passed to its
 * constructor. onCreateDialog colors the system bars, setContentView returns the lazily inflated
 * binding, and onViewCreated binds the view model and wires the close and playing-page callbacks.
 * The layout is visible only between onResume and onPause. The dialog dismisses itself when the
 * activity reports a phone landscape window.
 */
package com.vallezo.galaxy.booxreader.tts.view

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vallezo.android.sdk.base.extension.invisible
import com.vallezo.android.sdk.base.extension.visible
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.base.FullScreenDialogFragment
import com.vallezo.galaxy.booxreader.common.extension.initReaderSystemBarLightMode
import com.vallezo.galaxy.booxreader.common.extension.isPhoneLandscapeWindows
import com.vallezo.galaxy.booxreader.common.extension.showNavBar
import com.vallezo.galaxy.booxreader.common.extension.showStatusBar
import com.vallezo.galaxy.booxreader.databinding.DialogTtsBinding
import com.vallezo.galaxy.booxreader.read.ui.ReaderActivity
import com.vallezo.galaxy.booxreader.tts.viewmodel.TtsViewModel

class TtsDialog(private val ttsViewModel: TtsViewModel) : FullScreenDialogFragment() {

    /**
     * Inflated once, on first access, from the fragment's context; later calls reuse the same
     * views.
     */
    private val binding by lazy {
        DialogTtsBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * Chooses the playing-page action: true moves to the playing page through the view model,
     * false reopens the book in ReaderActivity.
     */
    var gotoPlayingPage = false

    /**
     * Backs fitStatusBar and starts as false.
     */
    private var fitStatusBar38 = false

    override val fitStatusBar: Boolean
        get() = fitStatusBar38

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A configuration change that leaves a phone in a landscape window closes the dialog; a
        // null activity does not close it.
        if (activity?.isPhoneLandscapeWindows() == true){
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val backgroundColor = ThemeUtils.getColorById(R.color.background_color_01)
        dialog.window?.let { it.showStatusBar(backgroundColor) }
        dialog.window?.let { it.showNavBar(backgroundColor) }
        dialog.window?.let { it.initReaderSystemBarLightMode() }
        return dialog
    }

    override fun onResume() {
        super.onResume()
        binding.layoutTts.visible()
    }

    override fun onPause() {
        super.onPause()
        binding.layoutTts.invisible()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViewModel()
        initListeners()
    }

    override fun setContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return binding.root
    }

    private fun initListeners() {
        binding.layoutTts.setCloseCallback {
            dismiss()
        }
        binding.layoutTts.setPlayingPageCallback {
            dismiss()
            if (gotoPlayingPage){
                openPlayingPage()
            } else {
                openBook()
            }
        }
    }

    private fun bindViewModel() {
        binding.layoutTts.setTtsViewModel(ttsViewModel)
    }

    fun openPlayingPage() {
        ttsViewModel.gotoPlayingPage()
    }

    fun openBook() {
        // Without metadata nothing opens, and the caller in initListeners has already dismissed
        // the dialog.
        val metadata = ttsViewModel.metadata ?: return
        ReaderActivity.openBook(requireContext(), metadata)
    }

}
