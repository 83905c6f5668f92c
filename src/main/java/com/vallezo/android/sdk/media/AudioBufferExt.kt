/*
 * Extension checks on codec data: whether a format's MIME is AAC (a null format yields false),
 * whether a buffer carries the end-of-stream flag, and whether it is a two-byte buffer at time
 * zero.
 */
package com.vallezo.android.sdk.media

import android.media.MediaCodec
import android.media.MediaFormat

fun MediaFormat?.isAACEncode(): Boolean {
    return this?.getString(MediaFormat.KEY_MIME) == MediaFormat.MIMETYPE_AUDIO_AAC
}

fun MediaCodec.BufferInfo.isCodecFirstFrame(): Boolean {
    return presentationTimeUs == 0L && size == 2
}

fun MediaCodec.BufferInfo.isEndOfStream(): Boolean {
    return (flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0
}
