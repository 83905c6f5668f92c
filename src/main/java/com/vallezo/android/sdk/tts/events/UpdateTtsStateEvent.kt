/*
 * Immutable event carrying one TtsState value that is set at construction.
 */
package com.vallezo.android.sdk.tts.events

import com.vallezo.android.sdk.tts.data.TtsState

class UpdateTtsStateEvent(val ttsState: TtsState) {
}
