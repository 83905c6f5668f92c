/*
 * Stream copy helpers that read into a byte buffer until read returns -1 and write each chunk to
 * the output. The overloads chain copy, copyLarge, copy with bufferSize, then copyLarge with a
 * buffer, using an 8 KiB buffer by default. Neither stream is closed or flushed here.
 */
package com.vallezo.android.sdk.transfer.common.utils

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Objects

object OnyxIOUtils {

    private const val EOF = -1
    private const val DEFAULT_BUFFER_SIZE = 1024 * 8

    @Throws(IOException::class)
    fun copy(inputStream: InputStream, outputStream: OutputStream): Int {
        val count = copyLarge(inputStream, outputStream)

        // A byte count above Int.MAX_VALUE is reported as -1, although the whole stream has still
        // been copied.
        return if (count > Int.MAX_VALUE) -1 else count.toInt()
    }

    @Throws(IOException::class)
    fun copyLarge(inputStream: InputStream, outputStream: OutputStream): Long {
        return copy(inputStream, outputStream, DEFAULT_BUFFER_SIZE)
    }

    @Throws(IOException::class)
    fun copy(inputStream: InputStream, outputStream: OutputStream, bufferSize: Int): Long {
        return copyLarge(inputStream, outputStream, ByteArray(bufferSize))
    }

    @Throws(IOException::class)
    fun copyLarge(inputStream: InputStream, outputStream: OutputStream, buffer: ByteArray?): Long {
        Objects.requireNonNull(inputStream, "inputStream")
        Objects.requireNonNull(outputStream, "outputStream")
        var count: Long = 0
        var n: Int
        while (EOF != inputStream.read(buffer).also { n = it }) {
            outputStream.write(buffer, 0, n)
            count += n.toLong()
        }
        return count
    }
}
