/*
 * Streams a file into an OkHttp request in 8192-byte chunks and reports the upload's percentage,
 * its error or its finish through UploadCallbacks. Each report is wrapped in a Runnable and handed
 * to onProgressUpdate. Subclasses may override that method to run reports elsewhere; by default
 * they are posted to the main looper, so callbacks arrive after writeTo has moved on.
 */
package com.vallezo.android.sdk.data.utils

import android.os.Handler
import android.os.Looper
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.File
import java.io.FileInputStream
import java.io.IOException

/**
 * A request body that sends a file and reports how far the upload got, in percent.
 */
open class ProgressRequestBody(
    private val file: File,
    private val contentType: String?,
    private val callbacks: UploadCallbacks,
) : RequestBody() {

    interface UploadCallbacks {
        fun onProgressUpdate(percentage: Int)
        fun onError()
        fun onFinish()
    }

    override fun contentType(): MediaType? = contentType?.toMediaTypeOrNull()

    override fun contentLength(): Long = file.length()

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val total = file.length()
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        var uploaded = 0L
        try {
            FileInputStream(file).use { input ->
                while (true) {
                    val read = input.read(buffer)
                    if (read == -1) {
                        break
                    }
                    sink.write(buffer, 0, read)
                    uploaded += read
                    // Integer percent of the bytes written: 4096 of 10000 gives 40. A zero length
                    // gives 100 instead of dividing by zero.
                    val percentage = if (total > 0) (100 * uploaded / total).toInt() else 100
                    onProgressUpdate(Runnable { callbacks.onProgressUpdate(percentage) })
                }
            }
        } catch (e: IOException) {
            // The error report is posted before the exception is rethrown, so OkHttp still sees
            // the failure. onFinish is not reported in that case.
            onProgressUpdate(Runnable { callbacks.onError() })
            throw e
        }
        onProgressUpdate(Runnable { callbacks.onFinish() })
    }

    /**
     * Runs a progress report; by default on the main thread.
     */
    open fun onProgressUpdate(runnable: Runnable?) {
        runnable ?: return
        Handler(Looper.getMainLooper()).post(runnable)
    }

    companion object {
        private const val DEFAULT_BUFFER_SIZE = 8192
    }
}
