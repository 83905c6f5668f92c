/*
 * Runs WavUtils.clearTempWavFile for audioDir on the shared single tts thread and emits this
 * action once it returns.
 */
package com.vallezo.android.sdk.tts.action

import com.vallezo.android.sdk.base.media.WavUtils
import io.reactivex.rxjava3.core.Observable

class ClearTempWavFileAction(val audioDir: String) : RxBaseTtsAction<ClearTempWavFileAction>() {

    override fun create(): Observable<ClearTempWavFileAction> {
        return createObservable().map {
            clearTempWavFile()
        }
    }

    fun clearTempWavFile(): ClearTempWavFileAction {
        WavUtils.clearTempWavFile(audioDir)
        // Emitting itself lets callers chain further actions.
        return this
    }
}
