/*
 * Encodes PCM chunks through an Android MediaCodec encoder and writes each encoded frame into a
 * container picked by format: a muxer container for AAC, a file container for anything else. init
 * runs createAudioFormat, then createAudioContainer, then createMediaCodec, because both the
 * container choice and codec creation read the format set first. encode fills codec input buffers,
 * drains ready output after each one and advances a byte-based clock that becomes each input's
 * presentation time. flush queues an end-of-stream input, and stop releases codec and container
 * and clears the format. With no codec, encode passes raw PCM through unchanged.
 */
package com.vallezo.android.sdk.media.codec.encoder

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.media.isAACEncode
import com.vallezo.android.sdk.media.isCodecFirstFrame
import com.vallezo.android.sdk.media.isEndOfStream
import com.vallezo.android.sdk.media.bean.AudioDataBean
import com.vallezo.android.sdk.media.config.FormatConfig
import com.vallezo.android.sdk.media.config.RecordingConfig
import com.vallezo.android.sdk.media.container.IMediaContainer
import com.vallezo.android.sdk.media.container.MediaFileContainer
import com.vallezo.android.sdk.media.container.MediaMuxerContainer
import com.vallezo.android.sdk.media.utils.EncodeUtils
import java.io.IOException

class DefaultAudioEncoder : IAudioEncoder {
    /**
     * PCM bytes per second for the configured rate, sample format and channels; set by
     * createAudioFormat and used as the divisor in advanceTime, so the format must be created
     * before any encode.
     */
    private var bytesPerSecond: Int = 0
    /**
     * Running input time in microseconds, reset by start and used as the presentation time of each
     * queued input.
     */
    private var totalDurationUs: Long = 0
    private var format: MediaFormat? = null
    private var container: IMediaContainer? = null
    private var codec: MediaCodec? = null


    @Throws(IOException::class)
    fun createAudioContainer(outputPath: String, appendMode: Boolean = false) {
        // Only one container may be open; stop must release the previous one before another is
        // created.
        if (container != null) {
            throw RuntimeException("illegal operation, last audio container is not null released!")
        }
        prepareOutputFile(outputPath)
        // Reads the format, so createAudioFormat has to run first; with a null format this falls
        // to MediaFileContainer.
        container = if (format.isAACEncode()) {
            MediaMuxerContainer()
        } else {
            MediaFileContainer()
        }
        container?.onCreate(outputPath, appendMode)
    }

    fun createAudioFormat(config: FormatConfig) {
        val mime = config.audioMime
        // A blank MIME leaves the earlier format, or null, in place; the bitrate below is then set
        // on whatever exists.
        if (mime.isNotBlank()) {
            format = MediaFormat.createAudioFormat(
                mime,
                config.sampleRate,
                config.channels
            )
        }
        // AAC output uses the Low Complexity profile.
        if (format.isAACEncode()) {
            format?.setInteger(
                MediaFormat.KEY_AAC_PROFILE,
                MediaCodecInfo.CodecProfileLevel.AACObjectLC
            )
        }
        format?.setInteger(MediaFormat.KEY_BIT_RATE, config.bitRate)
        bytesPerSecond = EncodeUtils.getAudioByteSizePerSec(
            config.sampleRate,
            config.audioFormat,
            config.channels
        )
    }

    fun createMediaCodec() {
        // Without a format no codec is created, and encode then takes its pass-through path.
        format?.let {
            try {
                val encoderMime = it.getString(MediaFormat.KEY_MIME).orEmpty()
                codec = MediaCodec.createEncoderByType(encoderMime).apply {
                    configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                }
            } catch (e: IOException) {
                // A creation failure is only logged, leaving codec null.
                Debug.e(DefaultAudioEncoder::class.java, e)
            }
        }
    }

    @Throws(IOException::class)
    override fun init(config: RecordingConfig) {
        createAudioFormat(config.formatConfig)
        createAudioContainer(config.filePath, config.appendMode)
        createMediaCodec()
    }

    override fun start() {
        codec?.start()
        totalDurationUs = 0
    }

    @Throws(IOException::class)
    override fun encode(data: ByteArray): List<AudioDataBean> {
        val dataList = ArrayList<AudioDataBean>()
        // Pass-through when no codec exists: the clock still advances and the raw PCM is returned
        // as the only item.
        val codec = this.codec ?: run {
            advanceTime(data.size)
            dataList.add(AudioDataBean(data, System.currentTimeMillis()))
            return dataList
        }
        val size = data.size
        var offset = 0
        // Each pass copies as much as one input buffer holds; 4096 bytes into 3000-byte slots go
        // as 3000, then 1096.
        while (offset < size) {
            val (inputIndex, consumed) = feedInputBuffer(data, offset, size)
            // On failure the loop stops and returns the frames gathered so far; the rest of the
            // chunk is dropped.
            if (inputIndex < 0 || consumed <= 0) {
                Debug.e(DefaultAudioEncoder::class.java, "dequeueInputBuffer, illegal index: $inputIndex, limit: $consumed")
                break
            }
            // The timestamp is read before advanceTime, so each buffer is stamped with the time at
            // which it starts.
            codec.queueInputBuffer(inputIndex, 0, consumed, getTotalDurationUs(), 0)
            dataList.addAll(drainOutput())
            advanceTime(consumed)
            offset += consumed
        }
        return dataList
    }

