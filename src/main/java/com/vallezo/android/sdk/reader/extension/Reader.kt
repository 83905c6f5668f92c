/*
 * Extension functions that open and close a Reader's document, read page text and sizes, build
 * page and view info records, render pages and load the table of contents. Page ids and page
 * indexes are first turned into positions by navigator, and pageDataProvider then supplies text
 * and sizes for those positions. When a page size comes back empty, the default size from
 * ReaderConfig is used instead. open must run first, because it selects the plugin, calls
 * onDocumentOpen and sets the view size that the other calls rely on. A null pagination counts as
 * complete, with progress 1.0.
 */
package com.vallezo.android.sdk.reader.extension

import android.graphics.Color
import android.graphics.RectF

import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.extension.clear
import com.vallezo.android.sdk.base.extension.createBitmap
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.common.path.TemplatePaths
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.api.DrawArgs
import com.vallezo.android.sdk.reader.api.PageRange
import com.vallezo.android.sdk.reader.api.ReaderDocumentOptions
import com.vallezo.android.sdk.reader.api.ReaderDocumentTableOfContent
import com.vallezo.android.sdk.reader.api.ReaderDocumentTableOfContentEntry
import com.vallezo.android.sdk.reader.api.ReaderException
import com.vallezo.android.sdk.reader.api.ReaderImage
import com.vallezo.android.sdk.reader.api.ReaderPluginOptions
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.config.ReaderConfig
import com.vallezo.android.sdk.reader.data.DocLayoutType
import com.vallezo.android.sdk.reader.data.OpenDocumentArgs
import com.vallezo.android.sdk.reader.data.ReaderPageInfo
import com.vallezo.android.sdk.reader.data.ReaderViewInfo
import com.vallezo.android.sdk.reader.impl.ReaderImageImpl

import java.io.IOException

/**
 * The cover is sized to the screen in portrait, shorter side as width: a 2400x1080 screen gives
 * Size(1080, 2400), with each side truncated to Int.
 */
fun Reader.generateCoverBitmap(): ReaderImage? {
    val shortSideLength = ResManager.getScreenWidth().coerceAtMost(ResManager.getScreenHeight())
    val longSideLength = ResManager.getScreenWidth().coerceAtLeast(ResManager.getScreenHeight())
    return generateCoverBitmap(Size(shortSideLength.toInt(), longSideLength.toInt()))
}

fun Reader.getPageText(pageIndex: Int): String {
    val position = navigator.positionByPageIndex(pageIndex)
    // A null text from the provider becomes an empty string, so callers never get null.
    return pageDataProvider.getPageText(position) ?: ""
}

fun Reader.getReaderPageInfo(pageId: String): ReaderPageInfo {
    val position = navigator.positionByPositionString(pageId)
    return getReaderPageInfo(position, ReaderPageInfo())
}

fun Reader.getPageText(pageId: String): String {
    val position = navigator.positionByPositionString(pageId)
    return pageDataProvider.getPageText(position) ?: ""
}

fun Reader.getReaderPageInfo(position: ReaderPosition): ReaderPageInfo {
    return getReaderPageInfo(position, ReaderPageInfo())
}

/**
 * With an empty size no bitmap is allocated, and readCover gets an image with no bitmap. When
 * readCover fails, the bitmap is recycled and null is returned.
 */
fun Reader.generateCoverBitmap(size: Size): ReaderImage? {
    val image = ReaderImageImpl()
    if (!size.isEmpty) {
        image.bitmap = size.createBitmap()
        image.bitmap?.clear(Color.WHITE)
    }
    return if (document.readCover(image)) image else {
        image.recycleBitmap()
        null
    }
}

/**
 * Fills the given object in place and returns that same object, so callers can reuse one instance.
 * Its chapterId and pageRange are left as they were.
 */
fun Reader.getReaderPageInfo(position: ReaderPosition, readerPageInfo: ReaderPageInfo): ReaderPageInfo {
    readerPageInfo.path = documentPath
    readerPageInfo.pageId = position.asString()
    readerPageInfo.pageIndex = position.pageIndex
    readerPageInfo.pageOriginSize = safeGetPageOriginSize(position)
    readerPageInfo.pageSizeWithDpi = safeGetPageSizeWithDpi(position)
    return readerPageInfo
}

/**
 * Page id, index and sizes all come from the range's start position.
 */
fun Reader.getReaderPageInfo(pageRange: PageRange, chapterId: String): ReaderPageInfo {
    val readerPageInfo = ReaderPageInfo()
    val position = pageRange.startPosition
    readerPageInfo.path = documentPath
    readerPageInfo.pageId = position.asString()
    readerPageInfo.pageIndex = position.pageIndex
    readerPageInfo.chapterId = chapterId
    readerPageInfo.pageRange = pageRange
    readerPageInfo.pageOriginSize = safeGetPageOriginSize(position)
    readerPageInfo.pageSizeWithDpi = safeGetPageSizeWithDpi(position)
    return readerPageInfo
}

@Throws(IOException::class)
fun Reader.close() {
    // Does nothing when no document is open, so calling it twice is harmless.
    if (isDocumentOpen()) {
        document.close()
        Debug.d(toSimpleNameString(), "close document, path=" + documentPath)
    }
}

/**
 * A null reader gives a default ReaderViewInfo instead of throwing.
 */
