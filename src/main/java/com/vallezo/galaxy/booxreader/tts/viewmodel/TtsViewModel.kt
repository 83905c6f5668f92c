/*
 * Acts as a thin front for the TTS bundle held by the current EditorBundle. Every action and query
 * re-reads editorBundle?.ttsBundle, so replacing editorBundle redirects all later calls. When
 * either link is null, actions do nothing and queries fall back to false, 0, 0f, null or an empty
 * string. Chapter, percent and playing-page navigation also pass editorBundle to the bundle. Both
 * the constructor and init push the full-screen intent args and the play-without-focus setting
 * into the bundle, so the TTS bundle reached through a newly set editorBundle gets them only
 * through init.
 */
package com.vallezo.galaxy.booxreader.tts.viewmodel

import android.os.Bundle
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.tts.data.FullScreenIntentArgs
import com.vallezo.android.sdk.tts.data.OnyxVoice
import com.vallezo.android.sdk.tts.viewmodel.TimerViewModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.ReaderTtsBundle
import com.vallezo.android.sdk.universal.editor.tts.data.TtsBundleArgs
import com.vallezo.android.sdk.universal.editor.tts.data.TtsSentenceModel
import com.vallezo.galaxy.booxreader.common.base.BaseViewModel
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager
import com.vallezo.galaxy.booxreader.ui.activity.ExportedActivity

class TtsViewModel(
    var editorBundle: EditorBundle? = null
) : BaseViewModel() {

    /**
     * With a null editorBundle at construction, both setup calls find no TTS bundle and do
     * nothing.
     */
    init {
        initFullScreenIntent()
        syncPlayWithoutFocus()
    }

    fun currentSentenceModel(): TtsSentenceModel? {
        return ttsBundle?.sentenceProvider?.currentSentenceModel()
    }

    fun currentStartPosition(): ReaderPosition? {
        return ttsBundle?.currentStartPosition()
    }

    fun destroy() {
        ttsBundle?.destroy()
    }

    fun gotoPercent(percent: Float) {
        ttsBundle?.gotoPercent(editorBundle, percent)
    }

    fun gotoPlayingPage() {
        ttsBundle?.gotoPlayingPage(editorBundle)
    }

    fun hasMetadata() = ttsBundleArgs?.hasMetadata() ?: false

    /**
     * Setup done earlier reached only the previous editor bundle's TTS bundle, so it is applied
     * again here.
     */
    fun init(editorBundle: EditorBundle?) {
        this.editorBundle = editorBundle
        initFullScreenIntent()
        syncPlayWithoutFocus()
    }

    fun isActiveTimer() = timerViewModel?.isActive() ?: false

    fun isPaused() = ttsBundle?.isPaused() ?: false

    fun isPlaying() = ttsBundle?.isPlaying() ?: false

    fun isPlayingOrPaused() = ttsBundle?.isPlayingOrPaused() ?: false

    fun isValidDocumentSize() = ttsBundleArgs?.isValidDocumentSize() ?: false

    fun nextChapter() {
        ttsBundle?.nextChapter(editorBundle)
    }

    fun prevChapter() {
        ttsBundle?.prevChapter(editorBundle)
    }

    fun publishNext() {
        ttsBundle?.publishNext()
    }

    fun register(subscriber: Any) {
        ttsBundle?.register(subscriber)
    }

    fun restoreSnapshot() {
        ttsBundle?.restoreSnapshot()
    }

    fun saveSnapshot() {
        ttsBundle?.saveSnapshot()
    }

    fun seekBackwardSeconds() {
        ttsBundle?.seekBackwardSeconds()
    }

    fun seekForwardSeconds() {
        ttsBundle?.seekForwardSeconds()
    }

    fun setEndPosition(endPosition: ReaderPosition?) {
        ttsBundle?.setEndPosition(endPosition)
    }

    /**
     * Returns the bundle's own result, or false when there is no TTS bundle to apply the pitch to.
     */
    fun setPitch(pitch: Float) = ttsBundle?.setPitch(pitch) ?: false

    fun setSpeed(speed: Float) = ttsBundle?.setSpeed(speed) ?: false

    fun stopTts() {
        ttsBundle?.stopTts()
    }

    fun switchVoice(voice: OnyxVoice) {
        ttsBundle?.switchVoice(voice)
    }

    fun toggleTts() {
        ttsBundle?.toggleTts()
    }

    fun unregister(subscriber: Any) {
        ttsBundle?.unregister(subscriber)
    }

    // Lets the TTS notification's full-screen intent open ExportedActivity
    fun initFullScreenIntent() {
        val bundle = Bundle()
        bundle.putString("arg_start_from", "FULLSCREEN_INTENT")
        val args = FullScreenIntentArgs(ExportedActivity::class.java, bundle)
        // The args are built on every call, but they are handed over only when a TTS bundle
        // exists.
        ttsBundle?.setFullScreenIntentArgs(args)
    }

    fun syncPlayWithoutFocus() {
        // The config value is read at call time, so a later change to the setting reaches the
        // bundle only when this runs again.
        ttsBundle?.playWithoutFocus = ReaderConfigManager.isPlayWithoutFocus()
    }

    val documentSize: Int get() = ttsBundleArgs?.documentSize ?: 0

    val metadata: Metadata? get() = ttsBundleArgs?.metadata

    val speed: Float get() = ttsBundle?.getTtsParameter()?.speed ?: 0f

    /**
     * The setter forwards to updateTimerViewModel. Without a TTS bundle the assigned value is
     * dropped and the getter returns null.
     */
    var timerViewModel: TimerViewModel?
        get() = ttsBundle?.timerViewModel
        set(value) {
            ttsBundle?.updateTimerViewModel(value)
        }

    /**
     * Computed on each access rather than cached, so it always follows the current editorBundle.
     */
    val ttsBundle: ReaderTtsBundle? get() = editorBundle?.ttsBundle

    val ttsBundleArgs: TtsBundleArgs? get() = ttsBundle?.ttsBundleArgs

    val voice: OnyxVoice? get() = ttsBundle?.getTtsParameter()?.voice

    val voiceList: List<OnyxVoice>? get() = ttsBundle?.getVoiceList()

    /**
     * Empty when no voice is set or no TTS bundle exists.
     */
    val voiceName: String get() = voice?.displayName ?: ""
}
