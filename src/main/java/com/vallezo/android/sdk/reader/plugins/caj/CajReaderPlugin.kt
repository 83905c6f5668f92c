/*
 * Exposes CAJ documents of one native format variant to the reader framework, with this single
 * class implementing every reader interface it offers. Each getXxx accessor therefore returns the
 * same instance. Opening calls init on a CajHnWrapper with the plugin options and then opens the
 * path. Page count, page sizes, drawing, closing and table of contents all go through that one
 * wrapper. Positions are purely page based: each one built here carries the page index in its
 * index, integer and string forms, and navigation moves one page at a time, giving a dummy
 * position past either end.
 */
package com.vallezo.android.sdk.reader.plugins.caj

import android.graphics.RectF

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.neocaj.NeoCajNative
import com.vallezo.android.sdk.reader.api.DrawArgs
import com.vallezo.android.sdk.reader.api.ReaderDocument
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
import com.vallezo.android.sdk.reader.api.ReaderDocumentFeatures
import com.vallezo.android.sdk.reader.impl.ReaderImageImpl
import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl

import java.util.Locale

class CajReaderPlugin : ReaderPlugin, ReaderDocument, ReaderView, ReaderRenderer, ReaderNavigator,
        ReaderSearchManager, ReaderTextStyleManager, ReaderDrmManager,
        ReaderHitTestManager, ReaderRendererFeatures, ReaderPluginFeatures, ReaderPageDataProvider,
        ReaderDocumentFeatures {
    companion object {
        fun accept(path: String): Boolean {
            return isCajHn(path)
        }

        /**
         * The extension test runs first and ignores case, so "Book.CAJ" passes while a path with
         * any other extension returns false without calling NeoCajNative.
         */
        fun isCajHn(path: String): Boolean {
            if (!path.lowercase(Locale.getDefault()).endsWith(".caj")) {
                return false
            }
            val format = NeoCajNative.readDocumentFormat(path)
            // The detected format value is logged before the comparison, which helps when a .caj
            // file is rejected.
            Debug.d(CajReaderPlugin::class.java, "format = $format")
            // format 2 is the HN variant of CAJ
            return format == 2
        }
    }

    @JvmField
    var viewSize: Size = Size()
    /**
     * Owns the opened native document; open, close, draw, page count, page sizes and the table of
     * contents all delegate to it, so they share its state.
     */
    @JvmField
    val cajWrapper = CajHnWrapper()

    override fun getRendererFeatures(): CajReaderPlugin {
        return this
    }

    override fun getReaderHitTestManager(): CajReaderPlugin {
        return this
    }

    override fun getDocumentFeatures(): CajReaderPlugin {
        return this
    }

    override fun supportScale(): Boolean {
        return true
    }

    override fun getDocumentSize(): Int {
        return getTotalPage()
    }

    override fun getSearchManager(): CajReaderPlugin {
        return this
    }

    override fun getNavigator(): CajReaderPlugin {
        return this
    }

    override fun getPageDataProvider(): CajReaderPlugin {
        return this
    }

    override fun getView(): CajReaderPlugin {
        return this
    }

    override fun getPluginFeatures(): CajReaderPlugin {
        return this
    }

    override fun displayName(): String {
        return "CajReaderPlugin"
    }

    /**
     * The wrapper is initialised with the plugin options before the open attempt; a false result
     * becomes ReaderException.cannotOpen instead of a returned value, and on success this same
     * object serves as the document.
     */
    override fun open(path: String, documentOptions: ReaderDocumentOptions, pluginOptions: ReaderPluginOptions): ReaderDocument {
        cajWrapper.init(pluginOptions)
        if (!cajWrapper.openDocument(path)) {
            throw ReaderException.cannotOpen()
        }
        return this
    }

    override fun close(): Boolean {
        return cajWrapper.closeDocument()
    }

    override fun getRenderer(): CajReaderPlugin {
        return this
    }

    override fun getTextStyleManager(): CajReaderPlugin {
        return this
    }

    override fun updateViewSize(size: Size) {
        viewSize = size.copy()
    }

    override fun draw(args: DrawArgs): Boolean {
        return  cajWrapper.drawPage(args)
    }

    override fun getInitPosition(): ReaderPosition {
        return firstPage()
    }

    /**
     * A screen is exactly one page here, so screen navigation reuses page navigation.
     */
    override fun nextScreen(position: ReaderPosition): ReaderPosition {
        return nextPage(position)
    }

    /**
     * On a 10-page document, index 8 gives page 9, while index 9 gives 10, which is not below 10,
     * so the dummy position comes back instead.
     */
    override fun nextPage(position: ReaderPosition): ReaderPosition {
        val currentPageIndex = pageIndexByPosition(position)
        val nextPageIndex = currentPageIndex + 1
        return if (nextPageIndex < getTotalPage()) {
            positionByPageIndex(nextPageIndex)
        } else {
            ReaderPositionImpl.getDummy()
        }
    }

    override fun prevScreen(position: ReaderPosition): ReaderPosition {
        return prevPage(position)
    }


    /**
     * The integer is taken directly as a page index, matching the integer form stored by
     * positionByPageIndex.
     */
    override fun positionByPositionInt(positionInt: Int): ReaderPosition {
        return positionByPageIndex(positionInt)
    }


    /**
     * Index 3 steps back to 2, but index 0 has no predecessor and yields the dummy position.
     */
    override fun prevPage(position: ReaderPosition): ReaderPosition {
        val currentPageIndex = pageIndexByPosition(position)
        return if (currentPageIndex > 0) {
            positionByPageIndex(currentPageIndex - 1)
        } else {
            ReaderPositionImpl.getDummy()
        }
    }

    override fun getTotalPage(): Int {
        return cajWrapper.pageCount()
    }

    /**
     * Each page is treated as a single image whose bounds are the page's original size from the
     * wrapper.
     */
    override fun getImages(position: ReaderPosition): List<ReaderImage> {
        val pageOriginSize = getPageOriginSize(position)
        return listOf(ReaderImageImpl(pageOriginSize, position = position))
    }

    override fun getPageOriginSize(position: ReaderPosition): RectF {
        return cajWrapper.pageSize(pageIndexByPosition(position))
    }

    fun pageIndexByPosition(position: ReaderPosition): Int {
        return position.getPageIndex()
    }

    /**
     * Storing the same number as index, integer and string lets a saved string such as "7" be
     * turned back into page 7 by positionByPositionString.
     */
    override fun positionByPageIndex(pageIndex: Int): ReaderPosition {
        return ReaderPositionImpl().fromPageIndex(pageIndex)
                .fromInteger(pageIndex)
                .fromString(pageIndex.toString())
    }

    /**
     * The string is parsed as a plain page number through MathUtils.parseInt, and
     * useJsonPageIndexIfValid plays no part.
     */
    override fun positionByPositionString(positionString: String, useJsonPageIndexIfValid: Boolean): ReaderPosition {
        val page: Int = MathUtils.parseInt(positionString)
        return ReaderPositionImpl().fromPageIndex(page)
                .fromInteger(page)
                .fromString(page.toString())
    }

    override fun clearAbortFlag() {
    }

    override fun abortCurrentJob() {
    }

    /**
     * Valid pages lie in the half-open range from 0 to the page count, so for 5 pages -1 and 5 are
     * rejected and 4 is accepted.
     */
    override fun isValidPosition(position: ReaderPosition): Boolean {
        val pageIndex = pageIndexByPosition(position)
        return if (pageIndex < 0) {
            false
        } else pageIndex < getTotalPage()
    }

    /**
     * Filling starts at the table's root entry, and the wrapper's success flag is returned
     * unchanged.
     */
    override fun readTableOfContent(toc: ReaderDocumentTableOfContent): Boolean {
        return cajWrapper.tocTree(toc.rootEntry)
    }
}
