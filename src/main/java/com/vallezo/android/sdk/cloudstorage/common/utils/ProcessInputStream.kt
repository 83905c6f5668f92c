/*
 * Wraps an InputStream and counts the bytes read or skipped through it, reporting progress after
 * each read or skip. Every read, skip and direct updateProgress call builds a fresh ProgressInfo,
 * which updateProgress passes to notifyProgress. notifyProgress does nothing by default and is
 * meant to be overridden by subclasses.
 */
package com.vallezo.android.sdk.cloudstorage.common.utils

import com.vallezo.android.sdk.data.common.download.data.ProgressInfo
import java.io.IOException
import java.io.InputStream

open class ProcessInputStream @Throws(IOException::class) constructor(
    inputStream: InputStream, fileLength: Long) : InputStream() {
    private val input: InputStream = inputStream
    /**
     * Falls back to available() when no positive length is given. If that gives 0, the float
     * division in updateProgress yields NaN or Infinity rather than throwing.
     */
    private val length: Long = if (fileLength > 0) fileLength else input.available().toLong()
    private var sumRead: Long = 0

    @Throws(IOException::class)
    override fun read(b: ByteArray): Int {
        // At end of stream read returns -1. updateProgress adds nothing for it but still sends one
        // more notification.
        val read: Int = input.read(b)
        updateProgress(read.toLong())
        return read
    }

    @Throws(IOException::class)
    override fun read(b: ByteArray, off: Int, len: Int): Int {
        val read: Int = input.read(b, off, len)
        updateProgress(read.toLong())
        return read
    }

    @Throws(IOException::class)
    override fun read(): Int {
        val bytes: Int = input.read()
        if (bytes != -1) {
            updateProgress(1)
        }
        return bytes
    }

    /**
     * A readCount of -1 leaves sumRead unchanged. With length 1000 and sumRead 250, progress is
     * 0.25.
     */
    fun updateProgress(readCount: Long) {
        if (readCount != -1L) {
            sumRead += readCount
        }
        val progressInfo: ProgressInfo = ProgressInfo()
        progressInfo.totalBytes = length
        progressInfo.soFarBytes = sumRead
        progressInfo.progress = (progressInfo.soFarBytes * 1.0f / progressInfo.totalBytes).toDouble()
        notifyProgress(progressInfo)
    }

    open fun notifyProgress(progressInfo: ProgressInfo) {}

    @Throws(IOException::class)
    override fun skip(n: Long): Long {
        // Skipped bytes count as progress, just like bytes read.
        val skip: Long = input.skip(n)
        updateProgress(skip)
        return skip
    }
}
