/*
 * Wraps an editor bundle together with at most one TTS window. TTS calls go to the bundle, while
 * show, cancel and callback calls go to the window and do nothing when there is no window.
 */
package com.vallezo.galaxy.booxreader.common.data

import android.app.Activity

import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.galaxy.booxreader.read.ui.ReaderActivity
import com.vallezo.galaxy.booxreader.read.view.TtsWindow
import com.vallezo.galaxy.booxreader.tts.viewmodel.TtsViewModel

class EditorBundleHolder(val editorBundle: EditorBundle) {

    var ttsWindow: TtsWindow? = null

    fun addClickCallback(callback: (data: TtsViewModel) -> Boolean) {
        ttsWindow?.addClickCallback(callback)
    }

    fun cancelTtsWindow() {
        ttsWindow?.cancel()
    }


    /**
     * Destroys any existing window first, so only one window stays alive, then returns the new
     * one.
     */
    fun createTtsWindow(activity: Activity, ttsViewModel: TtsViewModel): TtsWindow {
        ttsWindow?.destroy()
        ttsWindow = TtsWindow(activity, ttsViewModel)
        return ttsWindow!!
    }

    /**
     * Releases both the bundle and the window, then clears the field so later window calls do
     * nothing.
     */
    fun destroy() {
        editorBundle.destroy()
        ttsWindow?.destroy()
        ttsWindow = null
    }

    fun documentId(): String = editorBundle.ttsBundle.documentId()

    fun getMetadata(): Metadata? = editorBundle.ttsBundle.ttsBundleArgs.metadata


    /**
     * Does nothing when the bundle has no metadata.
     */
    fun openBook(activity: Activity) {
        getMetadata()?.let { ReaderActivity.openBook(activity, it) }
    }

    fun showTtsWindow() {
        ttsWindow?.show()
    }

    fun stopTts() {
        editorBundle.ttsBundle.stopTts()
    }
}
