/*
 * Defines an output sink that is created with a path, started with a format, fed raw bytes or
 * sample buffers, and then released.
 */
package com.vallezo.android.sdk.media.container

import android.media.MediaCodec
import android.media.MediaFormat

interface IMediaContainer {

    abstract fun onCreate(outputPath: String, appendMode: Boolean)

    abstract fun onStart(mediaFormat: MediaFormat)

    abstract fun onRelease()

    abstract fun write(data: ByteArray, offset: Int, length: Int)

    abstract fun writeSampleData(data: ByteArray, info: MediaCodec.BufferInfo)

    /**
     * Defaults to true, so sinks without a start step count as ready.
     */
    fun isStarted(): Boolean {
        return true
    }
}
