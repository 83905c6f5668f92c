/*
 * Wraps one native book engine handle and coordinates two helpers: a LayoutManager for the pages
 * on screen and a PaginateManager for background pagination. open must run first, because it
 * pushes the style and display metrics to the engine, passes the book path and key to pagination,
 * loads the metadata and chapters, and then shares the chapter list and map with both helpers. Any
 * change to style, size or font rendering follows one path: update engineStyle or displayMetrics
 * in place, push it to the engine, then call updateStyle, which aborts pagination and resets both
 * helpers. Most other methods delegate to one helper.
 */
package com.vallezo.android.sdk.reader.cbox.page

import android.graphics.Bitmap

import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.extension.isNotEmpty
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.reader.api.PaginationChapterInfo
import com.vallezo.android.sdk.reader.api.ReaderDocumentTableOfContent
import com.vallezo.android.sdk.reader.api.ReaderPageProgressionDirection
import com.vallezo.android.sdk.reader.cbox.exception.PageException
import com.vallezo.android.sdk.reader.cbox.utils.CBoxTextStyleUtils
import com.vallezo.android.sdk.reader.cbox.utils.CBoxUtils
import com.vallezo.android.sdk.reader.common.PageResultList
import com.vallezo.engine.sdk.BookOpenResult
import com.vallezo.engine.sdk.Chapter
import com.vallezo.engine.sdk.DisplayMetrics
import com.vallezo.engine.sdk.HandleErrorCode
import com.vallezo.engine.sdk.Metadata
import com.vallezo.engine.sdk.NeoBaseNative
import com.vallezo.engine.sdk.OpenOptions
import com.vallezo.engine.sdk.PageInfo
import com.vallezo.engine.sdk.PageRange
import com.vallezo.engine.sdk.PinPosition
import com.vallezo.engine.sdk.ReaderTextStyle
import com.vallezo.engine.sdk.TableOfContent

import java.util.Collections

/**
 * displayMetrics is mutated in place by the setters, so every holder of this instance sees new
 * sizes; diskCacheVersion is only passed on to the PaginateManager.
 */
class BookManager(private val neoNative: NeoBaseNative, private val displayMetrics: DisplayMetrics, diskCacheVersion: Int) {
    /**
     * Set at the start of open, even when the open fails, and passed on to pagination only when it
     * succeeds.
     */
    private lateinit var bookKeyCode: String
    /**
     * Engine-side style that the setters change in place; the same instance goes to the
     * PaginateManager constructor and is pushed to the engine by updateReadTextStyle.
     */
    private val engineStyle = ReaderTextStyle()
    /**
     * API-level style; setStyle converts it into engineStyle, and updateReadTextStyleByViewSize
     * reads its margins again.
     */
    private var style: com.vallezo.android.sdk.reader.api.ReaderTextStyle = com.vallezo.android.sdk.reader.api.ReaderTextStyle.defaultStyle()
    private val layoutManager: LayoutManager = LayoutManager(neoNative)
    private val paginateManager: PaginateManager = PaginateManager(neoNative, displayMetrics, engineStyle, diskCacheVersion)
    /**
     * Loaded lazily by getTableOfContent; nothing in this class resets it.
     */
    private var tableOfContent: TableOfContent? = null

    private var direction: ReaderPageProgressionDirection = ReaderPageProgressionDirection.LTR
    /**
     * Set to true by initChapters when any chapter is not bought; initChapters never sets it back
     * to false.
     */
    private var canBuy: Boolean = false
    private lateinit var metadata: Metadata;
    /**
     * Both stay uninitialised until initChapters runs, so reading them before a successful open
     * throws; destroy replaces them with empty collections.
     */
    private lateinit var chapterList: List<LayoutChapter>;
    private lateinit var chapterMap: Map<String, LayoutChapter>;

    fun isAbortPagination() = paginateManager.isAbortPagination()

    fun onPaginationFinally() = paginateManager.onPaginationFinally()

    fun onPaginationStart() = paginateManager.onPaginationStart(displayMetrics, engineStyle)