    @Throws(IOException::class)
    override fun flush() {
        codec?.let {
            // Empty input only obtains a free buffer index to carry the end-of-stream flag.
            val (inputIndex, _) = feedInputBuffer(ByteArray(0), 0, 0)
            if (inputIndex >= 0) {
                it.queueInputBuffer(
                    inputIndex, 0, 0,
                    getTotalDurationUs(),
                    MediaCodec.BUFFER_FLAG_END_OF_STREAM
                )
                // Drains once without waiting; the frames it yields go to the container but are
                // not returned to callers.
                drainOutput()
                Debug.d(DefaultAudioEncoder::class.java, "write end of stream success, total time: $totalDurationUs")
            }
        }
    }

    @Throws(IOException::class)
    override fun stop() {
        // The codec is stopped before the container is released.
        releaseCodec()
        releaseContainer()
        format = null
    }

    private fun startContainerIfNeeded() {
        // The container is started with the codec's output format when the first output buffer
        // arrives.
        if (container == null || !container!!.isStarted()) {
            container?.onStart(codec!!.outputFormat)
        }
    }

    private fun feedInputBuffer(data: ByteArray, offset: Int, size: Int): Pair<Int, Int> {
        // A timeout of -1 waits indefinitely for a free input buffer.
        val index = codec?.dequeueInputBuffer(-1) ?: -1
        if (index < 0)
            return -1 to -1
        val slot = codec?.getInputBuffer(index) ?: return -1 to -1
        val capacity = Math.min(slot.remaining(), size - offset)
        slot.clear()
        slot.put(data, offset, capacity)
        return index to capacity
    }

    @Throws(IOException::class)
    private fun drainOutput(): List<AudioDataBean> {
        val encodeDataList = ArrayList<AudioDataBean>()
        var index: Int
        val bufferInfo = MediaCodec.BufferInfo()
        // A zero timeout returns at once; any negative status code ends the loop.
        index = codec?.dequeueOutputBuffer(bufferInfo, 0) ?: -1
        loop@ while (index >= 0) {
            startContainerIfNeeded()
            handleOutputBuffer(bufferInfo, index, encodeDataList)
            // The end-of-stream buffer is the last one, so draining stops there.
            if (bufferInfo.isEndOfStream()) {
                Debug.i(DefaultAudioEncoder::class.java, "write last frame, time: " + bufferInfo.presentationTimeUs)
                break@loop
            }
            index = codec?.dequeueOutputBuffer(bufferInfo, 0) ?: -1
        }
        logOutputStatus(index)
        return encodeDataList
    }

    @Throws(IOException::class)
    private fun handleOutputBuffer(
        bufferInfo: MediaCodec.BufferInfo,
        index: Int,
        encodeDataList: MutableList<AudioDataBean>
    ) {
        when {
            // Codec config buffers are released without being written or returned.
            bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0 -> {
                Debug.i(
                    DefaultAudioEncoder::class.java,
                    "audio encoder: codec config buffer. flags " + bufferInfo.flags
                )
                codec?.releaseOutputBuffer(index, false)
            }
            else -> {
                val bb = codec?.getOutputBuffer(index) ?: return
                bb.position(bufferInfo.offset)
                // A two-byte buffer at time zero is released without being written or returned.
                if (bufferInfo.isCodecFirstFrame()) {
                    codec?.releaseOutputBuffer(index, false)
                    return
                }
                // The frame is copied out before the buffer goes back to the codec, so the bean
                // does not hold codec memory.
                val ba = ByteArray(bufferInfo.size)
                bb.get(ba, 0, ba.size)
                container?.writeSampleData(ba, bufferInfo)
                encodeDataList.add(AudioDataBean(ba, System.currentTimeMillis()))
                codec?.releaseOutputBuffer(index, false)
            }
        }
    }

    private fun logOutputStatus(index: Int) {
        // Status codes are only logged; the container takes the output format on the first real
        // buffer instead.
        when (index) {
            MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> Debug.i(DefaultAudioEncoder::class.java, "encoding: INFO_OUTPUT_FORMAT_CHANGED")
            MediaCodec.INFO_TRY_AGAIN_LATER -> Debug.d(DefaultAudioEncoder::class.java, "encoding: INFO_TRY_AGAIN_LATER")
        }
    }

    private fun releaseCodec() {
        codec?.apply {
            stop()
            release()
        }
        codec = null
    }

    override fun getRecordDuration(): Long {
        // Converts the microsecond clock to milliseconds.
        return totalDurationUs / 1000
    }

    private fun getTotalDurationUs(): Long {
        return totalDurationUs
    }

    private fun advanceTime(byteSize: Int) {
        val pcmAudioBasePerSecond = 1000
        val pcmAudioBaseTimesPerSecond = 1000
        // At 88200 bytes per second, 4410 bytes give 1000*4410/88200 = 50 ms, then 50*1000 = 50000
        // us; division truncates to whole milliseconds before scaling.
        totalDurationUs +=
            (pcmAudioBasePerSecond.toLong() * byteSize / bytesPerSecond) * pcmAudioBaseTimesPerSecond
    }

    private fun prepareOutputFile(filePath: String) {
        // An empty path is rejected before any file is touched.
        if (filePath.isEmpty()) {
            throw IllegalArgumentException("File path must be provided!")
        }
        FileUtils.ensureFileExists(filePath)
    }

    private fun releaseContainer() {
        container?.onRelease()
        container = null
    }
}
