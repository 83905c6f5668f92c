/*
 * Serves an app asset as Ktor outgoing content. The asset stream is opened when the object is
 * built, and its available() count becomes the content length. readFrom wraps that same stream in
 * a byte channel. The content type is resolved from the path's extension, and the version is
 * stamped with the construction time.
 */
package com.vallezo.android.sdk.transfer.common.data

import com.vallezo.android.sdk.base.utils.ResManager
import io.ktor.http.ContentType
import io.ktor.http.fromFileExtension
import io.ktor.http.content.LastModifiedVersion
import io.ktor.http.content.OutgoingContent
import io.ktor.http.content.versions
import io.ktor.util.cio.toByteReadChannel
import io.ktor.utils.io.ByteReadChannel
import java.io.InputStream
import java.util.Date
import kotlin.ranges.LongRange
import org.apache.commons.io.FilenameUtils

class AssetFileContent(val path: String,
                       override val contentType: ContentType = FilenameUtils.getExtension(path).let {
                           ContentType.fromFileExtension(it)
                       }.resolveContentType()
) : OutgoingContent.ReadChannelContent() {

    init {
        // The last-modified value is the time this object was created, not a time read from the
        // asset.
        versions += LastModifiedVersion(Date())
    }

    private var stream : InputStream = ResManager.getAppContext().assets.open(path)
    // Declared after stream because property initializers run in order, and this line reads the
    // stream opened above.
    private var length : Int = stream.available()

    override fun readFrom(): ByteReadChannel {
        return stream.toByteReadChannel()
    }

    // The asset stream is not seekable, so the whole content is returned for any range.
    override fun readFrom(range: LongRange): ByteReadChannel {
        return readFrom()
    }

    override val contentLength: Long
        get() = length.toLong()
}