    fun isAllPaginationComplete() = paginateManager.isAllPaginationComplete()

    /**
     * Abort comes first so that running pagination stops before the two helpers reset their state
     * for the new style.
     */
    fun updateStyle() {
        setAbortPagination(true)
        paginateManager.updateStyle()
        layoutManager.updateStyle()
    }

    fun hasPaginationNext(info: PaginationChapterInfo) = paginateManager.hasPaginationNext(info)

    fun paginationNext(info: PaginationChapterInfo) = paginateManager.paginationNext(info)

    /**
     * Covers only the layout style and the display layout; unlike getScreenDataHashKey it leaves
     * out alignment and page direction.
     */
    fun computeStyleHashKey(): String {
        return (engineStyle.layoutStyle + displayMetrics.layoutStyle).hashCode().toString()
    }

    fun getStyleHashKey() = computeStyleHashKey()

    fun getChapterIdList(): List<String> {
        val chapterIdList = mutableListOf<String>()
        for (chapter in chapterList) {
            chapterIdList.add(chapter.chapter.chapterId)
        }
        return chapterIdList;
    }

    fun getChineseConvertType(): ReaderTextStyle.ChineseConvertType {
        return engineStyle.chineseConvertType
    }

    /**
     * Compares with ==, then copies the values into the existing object instead of replacing the
     * reference, so helpers holding this instance stay in sync; returns true only when something
     * changed.
     */
    fun setupDisplayMetrics(displayMetrics: DisplayMetrics): Boolean {
        if (this.displayMetrics == displayMetrics)
            return false
        this.displayMetrics.copy(displayMetrics)
        updateDisplayMetrics()
        return true
    }

    /**
     *  计算当前排版样式、展示尺寸和翻页方向的hash
     */
    fun getScreenDataHashKey() = (engineStyle.layoutStyle + displayMetrics.layoutStyle
            + engineStyle.alignment+ direction ).hashCode().toString()

    fun getMetadata() = metadata;
    fun setMetadata(metadata: Metadata) {
        this.metadata = metadata
    }
    fun getChapterList() = chapterList;
    fun getDisplayMetrics() = displayMetrics;
    fun getEngineStyle() = engineStyle;
    fun getDirection() = direction;
    fun setDirection(direction: ReaderPageProgressionDirection) {
        this.direction = direction
    }
    fun getCanBuy() = canBuy;
    fun setCanBuy(canBuy: Boolean) {
        this.canBuy = canBuy
    }
    fun getStyle() = style

    /**
     * The engineStyle hash is taken before the conversion. If the converted style hashes the same,
     * the method returns false without calling the engine or resetting pagination.
     */
    fun setStyle(style: com.vallezo.android.sdk.reader.api.ReaderTextStyle): Boolean {
        this.style = style
        val hashCode = engineStyle.hashCode()
        CBoxUtils.updateReaderTextStyle(displayMetrics.width, displayMetrics.height, this.style, engineStyle)
        if (hashCode == engineStyle.hashCode()) {
            return false
        }
        updateReadTextStyle()
        return true
    }

    /**
     * Only aborts search and empties the chapter collections; the engine itself is closed only in
     * close.
     */
    fun destroy() {
        neoNative.abortSearch();
        chapterList = listOf();
        chapterMap = mapOf();
    }


    fun setAbortPagination(abortPagination: Boolean) {
        paginateManager.setAbortPagination(abortPagination)
    }

    fun setCachePagePosition(cachePagePosition: Boolean) {
        paginateManager.setCachePagePosition(cachePagePosition)
    }

    fun close() {
        // 先关闭布局，再关闭分页，最后关闭book
        layoutManager.close()
        paginateManager.close()
        neoNative.abortSearch()
        neoNative.close()
    }

    /**
     * After the cache is cleared, updateStyle aborts the current pagination and resets both
     * helpers.
     */
    fun clearPaginationCache() {
        paginateManager.clearPaginationCache();
        updateStyle();
    }

