/*
 * Appends one audio chunk to the temp WAV file for an utterance, on the tts thread. A null chunk
 * restarts the file: the old temp file is deleted and a header built for length zero is appended
 * in its place, so later chunks follow it.
 */
package com.vallezo.android.sdk.tts.action

import com.vallezo.android.sdk.base.media.WavUtils
import com.vallezo.android.sdk.base.utils.FileUtils
import io.reactivex.rxjava3.core.Observable
import java.io.File
import java.io.IOException

class AppendAudioChunkToFileAction(val utteranceId: String,
                                   val audioDir: String,
                                   val appendData: ByteArray?) : RxBaseTtsAction<AppendAudioChunkToFileAction>() {

    /**
     * An IOException thrown here inside create's map reaches subscribers as onError instead of
     * escaping.
     */
    @Throws(IOException::class)
    fun appendContentToFile(): AppendAudioChunkToFileAction {
        val tempFile = WavUtils.getTempWavFile(audioDir, utteranceId)

        var chunkData = appendData
        // No data means a new file: drop the old one and start with an empty WAV header
        if (null == chunkData) {
            deleteTempFile(tempFile)
            chunkData = WavUtils.getWavHeaderData(0)
        }
        FileUtils.appendContentToFile(tempFile.absolutePath,
                chunkData,
                chunkData.size)
        return this
    }

    override fun create(): Observable<AppendAudioChunkToFileAction> {
        return createObservable().map {
            appendContentToFile()
        }
    }

    fun deleteTempFile(tempFile: File) {
        FileUtils.deleteFile(tempFile)
    }
}
