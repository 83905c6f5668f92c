/*
 * Serves random-access reads of a content `Uri` to `PdfFileStream` by keeping up to ten open input
 * streams, each tagged with the byte position it has reached. A read reuses a cached stream at or
 * before the requested position and skips forward, or opens a new stream when none fits. Streams
 * dropped from the cache, or cleared by `close`, are closed.
 */
package com.vallezo.android.sdk.neopdf

import android.content.Context
import android.net.Uri
import android.util.LruCache

import com.vallezo.android.sdk.base.extension.getFileSize
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils

import java.io.InputStream

open class UriPdfFileStream(val context: Context, val uri: Uri): PdfFileStream() {

    // open streams mapped to the position they have been read up to
    private val inputStreamLru = object : LruCache<InputStream, Long>(10) {

        // Only evicted entries are closed; replacing a stream's position with `put` must not close
        // it.
        override fun entryRemoved(evicted: Boolean, key: InputStream?, oldValue: Long?, newValue: Long?) {
            if (evicted) {
                FileUtils.closeQuietly(key)
            }
        }

    }

    private fun openStream() = context.contentResolver.openInputStream(uri)

    fun close() {
        Debug.d(this.javaClass, "close pdf streams:" + inputStreamLru.size())
        inputStreamLru.evictAll()
    }

    /**
     * Falls back to the stream's `available()` count when the size is unknown or negative, and to
     * 0 when the stream cannot be opened.
     */
    override fun length(): Long = (uri.getFileSize(context)?.takeIf { it >= 0L }
        ?: openStream()?.use { it.available().toLong() }
        ?: 0L)

    override fun read(position: Long, buffer: ByteArray?): Long {
        if (buffer == null || buffer.isEmpty()) {
            return 0L
        }
        try {
            // Picks, among streams at or before `position`, the one with the smallest recorded
            // position. For example, a stream at 100 read at 150 skips 50 bytes.
            val entry = inputStreamLru.snapshot().filterValues {
                it <= position
            }.entries.minByOrNull { it.value }
            var stream = entry?.key
            if (entry == null) {
                stream = openStream()
                stream?.skip(position)
            } else {
                stream?.skip(position - entry.value)
            }
            val len = stream?.read(buffer)?.toLong() ?: 0L
            stream?.let {
                // The stream is stored again under its new end position, e.g. 150 plus a 50-byte
                // read gives 200.
                inputStreamLru.put(it, position + len)
            }
            return len
        } catch (e: Exception) {
            e.printStackTrace()
            // On any failure every cached stream is closed before the exception is rethrown.
            close()
            throw e
        }
    }
}