    /**
     * Returns false when both width and height already match. Otherwise the shared metrics change
     * in place and the engine gets them again.
     */
    fun setViewSize(viewWidth: Int, viewHeight: Int): Boolean {
        if (displayMetrics.width == viewWidth && displayMetrics.height == viewHeight) {
            return false;
        }
        displayMetrics.apply {
            width = viewWidth;
            height = viewHeight;
        }
        updateDisplayMetrics();
        return true;
    }

    /**
     * Pushes the current metrics to the engine, then resets pagination and layout so pages are
     * measured again.
     */
    fun updateDisplayMetrics() {
        neoNative.setupDisplayMetrics(displayMetrics);
        updateStyle()
    }

    fun updatePageDirection(style: com.vallezo.android.sdk.reader.api.ReaderTextStyle):Boolean{
        return true
    }

    fun drawPage(bitmap: Bitmap): PageInfo {
        return layoutManager.drawPage(bitmap);
    }

    fun getCurrentPage(): PageInfo {
        return layoutManager.getCurrentPage();
    }

    fun gotoPage(page: PageInfo): PageInfo? {
        return layoutManager.gotoPage(page);
    }

    fun getBookPositionInt(): Int {
        return layoutManager.getBookPositionInt();
    }

    fun getBookPosition(): PinPosition {
        return layoutManager.getBookPosition();
    }

    fun getPageNumberOfPosition(position: PinPosition): Int {
        return layoutManager.getPageNumberOfPosition(position);
    }

    /**
     * Scans chapters in order and returns the name of the first one whose range contains the
     * position; if none matches it logs a warning and returns null.
     */
    fun getChapterName(position: Int): String? {
        for (chapter in chapterList) {
            if (chapter.chapter.contains(position)) {
                return chapter.chapter.chapterName;
            }
        }
        Debug.w(BookManager::class.java, "Not found chapter name by position: $position");
        return null;
    }

    fun getChapter(position: Int): Chapter {
        return layoutManager.getChapter(position);
    }

    fun getTotalPage(): Int {
        return layoutManager.getTotalPage();
    }

    /**
     * Same scan as getChapterName, but a miss throws PageException instead of returning null.
     */
    fun getChapterID(position: Int): String {
        for (chapter in chapterList) {
            if (chapter.chapter.contains(position)) {
                return chapter.chapter.chapterId;
            }
        }
        throw PageException("Not found chapter id by position: $position");
    }

    /**
     * Fetched from the engine on the first call only; later calls return the cached object.
     */
    fun getTableOfContent(): TableOfContent {
        if (tableOfContent == null) {
            tableOfContent = neoNative.getTableOfContent(true);
        }
        return tableOfContent!!;
    }

    fun layoutCurrentPage(): PageInfo {
        return layoutManager.layoutCurrentPage();
    }

    fun isNeedClearPaginationCache(): Boolean {
        return paginateManager.isNeedClearPaginationCache()
    }

    fun getPaginationChapter(uniqueKey: String) = paginateManager.getChapterByUniqueKey(uniqueKey)

    fun isPaginationComplete(uniqueKey: String) = paginateManager.isPaginationComplete(uniqueKey)

    fun getCurrentChapter() = layoutManager.getCurrentChapter()

    fun isCurrentChapterPaginationComplete() = getCurrentChapter().isPaginationComplete()

    fun getChapterPageList(uniqueKey: String) = layoutManager.getChapterByUniqueKey(uniqueKey).layoutList.toList()

    /**
     * Unlike setViewSize, this also works out the page margins again for the new size and pushes
     * engineStyle to the engine before the reset.
     */
    fun updateReadTextStyleByViewSize(viewWidth: Int, viewHeight: Int): Boolean {
        if (displayMetrics.width == viewWidth && displayMetrics.height == viewHeight) {
            return false;
        }
        displayMetrics.apply {
            width = viewWidth;
            height = viewHeight;
        }
        neoNative.setupDisplayMetrics(displayMetrics);
        CBoxTextStyleUtils.convertPageMargin(viewWidth, viewHeight, style, engineStyle);
        neoNative.setReaderTextStyle(engineStyle);
        updateStyle()
        return true;
    }

