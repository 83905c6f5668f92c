// Stand-in for the app's native LAME MP3 encoder (libonyx_lame), which has no JVM build: it hands the PCM on
// to jump3r (de.sciss:jump3r, a Java port of LAME), set up from the builder's rate, channels and bitrate.
package com.vallezo.android.sdk.media.lame

import de.sciss.jump3r.lowlevel.LameEncoder
import javax.sound.sampled.AudioFormat

class OnyxLame(val builder: LameBuilder) {
    private val channels = builder.outChannels
    private val encoder = LameEncoder(
        AudioFormat(builder.inSampleRate.toFloat(), 16, channels, true, false),
        builder.outBitrate,
        if (channels == 1) LameEncoder.CHANNEL_MODE_MONO else LameEncoder.CHANNEL_MODE_JOINT_STEREO,
        LameEncoder.QUALITY_MIDDLE,
        false
    )

    /** [samples] samples a channel: one channel takes [left] alone, two take left and right in turn. */
    fun encode(left: ShortArray, right: ShortArray, samples: Int, out: ByteArray): Int {
        val pcm = ShortArray(samples * channels) { i -> if (channels == 1) left[i] else if (i % 2 == 0) left[i / 2] else right[i / 2] }
        return encodeBufferInterLeaved(pcm, samples, out)
    }

    /** [samples] samples a channel, interleaved, at most what [pcm] holds; returns the MP3 bytes written. */
    fun encodeBufferInterLeaved(pcm: ShortArray, samples: Int, out: ByteArray): Int {
        val count = minOf(samples * channels, pcm.size)
        val bytes = ByteArray(count * 2)
        for (i in 0 until count) {
            bytes[2 * i] = pcm[i].toInt().toByte()
            bytes[2 * i + 1] = (pcm[i].toInt() shr 8).toByte()
        }
        return encoder.encodeBuffer(bytes, 0, bytes.size, out)
    }

    fun flush(out: ByteArray): Int = encoder.encodeFinish(out)

    fun close() {
        encoder.close()
    }
}
