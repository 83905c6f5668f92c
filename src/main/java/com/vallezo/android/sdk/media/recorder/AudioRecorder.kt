/*
 * Wraps one Android AudioRecord at a time: createAudioRecord builds it from a FormatConfig,
 * readAudioChunk pulls one buffer of PCM, and releaseRecord stops and frees it. Each successful
 * read updates maxAmplitude, which callers read after the chunk. Whether an instance exists is
 * what isOpen reports, so it serves as the open flag for the manager.
 */
package com.vallezo.android.sdk.media.recorder

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.media.config.FormatConfig
import com.vallezo.android.sdk.media.utils.EncodeUtils

class AudioRecorder {
    private var audioRecord: AudioRecord? = null
    private var bufferSize: Int = 0
    private var audioFormat: Int = AudioFormat.ENCODING_PCM_16BIT

    var maxAmplitude: Int = 0

    @SuppressLint("MissingPermission")
    fun createAudioRecord(config: FormatConfig) {
        // Only one AudioRecord may exist; releaseRecord must run before another create.
        if (audioRecord != null) {
            throw IllegalStateException("illegal operation, audio record is running")
        }
        // Any channel count other than 1 is recorded as stereo.
        val channelConfig = if (config.channels == 1) AudioFormat.CHANNEL_IN_MONO else AudioFormat.CHANNEL_IN_STEREO

        audioFormat = config.audioFormat
        // bufferSize sets the size of each read, while the AudioRecord's own buffer is ten times
        // the platform minimum, leaving room when reads fall behind.
        bufferSize = EncodeUtils.getAudioBufferSize(config.sampleRate, config.audioFormat)
        val minBufferSize = AudioRecord.getMinBufferSize(config.sampleRate, channelConfig, config.audioFormat)
        audioRecord = AudioRecord(
            config.audioSource,
            config.sampleRate,
            channelConfig,
            config.audioFormat,
            minBufferSize * 10
        )
    }

    private fun readShortsAsBytes(): ByteArray {
        // 16-bit PCM is read as shorts; bufferSize is in bytes, so 4096 bytes gives 2048 shorts,
        // and only the read count is converted back to bytes.
        val shortBuffer = ShortArray(bufferSize / 2)
        val read = audioRecord!!.read(shortBuffer, 0, shortBuffer.size)
        // Zero or a negative error code yields an empty chunk and leaves maxAmplitude unchanged.
        return if (read > 0) {
            EncodeUtils.short2byte(shortBuffer, read).apply {
                maxAmplitude = EncodeUtils.calculateMaxAmplitude(this)
            }
        } else {
            Debug.e(AudioRecorder::class.java, "record read: $read")
            byteArrayOf()
        }
    }

    private fun readBytes(): ByteArray {
        val buffer = ByteArray(bufferSize)
        val read = audioRecord!!.read(buffer, 0, buffer.size)
        return if (read > 0) {
            buffer.apply {
                maxAmplitude = EncodeUtils.calculateMaxAmplitude(this)
            }
        } else {
            Debug.e(AudioRecorder::class.java, "record read: $read")
            byteArrayOf()
        }
    }

    fun readAudioChunk(): ByteArray {
        return if (audioFormat == AudioFormat.ENCODING_PCM_16BIT) readShortsAsBytes() else readBytes()
    }

    /**
     * Nulling the field makes isOpen false; maxAmplitude keeps its last value.
     */
    fun releaseRecord() {
        audioRecord?.stop()
        audioRecord?.release()
        audioRecord = null
    }

    fun isOpen(): Boolean {
        return audioRecord != null
    }

    fun startRecording() {
        audioRecord?.startRecording()
    }

    fun stopRecording() {
        audioRecord?.stop()
    }
}