fun Reader?.collectReaderViewInfo(positionStr: String): ReaderViewInfo {
    this ?: return ReaderViewInfo()
    val readerViewInfo = ReaderViewInfo()
    readerViewInfo.hasPagination = hasPagination()
    readerViewInfo.isPaginationComplete = isAllPaginationComplete()
    readerViewInfo.paginationProgress = getPaginationProgress()
    val position = navigator.positionByPositionString(positionStr)
    readerViewInfo.hasPrevChapter = navigator.hasPrevChapter(position)
    readerViewInfo.pageIndex = navigator.getPageNumberByPosition(position)
    // pageId is rebuilt from the page number, not copied from positionStr, so it names the
    // position navigator returns for that page.
    readerViewInfo.pageId = navigator.positionByPageIndex(readerViewInfo.pageIndex).asString()
    readerViewInfo.totalPage = navigator.totalPage
    readerViewInfo.direction = navigator.readerPageProgressDirection
    return readerViewInfo
}

fun Reader?.getDocLayoutType(): DocLayoutType {
    this ?: return DocLayoutType.TEXT_REFLOW
    // Renderers that support scaling are treated as fixed layout. All others, and a null reader,
    // are treated as text reflow.
    return if (rendererFeatures.supportScale()) DocLayoutType.FIXED else DocLayoutType.TEXT_REFLOW
}

fun Reader?.getPageIndexByPageId(pageId: String): Int {
    // A null reader returns -1 as the page index.
    this ?: return -1
    return navigator.positionByPositionString(pageId).pageIndex
}

fun Reader.getPaginationProgress(): Float {
    // Without pagination the progress reads as 1.0, which matches isAllPaginationComplete
    // returning true.
    return pagination?.getPaginationProgress() ?: 1.0f
}

fun Reader.getReaderPageInfoAndText(index: Int): ReaderPageInfo {
    val position = navigator.positionByPageIndex(index)
    val readerPageInfo = getReaderPageInfo(position)
    // Unlike getPageText, this keeps a null text as null.
    readerPageInfo.pageText = pageDataProvider.getPageText(position)
    return readerPageInfo
}

fun Reader.hasPagination(): Boolean {
    return pagination != null
}

fun Reader.isAllPaginationComplete(): Boolean {
    return pagination?.isAllPaginationComplete() ?: true
}

fun Reader.loadToc(): ReaderDocumentTableOfContent {
    val toc = ReaderDocumentTableOfContent()
    // The toc is returned even when reading fails, as it stood when constructed. Page indexes are
    // only resolved when reading succeeds.
    if (document.readTableOfContent(toc))
        updateEntryToc(toc.rootEntry)
    return toc
}

fun Reader.open(openDocumentArgs: OpenDocumentArgs) {
    val path = openDocumentArgs.path
    val size = openDocumentArgs.size
    val plugin = selectPlugin(path)
    // Throws ReaderException.illegalFormat when no plugin accepts the path.
    plugin ?: throw ReaderException.illegalFormat(path)

    val documentOptions = ReaderDocumentOptions().also { it.extraOptions = openDocumentArgs.extraOptions }
    documentOptions.documentPassword = openDocumentArgs.password
    // Resource dirs are the template dirs for this documentId, converted to java.nio Paths.
    val pluginOptions = ReaderPluginOptions.create(ResManager.appContext).also { it.resDirs = TemplatePaths.templatePathDirList(openDocumentArgs.documentId).map { dir -> java.nio.file.Paths.get(dir) } }
    val pluginContext = plugin.open(path, documentOptions, pluginOptions)
    // onDocumentOpen must follow plugin.open, because it takes the returned pluginContext. The
    // view size is set afterwards.
    onDocumentOpen(path, plugin, documentOptions, pluginOptions, pluginContext, plugin.createDrmManager())
    initViewSize(size)
}

fun Reader.safeGetPageOriginSize(position: ReaderPosition): RectF {
    val originSize = pageDataProvider.getPageOriginSize(position)
    // An empty size is replaced by ReaderConfig.DEFAULT_SIZE and a warning is logged.
    if (originSize.isEmpty) {
        Debug.w(toSimpleNameString(),"position = ${position.asString()}, pageOriginSize empty, return default value")
        return ReaderConfig.DEFAULT_SIZE.toRectF()
    }
    return originSize
}

fun Reader.safeGetPageSizeWithDpi(position: ReaderPosition): RectF {
    val pageSize = pageDataProvider.getPageSizeWithDpi(position, 253.69f)
    if (pageSize.isEmpty) {
        Debug.w(toSimpleNameString(),"position = ${position.asString()}, pageSizeWithDpi empty, return default value")
        return ReaderConfig.DEFAULT_SIZE.toRectF()
    }
    return pageSize
}

fun Reader.safeRender(args: DrawArgs): Boolean {
    // Every Throwable is caught, Errors included, so a render failure returns false with a log
    // line instead of propagating.
    return try {
        renderer.draw(args)
        true
    } catch (t: Throwable) {
        t.printStackTrace()
        LogUtils.wTag(toSimpleNameString(), "render fail, args = ${args.pagePosition.asString()}")
        false
    }
}

/**
 * Walks the tree depth-first, resolving each parent's page index before its children's. A null
 * entry is ignored. Recursion depth equals tree depth.
 */
fun Reader.updateEntryToc(entry: ReaderDocumentTableOfContentEntry?) {
    entry ?: return
    navigator.updateTocPageIndex(entry)
    if (entry.children.isNullOrEmpty()) {
        return
    }
    for (child in entry.children) {
        updateEntryToc(child)
    }
}

fun Reader.viewportRect(): RectF {
    // Returns a new RectF on each call, so callers may change it without touching viewSize.
    return RectF(viewSize.toRectF())
}
