/*
 * Implements a reader plugin for files with the template_json extension. A single object acts as
 * the document, renderer, navigator and every other manager the reader asks for. open stores the
 * path and options, and reloadFromFile parses the file's JSON into a GeoLayout, which draw hands
 * to TemplateReaderWrapper together with pluginOptions. Page count and navigation come from
 * dataInfo.pageIdList rather than from the parsed layout, so dataInfo must be filled before
 * navigation reports any pages. close releases the wrapper and the layout.
 */
package com.vallezo.android.sdk.reader.plugins.template

import android.graphics.RectF
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.genericshape.GeoLayout
import com.vallezo.android.sdk.neopdf.lib.JSONUtils
import com.vallezo.android.sdk.reader.api.DrawArgs
import com.vallezo.android.sdk.reader.api.ReaderDocument
import com.vallezo.android.sdk.reader.api.ReaderDocumentFeatures
import com.vallezo.android.sdk.reader.api.ReaderDocumentOptions
import com.vallezo.android.sdk.reader.api.ReaderDocumentTableOfContent
import com.vallezo.android.sdk.reader.api.ReaderDrmManager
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
import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl
import java.io.File

/**
 * Every get...() accessor below returns this instance, so callers holding any of these interfaces
 * share the same geoLayout, dataInfo and options.
 */