    fun getPrevChapterPosition(position: Int): PinPosition? {
        return layoutManager.getPrevChapterPosition(position);
    }

    fun nextPage(): PageInfo? {
        return layoutManager.nextPage();
    }

    fun prevPage(): PageInfo? {
        return layoutManager.prevPage();
    }

    fun hasPrevChapter(position: PinPosition): Boolean {
        return layoutManager.hasPrevChapter(position);
    }

    fun getPositionOfPageNumber(pageNumber: Int): PinPosition {
        return layoutManager.getPositionOfPageNumber(pageNumber);
    }

    fun getPageRangeList(args: LoadPageRangeListArgs): PageResultList<PageRange> {
        return layoutManager.getPageRangeList(args);
    }

    /**
     * Tries the table of contents first; an empty result falls back to the chapter range scan by
     * the integer position.
     */
    fun getChapterName(position: PinPosition):String?{
        if (position.isInvalid()) {
            return null
        }
        val chapterName = PositionHandler.getChapterName(getTableOfContent(), position)
        if (chapterName.isNotEmpty()){
            return chapterName
        } else {
            return getChapterName(position.positionInt)
        }
    }

    /**
     * A null originalColor counts as equal only to an empty table, so [] vs null is true and [1]
     * vs null is false. A size mismatch returns false before the arrays are compared.
     */
    fun isColorTableEqual(colorTable: MutableList<Int>, originalColor: IntArray?): Boolean {
        if (originalColor == null) {
            return colorTable.isEmpty()
        }
        if (originalColor.size != colorTable.size) {
            return false
        }
        return colorTable.toIntArray().contentEquals(originalColor)
    }

    /**
     * Applies only when the threshold or the color table differs. A null colorTable leaves the
     * table empty, so a later call with null and the same threshold returns false.
     */
    fun setFontEnhancement(threshold: Int, colorTable: IntArray?): Boolean {
        if (engineStyle.threshold != threshold || !isColorTableEqual(engineStyle.colorTable, colorTable)) {
            engineStyle.threshold = threshold;
            engineStyle.colorTable.clear()
            colorTable?.let {
                engineStyle.colorTable.addAll(it.toList());
            }
            updateReadTextStyle();
            return true;
        }
        return false;
    }


    /**
     * Uses exact float comparison, so any differing value, however small, triggers a full style
     * reset.
     */
    fun setTextGamma(gamma: Float): Boolean {
        if (engineStyle.textGamma != gamma) {
            engineStyle.textGamma = gamma;
            updateReadTextStyle();
            return true;
        }
        return false;
    }


    /**
     * The engine must get the new style before updateStyle resets the helpers, or pagination would
     * restart with the old style.
     */
    fun updateReadTextStyle() {
        neoNative.setReaderTextStyle(engineStyle);
        updateStyle();
    }

    fun setChineseConvertType(convertType: ReaderTextStyle.ChineseConvertType): Boolean {
        if (engineStyle.chineseConvertType == convertType) {
            return false;
        }
        engineStyle.chineseConvertType = convertType;
        updateReadTextStyle();
        return true;
    }

    fun getPositionOfPositionInt(positionInt: Int) = layoutManager.getPositionOfPositionInt(positionInt)


    fun getNextScreenChapter(): Chapter = layoutManager.getNextScreenChapter()

    fun getPrevScreenChapter(): Chapter = layoutManager.getPrevScreenChapter()

    /**
     * Built from the chapter held by the pagination helper, not the layout helper.
     */
    fun getInitPaginationPosition(uniqueKey: String) =
            PinPosition(paginateManager.getChapterByUniqueKey(uniqueKey).chapter)

    /**
     * first() throws NoSuchElementException when the chapter list is empty, for example after
     * destroy.
     */
    fun getInitPosition() = PinPosition(chapterList.first().chapter)

