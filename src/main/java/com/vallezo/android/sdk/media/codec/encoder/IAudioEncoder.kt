/*
 * Declares the lifecycle both encoders here follow: init with a RecordingConfig, start, encode PCM
 * chunks into AudioDataBean lists, flush, stop; getRecordDuration yields milliseconds in both
 * implementations shown.
 */
package com.vallezo.android.sdk.media.codec.encoder

import com.vallezo.android.sdk.media.bean.AudioDataBean
import com.vallezo.android.sdk.media.config.RecordingConfig
import java.io.IOException

/**
 * Audio encoder interface.
 * Implementations provide PCM encoding functionality.
 */
interface IAudioEncoder {
    @Throws(IOException::class)
    fun init(config: RecordingConfig)

    fun start()

    @Throws(IOException::class)
    fun encode(data: ByteArray): List<AudioDataBean>

    @Throws(IOException::class)
    fun flush()

    @Throws(IOException::class)
    fun stop()

    fun getRecordDuration(): Long
}