class TemplateReaderPlugin : ReaderPlugin,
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

        const val TEMPLATE_SUFFIX = "template_json"

        /**
         * A lazily built, insertion-ordered set whose only entry is TEMPLATE_SUFFIX.
         */
        val extensionFilters: Set<String> by lazy {
            val set: MutableSet<String> = LinkedHashSet<String>().also {
                it.add(TEMPLATE_SUFFIX)
            }
            set
        }

        /**
         * Returns true only when the extension reported by FileUtils is an exact member of
         * extensionFilters.
         */
        fun accept(path: String): Boolean {
            return FileUtils.getFileExtension(path) in extensionFilters
        }
    }

    /**
     * Holds the layout parsed from filePath. It is null before a file is parsed and after close,
     * and draw returns false while it is null.
     */
    var geoLayout: GeoLayout? = null

    private var viewSize : Size = Size()

    private val wrapper: TemplateReaderWrapper = TemplateReaderWrapper()

    /**
     * Its pageIdList size is totalPage, so isValidPosition, nextPage and getTotalPage all depend
     * on this object rather than on geoLayout.
     */
    var dataInfo: TemplateDataInfo = TemplateDataInfo()

    var documentOptions: ReaderDocumentOptions = ReaderDocumentOptions()

    var pluginOptions: ReaderPluginOptions = ReaderPluginOptions()

    var filePath: String = ""

    /**
     * If the file is missing, the method returns early and keeps whatever layout is already
     * loaded. Otherwise the old layout is recycled before parsing, so it is released before
     * geoLayout is replaced.
     */
    fun reloadFromFile() {
        if (!File(filePath).exists()) {
            return
        }
        recycleLayout()
        parseLayout(FileUtils.readContentOfFile(filePath))
    }

    /**
     * Null content leaves geoLayout null, because recycleLayout has already cleared it.
     */
    private fun parseLayout(json: String?) {
        json ?: return
        geoLayout = JSONUtils.parseObject(json, GeoLayout::class.java)
    }

    private fun recycleLayout() {
        geoLayout?.recycle()
        geoLayout = null
    }

    override fun abortCurrentJob() {
    }

    override fun clearAbortFlag() {
    }

    override fun close(): Boolean {
        wrapper.close()
        recycleLayout()
        return true
    }

    override fun getRenderer(): TemplateReaderPlugin {
        return this
    }

    override fun getView(): TemplateReaderPlugin {
        return this
    }

    override fun getNavigator(): TemplateReaderPlugin {
        return this
    }

    override fun getSearchManager(): TemplateReaderPlugin {
        return this
    }

    override fun getTextStyleManager(): TemplateReaderPlugin {
        return this
    }

    override fun getReaderHitTestManager(): TemplateReaderPlugin {
        return this
    }

    override fun getRendererFeatures(): TemplateReaderPlugin {
        return this
    }

    override fun getDocumentFeatures(): TemplateReaderPlugin {
        return this
    }

    override fun getPageDataProvider(): TemplateReaderPlugin {
        return this
    }

    override fun getPluginFeatures(): TemplateReaderPlugin {
        return this
    }

    override fun displayName(): String {
        return TemplateReaderPlugin::class.java.simpleName
    }

    /**
     * Returns the wrapper's result when a layout is loaded, and false otherwise.
     */
    override fun draw(args: DrawArgs): Boolean {
        geoLayout?.let { return wrapper.drawGeoLayout(args, it, pluginOptions) }
        return false
    }

    override fun getImages(position: ReaderPosition): List<ReaderImage> {
        return emptyList()
    }

    override fun getInitPosition(): ReaderPosition {
        return firstPage()
    }

    /**
     * Every page gets the same rect, the layout's pageMargins.layoutRect. It falls back to
     * ResManager.screenRectF when the layout, its properties, the margins or layoutRect is null.
     */
    override fun getPageOriginSize(position: ReaderPosition): RectF {
        val margin = geoLayout?.properties?.pageMargins
        margin?.apply {
            return margin.layoutRect ?: return ResManager.screenRectF
        }
        return ResManager.screenRectF
    }

    override fun getTotalPage(): Int {
        return dataInfo.pageIdList.size
    }

    /**
     * A position is valid only when 0 <= pageIndex < totalPage. For example, with 3 page ids,
     * indexes 0, 1 and 2 are valid.
     */
    override fun isValidPosition(position: ReaderPosition): Boolean {
        if (position.pageIndex < 0) {
            return false
        }
        return position.pageIndex < totalPage
    }

    /**
     * With 3 pages, moving on from page 2 gives index 3, which is not below 3, so a dummy position
     * is returned.
     */
    override fun nextPage(position: ReaderPosition): ReaderPosition {
        val nextPageIndex = position.pageIndex + 1
        return if (nextPageIndex < totalPage) {
            positionByPageIndex(nextPageIndex)
        } else {
            ReaderPositionImpl.getDummy()
        }
    }

    /**
     * A screen is treated as exactly one page.
     */
    override fun nextScreen(position: ReaderPosition): ReaderPosition {
        return nextPage(position)
    }

    /**
     * The file is loaded before the options are assigned. The parsing step does not read them, and
     * draw reads pluginOptions only when it runs.
     */
    override fun open(path: String, documentOptions: ReaderDocumentOptions, pluginOptions: ReaderPluginOptions): ReaderDocument {
        this.filePath = path
        reloadFromFile()
        this.documentOptions = documentOptions
        this.pluginOptions = pluginOptions
        return this
    }

    /**
     * The page index, the integer and the string all carry the same value. For example, index 4
     * becomes 4, 4 and "4".
     */
    override fun positionByPageIndex(pageIndex: Int): ReaderPosition {
        return ReaderPositionImpl().fromPageIndex(pageIndex).fromInteger(pageIndex).fromString(pageIndex.toString())
    }

    /**
     * useJsonPageIndexIfValid is not consulted. The parsed index is not range-checked, so the
     * result may fail isValidPosition.
     */
    override fun positionByPositionString(positionString: String, useJsonPageIndexIfValid: Boolean): ReaderPosition {
        val pageIndex = MathUtils.parseInt(positionString)
        return ReaderPositionImpl().fromPageIndex(pageIndex).fromInteger(pageIndex).fromString(pageIndex.toString())
    }

    /**
     * From page 0 there is no previous page, so a dummy position is returned.
     */
    override fun prevPage(position: ReaderPosition): ReaderPosition {
        return if (position.pageIndex > 0) {
            positionByPageIndex(position.pageIndex - 1)
        } else {
            ReaderPositionImpl.getDummy()
        }
    }

    override fun prevScreen(position: ReaderPosition): ReaderPosition {
        return prevPage(position)
    }

    override fun readTableOfContent(toc: ReaderDocumentTableOfContent): Boolean {
        return false
    }

    override fun supportScale(): Boolean {
        return true
    }

    /**
     * Stores the new documentOptions and parses the file at filePath again.
     */
    override fun updateDocumentOptions(documentOptions: ReaderDocumentOptions, pluginOptions: ReaderPluginOptions) {
        this.documentOptions = documentOptions
        reloadFromFile()
    }

    override fun updateViewSize(size: Size) {
        viewSize = size.copy()
    }
}
