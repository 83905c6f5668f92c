/*
 * Writes a single track into an MPEG-4 file through MediaMuxer: created in onCreate, track added
 * and started on the first onStart, fed samples, then stopped and released.
 */
package com.vallezo.android.sdk.media.container

import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer

import com.vallezo.android.sdk.base.utils.Debug

import java.nio.ByteBuffer

class MediaMuxerContainer : IMediaContainer {

    var muxer: MediaMuxer? = null
    /**
     * -1 means no track has been added yet; isStarted and onStart both test for it.
     */
    var trackIndex: Int = -1

    override fun isStarted(): Boolean {
        return muxer != null && trackIndex != -1
    }

    override fun onCreate(outputPath: String, appendMode: Boolean) {
        muxer = MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
    }

    override fun onRelease() {
        trackIndex = -1
        muxer?.stop()
        muxer?.release()
        muxer = null
    }

    override fun onStart(mediaFormat: MediaFormat) {
        if (trackIndex == -1) {
            // Only the first onStart adds a track; without a muxer the index becomes 0, yet
            // isStarted still reports false.
            trackIndex = muxer?.addTrack(mediaFormat) ?: 0
            muxer?.start()
        }
    }

    override fun write(data: ByteArray, offset: Int, length: Int) {
        Debug.w(MediaMuxerContainer::class.java, "unsupport function")
    }

    override fun writeSampleData(data: ByteArray, info: MediaCodec.BufferInfo) {
        muxer?.writeSampleData(trackIndex, ByteBuffer.wrap(data), info)
    }
}
