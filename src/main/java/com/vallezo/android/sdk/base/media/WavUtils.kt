package com.vallezo.android.sdk.base.media

import com.vallezo.android.sdk.base.utils.Debug
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * 44-byte RIFF/WAVE headers for 16-bit PCM (16 kHz mono by default), and the temporary WAV files
 * speech is written to, one per utterance.
 */
object WavUtils {

    const val HEADER_SIZE = 44
    const val DEFAULT_SAMPLE_RATE = 16000
    const val DEFAULT_CHANNELS = 1
    const val BITS_PER_SAMPLE = 16
    private const val TEMP_SUFFIX = "_temp.wav"

    /** The header for pcmLength bytes of PCM data. */
    @JvmStatic
    @JvmOverloads
    fun getWavHeaderData(
        pcmLength: Long,
        sampleRate: Int = DEFAULT_SAMPLE_RATE,
        channels: Int = DEFAULT_CHANNELS
    ): ByteArray {
        val byteRate = sampleRate * channels * BITS_PER_SAMPLE / 8
        return ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray(Charsets.US_ASCII))
            putInt((pcmLength + HEADER_SIZE - 8).toInt())
            put("WAVE".toByteArray(Charsets.US_ASCII))
            put("fmt ".toByteArray(Charsets.US_ASCII))
            putInt(16)
            putShort(1)
            putShort(channels.toShort())
            putInt(sampleRate)
            putInt(byteRate)
            putShort((channels * BITS_PER_SAMPLE / 8).toShort())
            putShort(BITS_PER_SAMPLE.toShort())
            put("data".toByteArray(Charsets.US_ASCII))
            putInt(pcmLength.toInt())
        }.array()
    }

    @JvmStatic
    fun getWavHeaderData(pcmLength: Int): ByteArray = getWavHeaderData(pcmLength.toLong())

    /** The PCM data with a WAV header in front. */
    @JvmStatic
    fun addWavHeader(pcm: ByteArray): ByteArray = getWavHeaderData(pcm.size.toLong()) + pcm

    /**
     * Rewrites the header of a file that starts with one, so its sizes match the data after it.
     */
    @JvmStatic
    fun writeWavHeader(file: File) {
        if (!file.isFile || file.length() < HEADER_SIZE) return
        try {
            RandomAccessFile(file, "rw").use {
                it.seek(0)
                it.write(getWavHeaderData(file.length() - HEADER_SIZE))
            }
        } catch (e: Exception) {
            Debug.w(WavUtils::class.java, e)
        }
    }

    /** The temporary WAV file of an utterance in the audio directory. */
    @JvmStatic
    fun getTempWavFile(audioDir: String, utteranceId: String): File = File(audioDir, utteranceId + TEMP_SUFFIX)

    /** Deletes every temporary WAV file in the directory. */
    @JvmStatic
    fun clearTempWavFile(audioDir: String) {
        File(audioDir).listFiles { _, name -> name.endsWith(TEMP_SUFFIX) }?.forEach { it.delete() }
    }
}
