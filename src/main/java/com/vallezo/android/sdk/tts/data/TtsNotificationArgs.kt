/*
 * Carries the speaking flag, document paths, optional thumbnail and titles, all mutable and
 * defaulted.
 */
package com.vallezo.android.sdk.tts.data

data class TtsNotificationArgs(
    var isSpeaking: Boolean = false,
    var docPath: String = "",
    var coverPath: String = "",
    var thumbnail: Int? = null,
    var docTitle: String = "",
    var chapterTitle: String = ""
)
