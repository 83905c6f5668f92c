/*
 * Serves comic archives as a reader plugin, with one object implementing the document, view,
 * renderer, navigator and related interfaces and handing itself out from getView, getRenderer and
 * the other similar accessors. The companion's accept filters paths by extension. open then loads
 * the archive into the shared ComicArchiveWrapper, which every later call reads from. Page counts,
 * page sizes, metadata, table of contents and drawing all come from that wrapper, so open has to
 * succeed before any of them give useful results. Navigation treats each position as a plain page
 * index kept within the archive's page count.
 */
package com.vallezo.android.sdk.reader.plugins.comic

import android.graphics.RectF

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.extension.boundingRectF
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.reader.api.DrawArgs
import com.vallezo.android.sdk.reader.api.ReaderDocument
import com.vallezo.android.sdk.reader.api.ReaderDocumentFeatures
import com.vallezo.android.sdk.reader.api.ReaderDocumentMetadata
import com.vallezo.android.sdk.reader.api.ReaderDocumentOptions
import com.vallezo.android.sdk.reader.api.ReaderDocumentTableOfContent
import com.vallezo.android.sdk.reader.api.ReaderDrmManager
import com.vallezo.android.sdk.reader.api.ReaderException
import com.vallezo.android.sdk.reader.api.ReaderHitTestManager
import com.vallezo.android.sdk.reader.api.ReaderImage
import com.vallezo.android.sdk.reader.api.ReaderNavigator
import com.vallezo.android.sdk.reader.api.ReaderPageDataProvider
import com.vallezo.android.sdk.reader.api.ReaderPlugin
import com.vallezo.android.sdk.reader.api.ReaderPluginFeatures
import com.vallezo.android.sdk.reader.api.ReaderPluginOptions
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.api.ReaderRenderer
import com.vallezo.android.sdk.reader.api.ReaderRendererFeatures
import com.vallezo.android.sdk.reader.api.ReaderSearchManager
import com.vallezo.android.sdk.reader.api.ReaderTextStyleManager
import com.vallezo.android.sdk.reader.api.ReaderView
import com.vallezo.android.sdk.reader.impl.ReaderImageImpl
import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl

import java.util.LinkedHashSet

