/*
 * Shows text-to-speech progress as a seek bar with percentage text and lets the user drag to jump
 * elsewhere in the document. The bar's max is the view model's documentSize, read when a view
 * model is set and again on each LoadDocumentSizeEvent. Progress comes from converting a
 * ReaderPosition to a fraction with PositionToPercentAction. That position is the current
 * sentence's start, or the bundle's start position, or, when neither is valid and nothing is
 * playing, the current page position. EventBus handlers run on the main thread once the view
 * registers with its view model. While a drag is in progress, position updates are skipped. The
 * drag starts with saveSnapshot and ends with gotoPercent for the progress/max fraction.
 */
package com.vallezo.galaxy.booxreader.read.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.extension.isValid
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.theme.widgets.TintFrameLayout
import com.vallezo.android.sdk.tts.data.SpeechEventStyle
import com.vallezo.android.sdk.tts.events.SpeechEvent
import com.vallezo.android.sdk.tts.events.UpdateTtsStateEvent
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.doc.LoadCurrentPagePositionAction
import com.vallezo.android.sdk.universal.editor.action.page.PositionToPercentAction
import com.vallezo.android.sdk.universal.editor.tts.events.LoadDocumentSizeEvent
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.databinding.LayoutReaderTtsSeekBarBinding
import com.vallezo.galaxy.booxreader.tts.viewmodel.TtsViewModel
import io.reactivex.rxjava3.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReaderTtsSeekBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TintFrameLayout(context, attrs, defStyle) {
    /**
     * True between the start and the end of a drag, so that updatePlayView leaves the thumb alone
     * while it is under the user's finger.
     */
    private var isTracking = false
    private val binding by lazy { LayoutReaderTtsSeekBarBinding.inflate(LayoutInflater.from(context), this, true) }

    private var viewModel: TtsViewModel? = null

    private val editorBundle: EditorBundle?
        get() = viewModel?.editorBundle

    init {
        initSeekBar()
        setupSeekBarListener()
    }

    private fun onCurrentPagePositionLoaded(editorBundle: EditorBundle, position: ReaderPosition) {
        updateProgressFromPosition(editorBundle, position)
    }

    /**
     * The fraction is scaled to max and truncated; for example, max 2000 and 0.375 give progress
     * 750 and the text "37.50%".
     */
    private fun applyProgressFraction(fraction: Float) {
        binding.ttsSeekBar.progress = (binding.ttsSeekBar.max * fraction).toInt()
        binding.ttsProgress.text = formatPercent(fraction)
    }

    /**
     * Returns 0 while max is unset, so a seek goes to the start instead of dividing by zero.
     */
    fun getProgressFraction(seekBar: SeekBar): Float {
        if (seekBar.max <= 0) return 0f
        return seekBar.progress.toFloat() / seekBar.max
    }

    fun formatPercent(percent: Float): String {
        // Takes a 0..1 fraction, so 0.5 gives "50.00%". String.format uses the default locale, so
        // the decimal separator may differ.
        return String.format("%.2f%%", percent * 100)
    }

    fun formatProgressText(seekBar: SeekBar): String {
        // With no document size yet, the text is cleared instead of showing a percentage.
        if (seekBar.max <= 0) return ""
        val percent = seekBar.progress.toFloat() / seekBar.max
        return formatPercent(percent)
    }

    fun setupSeekBarListener() {
        binding.ttsSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                onUserProgressChanged(seekBar, progress, fromUser)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                isTracking = true
                // The view model's snapshot is taken at the start of the drag, before gotoPercent
                // is issued on release.
                viewModel?.saveSnapshot()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                isTracking = false
                seekToProgress(seekBar)
            }
        })
    }

    fun applyThemeDrawables() {
        binding.ttsSeekBar.thumb = ThemeUtils.getThemeDrawable(R.drawable.shape_circle_black_radius_4)
        binding.ttsSeekBar.progressDrawable = ThemeUtils.getThemeDrawableById(
            context,
            R.drawable.layer_reader_tts_seekbar_progress_drawable
        )
    }

    fun initSeekBar() {
        // A max of 0 marks an unknown document size, and updatePlayView does nothing until a size
        // arrives.
        binding.ttsSeekBar.max = 0
        binding.ttsSeekBar.progress = 0
        updatePlayView()
        applyThemeDrawables()
    }

    fun loadCurrentPagePosition(
        editorBundle: EditorBundle
    ) {
        // Asynchronous first step; the loaded position then goes through a second asynchronous
        // conversion to a percent.
        LoadCurrentPagePositionAction(editorBundle).build().subscribeWithDefault(Consumer<ReaderPosition> {
            onCurrentPagePositionLoaded(editorBundle, it)
        })
    }

    fun onUserProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        fromUser: Boolean
    ) {
        // Programmatic changes made by applyProgressFraction already write the text, so only user
        // drags are handled here.
        if (!fromUser) return

        val progressText = formatProgressText(seekBar)
        binding.ttsProgress.text = progressText
    }

    fun seekToProgress(seekBar: SeekBar) {
        // For example, max 2000 and progress 500 call gotoPercent(0.25).
        viewModel?.gotoPercent(getProgressFraction(seekBar))
    }

    fun updateProgressFromPosition(
        editorBundle: EditorBundle,
        position: ReaderPosition
    ) {
        PositionToPercentAction(editorBundle, position)
            .build()
            .subscribeWithDefault(Consumer<Float> { fraction ->
                applyProgressFraction(fraction)
            })
    }

    fun updateMaxFromDocumentSize() {
        // A missing view model gives 0, which disables progress updates through the max guard.
        val documentSize = viewModel?.documentSize ?: 0
        binding.ttsSeekBar.max = documentSize
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModel?.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoadDocumentSizeEvent(event: LoadDocumentSizeEvent) {
        updateMaxFromDocumentSize()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpeechEvent(event: SpeechEvent) {
        // Progress refreshes only when a sentence starts, so the thumb advances in steps of one
        // sentence.
        if (event.speechEventStyle == SpeechEventStyle.SPEECH_START) {
            updatePlayView()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateTtsStateEvent(event: UpdateTtsStateEvent) {

    }

    override fun setBackgroundColor(color: Int) {
        // Colors the inflated root instead of this frame.
        binding.root.setBackgroundColor(color)
    }

    fun setTtsViewModel(ttsViewModel: TtsViewModel) {
        if (viewModel != ttsViewModel) {
            viewModel?.unregister(this)
            viewModel = ttsViewModel
            // Registration comes before reading the size, so a LoadDocumentSizeEvent that arrives
            // later still reaches this view.
            ttsViewModel.register(this)
            updateMaxFromDocumentSize()
            updatePlayView()
        }
    }

    override fun tint() {
        super.tint()

        binding.root.tint()
        // The thumb and progress drawables are theme-dependent, so they are fetched again after a
        // tint.
        applyThemeDrawables()
    }

    fun updatePlayView() {
        if (isTracking) return
        val ttsViewModel = viewModel ?: return
        val editorBundle = this.editorBundle ?: return
        // The guards need a view model, an editor bundle and a known size; otherwise a fraction
        // cannot be mapped onto the bar.
        if (binding.ttsSeekBar.max <= 0) return
        val model = ttsViewModel.currentSentenceModel()
        // The current sentence's start position is preferred, with the bundle's start position as
        // the fallback.
        val position = model?.getStartPosition() ?: ttsViewModel.ttsBundleArgs?.startPosition

        if (position?.isValid() == true) {
            updateProgressFromPosition(editorBundle, position)
        } else if (!ttsViewModel.isPlaying()) {
            loadCurrentPagePosition(editorBundle)
        }
    }
}
