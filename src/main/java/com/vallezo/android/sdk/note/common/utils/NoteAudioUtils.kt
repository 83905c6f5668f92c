/*
 * Decodes compressed audio from a file into raw PCM bytes with Android's MediaExtractor and
 * MediaCodec, can wrap the result as WAV, and reads a file's duration through MediaPlayer.
 * decodeAudioToWav calls decodeAudioFile, which selects the first audio track and passes the
 * extractor on to decodeAudioToPcm. That method loops, calling feedCodecInput to queue one
 * compressed sample and then drainCodecOutput to copy at most one decoded buffer into a shared
 * ByteArrayOutputStream. Two flags carry end-of-stream state between rounds, and the loop stops at
 * output EOS or at the byte limit, after which the codec and extractor are released.
 */
package com.vallezo.android.sdk.note.common.utils

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaPlayer

import com.vallezo.android.sdk.base.media.WavUtils
import com.vallezo.android.sdk.base.utils.Debug

import java.io.ByteArrayOutputStream
import java.io.IOException

import org.apache.commons.lang3.StringUtils

object NoteAudioUtils {
    const val TAG = "NoteAudioUtils"
    /**
     * decode [extractor] to pcm.
     * [mediaFormat] should be audio mime type. exam: "audio/mp4a-latm"
     * [limitBytes] limit decoded bytes. decoding stops once decoded
     * bytes reach the limit value.
     */
    fun decodeAudioToPcm(extractor: MediaExtractor, mediaFormat: MediaFormat, limitBytes: Long = Long.MAX_VALUE): ByteArray {
        // Each dequeue waits at most 10,000 µs (10 ms), so one call cannot block the loop and
        // feeding and draining keep alternating.
        val kTimeOutUs: Long = 10000

        val pcmByteArrayOutputStream = ByteArrayOutputStream()

        val mime = mediaFormat.getString(MediaFormat.KEY_MIME)!!

        val codec = MediaCodec.createDecoderByType(mime)
        codec.configure(mediaFormat, null, null, 0)
        codec.start()

        val info = MediaCodec.BufferInfo()

        var sawInputEOS = false
        var sawOutputEOS = false

        try {
            // The limit is checked only before each round, so the result can pass limitBytes by up
            // to one decoded buffer: with a limit of 4096, 3000 bytes written and a 2048-byte
            // buffer, 5048 bytes are returned.
            while (!sawOutputEOS && pcmByteArrayOutputStream.size() < limitBytes) {
                // input phase
                if (!sawInputEOS) {
                    // After the EOS buffer has been queued, nothing more is fed, but rounds
                    // continue to drain until the codec reports output EOS.
                    sawInputEOS = feedCodecInput(extractor, codec, kTimeOutUs)
                }
                // output phase
                sawOutputEOS = drainCodecOutput(codec, info, pcmByteArrayOutputStream, kTimeOutUs)
            }

            return pcmByteArrayOutputStream.toByteArray()
        } finally {
            // Runs on success and on exceptions, and it also releases the extractor the caller
            // passed in, so that extractor cannot be reused afterwards.
            Debug.i(TAG, "decodeAudioToPcm finish")
            codec.stop()
            codec.release()
            extractor.release()
            pcmByteArrayOutputStream.close()
        }
    }

    fun decodeAudioFile(aacPath: String, limitBytes: Long = Long.MAX_VALUE): ByteArray? {
        val extractor = MediaExtractor()
        // An IOException thrown here propagates up to the catch in decodeAudioToWav.
        extractor.setDataSource(aacPath)

        val trackCounts = extractor.trackCount
        var audioMediaFormat: MediaFormat? = null
        for (i in 0 until trackCounts) {
            val format = extractor.getTrackFormat(i)
            val mime = format.getString(MediaFormat.KEY_MIME)
            // StringUtils.startsWith returns false for a null mime, so a track without one is
            // skipped, and only the first audio track is selected.
            if (StringUtils.startsWith(mime, "audio/")) {
                audioMediaFormat = format
                extractor.selectTrack(i)
                break
            }
        }

        if (audioMediaFormat == null) {
            Debug.e(TAG, "Invalid file with audio track.")
            // Released here because decodeAudioToPcm, which would otherwise release it, is never
            // reached on this path.
            extractor.release()
            return null
        }

        return decodeAudioToPcm(extractor, audioMediaFormat, limitBytes)
    }

