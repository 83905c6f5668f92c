/*
 * Sizes PCM buffers, converts between little-endian bytes and 16-bit samples, measures signal
 * level, writes a 7-byte ADTS header for AAC packets and picks an encoder from the MIME type.
 */
package com.vallezo.android.sdk.media.utils

import android.media.AudioFormat
import android.media.MediaFormat
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.media.codec.encoder.DefaultAudioEncoder
import com.vallezo.android.sdk.media.codec.encoder.IAudioEncoder
import com.vallezo.android.sdk.media.codec.encoder.Mp3Encoder
import com.vallezo.android.sdk.media.config.FormatConfig
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.roundToInt

object EncodeUtils {
    const val AAC_PACKET_HEAD_LEN = 7
    // fraction of a second held per buffer, 1000 ms * 0.1: 100 ms, 0.2: 200 ms, 0.5: 0.5 s
    const val BUFFER_DURATION_SEC = 0.2f

    /**
     * Example: 44100 gives 4; any unlisted rate falls back to 11.
     */
    fun getSampleRateIndex(sampleRate: Int): Int {
        var sRateIndex = 11
        when (sampleRate) {
            96000 -> sRateIndex = 0
            88200 -> sRateIndex = 1
            64000 -> sRateIndex = 2
            48000 -> sRateIndex = 3
            44100 -> sRateIndex = 4
            32000 -> sRateIndex = 5
            24000 -> sRateIndex = 6
            22050 -> sRateIndex = 7
            16000 -> sRateIndex = 8
            12000 -> sRateIndex = 9
            11025 -> sRateIndex = 10
        }
        return sRateIndex
    }

    /**
     * data needs at least AAC_PACKET_HEAD_LEN bytes; a null mediaFormat leaves it untouched.
     */
    fun addADTStoPacket(mediaFormat: MediaFormat?, data: ByteArray, length: Int) {
        if (mediaFormat == null) {
            return
        }
        val profile = mediaFormat.getInteger(MediaFormat.KEY_AAC_PROFILE)
        val freqIdx = getSampleRateIndex(mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE))
        val chanCfg = mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)

        // fill in ADTS data
        data[0] = 0xFF.toByte()
        data[1] = 0xF1.toByte()
        // Example: profile 2, index 4 and 2 channels give 64 + 16 + 0 = 80.
        data[2] = (((profile - 1) shl 6) + (freqIdx shl 2) + (chanCfg shr 2)).toByte()
        // length is spread over three bytes: bits 11 and up go here, bits 3 to 10 go in byte 4,
        // and bits 0 to 2 go in byte 5.
        data[3] = (((chanCfg and 3) shl 6) + (length shr 11)).toByte()
        data[4] = ((length and 0x7FF) shr 3).toByte()
        data[5] = (((length and 7) shl 5) + 0x1F).toByte()
        data[6] = 0xFC.toByte()
    }

    /**
     * Example: 44100 Hz, 16-bit, stereo gives 176400.
     */
    fun getAudioByteSizePerSec(sampleRate: Int, audioFormat: Int, channels:Int): Int {
        return sampleRate * getBytesPerSample(audioFormat) * channels
    }

    fun byte2Short(bytes: ByteArray): ShortArray {
        val sData = ShortArray(bytes.size / 2)
        // An odd trailing byte is dropped by the halved size.
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()[sData]
        return sData
    }

    /**
     * Returns the root mean square of the signed byte values, not a peak; an empty array gives
     * NaN, which toInt turns into 0.
     */
    fun calculateMaxAmplitude(data: ByteArray): Int {
        var t = 0.0
        for (b in data) t += (b * b).toDouble()
        return Math.sqrt(t / data.size).toInt()
    }

    fun short2byte(sData: ShortArray, size: Int): ByteArray {
        if (size > sData.size) Debug.w(
            EncodeUtils::class.java,
            "short2byte: too long short data array"
        )
        val bData = ByteArray(size * 2)
        for (i in 0 until size) {
            // Low byte first: -2 becomes 0xFE, 0xFF.
            bData[i * 2] = (sData[i].toInt() and 0xff).toByte()
            bData[i * 2 + 1] = (sData[i].toInt() shr 8).toByte()
        }
        return bData
    }

    fun getBytesPerSample(audioFormat: Int): Int {
        return if (audioFormat == AudioFormat.ENCODING_PCM_16BIT) {
            2
        } else {
            1
        }
    }

    fun getAudioBufferSize(sampleRate: Int, audioFormat: Int): Int {
        // Example: 44100 Hz, 16-bit gives 44100 * 0.2 * 2 = 17640 bytes; channels are not counted.
        return (sampleRate * BUFFER_DURATION_SEC * getBytesPerSample(audioFormat)).roundToInt()
    }

    /**
     * MPEG audio gets a new Mp3Encoder, and any other MIME type gets a new DefaultAudioEncoder.
     */
    fun getEncoderByMine(config: FormatConfig): IAudioEncoder {
        if (config.audioMime == MediaFormat.MIMETYPE_AUDIO_MPEG) {
            return Mp3Encoder()
        }
        return DefaultAudioEncoder()
    }
}
