/*
 * Pairs an audio byte chunk with a millisecond timestamp, which the encoders here take from the
 * wall clock.
 */
package com.vallezo.android.sdk.media.bean

data class AudioDataBean(val data: ByteArray, val presentationTimeMs: Long)
