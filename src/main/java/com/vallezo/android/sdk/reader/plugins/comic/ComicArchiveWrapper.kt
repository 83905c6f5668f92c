/*
 * Chooses a zip or RAR comic archive by file path and exposes it to the reader as page positions,
 * page sizes, drawing, metadata and a table of contents. Page indices from `ReaderPosition` are
 * mapped to entry paths through the archive's page list. Those paths key both the page streams and
 * a cache of decoded sizes. `open` must be called first; while no archive is set, the other
 * methods return defaults such as 0, false, an empty `Size` or an empty string.
 */
package com.vallezo.android.sdk.reader.plugins.comic

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.base.utils.FileExtensionUtils
import com.vallezo.android.sdk.base.utils.ImageRender
import com.vallezo.android.sdk.reader.api.DrawArgs
import com.vallezo.android.sdk.reader.api.ReaderDocumentTableOfContent
import com.vallezo.android.sdk.reader.api.ReaderDocumentTableOfContentEntry
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl
import java.io.File
import java.io.IOException
import java.io.InputStream

class ComicArchiveWrapper {

    private var path: String? = null

    private var archive: ComicArchive? = null
    /**
     * Decoded page sizes keyed by entry path, cleared by `close`.
     */
    private val sizeCache = mutableMapOf<String, Size>()

    private fun getPagePath(position: ReaderPosition): String? {
        val archive = this.archive ?: return null
        val pageIndex = position.pageIndex
        // Out-of-range indices, including any index on an archive with no pages, give null rather
        // than throwing.
        return if (pageIndex < 0 || pageIndex >= archive.getPageCount()) null else archive.getPageList()[pageIndex]
    }

    private fun getPageStream(page: String?): InputStream? {
        page ?: return null
        val archive = this.archive ?: return null
        return archive.getPageInputStream(page)
    }

    private fun decodePageSize(page: String, size: Size): Boolean {
        if (!isOpen()) {
            return false
        }
        // The lambda supplies page streams from the archive rather than from the file system, so
        // they pass through the archive's page cache.
        return BitmapUtils.decodeBitmapSizeSupportExif(page, size) {
            getPageStream(page)
        }
    }

    @Throws(IOException::class)
    fun close() {
        sizeCache.clear()
        this.archive?.close()
    }

    fun getPageSize(path: String): Size {
        sizeCache[path]?.let {
            return it
        }
        val size = Size()
        if (!isOpen()) {
            return size
        }
        // Only successful decodes are cached, so a page that failed is decoded again on the next
        // request.
        if (decodePageSize(path, size)) {
            sizeCache[path] = size
        }
        return size
    }

    fun drawPage(drawArgs: DrawArgs): Boolean {
        val archive = this.archive ?: return false
        val filePath = getPagePath(drawArgs.pagePosition) ?: return false
        val renderArgs = ImageRender.RenderArgs(
            filePath, drawArgs.bitmap,
            drawArgs.displayRect, drawArgs.scale
        )
        // A new renderer is built for every draw and reads the page through the archive.
        ComicImageRender(archive).drawImage(renderArgs)
        return true
    }

    fun isOpen(): Boolean {
        return archive != null
    }

    fun toPosition(pageIndex: Int): ReaderPosition {
        // The same index is stored as page index, integer and string; for example, page 5 becomes
        // 5, 5 and "5".
        return ReaderPositionImpl()
            .fromPageIndex(pageIndex)
            .fromInteger(pageIndex)
            .fromString(pageIndex.toString())
    }

    val metadata: ComicMetadata?
        get() = this.archive?.getMetadata()

    val pageCount: Int
        get() = this.archive?.getPageCount() ?: 0

    fun hasMetadata(): Boolean {
        return archive?.getMetadata() != null
    }

    fun imageSize(position: ReaderPosition): Size {
        val filePath = getPagePath(position) ?: return Size()
        return getPageSize(filePath)
    }

    fun isEncrypted(): Boolean {
        return archive?.isEncrypted() ?: false
    }

    fun isWrongPassword(): Boolean {
        return archive?.isWrongPassword() ?: false
    }

    fun metadataString(tag: String): String {
        val metadata = archive?.getMetadata() ?: return ""
        // Only these three tags are recognised; any other tag gives an empty string.
        return when (tag) {
            "Title" -> metadata.title
            "Author" -> metadata.author
            "Language" -> metadata.language
            else -> ""
        }
    }

    fun open(path: String, password: String?): Long {
        this.path = path
        // A zip extension or zip header is checked first; the RAR implementation is chosen only by
        // file extension.
        if (FileExtensionUtils.isZipFile(path) || FileExtensionUtils.isZipFileHeader(path)) {
            archive = ComicArchiveZip()
        } else if (FileExtensionUtils.isRarFile(path)) {
            archive = ComicArchiveRar()
        }
        // The result is the chosen archive's own status code, with 0 meaning success.
        return archive!!.open(path, password)
    }

    fun readTableOfContent(toc: ReaderDocumentTableOfContent): Boolean {
        val archive = this.archive ?: return false
        // Adds one child per page, titled by the entry's file name and pointing at that page's
        // position.
        archive.getPageList().forEachIndexed { index, entry ->
            toc.rootEntry.children.add(
                ReaderDocumentTableOfContentEntry(File(entry).name, index, toPosition(index))
            )
        }
        return false
    }
}
