/*
 * Speech playback event kinds: start (plain, or after seeking back or forward), progress, done,
 * finish, ready and error.
 */
package com.vallezo.android.sdk.tts.data

enum class SpeechEventStyle {
    NONE, SPEECH_START, SEEK_BACKWARD_SPEECH_START, SEEK_FORWARD_SPEECH_START,
    SPEECH_DONE, SPEECH_FINISH, SPEECH_PROGRESS_CHANGED, SPEECH_READY, SPEECH_ERROR
}
