/*
 * Presents a list of files as one continuous byte stream for Android's MediaDataSource, with the
 * bytes of each file following those of the one before. Channels are opened in list order on the
 * first getSize or readAt, and their summed size is cached. readAt walks the cumulative sizes to
 * find the file holding a position. close closes every opened channel, ignoring errors.
 */
package com.vallezo.android.sdk.media.player

import android.media.MediaDataSource
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.utils.FileUtils
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

class FileListMediaDataSource(filePathList: List<String>) : MediaDataSource() {
    private val filePaths = filePathList
    private val channels = mutableListOf<FileChannel>()
    private var totalSize = 0L

    override fun close() {
        channels.forEach { FileUtils.closeQuietly(it) }
    }

    @Throws(IOException::class)
    override fun getSize(): Long {
        // A total of 0 is recomputed on each call rather than cached.
        if (totalSize <= 0) {
            totalSize = getDataSourceSize()
        }
        return totalSize
    }

    @Throws(IOException::class)
    private fun getDataSourceSize(): Long {
        var totalSize = 0L
        if (channels.isNonBlank()) {
            return totalSize
        }
        filePaths.forEach {
            // Opening a missing path throws FileNotFoundException, an IOException, from here.
            channels.add(FileInputStream(it).channel)
        }
        for (idx in channels.indices) {
            val fileSize = channels[idx].size()
            totalSize += fileSize
        }
        return totalSize
    }

    @Throws(IOException::class)
    override fun readAt(position: Long, buffer: ByteArray, offset: Int, size: Int): Int {
        // Ensures the channels are open before walking them.
        getSize()
        var currentPos = 0L
        channels.forEach {
            val start = currentPos
            val nextPos = currentPos + it.size()
            // Example with files of 100 and 50 bytes: position 120 skips the first file and reads
            // from offset 20 of the second. A read only draws from that one file, so one crossing
            // a boundary returns fewer bytes than asked.
            if (start <= position && position < nextPos) {
                it.position(position - start)
                return it.read(ByteBuffer.wrap(buffer, offset, size))
            }
            currentPos = nextPos
        }
        // Positions at or past the total size fall through to -1, end of data.
        return -1
    }
}
