/*
 * A reading-aloud control panel that sits over the reader. It shows the book's cover and title,
 * the sentence being spoken, playback and chapter buttons, and four setting panels (timer, speed,
 * voice, more), at most one of which is open. setTtsViewModel hands one TtsViewModel to this view
 * and to every child panel, then registers this view with it. From then on, the @Subscribe
 * handlers run on the main thread and refresh play state, timer text, navigation buttons and the
 * spoken sentence. The host supplies callbacks for closing, for orientation changes and for
 * returning to the playing page.
 */
package com.vallezo.galaxy.booxreader.read.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.BarUtils
import com.vallezo.android.sdk.base.extension.ViewLocator
import com.vallezo.android.sdk.base.extension.gone
import com.vallezo.android.sdk.base.extension.isVisible
import com.vallezo.android.sdk.base.extension.setLayoutHeight
import com.vallezo.android.sdk.base.extension.setViewVisibleOrGone
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.data.ThumbnailKind
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.theme.widgets.TintFrameLayout
import com.vallezo.android.sdk.tts.data.OnyxVoice
import com.vallezo.android.sdk.tts.data.ParamType
import com.vallezo.android.sdk.tts.data.SpeechEventStyle
import com.vallezo.android.sdk.tts.events.ParamResultEvent
import com.vallezo.android.sdk.tts.events.SpeechEvent
import com.vallezo.android.sdk.tts.events.UpdateTtsStateEvent
import com.vallezo.android.sdk.tts.viewmodel.TimerViewModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.data.ChapterNavigation
import com.vallezo.android.sdk.universal.editor.tts.events.ChapterNavigationEvent
import com.vallezo.android.sdk.universal.editor.tts.events.TimerUpdateEvent
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.data.BuiltInFonts
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import com.vallezo.galaxy.booxreader.common.extension.dismissWithFadeAndSlideAnimation
import com.vallezo.galaxy.booxreader.common.extension.isPhoneLandscapeWindows
import com.vallezo.galaxy.booxreader.common.view.GuideWindow
import com.vallezo.galaxy.booxreader.databinding.LayoutReaderTtsContainerBinding
import com.vallezo.galaxy.booxreader.read.manager.ReaderGuide
import com.vallezo.galaxy.booxreader.tts.action.LoadCurrentChapterEndPosition
import com.vallezo.galaxy.booxreader.tts.events.DetachMainTtsEvent
import com.vallezo.galaxy.booxreader.tts.viewmodel.TtsViewModel
import io.reactivex.rxjava3.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReaderTtsLayout @JvmOverloads constructor(context: Context,
                        attrs: AttributeSet? = null,
                        defStyle: Int = 0
): TintFrameLayout(context, attrs, defStyle) {

    /**
     * Inflating attaches the layout to this frame. Because initViews reads binding from the init
     * block, inflation happens during construction.
     */
    private val binding: LayoutReaderTtsContainerBinding by lazy {
        LayoutReaderTtsContainerBinding.inflate(LayoutInflater.from(context), this, true)
    }
    /**
     * Stays null until setTtsViewModel is called. Every use goes through a safe call, so before
     * that the view shows only defaults.
     */
    private var ttsViewModel: TtsViewModel? = null
    private var closeCallback: (() -> Unit)? = null
    private var orientationChangedCallback: (() -> Unit)? = null
    private var playingPageCallback: (() -> Unit)? = null

    /**
     * This runs after the fields above are initialised but before any view model exists, so
     * updateBookInfo returns early and the play state shows defaults.
     */
    init {
        initViews()
        initListeners()
    }

    /**
     * The speed value followed by an x; for example, a speed of 1.5 renders as 1.5x.
     */
    private val speedString: String
        get() = "${ttsViewModel?.speed}x"

    /**
     * Uses the default timer label from the TTS resources when there is no view model, no timer,
     * or the timer gives no string.
     */
    private val timerString: String
        get() = ttsViewModel?.timerViewModel?.getTimerString()?:ResManager.getStringSafely(com.vallezo.android.sdk.tts.R.string.tts_timer)

    /**
     * Hides only the four setting panels; the controller row keeps its visibility.
     */
    fun hideSettingPanels() {
        binding.layoutTimerSetting.setViewVisibleOrGone(false)
        binding.layoutSpeedSetting.setViewVisibleOrGone(false)
        binding.layoutVoiceSetting.setViewVisibleOrGone(false)
        binding.layoutMoreSetting.setViewVisibleOrGone(false)
    }

    private fun onPlayClicked(view: View) {
        togglePlayback()
    }

    private fun onForwardSecondsClicked(view: View) {
        ttsViewModel?.seekForwardSeconds()
    }

    private fun onBackwardSecondsClicked(view: View) {
        ttsViewModel?.seekBackwardSeconds()
    }

    private fun onSeekToPrevClicked(view: View) {
        goToPrevChapter()
    }

    private fun onSeekToNextClicked(view: View) {
        goToNextChapter()
    }

    private fun onTimerClicked(view: View) {
        showTimerSetting()
    }

    private fun onSpeedClicked(view: View) {
        showSpeedSetting()
    }

    private fun onVoiceClicked(view: View) {
        showVoiceSetting()
    }

    private fun onLocateClicked(view: View) {
        hideLayout()
    }

    private fun onMoreSettingClicked(view: View) {
        showMoreSetting()
    }

    private fun onCloseClicked(view: View) {
        closeWithAnimation()
    }

    /**
     * Every setting panel gets a close callback that does nothing.
     */
    fun initListeners() {
        binding.ivPlay.click { onPlayClicked(it) }
        binding.ivForwardSeconds.click { onForwardSecondsClicked(it) }
        binding.ivBackwardSeconds.click { onBackwardSecondsClicked(it) }
        binding.ivSeekToPrev.click { onSeekToPrevClicked(it) }
        binding.ivSeekToNext.click { onSeekToNextClicked(it) }
        binding.ttsTimer.click { onTimerClicked(it) }
        binding.ttsSpeed.click { onSpeedClicked(it) }
        binding.ttsSpeaker.click { onVoiceClicked(it) }
        binding.ttsLocate.click { onLocateClicked(it) }
        binding.ivMoreSetting.click { onMoreSettingClicked(it) }
        binding.ivClose.click { onCloseClicked(it) }
        binding.layoutTimerSetting.setOnTimerSelected(this::onTimerSelected)
        binding.layoutSpeedSetting.setOnSpeedSelected(this::onSpeedSelected)
        binding.layoutVoiceSetting.setOnVoiceSelected(this::onVoiceSelected)
        binding.layoutTimerSetting.setCloseCallback { }
        binding.layoutSpeedSetting.setCloseCallback { }
        binding.layoutVoiceSetting.setCloseCallback { }
        binding.layoutMoreSetting.setCloseCallback { }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-registers on reattach, because onDetachedFromWindow unregisters.
        ttsViewModel?.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the delayed voice guide under the same key used in showGuideVoice, so it cannot
        // appear over a detached view.
        ReaderGuide.cancelGuideWindow("guide_voice")
        ttsViewModel?.unregister(this)
    }

    fun setPlayingPageCallback(toPlayingPageCallback: () -> Unit) {
        playingPageCallback = toPlayingPageCallback
    }

    fun setOrientationChangedCallback(orientationChangedCallback: () -> Unit) {
        this.orientationChangedCallback = orientationChangedCallback
    }

    fun setCloseCallback(closeCallback: () -> Unit) {
        this.closeCallback = closeCallback
    }

    /**
     * The identity check keeps the same model from being registered twice. The old model is
     * unregistered before it is replaced, so events from it stop reaching this view.
     */
    fun setTtsViewModel(ttsViewModel: TtsViewModel) {
        if (this.ttsViewModel == ttsViewModel) {
            return
        }
        this.ttsViewModel?.unregister(this)
        this.ttsViewModel = ttsViewModel
        binding.layoutProgressSeekBar.setTtsViewModel(ttsViewModel)
        binding.layoutTimerSetting.setTtsViewModel(ttsViewModel)
        binding.layoutSpeedSetting.setTtsViewModel(ttsViewModel)
        binding.layoutVoiceSetting.setTtsViewModel(ttsViewModel)
        binding.layoutMoreSetting.setTtsViewModel(ttsViewModel)
        this.ttsViewModel?.register(this)
        // Refreshes everything from the new model, since no event may arrive until playback state
        // changes.
        updateBookInfo()
        updatePlayView()
        updatePlayingContent()
        syncChapterNavigation(ttsViewModel)
    }

    /**
     * During an active session the bundle already holds its navigation, so the buttons are set
     * from it directly. Otherwise the bundle is asked to recompute navigation from the start
     * position, and this method leaves the buttons untouched in that case. Any missing bundle or
     * start position ends the call silently.
     */
    fun syncChapterNavigation(ttsViewModel: TtsViewModel) {
        if (ttsViewModel.isPlayingOrPaused()) {
            ttsViewModel.ttsBundle?.let {
                this.updateNavigationButtons(it.chapterNavigation)
            }
            return
        }
        val bundle = ttsViewModel.ttsBundle?:return
        val editorBundle = editorBundle?:return
        bundle.updateChapterNavigation(editorBundle, ttsViewModel.ttsBundleArgs?.startPosition?:return)
    }

    /**
     * With a single chapter, both isFirst and isLast are true, so both buttons are disabled.
     */
    fun updateNavigationButtons(navigation: ChapterNavigation) {
       binding.ivSeekToPrev.isEnabled = !navigation.isFirst()
       binding.ivSeekToNext.isEnabled = !navigation.isLast()
    }

    private val editorBundle: EditorBundle?
        get() = ttsViewModel?.editorBundle

    private fun updateEndPosition(readerPosition: ReaderPosition) {
        ttsViewModel?.setEndPosition(readerPosition)
    }

    /**
     * Attaches a newly chosen timer with its countdown reset. It also clears any earlier end
     * position, so a stale chapter limit does not survive a switch to a time-based timer.
     */
    fun onTimerSelected(timerViewModel: TimerViewModel) {
        val viewModel = ttsViewModel ?: return
        timerViewModel.resetRemain()
        viewModel.timerViewModel = timerViewModel
        viewModel.setEndPosition(null)
        updateTimerText()
        // For an end-of-chapter timer, the end position of the chapter containing the current
        // start position is loaded asynchronously and handed to the view model when it arrives.
        // Without an editor bundle, the timer stays attached but gets no end position.
        if (timerViewModel.isCurrentChapter()) {
            val editorBundle = editorBundle?:return
            val startPosition = viewModel.currentStartPosition()
            LoadCurrentChapterEndPosition(editorBundle, startPosition).build()
                .subscribeWithDefault(Consumer {
                    updateEndPosition(it)
                })
        }
    }

    fun onSpeedSelected(speed: Float) {
        val viewModel = ttsViewModel ?: return
        viewModel.setSpeed(speed)
        updateSpeedText()
    }

    fun onVoiceSelected(voice: OnyxVoice) {
        val viewModel = ttsViewModel ?: return
        viewModel.switchVoice(voice)
        updateVoiceText()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only reacts on a phone in landscape while this panel is visible.
        if (context.isPhoneLandscapeWindows() && isVisible) {
            orientationChangedCallback?.invoke()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChapterNavigationEvent(event: ChapterNavigationEvent) {
        updateNavigationButtons( event.navigation)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateTtsStateEvent(event: UpdateTtsStateEvent) {
        // The play button is refreshed on every state change. The cleanup below runs only once
        // playback is neither playing nor paused.
        updatePlayView()
        val viewModel = ttsViewModel ?: return
        if (viewModel.isPlayingOrPaused()) {
            return
        }
        clearPlayingContent()
        // Drops the timer and deselects the timer button, so a finished session leaves no active
        // timer.
        viewModel.timerViewModel = null
        binding.ttsTimer.isSelected = false
        viewModel.ttsBundle?.let {
            // The second argument of the detach event is always true on this path.
            AppBundle.postEvent(DetachMainTtsEvent(it, true))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimerUpdateEvent(event: TimerUpdateEvent) {
        updateTimerText()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onParamResultEvent(event: ParamResultEvent) {
        // A failed speed or voice change makes that panel refresh its selection from the view
        // model; other failed types are ignored.
        if (event.success) {
            updatePlayView()
        } else {
            when (event.paramType) {
                ParamType.SPEED -> binding.layoutSpeedSetting.updateSelectSpeed()
                ParamType.VOICE -> binding.layoutVoiceSetting.updateSelectVoice()
                else -> Unit
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpeechEvent(event: SpeechEvent) {
        when (event.speechEventStyle) {
            // Only sentence starts change the displayed text; every other speech event is ignored
            // here.
            SpeechEventStyle.SPEECH_START -> {
                updatePlayingContent()
            }
            else-> Unit
        }
    }

    /**
     * Becoming visible always returns the panel to the controller with all setting panels closed.
     * Any other visibility just closes the setting panels.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            showController()
        } else {
            hideSettingPanels()
        }
    }

    fun initViews() {
        // Sizes the spacer to the status bar height so the content starts below it.
        binding.vStatusBar.setLayoutHeight(BarUtils.getStatusBarHeight())
        // Both chapter buttons start disabled until a navigation state is known.
        binding.ivSeekToPrev.isEnabled = false
        binding.ivSeekToNext.isEnabled = false
        showController()
        updatePlayView()
        updateCoverBackground()
    }

    fun goToPrevChapter() {
        ttsViewModel?.prevChapter()
    }

    fun goToNextChapter() {
        ttsViewModel?.nextChapter()
    }

    /**
     * Hiding, closing the panels and the callback all run in the completion block passed to the
     * animation call, not immediately.
     */
    fun closeWithAnimation() {
        this.dismissWithFadeAndSlideAnimation() {
            gone()
            hideSettingPanels()
            closeCallback?.invoke()
        }
    }

    fun showController() {
        binding.layoutController.setViewVisibleOrGone(true)
        binding.layoutProgressSeekBar.updatePlayView()
        hideSettingPanels()
        updateBookInfo()
    }

    // Shows cover, title and authors of the book being read aloud.
    fun updateBookInfo() {
        val metadata = ttsViewModel?.metadata ?: return
        val model = MetadataViewModel(metadata)
        // Loads the large thumbnail into the cover; the title goes through BuiltInFonts so
        // multi-language text gets its font.
        model.loadIntoImageView(binding.ivCover, thumbnailKind = ThumbnailKind.Large)
        BuiltInFonts.setMultiLanguageText(binding.tvTitle, model.name)
        binding.tvAuthor.text = model.metadata.authors
    }

    fun togglePlayback() {
        ttsViewModel?.toggleTts()
    }

    fun updatePlayView() {
        // The play icon's selected state means playing; a missing view model counts as not
        // playing.
        binding.ivPlay.isSelected = ttsViewModel?.isPlaying() == true
        updateTimerText()
        updateSpeedText()
        updateVoiceText()
    }

    fun updatePlayingContent() {
        val sentenceContent = ttsViewModel?.currentSentenceModel()
        if (sentenceContent != null) {
            // Shows the text of the sentence's selection; with no current sentence, the field is
            // cleared.
            binding.tvPlayingContent.text = sentenceContent.readerSentence.readerSelection.text()
        } else {
            clearPlayingContent()
        }
    }

    fun updateSpeedText() {
        binding.ttsSpeed.text = speedString
    }

    fun updateTimerText() {
        binding.ttsTimer.text = timerString
        // The selected state marks an active timer.
        binding.ttsTimer.isSelected = ttsViewModel?.isActiveTimer() == true
    }

    fun updateVoiceText() {
        binding.ttsSpeaker.text = ttsViewModel?.voiceName
    }

    fun clearPlayingContent() {
        binding.tvPlayingContent.text = ""
    }

    /**
     * The controller stays visible, and exactly one of the four panels is shown. The same pattern
     * holds in the three methods below.
     */
    fun showTimerSetting() {
        binding.apply {
            layoutController.setViewVisibleOrGone(true)
            layoutTimerSetting.setViewVisibleOrGone(true)
            layoutSpeedSetting.setViewVisibleOrGone(false)
            layoutVoiceSetting.setViewVisibleOrGone(false)
            layoutMoreSetting.setViewVisibleOrGone(false)
        }
    }

    fun showSpeedSetting() {
        binding.apply {
            layoutController.setViewVisibleOrGone(true)
            layoutTimerSetting.setViewVisibleOrGone(false)
            layoutSpeedSetting.setViewVisibleOrGone(true)
            layoutVoiceSetting.setViewVisibleOrGone(false)
            layoutMoreSetting.setViewVisibleOrGone(false)
        }
    }

    fun showVoiceSetting() {
        binding.apply {
            layoutController.setViewVisibleOrGone(true)
            layoutTimerSetting.setViewVisibleOrGone(false)
            layoutSpeedSetting.setViewVisibleOrGone(false)
            layoutVoiceSetting.setViewVisibleOrGone(true)
            layoutMoreSetting.setViewVisibleOrGone(false)
        }
    }

    fun showMoreSetting() {
        binding.apply {
            layoutController.setViewVisibleOrGone(true)
            layoutTimerSetting.setViewVisibleOrGone(false)
            layoutSpeedSetting.setViewVisibleOrGone(false)
            layoutVoiceSetting.setViewVisibleOrGone(false)
            layoutMoreSetting.setViewVisibleOrGone(true)
        }
    }

    /**
     * Skipped when ReaderGuide.isGuideVoice() reports true. Otherwise a guide window pointing at
     * the voice button is shown after a delay, using the "guide_voice" key that the cancel calls
     * also use.
     */
    fun showGuideVoice() {
        if (ReaderGuide.isGuideVoice()) {
            return
        }
        ReaderGuide.showGuideDelay(this, "guide_voice") {
            val activity = ViewLocator.getActivity(this@ReaderTtsLayout)
            GuideWindow.create(activity, "guide_voice", binding.ttsSpeaker).show()
        }
    }

    /**
     * Unlike closeWithAnimation, this hides at once and calls the playing-page callback instead of
     * the close callback.
     */
    fun hideLayout() {
        gone()
        hideSettingPanels()
        playingPageCallback?.invoke()
    }

    /**
     * Runs when this view or any ancestor changes visibility. The guide is therefore cancelled
     * whenever the panel stops being visible, by any route.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE)
            showGuideVoice()
        else
            ReaderGuide.cancelGuideWindow("guide_voice")
    }

    /**
     * Applies the colour to the inflated root and four children instead of to this frame itself;
     * the more-setting panel is not among them.
     */
    override fun setBackgroundColor(color: Int) {
        binding.root.setBackgroundColor(color)
        binding.layoutProgressSeekBar.setBackgroundColor(color)
        binding.layoutTimerSetting.setBackgroundColor(color)
        binding.layoutSpeedSetting.setBackgroundColor(color)
        binding.layoutVoiceSetting.setBackgroundColor(color)
    }

    fun updateCoverBackground() {
        binding.layoutCover.background = ThemeUtils.getThemeDrawableById(context, R.drawable.ic_tts_cover_background)
    }

    /**
     * After the theme is re-applied, the cover background is reloaded so it picks up the current
     * theme's drawable.
     */
    override fun tint() {
        super.tint()
        updateCoverBackground()
    }
}