    /**
     * Invalid positions give null; otherwise the key comes from the layout chapter at the
     * position's chapter index.
     */
    fun getUniqueKey(position: PinPosition) : String? {
        if (position.isInvalid()) {
            return null
        }
        return layoutManager.getChapterByIndex(position.chapterIndex).uniqueKey
    }

    /**
     * The map is a LinkedHashMap, so keys come back in chapter order.
     */
    fun getUniqueKeyList() : List<String> {
        return chapterMap.keys.toList()
    }

    /**
     * Scans every chapter known to pagination and keeps those that are already complete.
     */
    fun getCompletePaginationChapter() = paginateManager.getChapterMap().values.filter { it.isPaginationComplete }

    fun getPaginationProgress() = paginateManager.getPaginationProgress()

    fun getChapterByUniqueKey(uniqueKey: String) = layoutManager.getChapterByUniqueKey(uniqueKey).chapter

    fun hitPageCache(position: PinPosition) = layoutManager.hitPageCache(position)

    fun getChapter(position: PinPosition): Chapter = layoutManager.getChapter(position)

    fun syncPaginationToLayout(paginationList: List<PaginateChapter>) {
        layoutManager.updatePaginationPages(paginationList)
    }

    fun updateTocPageNumber(toc: ReaderDocumentTableOfContent) {
        layoutManager.updateTocPageNumber(toc)
    }

    /**
     * 初始化所有的章节信息，包括唯一key和对应章节
     */
    fun initChapters(chapterList: List<Chapter>) {
        // Each engine chapter is wrapped once, and the same LayoutChapter instance goes into both
        // the list and the map.
        val layoutChapterList = mutableListOf<LayoutChapter>()
        val chapterUniqueKeyMap = LinkedHashMap<String, LayoutChapter>()
        for (chapter in chapterList) {
            val layoutChapter = LayoutChapter(chapter)
            layoutChapterList.add(layoutChapter)
            // With a duplicate unique key, the later chapter replaces the map entry but keeps the
            // key's first position in the order, while the list keeps both chapters.
            chapterUniqueKeyMap[layoutChapter.uniqueKey] = layoutChapter
            if (!chapter.isBuy) {
                canBuy = true
            }
        }
        // Read-only views, so the helpers that receive them cannot change the shared chapter set.
        this.chapterList = Collections.unmodifiableList(layoutChapterList)
        this.chapterMap = Collections.unmodifiableMap(chapterUniqueKeyMap)
    }

    /**
     * 打开并初始化所有的数据和依赖
     */
    fun open(options: OpenOptions, bookKeyCode: String): BookOpenResult {
        this.bookKeyCode = bookKeyCode
        // Everything in the success branch needs the opened handle; on failure no field except
        // bookKeyCode is set, so the chapter list and map stay uninitialised.
        val result = neoNative.open(options);
        if (result.err == HandleErrorCode.OK) {
            // 初始化排版样式
            neoNative.setReaderTextStyle(engineStyle);
            neoNative.setupDisplayMetrics(displayMetrics);
            // 同步书籍信息到分页服务
            paginateManager.setBookPath(options.path);
            paginateManager.setBookKeyCode(bookKeyCode);
            // Page direction comes from the engine's own value for the book and replaces the LTR
            // default.
            direction = CBoxUtils.convert(neoNative.direction);
            val metaData = neoNative.getMetadata()
            setMetadata(metaData)
            val chapters = neoNative.getChapterList()
            // Must run before the two setChapter calls, which read the chapter list and map that
            // it assigns.
            initChapters(chapters)
            layoutManager.setChapter(chapterList, chapterMap)
            paginateManager.setChapter(chapterMap)
        } else {
            // The failure goes to the log file together with the path, the serialised options and
            // the result, and the caller still gets the result to check.
            LogUtils.file(options.path + " open failed,\n" +
                    "OpenOptions: " +
                    "${options.toJson()},\n" +
                    "$result")
        }
        return result;
    }

}
