/*
 * Event naming a speech style and utterance id, whose progress and requestSentence stay writable,
 * starting at 0.0f and false.
 */
package com.vallezo.android.sdk.tts.events

import com.vallezo.android.sdk.tts.data.SpeechEventStyle

class SpeechEvent(val speechEventStyle: SpeechEventStyle, val utteranceId : String){
    var progress : Float = 0.0f
    var requestSentence : Boolean = false
}
