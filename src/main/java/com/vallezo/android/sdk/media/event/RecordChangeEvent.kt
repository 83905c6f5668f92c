package com.vallezo.android.sdk.media.event

/**
 * Recording moved on: the loudness of the last input (0..100) and the duration so far in ms.
 */
data class RecordChangeEvent(val recordId: String, val progress: Int, val duration: Int)