    fun decodeAudioToWav(aacPath: String, limitBytes: Long = Long.MAX_VALUE): ByteArray? {
        try {
            // Returns null when no audio track exists, and also when an IOException is thrown,
            // after printing its trace.
            decodeAudioFile(aacPath, limitBytes)?.let {
                return WavUtils.addWavHeader(it)
            } ?: return null
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Returns true only on the call that queues EOS, and false when no input buffer frees up
     * within the timeout, so the caller simply tries again in the next round.
     */
    fun feedCodecInput(extractor: MediaExtractor, codec: MediaCodec, kTimeOutUs: Long): Boolean {
        var sawInputEOS = false
        val inputBufIndex = codec.dequeueInputBuffer(kTimeOutUs)
        if (inputBufIndex >= 0) {
            val dstBuf = codec.getInputBuffer(inputBufIndex)!!
            val sampleSize = extractor.readSampleData(dstBuf, 0)
            if (sampleSize < 0) {
                Debug.i(TAG, "saw input EOS.")
                sawInputEOS = true
                // A negative size means the extractor has no samples left, so an empty buffer
                // flagged END_OF_STREAM is queued to tell the decoder.
                codec.queueInputBuffer(inputBufIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
            } else {
                val presentationTimeUs = extractor.sampleTime
                codec.queueInputBuffer(inputBufIndex, 0, sampleSize, presentationTimeUs, 0)
                // Advance happens only after queueing, so the next call reads the following
                // sample.
                extractor.advance()
            }
        }
        return sawInputEOS
    }

    /**
     * Returns true only when the dequeued buffer carries END_OF_STREAM, and false on timeout or on
     * any other negative id.
     */
    fun drainCodecOutput(codec: MediaCodec, info: MediaCodec.BufferInfo, output: ByteArrayOutputStream, kTimeOutUs: Long): Boolean {
        var sawOutputEOS = false
        val outputBufferId = codec.dequeueOutputBuffer(info, kTimeOutUs)
        if (outputBufferId >= 0) {
            // Codec config data is not audio, so it is released without being written to output.
            if ((info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                Debug.i(TAG, "audio encoder: codec config buffer")
                // Simply ignore codec config buffers.
                codec.releaseOutputBuffer(outputBufferId, false)
                return false
            }
            if (info.size != 0) {
                val outBuf = codec.getOutputBuffer(outputBufferId)!!
                // Restricts the read to the valid region: with offset 0 and size 4096, bytes 0 to
                // 4095 are copied.
                outBuf.position(info.offset)
                outBuf.limit(info.offset + info.size)

                val data = ByteArray(info.size)
                outBuf.get(data)
                output.write(data)
            }

            // Returns the buffer to the codec, which needs it back to produce further output.
            codec.releaseOutputBuffer(outputBufferId, false)
            if ((info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                Debug.i(TAG, "saw output EOS.")
                sawOutputEOS = true
            }
        } else if (outputBufferId == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            val oFormat = codec.outputFormat
            Debug.i(TAG, "output format has changed to $oFormat")
        }

        return sawOutputEOS
    }

    /**
     * Returns MediaPlayer's duration in milliseconds, and the finally block stops and releases the
     * player even if prepare throws.
     */
    fun getAudioDuration(audioFilePath: String): Long {
        val mp = MediaPlayer()
        try {
            mp.setDataSource(audioFilePath)
            mp.prepare()
            return mp.duration.toLong()
        } finally {
            mp.stop()
            mp.release()
        }
    }
}
