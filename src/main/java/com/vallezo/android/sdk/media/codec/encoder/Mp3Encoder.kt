/*
 * Encodes PCM chunks to MP3 through an OnyxLame instance and appends the output to a file
 * container. init builds the encoder at the configured sample rate and channels with a fixed
 * bitrate of 32, sizes one reusable output buffer and opens the container. encode converts bytes
 * to shorts and picks mono or interleaved encoding by channel count, while stop flushes pending
 * frames and closes the encoder. encode returns the input PCM chunk, not the MP3 bytes.
 */
package com.vallezo.android.sdk.media.codec.encoder

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.media.bean.AudioDataBean
import com.vallezo.android.sdk.media.config.RecordingConfig
import com.vallezo.android.sdk.media.container.IMediaContainer
import com.vallezo.android.sdk.media.container.MediaFileContainer
import com.vallezo.android.sdk.media.lame.LameBuilder
import com.vallezo.android.sdk.media.lame.OnyxLame
import com.vallezo.android.sdk.media.utils.EncodeUtils
import java.io.IOException

class Mp3Encoder : IAudioEncoder {
    companion object {
        private const val OUT_BITRATE = 32
        /**
         * Fixed headroom added to the output buffer size in init.
         */
        private const val BUFFER_PADDING = 7200
    }

    private var lame: OnyxLame? = null
    private var container: IMediaContainer? = null
    private var outputBuffer: ByteArray? = null
    private var bytesPerSecond = 0
    private var totalDurationUs: Long = 0
    private var channels = 1


    @Throws(IOException::class)
    override fun init(config: RecordingConfig) {
        val formatConfig = config.formatConfig
        lame?.close()
        lame = LameBuilder()
            .setInSampleRate_2(formatConfig.sampleRate)
            .setOutSampleRate_2(formatConfig.sampleRate)
            .setOutChannels(formatConfig.channels)
            .setOutBitrate_2(OUT_BITRATE)
            .build()
        val minBufferSize = EncodeUtils.getAudioBufferSize(formatConfig.sampleRate, formatConfig.audioFormat)
        channels = formatConfig.channels
        // With a minBufferSize of 3584, this gives 7200 + 2*3584*1.25 = 16160 bytes, reused by
        // every encode and flush.
        outputBuffer = ByteArray((BUFFER_PADDING + 2.0 * minBufferSize * 1.25).toInt())
        bytesPerSecond = EncodeUtils.getAudioByteSizePerSec(
            formatConfig.sampleRate,
            formatConfig.audioFormat,
            formatConfig.channels
        )
        prepareOutput(config.filePath)
    }

    override fun start() {
        totalDurationUs = 0
    }

    @Throws(IOException::class)
    override fun encode(data: ByteArray): List<AudioDataBean> {
        // Before init there is no buffer and encode returns an empty list.
        val out = outputBuffer ?: return emptyList()
        advanceTime(data.size)
        val shanks = EncodeUtils.byte2Short(data)
        val encoded = if (channels == 1) {
            // Mono passes the same samples as both left and right input.
            lame?.encode(shanks, shanks, shanks.size, out) ?: 0
        } else {
            lame?.encodeBufferInterLeaved(shanks, shanks.size, out) ?: 0
        }
        // A non-positive result is only logged and nothing is written.
        if (encoded <= 0) {
            Debug.e(Mp3Encoder::class.java, "mp3 encode failed, ret: $encoded")
        } else {
            container?.write(out, 0, encoded)
        }
        return listOf(AudioDataBean(data, System.currentTimeMillis()))
    }

    @Throws(IOException::class)
    override fun flush() {
        val out = outputBuffer ?: return
        val encoded = lame?.flush(out) ?: 0
        if (encoded <= 0) {
            Debug.e(Mp3Encoder::class.java, "mp3 flush failed, ret: $encoded")
        } else {
            container?.write(out, 0, encoded)
        }
    }

    @Throws(IOException::class)
    override fun stop() {
        // Flushing before close writes the encoder's buffered frames to the container.
        flush()
        lame?.close()
        lame = null
    }

    override fun getRecordDuration(): Long {
        return totalDurationUs
    }

    private fun advanceTime(byteSize: Int) {
        val pcmAudioBysePerSecond = 1000
        // Milliseconds despite the field name: 3200 bytes at 32000 bytes per second add
        // 1000*3200/32000 = 100.
        totalDurationUs += pcmAudioBysePerSecond.toLong() * byteSize / bytesPerSecond
    }

    @Throws(IOException::class)
    private fun prepareOutput(filePath: String) {
        // Refuses to open a second container while one is still held.
        if (container != null) {
            throw RuntimeException("illegal operation, last audio container is not null released!")
        }
        if (filePath.isEmpty()) {
            throw IllegalArgumentException("File path must be provided!")
        }
        FileUtils.ensureFileExists(filePath)
        container = MediaFileContainer()
        container?.onCreate(filePath, false)
    }
}