class ComicReaderPlugin : ReaderPlugin,
        ReaderDocument,
        ReaderView,
        ReaderRenderer,
        ReaderNavigator,
        ReaderSearchManager,
        ReaderTextStyleManager,
        ReaderDrmManager,
        ReaderHitTestManager,
        ReaderRendererFeatures,
        ReaderPluginFeatures,
        ReaderPageDataProvider,
        ReaderDocumentFeatures {

    companion object {
        /**
         * Built once, on first use; insertion order is kept but only membership is checked.
         */
        private val extensionFilters: Set<String> by lazy {
            val set: MutableSet<String> = LinkedHashSet()
            set.add("cbz")
            set.add("cbr")
            set
        }

        /**
         * contains is case-sensitive, so a match depends on the exact form
         * FileUtils.getFileExtension returns for the path.
         */
        fun accept(path: String): Boolean {
            return extensionFilters.contains(FileUtils.getFileExtension(path))
        }
    }

    private var viewSize = Size()

    private var documentPath: String = ""
    private val archive: ComicArchiveWrapper = ComicArchiveWrapper()

    override fun displayName(): String = ComicReaderPlugin::class.java.simpleName

    override fun getView(): ComicReaderPlugin = this

    override fun getRenderer(): ComicReaderPlugin = this

    override fun getNavigator(): ComicReaderPlugin = this

    override fun getSearchManager(): ComicReaderPlugin = this

    override fun getTextStyleManager(): ComicReaderPlugin = this

    override fun getReaderHitTestManager(): ComicReaderPlugin = this

    override fun getRendererFeatures(): ComicReaderPlugin = this

    override fun getPageDataProvider(): ComicReaderPlugin = this

    override fun getDocumentFeatures(): ComicReaderPlugin = this

    override fun supportScale(): Boolean = true

    override fun updateViewSize(size: Size) {
        viewSize = size.copy()
    }

    /**
     * Each position yields exactly one image, sized to the page's original size in the archive.
     */
    override fun getImages(position: ReaderPosition): List<ReaderImage> {
        val pageSize = getPageOriginSize(position)
        return listOf(ReaderImageImpl(pageSize, position = position))
    }

    override fun getPluginFeatures(): ComicReaderPlugin = this

    override fun abortCurrentJob() {
    }

    override fun clearAbortFlag() {
    }

    /**
     * The size comes from the archive's image for that position and is converted to a RectF for
     * the renderer.
     */
    override fun getPageOriginSize(position: ReaderPosition): RectF {
        return archive.imageSize(position).toRectF()
    }

    override fun getDocumentSize(): Int {
        return getTotalPage()
    }

    override fun getInitPosition(): ReaderPosition {
        return firstPage()
    }

    /**
     * Valid indexes run from 0 to getTotalPage() - 1; with 10 pages, index 9 passes and index 10
     * fails.
     */
    override fun isValidPosition(position: ReaderPosition): Boolean {
        if (position.pageIndex < 0) {
            return false
        }
        return position.pageIndex < getTotalPage()
    }

    /**
     * documentPath is assigned before the archive is opened, so it stays set even when open
     * throws. Any result code other than the two handled cases is reported as cannotOpen.
     */
    override fun open(path: String, documentOptions: ReaderDocumentOptions, pluginOptions: ReaderPluginOptions): ReaderDocument {
        documentPath = path

        // 0 means the archive was opened, 4 means it needs a password
        when (archive.open(documentPath, documentOptions.documentPassword)) {
            0L -> {}
            4L -> throw ReaderException.passwordRequired()
            else -> throw ReaderException.cannotOpen()
        }
        return this
    }


    override fun close(): Boolean {
        archive.close()
        return true
    }

    override fun readMetadata(metadata: ReaderDocumentMetadata): Boolean {
        // When the archive has no metadata, the caller's object is left untouched and false is
        // returned.
        val info = archive.metadata ?: return false
        metadata.title = info.title
        metadata.addValidAuthor(info.author)
        return true
    }

    override fun readTableOfContent(toc: ReaderDocumentTableOfContent): Boolean {
        return archive.readTableOfContent(toc)
    }

    override fun readCover(readImage: ReaderImage): Boolean {
        // The image must already hold a bitmap, since !! throws otherwise. The cover is the first
        // page, drawn unrotated to fill the bitmap's whole bounds.
        val bitmap = readImage.bitmap()!!
        val position = firstPage()
        return archive.drawPage(DrawArgs(position,
                rotation = 0,
                displayRect = bitmap.boundingRectF(),
                bitmap = bitmap))
    }

    override fun draw(args: DrawArgs): Boolean {
        return archive.drawPage(args)
    }

    /**
     * Positions here carry nothing beyond the page index, so it is returned directly.
     */
    fun pageIndexByPosition(position: ReaderPosition): Int {
        return position.pageIndex
    }

    /**
     * A screen is one page, so screen and page stepping give the same results.
     */
    override fun nextScreen(position: ReaderPosition): ReaderPosition {
        return nextPage(position)
    }

    /**
     * With 5 pages, index 3 moves to 4, while index 4 gives 5, which is not below 5, so the dummy
     * position marks the end.
     */
    override fun nextPage(position: ReaderPosition): ReaderPosition {
        val pageIndex = pageIndexByPosition(position) + 1
        if (pageIndex < getTotalPage()) {
            return positionByPageIndex(pageIndex)
        }
        return ReaderPositionImpl.dummy
    }

    override fun prevScreen(position: ReaderPosition): ReaderPosition {
        return prevPage(position)
    }

    /**
     * Index 3 moves to 2, while index 0, or any negative index, returns the dummy position instead
     * of going below the first page.
     */
    override fun prevPage(position: ReaderPosition): ReaderPosition {
        var pageIndex = pageIndexByPosition(position)
        if (pageIndex > 0) {
            pageIndex = pageIndex.minus(1)
            return this.positionByPageIndex(pageIndex)
        }
        return ReaderPositionImpl.dummy
    }

    override fun getTotalPage(): Int {
        return archive.pageCount
    }

    /**
     * The index is stored in all three position forms, so 7 becomes page index 7, integer 7 and
     * string "7". That lets positionByPositionInt and positionByPositionString rebuild the same
     * position.
     */
    override fun positionByPageIndex(pageIndex: Int): ReaderPosition {
        return ReaderPositionImpl().fromPageIndex(pageIndex)
                .fromInteger(pageIndex)
                .fromString(pageIndex.toString())
    }

    override fun positionByPositionInt(positionInt: Int): ReaderPosition {
        return positionByPageIndex(positionInt)
    }

    /**
     * The string is parsed with MathUtils.parseInt and the position is rebuilt from the parsed
     * number, so "12" gives page index 12 with string "12". No range check is done here, so
     * callers should check the result with isValidPosition.
     */
    override fun positionByPositionString(positionString: String, useJsonPageIndexIfValid: Boolean): ReaderPosition {
        val pageIndex = MathUtils.parseInt(positionString)
        return ReaderPositionImpl().fromPageIndex(pageIndex)
                .fromInteger(pageIndex)
                .fromString(pageIndex.toString())
    }
}
