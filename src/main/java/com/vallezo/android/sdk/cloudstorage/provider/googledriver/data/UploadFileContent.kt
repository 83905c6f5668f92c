/*
 * Supplies a local file as upload content for the Google HTTP client and reports read progress to
 * an optional listener. Each getInputStream call opens a new stream at the start of the file,
 * wrapped so that progress is measured against the file length.
 */
package com.vallezo.android.sdk.cloudstorage.provider.googledriver.data

import com.google.api.client.http.AbstractInputStreamContent
import com.google.api.client.util.Preconditions
import com.vallezo.android.sdk.cloudstorage.common.utils.ProcessInputStream
import com.vallezo.android.sdk.data.common.download.data.ProgressInfo

import java.io.File
import java.io.FileInputStream
import java.io.InputStream

class UploadFileContent : AbstractInputStreamContent {

    interface ProgressListener {
        fun notifyProgress(progressInfo: ProgressInfo)
    }

    val file: File
    var progressListener: ProgressListener? = null

    constructor(type: String, file: File) : super(type) {
        this.file = Preconditions.checkNotNull(file)
    }

    override fun setType(type: String): UploadFileContent {
        return super.setType(type) as UploadFileContent
    }

    /**
     * Every call reopens the file, so a retried upload reads it again from the beginning, and that
     * is why retrySupported can return true.
     */
    override fun getInputStream(): InputStream {
        return object : ProcessInputStream(FileInputStream(file), length) {
            override fun notifyProgress(progressInfo: ProgressInfo) {
                // The listener is read each time progress fires, so it can be set or replaced
                // after the stream has been created.
                progressListener?.notifyProgress(progressInfo)
            }
        }
    }

    override fun getLength(): Long {
        return file.length()
    }

    override fun retrySupported(): Boolean {
        return true
    }

    override fun setCloseInputStream(closeInputStream: Boolean): UploadFileContent {
        return super.setCloseInputStream(closeInputStream) as UploadFileContent
    }
}
