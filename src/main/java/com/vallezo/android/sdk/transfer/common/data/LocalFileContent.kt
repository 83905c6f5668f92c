/*
 * Serves a file on disk as Ktor outgoing content. The type is guessed from the file by default,
 * length and last-modified come from the file, and each readFrom call opens a new read channel.
 */
package com.vallezo.android.sdk.transfer.common.data

import io.ktor.http.ContentType
import io.ktor.http.defaultForFile
import io.ktor.http.content.LastModifiedVersion
import io.ktor.http.content.OutgoingContent
import io.ktor.http.content.versions
import io.ktor.util.cio.readChannel
import io.ktor.utils.io.ByteReadChannel
import java.io.File
import java.util.Date
import kotlin.ranges.LongRange

class LocalFileContent(val file: File,
                       override val contentType: ContentType = ContentType.defaultForFile(file)
) : OutgoingContent.ReadChannelContent() {

    init {
        versions += LastModifiedVersion(Date(file.lastModified()))
    }

    override fun readFrom(): ByteReadChannel {
        return file.readChannel()
    }

    override fun readFrom(range: LongRange): ByteReadChannel {
        // endInclusive is passed as the last byte to read, so the range 0..99 yields 100 bytes.
        return file.readChannel(range.start, range.endInclusive)
    }

    override val contentLength: Long
        get() = file.length()
}
