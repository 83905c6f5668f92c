/*
 * Writes audio bytes straight to a file stream and ignores the format; the stream exists only
 * between onCreate and onRelease.
 */
package com.vallezo.android.sdk.media.container

import android.media.MediaCodec
import android.media.MediaFormat

import com.vallezo.android.sdk.base.utils.FileUtils

import java.io.FileOutputStream

class MediaFileContainer : IMediaContainer {

    var outputStream: FileOutputStream? = null

    override fun onCreate(outputPath: String, appendMode: Boolean) {
        // When appendMode is true, existing file contents are kept and new bytes are written after
        // them.
        outputStream = FileOutputStream(outputPath, appendMode)
    }

    override fun onRelease() {
        FileUtils.closeQuietly(outputStream)
        outputStream = null
    }

    override fun onStart(mediaFormat: MediaFormat) {
    }

    override fun write(data: ByteArray, offset: Int, length: Int) {
        // Does nothing when no stream is open, so writes before onCreate or after onRelease are
        // dropped.
        outputStream?.write(data, offset, length)
    }

    override fun writeSampleData(data: ByteArray, info: MediaCodec.BufferInfo) {
        // Writes the whole array; info is not read.
        outputStream?.write(data)
    }
}
