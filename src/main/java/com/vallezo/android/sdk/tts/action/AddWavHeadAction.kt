/*
 * Emits this action on the shared tts scheduler, then passes the utteranceId temp file in audioDir
 * to WavUtils.writeWavHeader.
 */
package com.vallezo.android.sdk.tts.action

import com.vallezo.android.sdk.base.media.WavUtils
import io.reactivex.rxjava3.core.Observable

open class AddWavHeadAction(val utteranceId: String, val audioDir: String) : RxBaseTtsAction<AddWavHeadAction>() {

    override fun create(): Observable<AddWavHeadAction> {
        return createObservable().map {
            writeWavHeader()
        }
    }

    fun writeWavHeader(): AddWavHeadAction {
        WavUtils.writeWavHeader(WavUtils.getTempWavFile(audioDir, utteranceId))
        // Returning itself lets the Observable emit the finished action.
        return this
    }
}
