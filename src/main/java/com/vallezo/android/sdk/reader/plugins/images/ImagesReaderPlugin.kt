/*
 * Turns a folder of images into a paged document. open lists the opened file's image siblings into
 * imagePathList, and every page method maps a position's page index into that list. Drawing and
 * image sizes come from ImagesWrapper for each path. close empties the list, and after that every
 * page lookup misses.
 */
package com.vallezo.android.sdk.reader.plugins.images

import android.graphics.RectF

import com.vallezo.android.sdk.base.data.Size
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

import java.io.File

/**
 * Image files read as a document: the pages are the images of the opened file's folder, in name
 * order, and reading starts at the opened image. One object plays every reader role, so each
 * getter returns this. Drawing and sizes go through ImagesWrapper.
 */
class ImagesReaderPlugin : ReaderPlugin,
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
         * open uses the same filter for sibling files, so it decides which files become pages.
         */
        private val extensionFilters: Set<String> by lazy {
            mutableSetOf("jpg", "jpeg", "png", "bmp", "gif", "webp")
        }

        fun accept(path: String): Boolean {
            return extensionFilters.contains(FileUtils.getFileExtension(path))
        }
    }

    private var viewSize = Size()
    private var documentPath: String = ""
    private val imagePathList = mutableListOf<String>()
    /**
     * close releases everything the wrapper holds through closeAll.
     */
    private val wrapper: ImagesWrapper = ImagesAndroidWrapper()

    override fun displayName(): String = ImagesReaderPlugin::class.java.simpleName

    override fun getView(): ImagesReaderPlugin = this

    override fun getRenderer(): ImagesReaderPlugin = this

    override fun getNavigator(): ImagesReaderPlugin = this

    override fun getSearchManager(): ImagesReaderPlugin = this

    override fun getTextStyleManager(): ImagesReaderPlugin = this

    override fun getReaderHitTestManager(): ImagesReaderPlugin = this

    override fun getRendererFeatures(): ImagesReaderPlugin = this

    override fun getPageDataProvider(): ImagesReaderPlugin = this

    override fun getDocumentFeatures(): ImagesReaderPlugin = this

    override fun getPluginFeatures(): ImagesReaderPlugin = this

    override fun supportScale(): Boolean = true

    override fun updateViewSize(size: Size) {
        viewSize = size.copy()
    }

    override fun abortCurrentJob() {
    }

    override fun clearAbortFlag() {
    }

    /**
     * A missing file cannot be opened. The folder's other images (same extensions) become the
     * other pages.
     */
    override fun open(path: String, documentOptions: ReaderDocumentOptions, pluginOptions: ReaderPluginOptions): ReaderDocument {
        // Set before the check, so getInitPosition and readMetadata use this path even after a
        // failed open.
        documentPath = path
        val file = File(path)
        // False for a missing path and for a directory.
        if (!file.isFile) {
            throw ReaderException.cannotOpen()
        }
        // Cleared only once the file is known to exist, so a failed open keeps the previous list.
        imagePathList.clear()
        // listFiles gives null when the folder cannot be listed, and then the list holds only the
        // opened file, added below.
        val siblings = file.absoluteFile.parentFile?.listFiles { f -> f.isFile && accept(f.path) }
        // Sorted by lower-cased name, so B.jpg falls between a.jpg and c.jpg. Absolute paths are
        // stored so they match File(documentPath).absolutePath later.
        siblings?.sortedBy { it.name.lowercase() }?.mapTo(imagePathList) { it.absolutePath }
        // An opened file that the filter did not pick up still becomes page 0, ahead of its
        // siblings.
        if (!imagePathList.contains(file.absolutePath)) {
            imagePathList.add(0, file.absolutePath)
        }
        return this
    }

    override fun close(): Boolean {
        // Only the wrapper and the page list are reset; documentPath is kept.
        wrapper.closeAll()
        imagePathList.clear()
        return true
    }

    override fun readMetadata(metadata: ReaderDocumentMetadata): Boolean {
        // The title names the opened file, whichever page is shown.
        metadata.title = FileUtils.getFileBaseName(documentPath)
        return true
    }

    /**
     * Images have no table of content.
     */
    override fun readTableOfContent(toc: ReaderDocumentTableOfContent): Boolean {
        return false
    }

    fun pageIndexByPosition(position: ReaderPosition): Int {
        return position.pageIndex
    }

    private fun imagePath(position: ReaderPosition): String? {
        // getOrNull gives null for any index outside the list, the dummy's -1 included; draw then
        // returns false and getPageOriginSize an empty RectF.
        return imagePathList.getOrNull(pageIndexByPosition(position))
    }

    override fun draw(args: DrawArgs): Boolean {
        val path = imagePath(args.pagePosition) ?: return false
        return wrapper.drawImage(path, args)
    }

    override fun getTotalPage(): Int {
        return imagePathList.size
    }

    override fun getDocumentSize(): Int {
        return getTotalPage()
    }

    /**
     * The opened image, not the folder's first one.
     */
    override fun getInitPosition(): ReaderPosition {
        // Example: a folder with a.jpg, b.jpg and c.jpg, opened at b.jpg, gives page 1. A path
        // missing from the list (indexOf -1, as after close) gives page 0.
        val index = imagePathList.indexOf(File(documentPath).absolutePath)
        return positionByPageIndex(index.coerceAtLeast(0))
    }

    override fun isValidPosition(position: ReaderPosition): Boolean {
        // The dummy's -1 and any index past the last image are invalid.
        return pageIndexByPosition(position) in 0 until getTotalPage()
    }

    override fun getPageOriginSize(position: ReaderPosition): RectF {
        val path = imagePath(position) ?: return RectF()
        return wrapper.imageSize(path).toRectF()
    }

    override fun getImages(position: ReaderPosition): List<ReaderImage> {
        // One image per page covering its original size; no bitmap is attached yet.
        return listOf(ReaderImageImpl(getPageOriginSize(position), position = position))
    }

    /**
     * Page index, integer form and string form all carry the same number.
     */
    override fun positionByPageIndex(pageIndex: Int): ReaderPosition {
        return ReaderPositionImpl().fromPageIndex(pageIndex)
            .fromInteger(pageIndex)
            .fromString(pageIndex.toString())
    }

    override fun positionByPositionInt(positionInt: Int): ReaderPosition {
        return positionByPageIndex(positionInt)
    }

    override fun positionByPositionString(positionString: String, useJsonPageIndexIfValid: Boolean): ReaderPosition {
        // The parsed number is taken as the page index; useJsonPageIndexIfValid is not consulted.
        return positionByPageIndex(MathUtils.parseInt(positionString))
    }

    override fun nextScreen(position: ReaderPosition): ReaderPosition {
        return nextPage(position)
    }

    override fun nextPage(position: ReaderPosition): ReaderPosition {
        val pageIndex = pageIndexByPosition(position) + 1
        // Past the last image the dummy comes back; from the dummy (index -1) the next page is 0.
        return if (pageIndex < getTotalPage()) positionByPageIndex(pageIndex) else ReaderPositionImpl.getDummy()
    }

    override fun prevScreen(position: ReaderPosition): ReaderPosition {
        return prevPage(position)
    }

    override fun prevPage(position: ReaderPosition): ReaderPosition {
        val pageIndex = pageIndexByPosition(position)
        // From page 0, or from the dummy, the result is the dummy.
        return if (pageIndex > 0) positionByPageIndex(pageIndex - 1) else ReaderPositionImpl.getDummy()
    }
}
