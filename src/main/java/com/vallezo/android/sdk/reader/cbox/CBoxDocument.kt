/*
 * Wraps a native layout engine and a BookManager to present one screen of an opened book, where a
 * screen is one page per column (one or two columns). Navigation calls such as gotoPosition,
 * nextScreen and preScreen fill the page-number-sorted screenPageInfoMap and then move the engine
 * layout back to the screen's first page; every screen change drops the cached per-screen data.
 * That data (text cells, images and links, each shifted into its column) is built lazily by
 * getDataOnScreen and kept in a three-entry LRU keyed by style hash and page range. It feeds hit
 * testing, selections, sentence extraction, link resolution and debug overlays. Style, view size
 * and display metric changes go through updateTextSelection, which discards cached screen state
 * when the book manager reports a layout change.
 */
package com.vallezo.android.sdk.reader.cbox

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.extension.getElement
import com.vallezo.android.sdk.base.extension.getSize
import com.vallezo.android.sdk.base.extension.isAlphaSentence
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.isNotEmpty
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.isNumberStr
import com.vallezo.android.sdk.base.extension.isOutOfRange
import com.vallezo.android.sdk.base.extension.isPunctuationString
import com.vallezo.android.sdk.base.extension.parseTextLanguage
import com.vallezo.android.sdk.base.extension.removeSoftHyphenSymbol
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.extension.safelyEquals
import com.vallezo.android.sdk.base.extension.trimPunctuation
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.base.utils.RectUtils
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.copyRectFList
import com.vallezo.android.sdk.reader.api.PageRange
import com.vallezo.android.sdk.reader.api.PaginationChapterInfo
import com.vallezo.android.sdk.reader.api.ReaderChineseConvertType
import com.vallezo.android.sdk.reader.api.ReaderDocumentMetadata
import com.vallezo.android.sdk.reader.api.ReaderDocumentTableOfContent
import com.vallezo.android.sdk.reader.api.ReaderDocumentTableOfContentEntry
import com.vallezo.android.sdk.reader.api.ReaderException
import com.vallezo.android.sdk.reader.api.ReaderHitTestArgs
import com.vallezo.android.sdk.reader.api.ReaderHitTestOptions
import com.vallezo.android.sdk.reader.api.ReaderImage
import com.vallezo.android.sdk.reader.api.ReaderPageProgressionDirection
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.api.ReaderSearchOptions
import com.vallezo.android.sdk.reader.api.ReaderSelectTextArgs
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.reader.api.ReaderSentence
import com.vallezo.android.sdk.reader.api.ReaderSentenceOptions
import com.vallezo.android.sdk.reader.api.ReaderTextSplitter
import com.vallezo.android.sdk.reader.api.ReaderTextStyle
import com.vallezo.android.sdk.reader.api.ReaderWritingMode
import com.vallezo.android.sdk.reader.cbox.exception.PageException
import com.vallezo.android.sdk.reader.cbox.page.BookManager
import com.vallezo.android.sdk.reader.cbox.page.CBoxDataOnScreen
import com.vallezo.android.sdk.reader.cbox.page.LayoutChapter
import com.vallezo.android.sdk.reader.cbox.page.LoadPageRangeListArgs
import com.vallezo.android.sdk.reader.cbox.page.LoadStrategy
import com.vallezo.android.sdk.reader.cbox.page.PaginateChapter
import com.vallezo.android.sdk.reader.cbox.page.PositionHandler
import com.vallezo.android.sdk.reader.cbox.page.ScreenDataLruCache
import com.vallezo.android.sdk.reader.cbox.selection.CBoxSelectTextUtils
import com.vallezo.android.sdk.reader.cbox.selection.HitTestExpansionArgs
import com.vallezo.android.sdk.reader.cbox.utils.CBoxTextStyleUtils
import com.vallezo.android.sdk.reader.cbox.utils.CBoxUtils
import com.vallezo.android.sdk.reader.cbox.utils.Direction
import com.vallezo.android.sdk.reader.cbox.utils.FullSearchStrategy
import com.vallezo.android.sdk.reader.cbox.utils.LinkInfoUtils
import com.vallezo.android.sdk.reader.cbox.utils.RangeSearchStrategy
import com.vallezo.android.sdk.reader.cbox.utils.TextSelectionMode
import com.vallezo.android.sdk.reader.common.PageResultList
import com.vallezo.android.sdk.reader.extension.isInvalid
import com.vallezo.android.sdk.reader.extension.isValid
import com.vallezo.android.sdk.reader.impl.ReaderImageImpl
import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl
import com.vallezo.android.sdk.reader.impl.ReaderSelectionImpl
import com.vallezo.android.sdk.reader.impl.ReaderTextSplitterImpl
import com.vallezo.android.sdk.reader.plugins.internal.PluginPositionUtils
import com.vallezo.android.sdk.reader.utils.ReaderSelectionUtils
import com.vallezo.engine.sdk.BookOpenResult
import com.vallezo.engine.sdk.CellOfScreen
import com.vallezo.engine.sdk.Chapter
import com.vallezo.engine.sdk.ChineseConverter
import com.vallezo.engine.sdk.DisplayMetrics
import com.vallezo.engine.sdk.FontSpec
import com.vallezo.engine.sdk.GlobalInitializer
import com.vallezo.engine.sdk.GrayAreaParameter
import com.vallezo.engine.sdk.ImageInfo
import com.vallezo.engine.sdk.JsonUtils
import com.vallezo.engine.sdk.LinkInfo
import com.vallezo.engine.sdk.LinkType
import com.vallezo.engine.sdk.Metadata
import com.vallezo.engine.sdk.NeoBaseNative
import com.vallezo.engine.sdk.OpenOptions
import com.vallezo.engine.sdk.PageInfo
import com.vallezo.engine.sdk.PinPosition
import com.vallezo.engine.sdk.Protocol
import com.vallezo.engine.sdk.ReaderTextStyle.ChineseConvertType
import com.vallezo.engine.sdk.Resource
import com.vallezo.engine.sdk.SearchResult
import com.vallezo.engine.sdk.SentenceParameter
import com.vallezo.engine.sdk.TableOfContentEntry
import com.vallezo.engine.sdk.TextRunParameter
import com.vallezo.engine.sdk.VisiblePosition
import com.vallezo.engine.sdk.WritingMode
import java.io.File
import java.util.Collections
import java.util.TreeMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import org.apache.commons.lang3.RandomUtils
import org.apache.commons.lang3.StringUtils
import org.apache.commons.lang3.math.NumberUtils

class CBoxDocument {
    /**
     * Engine handle used directly for page text cells, images, links, sentences, search abort and
     * bitmap decoding; the same instance is handed to BookManager, so both work on one native
     * layout state.
     */
    private val neoNative: NeoBaseNative
    private val displayMetrics: DisplayMetrics

    /**
     * Set only by open; getBookPath, appendStyleInfo and anything else that reads path or
     * bookKeyCode before open throws UninitializedPropertyAccessException because both are
     * lateinit.
     */
    private lateinit var path: String
    private lateinit var bookKeyCode: String
    /**
     * Per-screen text, image and link model built on demand by getDataOnScreen; null means it must
     * be rebuilt. Calls that move pages or change layout set it back to null, so the next read
     * rebuilds it or takes it from screenDataLruCache.
     */
    internal var dataOnScreen: CBoxDataOnScreen? = null

    /**
     * Debug overlay switches checked during draw: when set, the matching rectangles (images,
     * links, text cells) are stroked in red over the page, and isMarkGrayArea turns on line
     * spacing logging.
     */
    private var isMarkImages = false
    private var isMarkLinks = false
    private var isMarkText = false
    private var isMarkGrayArea = false

    /**
     * Paint used to composite column bitmaps in drawColumnPages; created lazily on first use.
     */
    private val bitmapPaint: Paint by lazy { Paint() }
    private val bookManager: BookManager
    /**
     * Page info for every page shown on the current screen, keyed by page number. Because it is a
     * TreeMap, firstEntry and lastEntry give the screen's first and last page, which back
     * getScreenStartPosition, getScreenEndPosition, isFirstPage and isLastPage; when it is empty
     * those fall back to the book manager's current page.
     */
    private val screenPageInfoMap = TreeMap<Int, PageInfo>()

    /**
     * Holds the three most recently built screen models keyed by buildScreenDataHashKey, so paging
     * back and forth between a few screens reuses already extracted cells instead of asking the
     * engine again.
     */
    private val screenDataLruCache = ScreenDataLruCache(3)
    /**
     * Set by close and setAborted; setAborted(true) also aborts a running native search. Read
     * through isAbort and the isAbort and isAborted properties.
     */
    private var aborted: AtomicBoolean = AtomicBoolean(false)
    /**
     * Full drawing area across all columns. setViewSize and updateViewSizeForColumns give the
     * engine viewSize.width / columnCount as its page width, e.g. 1080 px in two-column mode
     * yields 540 px pages.
     */
    private val viewSize = Size()

    /**
     * 1 or 2, derived from the paging mode in setColumnCount; decides how many consecutive pages
     * make up one screen.
     */
    private var columnCount = 1
    /**
     * When false, getLinkList resolves internal link targets while collecting page links; when
     * true, links stay as the engine delivers them and may be resolved later in
     * getLinkTargetSelection if still NOT_LOADED.
     */
    private var needClearCache = true

    /**
     * Derives display metrics from viewSize, which setViewSize has not set yet at this point, so
     * the real size must come later through setViewSize or setupDisplayMetrics. diskCacheVersion
     * goes straight to BookManager.
     */
    @JvmOverloads
    constructor(neoNative: NeoBaseNative, diskCacheVersion: Int = 4) {
        this.neoNative = neoNative
        displayMetrics = CBoxUtils.getDisplayMetrics(viewSize)
        bookManager = BookManager(neoNative, displayMetrics, diskCacheVersion)
    }

    /**
     * Uses caller-supplied metrics instead of deriving them from viewSize; viewSize itself stays
     * unset until setViewSize or setupDisplayMetrics.
     */
    constructor(neoNative: NeoBaseNative, displayMetrics: DisplayMetrics, diskCacheVersion: Int = 4) {
        this.neoNative = neoNative
        this.displayMetrics = displayMetrics
        bookManager = BookManager(neoNative, displayMetrics, diskCacheVersion)
    }

    /**
     * Derives the cache key from the file path, so reopening the same path reuses the same page
     * position cache directory; the overload below lets the caller choose the key.
     */
    fun open(options: OpenOptions): BookOpenResult {
        path = options.path
        bookKeyCode = CBoxUtils.getPagePositionCacheDirName(path)
        return bookManager.open(options, bookKeyCode)
    }

    fun open(options: OpenOptions, bookKeyCode: String): BookOpenResult {
        path = options.path
        this.bookKeyCode = bookKeyCode
        return bookManager.open(options, bookKeyCode)
    }

    fun isNeedClearPaginationCache(): Boolean {
        return bookManager.isNeedClearPaginationCache()
    }

    fun isPaginationComplete(uniqueKey: String): Boolean {
        return bookManager.isPaginationComplete(uniqueKey)
    }

    /**
     * Each setter in this group forwards to the book manager, which reports whether the change
     * invalidates layout; updateTextSelection then drops the recorded screen pages and the screen
     * model only in that case.
     */
    fun setTextGamma(gamma: Float) {
        updateTextSelection(bookManager.setTextGamma(gamma))
    }

    fun setFontEnhancement(threshold: Int, colorTable: IntArray?) {
        updateTextSelection(bookManager.setFontEnhancement(threshold, colorTable))
    }

    fun setChineseConvertType(convertType: ReaderChineseConvertType) {
        val c = bookManager.setChineseConvertType(CBoxUtils.convert(convertType))
        updateTextSelection(c)
    }

    /**
     * Copies metadata into the caller's object, turning null strings into empty ones and adding
     * authors to whatever list it already holds. Always returns true.
     */
    fun readMetadata(metadata: ReaderDocumentMetadata): Boolean {
        val data = bookManager.getMetadata()
        metadata.title = data.title ?: ""
        metadata.description = data.description ?: ""
        metadata.publisher = data.publisher ?: ""
        metadata.authors.safeAddAll(data.authors)
        // Only the first series name is kept, stored as a one-element JSON array string.
        if (data.series.isNonBlank()) {
            metadata.series = JsonUtils.toJson(listOf(data.series.first()))
        }
        // May run text-based language detection through readLanguage when the book declares no
        // language.
        metadata.language = readLanguage()
        return true
    }

    /**
     * Returns the declared language, or detects one from chapter text when it is missing or empty;
     * detection writes its result into the metadata, so later calls reuse it as long as it is
     * non-empty.
     */
    fun readLanguage(): String {
        var language = bookManager.getMetadata().language
        if (language == null || language.length == 0) {
            language = getLanguage()
        }
        return language
    }

    /**
     * Any failure while reading chapters or detecting the language is logged and yields an empty
     * string instead of an exception.
     */
    private fun getLanguage(): String {
        var language = ""
        try {
            // detect the language from a random chapter, skipping the first and the last one when possible
            val chapterList = ArrayList(bookManager.getChapterList())
            if (chapterList.isNullOrEmpty()) {
                return ""
            }

            // With three or more chapters the first and last are dropped before picking, e.g.
            // chapters 0..9 leave 1..8; with one or two chapters either one may be picked.
            if (chapterList.size > 2) {
                chapterList.removeLast()
                chapterList.removeFirst()
            }

            // RandomUtils.nextInt excludes its upper bound, so every remaining index can be chosen
            // and the sampled chapter varies between calls.
            val chapter = chapterList[RandomUtils.nextInt(0, chapterList.size)]
            language = getChapterText(chapter.chapter).parseTextLanguage(1000)
            // Writing back into the metadata makes readLanguage return this value next time
            // without detecting again.
            bookManager.getMetadata().language = language
            Debug.d(CBoxDocument::class.java, "getLanguage : $language")
        } catch (e: Exception) {
            Debug.w(e)
        }
        return language
    }

    /**
     * Builds a sentence request from the chapter's start pin to a pin moved to chapterLength and
     * joins the returned sentence texts with no separator.
     */
    private fun getChapterText(chapter: Chapter): String {
        val parameter = SentenceParameter()
        parameter.setStart(PinPosition(chapter))
        parameter.setEnd(PinPosition(chapter))
        parameter.end.setNodePosition(parameter.end.chapterLength)

        parameter.setUpdateChapter(false)
        // Caps the native call at 20 sentences, so only the opening part of the chapter is sampled
        // for language detection.
        parameter.setLimit(20)

        val sentenceList = neoNative.getSentenceList(parameter)
        val sb = StringBuilder()
        for (sentence in sentenceList) {
            sb.append(sentence.text)
        }
        return sb.toString()
    }

    /**
     * Returns false and leaves toc untouched when the engine's root entry has no entries;
     * otherwise mirrors the whole tree under toc.rootEntry.
     */
    fun readTableOfContent(toc: ReaderDocumentTableOfContent): Boolean {
        val ts = bookManager.getTableOfContent()
        if (ts.root.isEmpty()) {
            return false
        }

        buildLinkTextForChapter(ts.root, toc.rootEntry)

        return true
    }

    /**
     * Depth-first copy: each child becomes a reader entry carrying title, converted position and
     * the readable and ready flags, is appended to its parent, and then its own children are
     * copied under it, so order and nesting are preserved.
     */
    private fun buildLinkTextForChapter(nativeTocEntry: TableOfContentEntry, tocEntry: ReaderDocumentTableOfContentEntry) {
        if (nativeTocEntry.children.isNullOrEmpty())
            return

        for (entry in nativeTocEntry.children) {
            val position = CBoxUtils.convert(entry.position)
            val tocChapterEntry = ReaderDocumentTableOfContentEntry.createEntry(entry.title, position)
            tocChapterEntry.canRead = entry.isCanRead
            tocChapterEntry.chapterReady = entry.isChapterReady
            tocEntry.children.add(tocChapterEntry)

            buildLinkTextForChapter(entry, tocChapterEntry)
        }
    }

    fun updateTocPageNumber(toc: ReaderDocumentTableOfContent) {
        bookManager.updateTocPageNumber(toc)
    }

    fun getChineseConvertType(): ChineseConvertType {
        return bookManager.getChineseConvertType()
    }

    /**
     * Returns null for positions that do not convert to a valid engine position.
     */
    fun getChapterId(position: ReaderPosition): String? {
        val pos = toEnginePosition(position)
        if (pos.isInvalid) return null
        return pos.chapterID
    }

    /**
     * Context helpers for word selection: the after text is read to the right of the piece and the
     * before text to the left, both without word checks and without edge punctuation.
     */
    private fun getTextAfter(pieceOfText: CBoxDataOnScreen.PieceOfText, length: Int): String {
        return getDirectionalText(pieceOfText, length, false, false)
    }

    private fun getTextBefore(pieceOfText: CBoxDataOnScreen.PieceOfText, length: Int): String {
        return getContextText(pieceOfText, length, false, false)
    }

    /**
     * updatePageDirection is evaluated even when setStyle already reported a change, since the
     * infix or does not short-circuit; screen state resets if either call reports a change.
     */
    private fun updateStyleAndRefresh(style: ReaderTextStyle) {
        val resetRequired = bookManager.setStyle(style)
        updateTextSelection(
            updatePageDirection(style) or resetRequired
        )
    }

    private fun updatePageDirection(readerTextStyle: ReaderTextStyle): Boolean {
        return bookManager.updatePageDirection(readerTextStyle)
    }

    fun updateImgStyle(style: ReaderTextStyle) {
        CBoxUtils.updateImgStyle(style, bookManager.getEngineStyle())
    }

    fun getXPathByPosition(position: ReaderPosition): String? {
        return toEnginePosition(position).xpathString
    }

    fun getPositionByPageNumber(page: Int): ReaderPosition {
        return convertPosition(
            bookManager.getPositionOfPageNumber(page)
        )
    }

    fun getPageNumberOfPosition(position: ReaderPosition): Int {
        return bookManager.getPageNumberOfPosition(toEnginePosition(position))
    }

    fun getPageNumberOfPosition(position: PinPosition): Int {
        return bookManager.getPageNumberOfPosition(position)
    }

    /**
     * Wraps any failure from the book manager in ReaderException, so callers handle a single
     * exception type.
     */
    @Throws(ReaderException::class)
    fun getChapter(pos: Int): Chapter {
        try {
            return bookManager.getChapter(pos)
        } catch (e: Exception) {
            throw ReaderException(e)
        }
    }

    @Throws(PageException::class, ReaderException::class)
    fun getChapter(position: PinPosition): Chapter {
        try {
            return bookManager.getChapter(position)
        } catch (e: Exception) {
            throw ReaderException(e)
        }
    }

    fun getChapterName(position: ReaderPosition): String? {
        return bookManager.getChapterName(toEnginePosition(position))
    }

    /**
     * Converts each page of the chapter identified by uniqueKey into a reader page range, in the
     * order the book manager returns them.
     */
    fun getChapterPageRangeList(uniqueKey: String): List<PageRange> {
        val result = ArrayList<PageRange>()
        for (pageInfo in bookManager.getChapterPageList(uniqueKey)) {
            result.add(
                PageRange(
                    convertPosition(pageInfo.pageRange.start),
                    convertPosition(pageInfo.pageRange.end)
                )
            )
        }
        return result
    }

    @Throws(ReaderException::class, PageException::class)
    fun getPrevScreenChapter(): Chapter {
        return bookManager.getPrevScreenChapter()
    }

    @Throws(ReaderException::class, PageException::class)
    fun getNextScreenChapter(): Chapter {
        return bookManager.getNextScreenChapter()
    }

    private fun getDirectionalText(
        pieceOfText: CBoxDataOnScreen.PieceOfText,
        length: Int,
        wordCheck: Boolean,
        includeEdgePunctuation: Boolean
    ): String {
        return collectText(pieceOfText, length, wordCheck, Direction.RIGHT, includeEdgePunctuation)
    }

    /**
     * Delegates to the strategy for the direction, which walks textList from startPiece; returns
     * an empty string when the screen has no text or targetLength is zero or negative.
     */
    private fun collectText(
        startPiece: CBoxDataOnScreen.PieceOfText,
        targetLength: Int,
        wordCheck: Boolean,
        direction: Direction,
        includeEdgePunctuation: Boolean
    ): String {
        if (hasTextOnScreen() && targetLength > 0) {
            return Direction.getStrategy(direction)
                .collectText(getDataOnScreen().textList, startPiece, targetLength, wordCheck, includeEdgePunctuation)
        }
        return ""
    }

    private fun getContextText(
        pieceOfText: CBoxDataOnScreen.PieceOfText,
        length: Int,
        wordCheck: Boolean,
        includeEdgePunctuation: Boolean
    ): String {
        return collectText(pieceOfText, length, wordCheck, Direction.LEFT, includeEdgePunctuation)
    }

    /**
     * Walks left from start, adding up the character length of each earlier piece, and returns the
     * first piece where the sum reaches count; with one-character pieces and count 3 that is three
     * pieces before start. If the list runs out first, the first piece on screen is returned. A
     * count of 0, or a start at index 0 or not in the list, returns start.
     */
    private fun moveTextBackward(start: CBoxDataOnScreen.PieceOfText, count: Int): CBoxDataOnScreen.PieceOfText {
        if (count == 0) {
            return start
        }

        val list = getDataOnScreen().textList
        var idx = list.indexOf(start)
        if (idx <= 0) {
            return start
        }
        var end: CBoxDataOnScreen.PieceOfText? = null
        var num = 0
        while (--idx > -1) {
            end = list[idx]
            val str = end.cellOfScreen.word
            num += str.length
            if (num >= count) return end
        }
        return end!!
    }

    fun getFontFamilyList(): List<FontSpec> {
        return neoNative.fontFamilyList
    }

    fun readCover(): Bitmap? {
        return neoNative.readCover()
    }

    /**
     * Builds reader images from the screen model with copies of the rectangles and positions; the
     * bitmap slot stays null and a missing url becomes an empty string.
     */
    fun getPageImages(): List<ReaderImage> {
        val dataOnScreen = getDataOnScreen()

        val imageList = ArrayList<ReaderImage>()
        for (image in dataOnScreen.imageList) {
            imageList.add(
                ReaderImageImpl(
                    image.imageInfo.rect.copy(),
                    null,
                    image.position.copy(),
                    image.imageInfo.url ?: ""
                )
            )
        }
        return imageList
    }

    private fun getImageFootnoteLinks(imageList: List<CBoxDataOnScreen.PieceOfImage>): List<CBoxDataOnScreen.PieceOfLink> {
        return LinkInfoUtils.getImageFootnoteLinks(neoNative, imageList)
    }

    private fun readBitmapResource(resource: Resource): Bitmap? {
        return neoNative.readBitmap(resource)
    }

    /**
     * Finds the piece at startPosition and, if it is in the half-word list, widens it to the
     * surrounding run: forward it takes the following pieces up to and including the first one not
     * flagged half-word, and backward it prepends preceding half-word pieces. getLast picks the
     * run's last piece, otherwise its first. Example: flags [T, T, F] with the hit on the first
     * piece give a run of all three, so getLast returns the third.
     */
    private fun getHalfWordStart(
        startPosition: ReaderPosition,
        getLast: Boolean
    ): CBoxDataOnScreen.PieceOfText? {
        val data = getDataOnScreen()
        val cur = data.positionTextMap[startPosition.asInteger()]
        val halfWordList = data.halfWordTextList
        val start = halfWordList.indexOf(cur)
        // A piece missing from the half-word list is returned unchanged; this includes null when
        // no piece sits at that position.
        if (start < 0) {
            return cur
        }

        val shadowList = mutableListOf(cur!!)

        if (cur.cellOfScreen.isHalfWord) {
            for (i in start + 1 until halfWordList.size) {
                shadowList.add(halfWordList[i])
                if (!halfWordList[i].cellOfScreen.isHalfWord) {
                    break
                }
            }
        }

        // The backward walk only checks the flags of earlier pieces, so it also runs when cur
        // itself is not half-word and attaches a preceding broken word part.
        var idx = start
        while (--idx > -1 && halfWordList[idx].cellOfScreen.isHalfWord) {
            shadowList.add(0, halfWordList[idx])
        }
        return if (getLast) shadowList.lastOrNull() else shadowList[0]
    }

    /**
     * Lazy accessor for the screen model: returns the current one, else the cached one for the
     * same style and page range, else builds a new one and caches it. Every read of text, images
     * or links goes through here, so the first read after a page move pays for the engine calls.
     */
    private fun getDataOnScreen(): CBoxDataOnScreen {
        if (dataOnScreen == null) {
            val key: String = buildScreenDataHashKey()
            val onScreen = screenDataLruCache.get(key)
            if (onScreen != null) {
                this.dataOnScreen = onScreen
                Debug.d(CBoxDocument::class.java, "getDataOnScreen hit cache")
            } else {
                val loaded = loadDataOnScreen()
                this.dataOnScreen = loaded
                screenDataLruCache.put(key, loaded)
            }
        }
        return dataOnScreen!!
    }

    /**
     * Collects text cells, images and links for each column page. The engine layout is first moved
     * to the screen's first page, each further column is reached with nextPageInternal, and the
     * layout is synced back to the first page at the end, so the current page is the same before
     * and after. screenPageInfoMap is rebuilt from the pages laid out on the way.
     */
    private fun loadDataOnScreen(): CBoxDataOnScreen {
        syncPageToLayout()
        screenPageInfoMap.clear()

        val isRTL = isRtl()

        val columnWidth = viewSize.width / columnCount
        val dataOnScreen = CBoxDataOnScreen()
        // one page per column
        for (idx in 0 until columnCount) {
            // Horizontal shift that places this page's rectangles in its column; see
            // getColumnOffset.
            val offset = getColumnOffset(columnWidth, idx, isRTL).toFloat()
            val pageInfo = layoutCurrentPage()
            dataOnScreen.pageTextMap.computeIfAbsent(pageInfo.pageNumber) { mutableListOf() }
                .addAll(getTextListForRuns(offset, pageInfo.pageNumber))
            val pageImageList = getImageList(offset, pageInfo.pageNumber)
            dataOnScreen.pageImageMap.computeIfAbsent(pageInfo.pageNumber) { mutableListOf() }
                .addAll(pageImageList)
            dataOnScreen.pageLinkMap.computeIfAbsent(pageInfo.pageNumber) { mutableListOf() }
                .addAll(getLinkList(offset))
            // Footnote links derived from this page's images are stored in the same page entry as
            // the ordinary links.
            dataOnScreen.pageLinkMap.computeIfAbsent(pageInfo.pageNumber) { mutableListOf() }
                .addAll(getImageFootnoteLinks(pageImageList))
            // Stops after the last column or when there is no next page, so a screen at the end of
            // the book may hold fewer pages than columns.
            if (idx >= columnCount - 1 || !nextPageInternal()) {
                break
            }
        }
        // Builds the flat screen-wide lists and lookup maps from the per-page maps, so it has to
        // run after every column is collected.
        dataOnScreen.flatMapToList()
        syncPageToLayout()
        return dataOnScreen
    }

    /**
     * Failures are logged and produce no links, so a broken link table does not stop the rest of
     * the screen model from being built.
     */
    private fun getLinkList(offset: Float): List<CBoxDataOnScreen.PieceOfLink> {
        try {
            val filterinvalidLink = LinkInfoUtils.filterInvalidLink(neoNative.pageLinks)
            if (filterinvalidLink.isEmpty())
                return emptyList()

            val linkList = buildLinkPieces(filterinvalidLink, offset)

            if (!needClearCache) {
                LinkInfoUtils.updateInternalNormalLinkInfo(
                    neoNative, linkList
                )
            }

            return linkList
        } catch (throwable: Throwable) {
            Debug.w(throwable)
            return emptyList()
        }
    }

    /**
     * Reads the images of the engine's current page, shifts each engine rect right by the column
     * offset and tags it with pageNumber; any failure is logged and yields an empty list.
     */
    private fun getImageList(offset: Float, pageNumber: Int): List<CBoxDataOnScreen.PieceOfImage> {
        try {
            // images of the current page
            val resultList = neoNative.pageImages
            if (resultList.isEmpty()) {
                return emptyList()
            }

            val imageList = ArrayList<CBoxDataOnScreen.PieceOfImage>()
            for (data in resultList) {
                val pieceOfImage = CBoxDataOnScreen.PieceOfImage(data)
                data.rect.offset(offset, 0f)
                pieceOfImage.pageNumber = pageNumber
                imageList.add(pieceOfImage)
            }
            return imageList
        } catch (throwable: Throwable) {
            Debug.w(throwable)
            return emptyList()
        }
    }

    /**
     * Lays out the current page again before asking the engine for its text cells, then converts
     * them with the column offset.
     */
    private fun getTextListForRuns(offset: Float, pageNumber: Int): List<CBoxDataOnScreen.PieceOfText> {
        try {
            layoutCurrentPage()
            val charRectList =
                neoNative.getCellOfScreenList(TextRunParameter())
            return buildTextPieces(charRectList, offset, pageNumber)
        } catch (throwable: Throwable) {
            Debug.w(throwable)
            return emptyList()
        }
    }

    /**
     * Moves the engine layout to the start of the screen's first page, or of the book manager's
     * current page when no screen pages are recorded; gotoPageForPosition also records that page
     * in screenPageInfoMap.
     */
    private fun syncPageToLayout() {
        syncPageToLayoutFrom(
            pageInfoOrDefault()
        )
    }

    private fun syncPageToLayoutFrom(pageInfo: PageInfo) {
        gotoPageForPosition(pageInfo.pageRange.start)
    }

    /**
     * Drops the screen model and returns the layout to pageInfo; used after paging ahead
     * temporarily in extendToSentenceEnd.
     */
    private fun resetToPage(pageInfo: PageInfo) {
        clearDataOnScreen()
        syncPageToLayoutFrom(pageInfo)
    }

    /**
     * LTR puts page idx at idx * columnWidth and RTL mirrors it. With two 540 px columns, LTR
     * gives offsets 0 and 540 for idx 0 and 1, and RTL gives 540 and 0.
     */
    private fun getColumnOffset(columnWidth: Int, idx: Int, rtl: Boolean): Int {
        val offset = if (rtl) {
            (columnCount - 1 - idx) * columnWidth
        } else {
            idx * columnWidth
        }
        return offset
    }

    /**
     * Ruby annotation cells are dropped so that selections and sentences only see the base text;
     * every other cell is shifted right by offset in place and tagged with pageNumber.
     */
    private fun buildTextPieces(screenCharRectList: List<CellOfScreen>, offset: Float, pageNumber: Int): List<CBoxDataOnScreen.PieceOfText> {
        if (screenCharRectList.isEmpty()) return emptyList()
        val textList = ArrayList<CBoxDataOnScreen.PieceOfText>()
        for (data in screenCharRectList) {
            // skip ruby annotations
            if (data.isRt) {
                continue
            }
            val pieceOfText = CBoxDataOnScreen.PieceOfText(data)
            // shift into the column
            data.rect.offset(offset, 0f)
            pieceOfText.pageNumber = pageNumber
            textList.add(pieceOfText)
        }
        return textList
    }

    /**
     * Shifts each link's rect into its column in place and copies the link type of its target onto
     * the piece.
     */
    private fun buildLinkPieces(resultList: List<LinkInfo>, offset: Float): List<CBoxDataOnScreen.PieceOfLink> {
        val linkList = ArrayList<CBoxDataOnScreen.PieceOfLink>()
        for (data in resultList) {
            val pieceOfLink = CBoxDataOnScreen.PieceOfLink(data)
            // shift into the column
            data.rect.offset(offset, 0f)
            pieceOfLink.linkType = data.target.linkType
            linkList.add(pieceOfLink)
        }
        return linkList
    }

    /**
     * Laying out through this helper records the resulting page in screenPageInfoMap under its
     * page number.
     */
    private fun layoutCurrentPage(): PageInfo {
        val current = bookManager.layoutCurrentPage()
        cachePageInfo(current)
        return current
    }

    private fun isRtl(): Boolean {
        return bookManager.getDirection() == ReaderPageProgressionDirection.RTL
    }

    private fun isLtr(): Boolean {
        return bookManager.getDirection() == ReaderPageProgressionDirection.LTR
    }

    private fun isSingleColumn(): Boolean {
        return columnCount == 1
    }

    /**
     * Renders the current screen into bitmap: clears it to the style background, lets the engine
     * draw the page, then adds the optional debug overlays and logs. The screen model is dropped
     * first, so overlays and later queries rebuild it from the page just drawn.
     */
    fun draw(bitmap: Bitmap) {
        clearDataOnScreen()

        eraseBitmap(bitmap)
        drawPageBase(bitmap)
        drawImageMarks(bitmap)
        drawLinkMarks(bitmap)
        drawTextMarks(bitmap)
        logLineSpacing()
        logDebugText()
    }

    /**
     * Debug output turned on by isMarkGrayArea: for each screen line after the first it logs the
     * gap between the previous line's first cell bottom and this line's first cell top, plus the
     * line text. A line with no cells counts as 0; bottom 120 and top 132 log pH=12.0.
     */
    private fun logLineSpacing() {
        if (isMarkGrayArea) {
            val lineList = getDataOnScreen().screenLineNumberTextMap.values.toList()
            val stringBuilder = StringBuilder()
            val lineSpacing = getEngineTextStyle().lineSpacing
            val paragraphSpacing = getEngineTextStyle().paragraphSpacing
            Debug.d(
                CBoxDocument::class.java, "lineSpacing=${lineSpacing}, paragraphSpacing=${paragraphSpacing}"
            )

            val firstLineTop = lineList.getOrNull(0)?.firstOrNull()?.cellOfScreen?.rect?.top
            Debug.d(CBoxDocument::class.java, "----, firstLineTop = ${firstLineTop}")
            for (pos in 1 until lineList.size) {
                val lastLine = lineList[pos - 1]
                val currentLine = lineList[pos]

                val lastLineBottom = lastLine.firstOrNull()?.cellOfScreen?.rect?.bottom ?: 0f
                val currentLineTop = currentLine.firstOrNull()?.cellOfScreen?.rect?.top ?: 0f

                val deltaHeight = currentLineTop - lastLineBottom
                stringBuilder.clear()
                stringBuilder.append("----,").append(pos).append("_")
                    .append("pH=${deltaHeight}\n current Line ")
                currentLine.forEach {
                    stringBuilder.append(it.cellOfScreen.word)
                }
                Debug.d(CBoxDocument::class.java, stringBuilder.toString())
            }

        }
    }

    /**
     * Prints the style dump line by line, only when debug logging is on.
     */
    private fun logStyleDebug() {
        if (!Debug.debug) return
        val ss = StringBuilder()
        appendStyleInfo(ss)
        ss.toString().split("\n".toRegex())
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()
            .forEach { Debug.d(CBoxDocument::class.java, it) }
    }

    /**
     * Dumps the engine style, the global layout switches, view size, display metrics, book path
     * and cache key; shared by the debug log, getSecureLogInfo and the saved log file.
     */
    private fun appendStyleInfo(sb: StringBuilder) {
        val ts = bookManager.getEngineStyle()
        sb.append("--- start style debug info ---").append("\n")
        sb.append("ENGINE_VERSION: ").append("1.5.23").append("\n")
        sb.append("JSOUP_VERSION: ").append("1.13.13").append("\n")
        sb.append("device: ").append(Build.FINGERPRINT).append("\n")
        sb.append(path).append("\n")
        sb.append("page cache dir: ").append(bookKeyCode).append("\n")
        sb.append("style hash: ").append(bookManager.getStyleHashKey())
            .append("\n")
        sb.append("columnCount: ").append(columnCount).append("\n")
        sb.append("viewport: ").append(viewSize.toString()).append("\n")
        sb.append("engine style: ").append(ts.toJson()).append("\n")
        sb.append("scaleImage: ").append(GlobalInitializer.isScaleImage())
            .append(", absoluteLineSpacing: ").append(GlobalInitializer.isAbsoluteLineSpacing())
            .append(", absoluteParagraphSpacing: ").append(GlobalInitializer.isAbsoluteParagraphSpacing())
            .append("\n")
        sb.append("display metrics: ").append(displayMetrics.toJson())
            .append("\n")
        sb.append("--- end style debug info ---").append("\n")
    }

    fun getBookPath(): String {
        return path
    }

    fun getCompletePaginationChapter(): List<PaginateChapter> {
        return bookManager.getCompletePaginationChapter()
    }

    fun syncPaginationToLayout(paginationList: List<PaginateChapter>) {
        bookManager.syncPaginationToLayout(paginationList)
    }

    /**
     * Column count is updated first so the engine receives the per-column page width before the
     * new style is applied; style, direction and the cached-state reset follow.
     */
    fun setStyle(style: ReaderTextStyle) {
        if (setColumnCount(style.pagingMode)) {
            updateViewSizeForColumns()
        }
        updateStyleAndRefresh(style)
    }

    /**
     * The engine lays out a single column, so it is given the column width, e.g. 1080 / 2 = 540.
     */
    private fun updateViewSizeForColumns() {
        bookManager.setViewSize(viewSize.width / columnCount, viewSize.height)
    }

    /**
     * 设置分栏模式
     */
    private fun setColumnCount(pagingMode: Int): Boolean {
        /* 根据分页模式设置栏数 */
        val newColumnCount =
            when (pagingMode) {
                ReaderTextStyle.PAGING_MODE_SINGLE_COLUMN -> 1
                ReaderTextStyle.PAGING_MODE_TWO_COLUMN -> 2
                else -> 1
            }

        // Returns true only when the count actually changes; any paging mode other than the two
        // listed falls back to one column.
        if (columnCount != newColumnCount) {
            columnCount = newColumnCount
            return true
        }
        return false
    }

    /**
     * Lays out the current page and turns each non-empty text run into its own list of pieces with
     * no column offset, all tagged with the current page number; unlike the screen model this
     * groups cells by run and covers one page only.
     */
    fun getAllPieceOfText(): List<List<CBoxDataOnScreen.PieceOfText>> {
        val textList = ArrayList<List<CBoxDataOnScreen.PieceOfText>>()
        val pageInfo = layoutCurrentPage()

        val runs = neoNative.textRunList
        for (data in runs) {
            if (data.cellOfScreenList.isEmpty()) {
                continue
            }

            val charRectList = data.cellOfScreenList
            textList.add(buildTextPieces(charRectList, 0f, pageInfo.pageNumber))
        }

        return textList
    }

    val pageParagraphList: List<String>
        get() = getDataOnScreen().paragraphList

    /**
     * Strokes the screen model's link rectangles in red when isMarkLinks is set; the image and
     * text overlays below follow the same pattern with their own flags.
     */
    private fun drawLinkMarks(bitmap: Bitmap) {
        if (!isMarkLinks) {
            return
        }

        val dataOnScreen = getDataOnScreen()
        val linkList = dataOnScreen.linkList
        val size = linkList.size
        Debug.i(CBoxDocument::class.java, "Link size: $size")
        if (linkList.isEmpty()) {
            return
        }
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.color = Color.RED
        paint.style = Paint.Style.STROKE
        for (data in linkList) {
            canvas.drawRect(data.linkInfo.rect, paint)
        }
    }

    private fun drawImageMarks(bitmap: Bitmap) {
        if (!isMarkImages) {
            return
        }

        val dataOnScreen = getDataOnScreen()
        val imageList = dataOnScreen.imageList
        val size = imageList.size
        Debug.i(CBoxDocument::class.java, "Image size: $size")
        if (imageList.isEmpty()) {
            return
        }

        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.color = Color.RED
        paint.style = Paint.Style.STROKE
        for (data in imageList) {
            canvas.drawRect(data.imageInfo.rect, paint)
        }
    }

    private fun drawTextMarks(bitmap: Bitmap) {
        if (!isMarkText) {
            return
        }

        val dataOnScreen = getDataOnScreen()
        val textList = dataOnScreen.textList
        val size = textList.size
        Debug.i(CBoxDocument::class.java, "Text size: $size")
        if (textList.isEmpty()) {
            return
        }

        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.color = Color.RED
        paint.style = Paint.Style.STROKE
        for (data in textList) {
            canvas.drawRect(data.cellOfScreen.rect, paint)
        }
    }

    /* 绘制页面的基本内容，包括页面内的text和镜像等信息 */
    private fun drawPageBase(bitmap: Bitmap) {
        // Clears the screen page record before drawing, so it starts from the page the engine
        // draws here.
        screenPageInfoMap.clear()
        drawPageLayers(bitmap)
    }

    /**
     * Draws the engine's current page into bitmap and records the page info the book manager
     * returns.
     */
    private fun drawPageLayers(bitmap: Bitmap) {
        // 绘制一张页面
        val pageInfo = bookManager.drawPage(bitmap)
        cachePageInfo(pageInfo)
    }

    // draws one page per column side by side into the bitmap
    private fun drawColumnPages(bitmap: Bitmap) {
        // Draws each column page into a temporary column-sized bitmap and composites it at that
        // column's offset, then recycles the temporary bitmap and returns the layout to the first
        // page. The temporary bitmap is cleared to transparent between columns so one page does
        // not show through the next.
        syncPageToLayout()
        screenPageInfoMap.clear()
        val isRTL = isRtl()
        val columnWidth = bitmap.width / columnCount
        val columnBitmap = Bitmap.createBitmap(columnWidth, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (idx in 0 until columnCount) {
            val offset = getColumnOffset(columnWidth, idx, isRTL).toFloat()
            drawPageLayers(columnBitmap)
            canvas.drawBitmap(columnBitmap, offset, 0f, bitmapPaint)
            if (idx >= columnCount - 1 || !nextPageInternal()) {
                break
            }
            columnBitmap.eraseColor(Color.TRANSPARENT)
        }
        BitmapUtils.recycle(columnBitmap)
        syncPageToLayout()
    }

    /**
     * The given metrics describe one column, so the view width is scaled up by the column count;
     * 540 wide in two-column mode makes viewSize 1080.
     */
    fun setupDisplayMetrics(displayMetrics: DisplayMetrics) {
        getViewSize().width = displayMetrics.width * columnCount
        getViewSize().height = displayMetrics.height

        updateTextSelection(bookManager.setupDisplayMetrics(displayMetrics))
    }

    /**
     * Re-applies display metrics and style and always discards the screen state, whatever changed.
     */
    fun updateDocumentOptions() {
        bookManager.updateDisplayMetrics()
        bookManager.updateReadTextStyle()
        updateTextSelection(true)
    }

    private fun eraseBitmap(bitmap: Bitmap) {
        bitmap.eraseColor(getEngineTextStyle().backgroundColor)
    }

    /**
     * Stores the full size but passes only the column width to the engine; screen state resets if
     * the engine reports a layout change.
     */
    fun setViewSize(width: Int, height: Int) {
        viewSize.width = width
        viewSize.height = height
        updateTextSelection(bookManager.updateReadTextStyleByViewSize(viewSize.width / columnCount, height))
    }

    /**
     * Marks the document aborted and drops all screen state before closing the book manager; the
     * aborted flag stays set until setAborted(false).
     */
    fun close() {
        aborted.set(true)
        clearDataOnScreen()
        screenDataLruCache.clear()
        screenPageInfoMap.clear()
        bookManager.close()
    }

    /**
     * Unlike close, leaves the aborted flag alone; it clears cached screen data and then calls
     * bookManager.destroy.
     */
    fun destroy() {
        dataOnScreen = null
        screenDataLruCache.clear()
        screenPageInfoMap.clear()
        bookManager.destroy()
    }

    /**
     * Clears the local page and screen caches together with the book manager's pagination cache,
     * so the next access lays pages out again.
     */
    fun clearPaginationCache() {
        screenPageInfoMap.clear()
        clearDataOnScreen()
        bookManager.clearPaginationCache()
    }

    private fun clearDataOnScreen() {
        dataOnScreen = null
    }

    private fun cachePageInfo(pageInfo: PageInfo) {
        screenPageInfoMap[pageInfo.pageNumber] = pageInfo
    }

    /**
     * A column page counts as an image page when it has no text and exactly one image; the column
     * is mapped to a page number through getPageNumberForColumn.
     */
    fun isImagePage(position: ReaderPosition, column: Int): Boolean {
        val data = getDataOnScreen()
        val pageNumber = getPageNumberForColumn(column)
        return !hasPageText(data, pageNumber) && hasSingleImage(data, pageNumber)
    }

    private fun hasPageText(dataOnScreen: CBoxDataOnScreen, pageNumber: Int): Boolean {
        return dataOnScreen.pageTextMap[pageNumber].isNonBlank()
    }

    private fun hasSingleImage(dataOnScreen: CBoxDataOnScreen, pageNumber: Int): Boolean {
        return dataOnScreen.pageImageMap[pageNumber].getSize() == 1
    }

    /**
     * Returns only the video and audio entries among the screen's images, as raw engine image
     * info.
     */
    fun getImageInfoList(): List<ImageInfo> {
        val list = ArrayList<ImageInfo>()
        val dataOnScreen = getDataOnScreen()
        val imageList = dataOnScreen.imageList
        if (imageList.isEmpty()) {
            return list
        }
        for (data in imageList) {
            val imageInfo = data.imageInfo
            if (imageInfo.isVideoType || imageInfo.isAudioType) {
                list.add(imageInfo)
            }
        }
        return list
    }

    private fun getPageNumberForColumn(column: Int): Int {
        val pageInfos = ArrayList(screenPageInfoMap.values)
        // Screen pages are sorted by page number; in RTL the order is reversed, so column 0 maps
        // to the highest page number on screen. A column with no page gives -1.
        val pageInfo = (if (isRtl()) pageInfos.asReversed() else pageInfos).getElement(column) ?: return -1
        return pageInfo.pageNumber
    }

    fun getImagePage(position: ReaderPosition, column: Int): ReaderImage? {
        val dataOnScreen = getDataOnScreen()
        if (!isImagePage(position, column)) {
            return null
        }
        val pageNumber = getPageNumberForColumn(column)
        // Taking element 0 relies on isImagePage having just confirmed exactly one image on this
        // page.
        val image = dataOnScreen.pageImageMap[pageNumber]!![0]
        val rect = image.imageInfo.rect.copy()
        val start = image.position.copy()
        return ReaderImageImpl(
            rect,
            null,
            start,
            image.imageInfo.url ?: ""
        )
    }

    /**
     * Full view size across all columns, as a rectangle.
     */
    fun getPageOriginSize(): RectF {
        return viewSize.toRectF()
    }

    private fun logDebugText() {
        if (!Debug.debug) return
        val lines = buildDebugInfo().split("\n".toRegex())
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()
        listOf(*lines).forEach { Debug.d(CBoxDocument::class.java, it) }
    }

    /**
     * Writes per-page details of the current screen; each page has its own try, so one failing
     * entry still leaves the rest of the dump. Reading the totals at the end builds the screen
     * model if it does not exist yet.
     */
    private fun appendScreenInfo(sb: StringBuilder) {
        sb.append("--- start screenPage debug info ---").append("\n")
        sb.append("pagination progress: ").append(bookManager.getPaginationProgress()).append("\n")
        sb.append("screenPageInfoMap:").append("\n")
        for (info in screenPageInfoMap.entries) {
            val data = info.value
            try {
                sb.append("viewInfo: page start: ").append(data.pageRange.start.toString()).append("\n")
                sb.append("page end: ").append(data.pageRange.end.toString()).append("\n")
                sb.append("isTablePage: ").append(data.pageRange.hasTable()).append("\n")
                sb.append("chapterId: ").append(data.startChapterID).append("\n")
                sb.append("chapterPath: ")
                    .append(bookManager.getCurrentChapter().chapter.basePath)
                    .append("\n")
                sb.append("chapter range: ").append("[").append(bookManager.getCurrentChapter().chapter.startPos).append(", ")
                    .append(bookManager.getCurrentChapter().chapter.endPos).append(")")
                    .append("\n")
                sb.append("page progress: ").append(data.pageNumber + 1).append("/").append(data.totalPage).append("\n")
                sb.append("page range: ")
                    .append("[").append(data.startPositionInt).append(", ").append(data.endPositionInt).append(")")
                    .append("\n")
            } catch (throwable: Throwable) {
                Debug.w(throwable)
            }
        }

        sb.append("\n")
        with(sb) {
            append("hasTextOnScreen: ").append(hasTextOnScreen()).append("\n")
            val dataOnScreen = getDataOnScreen()
            append("paragraph total = ").append(dataOnScreen.paragraphList.size).append("\n")
            append("line total = ").append(dataOnScreen.screenLineNumberTextMap.size).append("\n")
            append("text total = ").append(dataOnScreen.textList.size).append("\n")
            append("positionTextMap.size = ").append(dataOnScreen.positionTextMap.size).append("\n")
            append("image total = ").append(dataOnScreen.imageList.size).append("\n")
            append("link total = ").append(dataOnScreen.linkList.size).append("\n")
            append("--- end screenPage debug info ---").append("\n")
        }
    }

    private fun hasTextOnScreen(): Boolean {
        return getDataOnScreen().textList.isNonBlank()
    }

    /**
     * True when any page of the screen model has its gray area flag set.
     */
    fun hasGrayArea(): Boolean = getDataOnScreen().pageGrayAreaFlags.values.any { it }

    /**
     * Converts every link of the screen model into a selection; returns an empty list when there
     * are none.
     */
    fun getPageLinks(): List<ReaderSelection> {
        val linkScreen = getDataOnScreen()
        val selections = ArrayList<ReaderSelection>()

        val linkList = linkScreen.linkList

        if (linkList.isNullOrEmpty())
            return selections

        buildSelectionsForLinks(selections, linkList)

        return selections
    }

    /**
     * Looks the link up by the hash code of the selection's first rectangle;
     * buildSelectionsForLinks sets that rectangle to a copy of the link rect. NOT_LOADED links are
     * resolved before the selection is built, and a failure while resolving returns null.
     */
    fun getLinkTargetSelection(link: ReaderSelection): ReaderSelection? {
        val dataOnScreen = getDataOnScreen()
        if (link.rectangles().isEmpty()) {
            Debug.d(CBoxDocument::class.java, "no rect, no link.")
            return null
        }
        val pieceOfLink = dataOnScreen.rectHashLinkMap[link.rectangles()[0].hashCode()]
        if (pieceOfLink == null) {
            Debug.d(CBoxDocument::class.java, "hit cache fail, no link.")
            return null
        }
        val linkList = listOf(pieceOfLink)
        try {
            if (pieceOfLink.linkType == LinkType.NOT_LOADED) {
                LinkInfoUtils.updateInternalNormalLinkInfo(neoNative, linkList)
            }
        } catch (e: Exception) {
            Debug.w(CBoxDocument::class.java, e)
            return null
        }
        val selections = ArrayList<ReaderSelection>()
        buildSelectionsForLinks(selections, linkList)
        return selections[0]
    }

    /**
     * Each link becomes a selection whose page range is the whole current screen, with text and a
     * link type code chosen from the protocol and, for local files, from the link type. The start
     * position is used for both ends of the selection range, the link rect serves as both char and
     * line rect, and ensureParseLinkType sets the final link type.
     */
    private fun buildSelectionsForLinks(selections: MutableList<ReaderSelection>, linkList: List<CBoxDataOnScreen.PieceOfLink>) {
        for (linkInfo in linkList) {
            val impl = ReaderSelectionImpl()

            impl.pageIndex = getScreenStartPage()
            impl.pageRange = makePageRange(getScreenStartPosition(), getScreenEndPosition())

            // Example: an HTTP link gets its basePath as text and code 1, the same code as a local
            // WEBSITE link; an unmatched protocol sets no code here and leaves it to
            // ensureParseLinkType.
            when (linkInfo.linkInfo.protocol) {
                Protocol.LOCAL_FILE -> {
                    when (linkInfo.linkType) {
                        LinkType.WEBSITE -> {
                            impl.originText = linkInfo.linkInfo.basePath
                            impl.linkType = 1
                        }

                        LinkType.NOT_LOADED -> {
                            impl.originText = linkInfo.linkInfo.href
                            impl.linkType = 4
                        }

                        LinkType.NORMAL_POSITION -> {
                            impl.originText = linkInfo.targetText ?: ""
                            impl.linkType = 2
                        }

                        LinkType.FOOTNOTE_REF, LinkType.TOC_REF -> {
                            impl.originText = ""
                            impl.linkType = 3
                        }

                        LinkType.FOOTNOTE_CONTENT, LinkType.FOOTNOTE_REF_CONTENT, LinkType.FOOTNOTE_HINT -> {
                            impl.originText = linkInfo.targetText ?: ""
                            impl.linkType = 2
                        }

                        else -> {
                            impl.originText = linkInfo.targetText ?: ""
                            impl.linkType = 2
                        }
                    }
                }

                Protocol.HTTP -> {
                    impl.originText = linkInfo.linkInfo.basePath
                    impl.linkType = 1
                }

                Protocol.MAIL -> {
                    impl.originText = linkInfo.linkInfo.basePath
                    impl.linkType = 6
                }

                Protocol.SOUND -> {
                    impl.originText = linkInfo.linkInfo.basePath
                    impl.linkType = 7
                }

                Protocol.CLICK -> {
                    impl.originText = linkInfo.linkInfo.href
                    impl.linkType = 8
                }

                Protocol.DICT -> {
                    impl.originText = linkInfo.linkInfo.href
                    impl.linkType = 9
                }

                else -> {
                    impl.originText = linkInfo.linkInfo.basePath ?: ""
                }
            }

            val startPos = linkInfo.convertToReaderPosition()
            // Display text goes through the current Chinese conversion, while originText keeps the
            // unconverted value.
            impl.text = convertChinese(impl.originText)
            impl.selectionRange = makePageRange(startPos, startPos.copy())

            val rect = linkInfo.linkInfo.rect.copy()
            impl.setCharRectList(mutableListOf(rect.copy()))
            impl.setRectList(mutableListOf(rect.copy()))
            impl.writingMode = CBoxUtils.convert(
                linkInfo.linkInfo.writingMode
            )
            impl.linkType = ReaderSelectionUtils.ensureParseLinkType(impl)

            selections.add(impl)
        }
    }

    /**
     * Tags must match exactly, with case; "Author" joins all authors with commas, and any other
     * tag yields an empty string.
     */
    fun metadataString(tag: String): String {
        val data = bookManager.getMetadata()
        if ("Title".compareTo(tag) == 0) {
            return data.title ?: ""
        }
        if ("Author".compareTo(tag) == 0) {
            val authors = data.authors
            if (authors.isNullOrEmpty()) {
                return ""
            }
            return StringUtils.join(authors, ",")
        }
        return ""
    }

    fun getMetadata(): Metadata {
        return bookManager.getMetadata()
    }

    fun getViewSize(): Size {
        return viewSize
    }

    fun getNeoBaseNative(): NeoBaseNative {
        return neoNative
    }

    fun hasPrevChapter(position: ReaderPosition): Boolean {
        return bookManager.hasPrevChapter(toEnginePosition(position))
    }

    fun setAbortPagination(abort: Boolean) {
        bookManager.setAbortPagination(abort)
    }

    fun isAbortPagination(): Boolean {
        return bookManager.isAbortPagination()
    }

    /**
     * Setting true also stops a native search in progress; false only clears the flag.
     */
    fun setAborted(abort: Boolean) {
        this.aborted.set(abort)
        if (abort) {
            neoNative.abortSearch()
        }
    }

    fun isAbort(): Boolean {
        return aborted.get()
    }

    fun setCachePagePosition(cachePagePosition: Boolean) {
        bookManager.setCachePagePosition(cachePagePosition)
    }

    fun canBuy(): Boolean {
        return bookManager.getCanBuy()
    }

    // page number of the current position inside its chapter
    val pageNumberInCurrentChapter: Int
        get() {
            // Page index of the book manager's current position within the current chapter, worked
            // out by PositionHandler from that chapter's pagination.
            val currentChapter = bookManager.getCurrentChapter()
            return PositionHandler.getPageNumberInChapter(bookManager.getBookPosition(), currentChapter)
        }

    private fun getCurrentPage(): PageInfo {
        return bookManager.getCurrentPage()
    }

    // 当前章节总页数
    val totalPageCountInCurrentChapter: Int
        get() {
            val currentChapter = bookManager.getCurrentChapter()
            return PositionHandler.getChapterTotalPageCount(currentChapter)
        }

    private fun getChapterStartPositionInt(pos: ReaderPosition): Int {
        return toEnginePosition(pos).chapterStartPosition
    }

    private fun getChapterEndPositionInt(pos: ReaderPosition): Int {
        return toEnginePosition(pos).chapterEndPosition
    }

    /**
     * Returns the chapter's first position; any failure is logged and gives INVALID_POSITION
     * instead of an exception.
     */
    fun getChapterStartPosition(position: ReaderPosition): ReaderPosition {
        try {
            val chapter = getChapter(toEnginePosition(position))
            return convertPosition(PinPosition(chapter))
        } catch (throwable: Exception) {
            Debug.e(CBoxDocument::class.java, throwable)
            return PluginPositionUtils.INVALID_POSITION
        }
    }

    fun getChapterEndPosition(position: ReaderPosition): ReaderPosition {
        try {
            val chapter = getChapter(toEnginePosition(position))
            val pinPosition = PinPosition(chapter)
            // The node position is moved to the chapter's size in bytes, which yields a position
            // at the chapter's end.
            pinPosition.setNodePosition(chapter.allChapterSizeInBytes)
            return convertPosition(pinPosition)
        } catch (throwable: Exception) {
            Debug.e(CBoxDocument::class.java, throwable)
            return PluginPositionUtils.INVALID_POSITION
        }
    }

    /**
     * Reads text from the engine by integer positions, independent of what is on screen.
     */
    fun getText(startPosition: ReaderPosition, endPosition: ReaderPosition): String {
        return neoNative.getText(startPosition.asInteger(), endPosition.asInteger())
    }

    /**
     * With debug on, returns the full style dump; otherwise only the log file path for the book,
     * or an empty string when there is none.
     */
    fun getSecureLogInfo(): String {
        if (Debug.debug) {
            val sb = StringBuilder()
            appendStyleInfo(sb)
            return sb.toString()
        }
        return FileUtils.getLogPath(getBookPath()) ?: ""
    }

    /**
     * Builds one sentence from startPosition out of the text cells on screen; returns null when
     * the position is outside the screen pages or the screen has no text. The walk ends at the
     * first sentence break character, before a new paragraph, a chapter change or a change of the
     * bidi flag, or at the screen's last piece. The next position is the piece after the last one;
     * the sentence is flagged as screen end when it reaches the last piece, and as book end when
     * that is also the last page.
     */
    @Throws(ReaderException::class)
    fun getSentence(startPosition: ReaderPosition, options: ReaderSentenceOptions): ReaderSentence? {
        if (!isInsideCurrentPages(startPosition)) {
            return null
        }
        if (!hasTextOnScreen()) {
            return null
        }

        val dataOnScreen = getDataOnScreen()
        // A position not on screen snaps to the first piece after it through startIndex.
        var start = startIndex(startPosition)
        val full = dataOnScreen.textList

        val startPiece = full[start]
        var endPiece: CBoxDataOnScreen.PieceOfText? = null

        val lastIndex = full.size - 1
        if (start > lastIndex) {
            return null
        }

        val breaks = ArrayList<Char>()
        val paraNumber = startPiece.cellOfScreen.paraNumber
        var count = 0
        var found = false
        var previousChapterId = ""
        var previousRtl: Boolean? = null
        while (true) {
            val end = full[start]
            val chapterId = getChapterId(end.position)
            // Tracks the inverted bidi flag of each piece, so a change between neighbours ends the
            // sentence.
            val rtl = !end.cellOfScreen.isBidi
            // a sentence never crosses a paragraph, a chapter or a text direction change
            if (end.cellOfScreen.paraNumber > paraNumber
                || StringUtils.isNotBlank(previousChapterId) && !previousChapterId.safelyEquals(chapterId)
                || previousRtl != null && previousRtl != rtl
            ) {
                // Leaves endPiece at the previous piece, so the sentence ends before the boundary.
                break
            }
            previousChapterId = chapterId.toString()
            val length = end.cellOfScreen.word.length
            var pos = 0
            while (pos < length) {
                endPiece = end
                // Once 200 characters have been counted the break check is skipped and the
                // sentence ends at the current piece, unless TTS paragraph splitters are on, in
                // which case only a real break ends it. Example: a 250-character run without
                // punctuation ends at its 200th character.
                if (++count < MAX_SENTENCE_LENGTH || ReaderTextSplitterImpl.sharedInstance().isUseTtsParagraphSplitters) {
                    val charAt = end.cellOfScreen.word[pos]
                    if (!ReaderTextSplitterImpl.isSentenceBreakSplitter(charAt, breaks)) {
                        pos++
                        continue
                    }
                }
                found = true
                break
            }
            // The outer loop also ends at the last screen piece, so a sentence cut by the screen
            // edge comes back as is and flagged as screen end.
            if (found || start == lastIndex) {
                break
            }
            start++
            previousRtl = rtl
        }

        // Covers a start piece with an empty word, where the character loop never runs.
        if (endPiece == null) {
            endPiece = startPiece
        }

        val readerSelection = makeSelection(startPiece, endPiece) ?: return null
        val isScreenEnd = endPiece == dataOnScreen.textList.last()
        val isEnd = isLastPage() && isScreenEnd
        // INVALID_POSITION when endPiece is the last piece on screen.
        val nextPosition = getHalfWordEndPositionFor(endPiece.position)
        val readerSentence = ReaderSentence(readerSelection, nextPosition, isScreenEnd, isEnd)
        val position = startPiece.cellOfScreen.position
        readerSentence.chapterIndex = position.chapterIndex
        readerSentence.chapterStart = position.chapterStartPosition
        readerSentence.chapterEnd = position.chapterEndPosition
        readerSentence.chapterName = bookManager.getChapterName(position)
        return readerSentence
    }

    /**
     * Finds the start of the last sentence on screen by walking characters backwards from the end.
     * The final character never counts as a break, since MIN_SENTENCE_LENGTH is 2, so a trailing
     * period does not stop the search; the walk stops at the previous break, after 200 characters,
     * or at the first piece. Example: for "One. Two." it stops at the period after "One", and the
     * selection runs from that piece to the last one, with INVALID_POSITION as next position.
     */
    @Throws(ReaderException::class)
    fun getLastSentence(): ReaderSentence? {
        if (!hasTextOnScreen()) {
            return null
        }
        val textList = getDataOnScreen().textList
        val lastPiece = textList.last()
        var startPiece: CBoxDataOnScreen.PieceOfText? = null
        var index = textList.size - 1
        if (index >= 0) {
            var count = 0
            var found = false
            // walk backwards until a sentence break is found
            while (true) {
                val piece = textList[index]
                var charIndex = piece.cellOfScreen.textLength - 1
                while (charIndex > -1) {
                    startPiece = piece
                    if (++count < MAX_SENTENCE_LENGTH) {
                        val charAt = piece.cellOfScreen.word[charIndex]
                        if (!ReaderTextSplitterImpl.sharedInstance().isSentenceBreakSplitter(charAt)
                            || count < MIN_SENTENCE_LENGTH
                        ) {
                            charIndex--
                            continue
                        }
                    }
                    found = true
                    break
                }
                if (found || index == 0) {
                    break
                }
                index--
            }
        }
        val impl = makeSelection(startPiece!!, lastPiece)
        val lastPage = isLastPage()
        val readerSentence = ReaderSentence(impl!!, PluginPositionUtils.INVALID_POSITION, true, lastPage)
        val position = startPiece.cellOfScreen.position
        readerSentence.chapterIndex = position.chapterIndex
        readerSentence.chapterStart = position.chapterStartPosition
        readerSentence.chapterEnd = position.chapterEndPosition
        readerSentence.chapterName = bookManager.getChapterName(position)
        return readerSentence
    }

    /**
     * Position of the piece right after the one at position, or INVALID_POSITION when that piece
     * is the last on screen.
     */
    private fun getHalfWordEndPositionFor(position: ReaderPosition): ReaderPosition {
        if (!hasTextOnScreen()) {
            return PluginPositionUtils.INVALID_POSITION
        }
        val dataOnScreen = getDataOnScreen()
        val index = findIndexByPositionOnScreen(position)
        val textList = dataOnScreen.textList
        val i = index + 1
        return if (i > textList.size - 1) {
            PluginPositionUtils.INVALID_POSITION
        } else {
            textList[i].position
        }
    }

    /**
     * An invalid start yields no sentences; an invalid end means reading to the end of the start's
     * chapter, or on into the next chapter that has sentences.
     */
    @Throws(ReaderException::class)
    fun getSentences(
        startPosition: ReaderPosition,
        endPosition: ReaderPosition,
        options: ReaderSentenceOptions
    ): List<ReaderSentence> {
        if (startPosition.isInvalid()) {
            return emptyList()
        }
        if (endPosition.isInvalid()) {
            return getSentences(startPosition, options)
        }
        return getSentences(toEnginePosition(startPosition), toEnginePosition(endPosition), options)
    }

    @Throws(ReaderException::class)
    fun getSentences(startPosition: ReaderPosition, options: ReaderSentenceOptions): List<ReaderSentence> {
        return getSentences(toEnginePosition(startPosition), options)
    }

    /**
     * Requests the rest of the start's chapter; when that returns nothing, each following chapter
     * is tried in full until one returns sentences or the last chapter is reached.
     */
    @Throws(ReaderException::class)
    fun getSentences(start: PinPosition, options: ReaderSentenceOptions): List<ReaderSentence> {
        var end = start.copyChapterPosition()
        end.setNodePosition(start.chapterLength)
        var sentences = getSentences(start, end, options)
        // move on to the following chapters until sentences are found
        while (sentences.isEmpty() && !isLastChapter(end.chapterIndex)) {
            // The chapter found at the current chapter's end position is taken as the next
            // chapter.
            val chapter = getChapter(end.chapterEndPosition)
            val _start = PinPosition(chapter)
            end = PinPosition(chapter)
            end.setNodePosition(end.chapterLength)
            sentences = getSentences(_start, end, options)
        }
        return sentences
    }

    /**
     * Chapter indices start at zero, so with 12 chapters index 11 is the last.
     */
    fun isLastChapter(chapterIndex: Int): Boolean {
        return chapterIndex == bookManager.getChapterList().size - 1
    }

    /**
     * Asks the engine for sentences between two pins, passing on the caller's break splitters and
     * limit, and turns each into a ReaderSentence whose next position is the sentence end.
     * Sentences made only of punctuation are skipped. Unlike getSentence, this reads engine text
     * and is not limited to the screen.
     */
    fun getSentences(startPosition: PinPosition, endPosition: PinPosition, options: ReaderSentenceOptions): List<ReaderSentence> {
        val param = SentenceParameter()
        if (options.breakSplitter.isNotEmpty()) {
            param.setBreakSplitter(options.breakSplitter)
        }
        param.setLimit(options.limit)
        param.setStart(startPosition)
        param.setEnd(endPosition)
        val sentenceList = neoNative.getSentenceList(param)
        // The screen range is read once; sentences starting on the first screen page report the
        // screen as their page range, and others report their own start and end.
        val pageInfo = pageInfoOrDefault()
        val screenStartPosition: ReaderPosition = convertPosition(pageInfo.pageRange.start)
        val screenEndPosition: ReaderPosition = convertPosition(pageInfo.pageRange.end)

        val list = ArrayList<ReaderSentence>()
        for (sentence in sentenceList) {
            val s: ReaderPosition = convertPosition(sentence.start)
            val e: ReaderPosition = convertPosition(sentence.end)

            val impl = ReaderSelectionImpl()

            if (sentence.text.trimPunctuation().length == 0) {
                continue
            }
            impl.text = sentence.text

            if (pageInfo.pageRange.contains(sentence.start)) {
                impl.pageRange = makePageRange(screenStartPosition, screenEndPosition)
            } else {
                impl.pageRange = makePageRange(s, e)
            }
            impl.selectionRange = makePageRange(s, e)

            // Every sentence is marked horizontal, whatever the book's writing mode.
            impl.writingMode = CBoxUtils.convert(WritingMode.HORIZONTAL)

            val readerSentence = ReaderSentence(impl, e)

            readerSentence.chapterIndex = sentence.start.chapterIndex
            readerSentence.chapterStart = sentence.start.chapterStartPosition
            readerSentence.chapterEnd = sentence.start.chapterEndPosition
            readerSentence.chapterName = bookManager.getChapterName(sentence.start)

            list.add(readerSentence)
        }
        return list
    }

    /**
     * Central reset after layout-affecting changes: forgets which pages are on screen and the
     * screen model, so the next query lays them out again with the new style. A false flag leaves
     * everything cached.
     */
    private fun updateTextSelection(styleChanged: Boolean) {
        if (styleChanged) {
            screenPageInfoMap.clear()
            clearDataOnScreen()
            Debug.d(CBoxDocument::class.java, "style hash changed")
            logStyleDebug()
        }
    }

    @Throws(ReaderException::class)
    fun selectTextOnScreen(startPos: ReaderPosition, endPos: ReaderPosition): ReaderSelection? {
        return selectTextOnScreen(startPos, endPos, false)
    }

    /**
     * Positions not on screen snap to the nearest piece. With isCombineWords the end is pushed
     * forward to the end of the word it sits in, judged from up to CONTEXT_LENGTH characters of
     * following text.
     */
    @Throws(ReaderException::class)
    fun selectTextOnScreen(startPos: ReaderPosition, endPos: ReaderPosition, isCombineWords: Boolean): ReaderSelection? {
        if (!hasTextOnScreen()) {
            return null
        }
        val textList = getDataOnScreen().textList
        val startIndex = indexOfStartPosition(startPos)
        val endPiece = textList[endIndex(endPos)]
        val combinedEndPiece = if (isCombineWords) {
            moveTextForward(endPiece, getExpandLength(endPiece, TextSelectionMode.WHOLE_WORD, true))
        } else {
            endPiece
        }
        return makeSelection(textList[startIndex], combinedEndPiece)
    }

    /**
     * Resolves each end from its position when that is valid, else by hit testing the touch point,
     * then lets CBoxSelectTextUtils expand or adjust the pair. An invalid result returns null;
     * ends in reversed screen order are swapped before the selection is built.
     */
    @Throws(ReaderException::class)
    fun selectTextOnScreen(startArgs: ReaderHitTestArgs, endArgs: ReaderHitTestArgs): ReaderSelection? {
        if (!hasTextOnScreen()) {
            return null
        }
        val startPoint = startArgs.pointInDocument
        val endPoint = endArgs.pointInDocument
        val startPosition = startArgs.position
        val endPosition = endArgs.position
        val textList = getDataOnScreen().textList
        // a valid position wins over hit testing the touch point
        val startPiece = if (startPosition.isValid()) {
            textList[indexOfStartPosition(startPosition)]
        } else {
            CBoxSelectTextUtils.hitTestText(getDataOnScreen(), startPoint)
        }
        val endPiece = if (endPosition.isValid()) {
            textList[endIndex(endPosition)]
        } else {
            CBoxSelectTextUtils.hitTestText(getDataOnScreen(), endPoint)
        }
        val result = CBoxSelectTextUtils.hitTestWithExpandIfNeeded(
            HitTestExpansionArgs(
                startArgs, endArgs, startPiece, endPiece, viewSize, columnCount, getDataOnScreen(),
                ::isCanExtendToLastText
            )
        )
        if (!result.isValid) {
            return null
        }
        var start = result.start
        var end = result.end
        // Computed before the swap, so the touch rectangle follows the start and end as passed in.
        val movedTouchHitCharRect = CBoxSelectTextUtils.getMovedTouchHitCharRect(startArgs, endArgs, start, end)
        if (textList.indexOf(start) > textList.indexOf(end)) {
            val swap = start
            start = end
            end = swap
        }

        val impl = makeSelection(start, end)
        impl?.hitCharRect = movedTouchHitCharRect
        return impl
    }

    /**
     * Rectangle-based selection: the args receive all non-empty character rects of the screen and
     * ReaderSelectionUtils picks the matching ones. The selection gets rectangles and ranges but
     * no text, and both its page range and selection range span the whole screen.
     */
    fun selectTextOnScreen(args: ReaderSelectTextArgs): ReaderSelection? {
        if (!hasTextOnScreen()) {
            return null
        }
        val allCharRectList = getAllCharRectList()
        args.isScreenPage = true
        args.allCharRectList = allCharRectList
        val selectCharRectList = ReaderSelectionUtils.selectCharRectList(args)
        if (selectCharRectList.isNullOrEmpty()) {
            return null
        }
        val pageRange: PageRange = makePageRange(getScreenStartPosition(), getScreenEndPosition())
        val selectionRange: PageRange = pageRange.copy()
        val selection = ReaderSelectionImpl()
        selection.setCharRectList(selectCharRectList.toMutableList())
        selection.setRectList(selectCharRectList.toMutableList())
        selection.pageRange = pageRange
        selection.selectionRange = selectionRange
        selection.pageIndex = getPageNumberOfPosition(getScreenStartPosition())
        return selection
    }

    private fun getAllCharRectList(): List<RectF> {
        if (!hasTextOnScreen()) {
            return emptyList()
        }
        val list = ArrayList<RectF>()
        for (text in getDataOnScreen().textList) {
            val rect = RectF(text.cellOfScreen.rect)
            if (RectUtils.isNullOrEmpty(rect)) {
                continue
            }
            list.add(rect)
        }
        return list
    }

    /**
     * In two-column mode, a point beyond the first column width is refused in RTL horizontal
     * layout, and a point inside the first column width is refused in LTR vertical-rl layout;
     * otherwise ReaderSelectionUtils decides against the last text cell. Passed by reference into
     * HitTestExpansionArgs.
     */
    internal fun isCanExtendToLastText(x: Float, y: Float): Boolean {
        val selection = lastText() ?: return false
        if (!isSingleColumn()) {
            val columnWidth = viewSize.width / columnCount
            if (isRtl() && selection.writingMode() == ReaderWritingMode.HORIZONTAL && x > columnWidth) {
                return false
            }
            if (isLtr() && selection.writingMode() == ReaderWritingMode.VERTICAL_RL && x < columnWidth) {
                return false
            }
        }
        return ReaderSelectionUtils.canExtendSelectionToLastText(x, y, selection)
    }

    /**
     * True for a half-word piece that is the final piece on screen; makeSelection then completes
     * its word from the next screen through extendToSentenceEnd.
     */
    private fun isHalfWordAtEnd(dataOnScreen: CBoxDataOnScreen, cur: CBoxDataOnScreen.PieceOfText): Boolean {
        return cur.cellOfScreen.isHalfWord && cur == dataOnScreen.textList.lastOrNull()
    }

    // last visible piece on the same line as the start position
    private fun getTextAtPosition(startPosition: ReaderPosition): CBoxDataOnScreen.PieceOfText? {
        // Walks forward from the start piece while paragraph and line number stay equal to the
        // first piece's, remembering the last piece with a non-empty rect; the first piece is kept
        // even when its rect is empty.
        val list = getDataOnScreen().textList
        var startIdx = indexOfStartPosition(startPosition)
        val size = list.size
        var piece: CBoxDataOnScreen.PieceOfText? = null
        var first: CBoxDataOnScreen.PieceOfText? = null
        while (startIdx < size) {
            val cur = list[startIdx]
            if (first == null) {
                piece = cur
                first = cur
            } else {
                if (cur.cellOfScreen.paraNumber != first.cellOfScreen.paraNumber ||
                    cur.cellOfScreen.lineNumber != first.cellOfScreen.lineNumber
                ) {
                    return piece
                }
                if (!cur.cellOfScreen.rect.isEmpty) {
                    piece = cur
                }
            }
            startIdx++
        }
        return piece
    }

    /**
     * Selects from the start of the half-word run at startPosition to the last visible piece on
     * the same line.
     */
    @Throws(ReaderException::class)
    fun lastSelectionEndOfLine(startPosition: ReaderPosition): ReaderSelection? {
        val start = getHalfWordStart(startPosition, false) ?: return null
        val end = getTextAtPosition(startPosition) ?: return null
        return makeSelection(start, end)
    }

    fun lastTextEndOfLine(startPosition: ReaderPosition): ReaderSelection? {
        val end = getTextAtPosition(startPosition) ?: return null
        return makeTextSelection(end)
    }

    fun allText(): List<ReaderSelection> {
        if (!hasTextOnScreen()) {
            return emptyList()
        }
        val list = ArrayList<ReaderSelection>()
        for (text in getDataOnScreen().textList) {
            list.add(makeTextSelection(text))
        }
        return list
    }

    fun firstText(): ReaderSelection? {
        if (!hasTextOnScreen()) {
            return null
        }
        return makeTextSelection(getDataOnScreen().textList[0])
    }

    fun lastText(): ReaderSelection? {
        if (!hasTextOnScreen()) {
            return null
        }
        return makeTextSelection(getDataOnScreen().textList.last())
    }

    /**
     * Selects from startPos forward until the summed characters reach textNum; textNum 5 over
     * one-character pieces ends at the fifth piece. If the screen runs out first, the selection
     * holds only the start piece.
     */
    @Throws(ReaderException::class)
    fun selectSelection(startPos: ReaderPosition, textNum: Int): ReaderSelection? {
        if (!hasTextOnScreen()) {
            return null
        }
        val textList = getDataOnScreen().textList
        val startIndex = indexOfStartPosition(startPos)
        val startPiece = textList[startIndex]
        var endPiece = startPiece
        val size = textList.size
        var len = 0
        for (i in startIndex until size) {
            val piece = textList[i]
            len += piece.cellOfScreen.word.length
            if (len >= textNum) {
                endPiece = piece
                break
            }
        }
        return makeSelection(startPiece, endPiece)
    }

    /**
     * Matches by integer position; null when the screen has no images or none at that position.
     */
    private fun getImagePieceForImage(image: ReaderImage): CBoxDataOnScreen.PieceOfImage? {
        val positionImageMap = getDataOnScreen().positionImageMap
        return if (positionImageMap.isNullOrEmpty()) null else positionImageMap[image.position().asInteger()]
    }

    /**
     * Decodes the image through the engine, passing the on-screen rect size as target width and
     * height when a rect exists.
     */
    fun getBitmap(readerImage: ReaderImage): Bitmap? {
        val image = getImagePieceForImage(readerImage) ?: return null
        val resource = Resource(image.imageInfo.baseUrl, image.imageInfo.url)
        resource.setFormat(image.imageInfo.format)
        if (image.imageInfo.rect != null) {
            resource.setWidth(image.imageInfo.rect.width())
            resource.setHeight(image.imageInfo.rect.height())
        }
        return readBitmapResource(resource)
    }

    /**
     * Lays out the whole book once by paging from the initial position to the last page, then
     * returns to where the reader was and sets every chapter's last-page flag. A total of 500 ms
     * or more, or 100 ms or more per page, is logged as slow; 1200 ms over 10 pages is 120 ms per
     * page. Any failure is logged and swallowed.
     */
    fun layoutPageForSimpleDocument() {
        try {
            val benchmark = Benchmark()
            val origin = getStartPosition()
            gotoPosition(getInitPosition())
            // The loop body is empty because nextScreen does the work; it stops at the last page
            // or when paging fails.
            while (!isLastPage() && nextScreen()) {
            }
            gotoPosition(origin)
            val averagePageWatch = (benchmark.duration() / getTotalPage()).toInt()
            for (chapter in bookManager.getChapterList()) {
                chapter.isChapterLastPage.set(true)
            }
            benchmark.report(
                "${CBoxDocument::class.java.simpleName}, layoutPageForSimpleDocument, PageCount = ${getTotalPage()}, Speed = $averagePageWatch Ms/Page"
            )
            if (benchmark.duration() >= SLOW_LAYOUT_DURATION_MS || averagePageWatch >= SLOW_LAYOUT_SPEED_MS) {
                Debug.w(CBoxDocument::class.java, "layoutPageForSimpleDocument slowly!")
                logDebugText()
            }
        } catch (throwable: Throwable) {
            Debug.w(throwable)
        }
    }

    /**
     * Hit tests a single cell. A non-Chinese first character uses the engine's word granularity in
     * selectWordAt; Chinese text uses the splitter's boundaries over 50 characters of context on
     * each side, taken as character counts to move left and right.
     */
    @Throws(ReaderException::class)
    fun selectWordOnScreen(start: ReaderHitTestArgs, splitter: ReaderTextSplitter): ReaderSelection? {
        val point = start.pointInDocument
        if (!hasTextOnScreen()) {
            return null
        }
        val cur = CBoxSelectTextUtils.hitTestText(getDataOnScreen(), point) ?: return null
        val touchCharRect = cur.cellOfScreen.rect?.copy()
        val char = cur.cellOfScreen.word[0]
        if (!CBoxUtils.isChinese(char)) {
            val impl = selectWordAt(cur)
            impl?.hitCharRect = touchCharRect
            return impl
        }
        val before = getTextBefore(cur, CONTEXT_LENGTH)
        val after = getTextAfter(cur, CONTEXT_LENGTH)
        val start1 = splitter.getTextLeftBoundary(cur.cellOfScreen.word, before, after)
        val end1 = splitter.getTextRightBoundary(cur.cellOfScreen.word, before, after)
        val impl = makeSelection(moveTextBackward(cur, start1), moveTextForward(cur, end1))
        impl?.hitCharRect = touchCharRect
        return impl
    }

    /**
     * Joins all visible cell texts in screen order, with no separators between lines or
     * paragraphs.
     */
    fun getScreenText(): String {
        val dataOnScreen = getDataOnScreen()
        val s = StringBuilder()
        dataOnScreen.textList.forEach {
            s.append(it.cellOfScreen.word)
        }
        return s.toString()
    }

    /**
     * Returns null when the book manager has nothing further to paginate. nextChapter is true when
     * the book manager's current chapter key equals the key passed in.
     */
    fun paginationNext(info: PaginationChapterInfo): PaginationChapterInfo? {
        val paginationInfo = bookManager.paginationNext(info) ?: return null

        val nextChapter = bookManager.getCurrentChapter().uniqueKey.safelyEquals(info.uniqueKey)
        return PaginationChapterInfo(
            paginationInfo.uniqueKey ?: "",
            convertPosition(paginationInfo.pageRange!!.start),
            convertPosition(paginationInfo.pageRange!!.end),
            paginationInfo.pageRange!!.startChapterLength,
            paginationInfo.progress,
            paginationInfo.updateReaderPageInfo,
            paginationInfo.isPaginationComplete,
            nextChapter
        )
    }

    /**
     * A null info is treated as an aborted run and answered with false.
     */
    fun hasPaginationNext(info: PaginationChapterInfo?): Boolean {
        if (info == null) {
            Debug.d(CBoxDocument::class.java, "maybe abort, no next.")
            return false
        }
        return bookManager.hasPaginationNext(info)
    }

    fun getStyle(): ReaderTextStyle {
        return bookManager.getStyle()
    }

    /**
     * Reports the book's own layout as a reader style taken from the screen's first page: margins
     * as clamped percentages, line, paragraph and letter spacing from the page info, and word
     * spacing from the engine style.
     */
    fun getOriginCssStyle(): ReaderTextStyle {
        val pageInfo = pageInfoOrDefault()
        val readerStyle = ReaderTextStyle()
        readerStyle.pageMargin = buildPageMargin(pageInfo)
        readerStyle.absLineSpacing = CBoxTextStyleUtils.createLineHeight(pageInfo)
        readerStyle.absParagraphSpacing = CBoxTextStyleUtils.createParagraphSpacing(pageInfo)
        readerStyle.letterSpacing = CBoxTextStyleUtils.createLetterSpacing(pageInfo)
        readerStyle.wordSpacing = CBoxTextStyleUtils.createWordSpacing(getEngineTextStyle())
        return readerStyle
    }

    /**
     * Engine margins are turned into percentages of the column width (left, right) or view height
     * (top, bottom), then clamped between the small and large preset margins.
     */
    private fun buildPageMargin(pageInfo: PageInfo): ReaderTextStyle.PageMargin {
        val columnWidth = viewSize.width / columnCount
        val columnHeight = viewSize.height
        // clamp范围
        val top = MathUtils.clamp(
            CBoxUtils.convertToMarginPercent(columnHeight, pageInfo.marginTop),
            ReaderTextStyle.SMALL_PAGE_MARGIN.topMargin!!.percent,
            ReaderTextStyle.LARGE_PAGE_MARGIN.topMargin!!.percent
        )
        val left = MathUtils.clamp(
            CBoxUtils.convertToMarginPercent(columnWidth, pageInfo.marginLeft),
            ReaderTextStyle.SMALL_PAGE_MARGIN.leftMargin!!.percent,
            ReaderTextStyle.LARGE_PAGE_MARGIN.leftMargin!!.percent
        )
        val right = MathUtils.clamp(
            CBoxUtils.convertToMarginPercent(columnWidth, pageInfo.marginRight),
            ReaderTextStyle.SMALL_PAGE_MARGIN.rightMargin!!.percent,
            ReaderTextStyle.LARGE_PAGE_MARGIN.rightMargin!!.percent
        )
        val bottom = MathUtils.clamp(
            CBoxUtils.convertToMarginPercent(columnHeight, pageInfo.marginBottom),
            ReaderTextStyle.SMALL_PAGE_MARGIN.bottomMargin!!.percent,
            ReaderTextStyle.LARGE_PAGE_MARGIN.bottomMargin!!.percent
        )

        Debug.d(CBoxDocument::class.java, "margin left = $left, top = $top, right = $right, bottom = $bottom")
        val margin = ReaderTextStyle.PageMargin()
        margin.topMargin = ReaderTextStyle.Percentage.create(top)
        margin.leftMargin = ReaderTextStyle.Percentage.create(left)
        margin.rightMargin = ReaderTextStyle.Percentage.create(right)
        margin.bottomMargin = ReaderTextStyle.Percentage.create(bottom)
        return margin
    }

    /**
     * Word mode ignores end and uses the shared splitter; otherwise the two hit test args define a
     * range.
     */
    @Throws(ReaderException::class)
    fun selectOnScreen(start: ReaderHitTestArgs, end: ReaderHitTestArgs, hitTestOptions: ReaderHitTestOptions): ReaderSelection? {
        return if (hitTestOptions.isSelectingWord) {
            selectWordOnScreen(start, ReaderTextSplitterImpl.sharedInstance())
        } else {
            selectTextOnScreen(start, end)
        }
    }

    /**
     * Appends the part of a word that continues on the next screen.
     *
     * @param pieceOfText last piece of the current selection
     * @param sb          selected text to append to
     */
    @Throws(ReaderException::class)
    private fun extendToSentenceEnd(pieceOfText: CBoxDataOnScreen.PieceOfText, sb: StringBuilder): CBoxDataOnScreen.PieceOfText {
        // Continues across screens only once the whole book is paginated. Pages one screen ahead,
        // appends each leading piece up to the first whitespace or CJK cell, then returns the
        // layout and screen model to the saved page. Returns the last appended piece, or the
        // original piece when nothing was added or paging failed.
        if (!isAllPaginationComplete()) {
            return pieceOfText
        }
        val pageInfo = pageInfoOrDefault()
        if (!nextScreen()) {
            resetToPage(pageInfo)
            return pieceOfText
        }
        val list = getDataOnScreen().textList
        if (list.isNullOrEmpty()) {
            resetToPage(pageInfo)
            return pieceOfText
        }
        var end = pieceOfText
        var idx = 0
        val len = list.size
        while (idx < len) {
            val cur = list[idx]
            if (cur.cellOfScreen.isWhiteSpace || cur.cellOfScreen.isCjk) {
                break
            }
            sb.append(cur.cellOfScreen.word)
            idx++
            end = cur
        }
        // The saved first page is restored on every exit path after paging, so the caller's screen
        // stays the same apart from a rebuilt model.
        resetToPage(pageInfo)
        return end
    }

    fun getTotalPage(): Int {
        return bookManager.getTotalPage()
    }

    /**
     * Start of the first screen page; getEndPosition below uses the end of the last screen page.
     */
    fun getStartPosition(): PinPosition {
        return pageInfoOrDefault().pageRange.start
    }

    fun getEndPosition(): PinPosition {
        return orDefault(getLastPageInfo()).pageRange.end
    }

    /**
     * Converts the book manager's page ranges around the position for the given strategy, keeping
     * its index of the matching range.
     */
    fun getPageRangeList(readerPosition: ReaderPosition, strategy: LoadStrategy): PageResultList<PageRange> {
        val pinPosition = toEnginePosition(readerPosition)
        val args = LoadPageRangeListArgs(pinPosition, bookManager.getChapterList(), strategy)
        val result = bookManager.getPageRangeList(args)
        val list: PageResultList<PageRange> = PageResultList(result.indexOfResult)
        for (range in result) {
            list.add(
                PageRange(
                    convertPosition(range.start),
                    convertPosition(range.end)
                )
            )
        }
        return list
    }

    fun supportCssOriginStyle(): Boolean {
        return true
    }

    @Throws(ReaderException::class)
    fun gotoPage(page: Int): Boolean {
        return gotoPosition(bookManager.getPositionOfPageNumber(page))
    }

    fun gotoPosition(pos: ReaderPosition): Boolean {
        return gotoPosition(toEnginePosition(pos))
    }

    /**
     * Clears screen state, lays out the page that holds pos and, in multi-column mode, the next
     * columnCount - 1 pages, so screenPageInfoMap holds the whole screen; the layout then returns
     * to the first page. Fails only when the first page cannot be reached; running out of pages
     * for later columns still returns true.
     */
    fun gotoPosition(pos: PinPosition): Boolean {
        clearDataOnScreen()
        screenPageInfoMap.clear()
        if (!gotoPageForPosition(pos)) {
            return false
        }
        if (isSingleColumn()) {
            return true
        }
        var i = 0
        while (i < columnCount - 1 && nextPageInternal()) {
            i++
        }
        syncPageToLayout()
        return true
    }

    /**
     * Asks the book manager for the page whose range starts from pos and records it; null means
     * there is no such page.
     */
    private fun gotoPageForPosition(pos: PinPosition): Boolean {
        val pageInfo = bookManager.gotoPage(PageInfo(com.vallezo.engine.sdk.PageRange(pos))) ?: return false
        cachePageInfo(pageInfo)
        return true
    }

    /**
     * Both step helpers refuse to move past the book's ends and record any page they reach, so
     * screenPageInfoMap grows as columns are laid out.
     */
    private fun nextPageInternal(): Boolean {
        if (isLastPage()) {
            return false
        }
        val pageInfo = bookManager.nextPage() ?: return false
        cachePageInfo(pageInfo)
        return true
    }

    private fun prevPageInternal(): Boolean {
        if (isFirstPage()) {
            return false
        }
        val pageInfo = bookManager.prevPage() ?: return false
        cachePageInfo(pageInfo)
        return true
    }

    /**
     * Single column: advance one page. Multi-column: the layout sits on the first screen page, so
     * it steps once to the screen's last page, forgets the old pages, then steps columnCount times
     * to record the next screen's pages. Example with two columns on pages 4 and 5: step to 5,
     * then 6 and 7, leaving 6 and 7 recorded and the layout synced back to 6.
     */
    @Throws(ReaderException::class)
    fun nextScreen(): Boolean {
        clearDataOnScreen()
        screenPageInfoMap.clear()
        if (!nextPageInternal()) {
            return false
        }
        if (isSingleColumn()) {
            return true
        }
        screenPageInfoMap.clear()
        var moved = false
        for (i in 0 until columnCount) {
            // The infix or does not short-circuit, so nextPageInternal runs on every iteration;
            // the loop breaks only when the very first step fails.
            moved = moved or nextPageInternal()
            if (!moved) {
                break
            }
        }
        syncPageToLayout()
        return moved
    }

    /**
     * Steps back columnCount pages from the first screen page, then calls gotoPosition at the new
     * start so every column is laid out. Example with two columns on pages 6 and 7: back to 5 and
     * 4, then gotoPosition at page 4 records 4 and 5.
     */
    @Throws(ReaderException::class)
    fun preScreen(): Boolean {
        clearDataOnScreen()
        screenPageInfoMap.clear()
        if (isSingleColumn()) {
            return prevPageInternal()
        }
        var moved = false
        for (i in 0 until columnCount) {
            moved = moved or prevPageInternal()
            if (!moved) {
                break
            }
        }
        syncPageToLayout()
        return moved && gotoPosition(getStartPosition())
    }

    fun isValidPosition(position: ReaderPosition?): Boolean {
        return isValidPosition(toEnginePosition(position))
    }

    /**
     * Valid means the engine flag is valid and the integer position lies in [0, bookSize); with
     * bookSize 10000, 9999 passes and 10000 fails.
     */
    fun isValidPosition(position: PinPosition): Boolean {
        if (position.isInvalid) {
            return false
        }
        val bookSize = getBookSize()
        val positionInt = position.positionInt
        return positionInt >= 0 && positionInt < bookSize
    }

    fun getBookSize(): Int {
        return neoNative.bookSize
    }

    /**
     * Accepts a JSON pin position, or a plain number such as "1234", which becomes an
     * integer-based plugin position when JSON parsing yields an invalid position.
     */
    fun getPositionFromString(positionStr: String?): ReaderPosition {
        val pinPosition = PinPosition.fromJson(positionStr)
        // the string may be a plain number instead of json
        if (pinPosition.isInvalid && positionStr != null && positionStr.length != 0 && positionStr.isNumberStr()) {
            return PluginPositionUtils.getPosition(positionStr.toInt())
        }
        return convertPosition(pinPosition)
    }

    /**
     * Uses the reader position's own integer when it is non-negative, otherwise the positionInt of
     * its engine conversion.
     */
    fun getPositionInt(position: ReaderPosition): Int {
        if (position.asInteger() >= 0) {
            return position.asInteger()
        }
        return toEnginePosition(position).positionInt
    }

    @Throws(ReaderException::class)
    fun positionByPositionInt(positionInt: Int): ReaderPosition {
        try {
            return convertPosition(bookManager.getPositionOfPositionInt(positionInt))
        } catch (e: Exception) {
            throw ReaderException(e)
        }
    }

    /**
     * Returns ReaderPositionImpl.dummy when the book manager finds no previous chapter.
     */
    fun getPrevChapterPosition(position: ReaderPosition): ReaderPosition {
        val prevChapterPosition = bookManager.getPrevChapterPosition(toEnginePosition(position).positionInt)
            ?: return ReaderPositionImpl.dummy
        return convertPosition(prevChapterPosition)
    }

    fun getReaderPageProgressDirection(): ReaderPageProgressionDirection {
        return bookManager.getDirection()
    }

    fun getChapterIdList(): List<String> {
        return bookManager.getChapterIdList()
    }

    fun getChapterList(): List<LayoutChapter> {
        return bookManager.getChapterList()
    }

    fun getUniqueKeyList(): List<String> {
        return bookManager.getUniqueKeyList()
    }

    @Throws(PageException::class)
    fun getUniqueKey(position: ReaderPosition): String? {
        return bookManager.getUniqueKey(toEnginePosition(position))
    }

    @Throws(PageException::class)
    fun getPaginationChapter(uniqueKey: String): PaginateChapter {
        return bookManager.getPaginationChapter(uniqueKey)
    }

    @Throws(PageException::class)
    fun getInitPaginationPosition(uniqueKey: String): ReaderPosition {
        return convertPosition(bookManager.getInitPaginationPosition(uniqueKey))
    }

    fun getInitPosition(): ReaderPosition {
        return convertPosition(bookManager.getInitPosition())
    }

    fun getPaginationProgress(): Float {
        return bookManager.getPaginationProgress()
    }

    fun isAllPaginationComplete(): Boolean {
        return bookManager.isAllPaginationComplete()
    }

    fun isCurrentChapterPaginationComplete(): Boolean {
        return bookManager.isCurrentChapterPaginationComplete()
    }

    fun onPaginationStart(): Boolean {
        return bookManager.onPaginationStart()
    }

    fun onPaginationFinally() {
        bookManager.onPaginationFinally()
    }

    @Throws(Exception::class)
    fun hitPageCache(position: ReaderPosition): Boolean {
        return bookManager.hitPageCache(toEnginePosition(position))
    }

    /**
     * 1 on the last page, else the current position divided by the book size; 2500 of 10000 gives
     * 0.25. coerceAtLeast(1) keeps an empty book from dividing by zero.
     */
    fun getTotalReadingProgress(): Float {
        return if (isLastPage()) NumberUtils.FLOAT_ONE else bookManager.getBookPositionInt()
            .toFloat() / neoNative.bookSize.coerceAtLeast(1)
    }

    fun getReaderTextStyle(): ReaderTextStyle {
        return bookManager.getStyle()
    }

    fun getEngineTextStyle(): com.vallezo.engine.sdk.ReaderTextStyle {
        return bookManager.getEngineStyle()
    }

    /**
     * The first screen page starts at position 0.
     */
    fun isFirstPage(): Boolean {
        return pageInfoOrDefault().startPositionInt == 0
    }

    /**
     * Only the last screen page is checked: the screen is the last one when that page's end
     * reaches or passes the book size.
     */
    fun isLastPage(): Boolean {
        return orDefault(getLastPageInfo()).endPositionInt >= neoNative.bookSize
    }

    fun getScreenStartPage(): Int {
        return pageInfoOrDefault().pageNumber
    }

    fun getScreenStartPageInfo(): PageInfo {
        return pageInfoOrDefault()
    }

    fun getScreenStartPosition(): ReaderPosition {
        return convertPosition(pageInfoOrDefault().pageRange.start)
    }

    fun getScreenEndPage(): Int {
        return orDefault(getLastPageInfo()).pageNumber
    }

    fun getScreenEndPageInfo(): PageInfo {
        return orDefault(getLastPageInfo())
    }

    fun getScreenEndPosition(): ReaderPosition {
        return convertPosition(orDefault(getLastPageInfo()).pageRange.end)
    }

    /**
     * Screen page lookups fall back to the book manager's current page whenever screenPageInfoMap
     * is empty, so screen queries still answer right after a reset.
     */
    private fun pageInfoOrDefault(): PageInfo {
        return orDefault(getFirstPageInfo())
    }

    private fun lastPageInfoOrDefault(): PageInfo {
        return orDefault(getLastPageInfo())
    }

    private fun orDefault(pageInfo: PageInfo?): PageInfo {
        return pageInfo ?: getCurrentPage()
    }

    private fun getFirstPageInfo(): PageInfo? {
        return screenPageInfoMap.firstEntry()?.value
    }

    private fun getLastPageInfo(): PageInfo? {
        return screenPageInfoMap.lastEntry()?.value
    }

    /**
     * Checks the first screen page and the next columnCount - 1 page numbers; a page number
     * missing from the map falls back to the current page. A compare result of zero counts as
     * inside.
     */
    private fun isInsideCurrentPages(startPosition: ReaderPosition): Boolean {
        val position = toEnginePosition(startPosition)
        val pageNumber = pageInfoOrDefault().pageNumber
        for (i in 0 until columnCount) {
            if (orDefault(screenPageInfoMap[pageNumber + i]).compare(position) == 0) {
                return true
            }
        }
        return false
    }

    /**
     * Search hits keep their raw texts in the origin fields and converted copies in the display
     * fields; page range and selection range both span the hit.
     */
    fun convertToReaderSelection(searchResult: SearchResult): ReaderSelectionImpl {
        val impl = ReaderSelectionImpl()
        impl.pageIndex = getPageNumberOfPosition(searchResult.startPosition)
        impl.pageRange = makeEnginePageRange(searchResult.startPosition, searchResult.endPosition)
        impl.originText = searchResult.text ?: ""
        impl.originLeftText = searchResult.leftText ?: ""
        impl.originRightText = searchResult.rightText ?: ""
        impl.text = convertChinese(searchResult.text)
        impl.leftText = convertChinese(searchResult.leftText)
        impl.rightText = convertChinese(searchResult.rightText)
        impl.selectionRange = makeEnginePageRange(searchResult.startPosition, searchResult.endPosition)
        impl.writingMode = ReaderWritingMode.HORIZONTAL
        return impl
    }

    /**
     * Options with a range search only that range, others the whole book; hits are appended to
     * list and the strategy's result is returned.
     */
    fun search(options: ReaderSearchOptions, list: MutableList<ReaderSelection>): Boolean {
        val strategy = if (options.hasRange()) RangeSearchStrategy(options, list) else FullSearchStrategy(options, list)
        return strategy.executeSearch(this)
    }

    /**
     * Writes the full debug dump to one timestamped text file in dirPath and returns a list
     * holding its absolute path.
     */
    fun saveLogFiles(dirPath: String): MutableList<String> {
        val list = ArrayList<String>()
        val debugInfo = buildDebugInfo()
        val currentTime24Format = DateTimeUtil.getCurrentTime24Format()
        val file = File(dirPath, "${CBoxDocument::class.java}.simpleName _$currentTime24Format.txt")
        FileUtils.saveContentToFile(debugInfo, file)
        list.add(file.absolutePath)
        return list
    }

    private fun buildDebugInfo(): String {
        val sb = StringBuilder()
        sb.append("--- start debug info ---")
        sb.append("\n")
        appendStyleInfo(sb)
        appendScreenInfo(sb)
        sb.append("--- end debug info ---").append("\n")
        return sb.toString()
    }

    /**
     * Cache key joining the book manager's screen hash with the first page's start and end
     * integers, shaped like "h-1200-2450"; any style or page change gives a new key.
     */
    private fun buildScreenDataHashKey(): String {
        val key = bookManager.getScreenDataHashKey()
        val pageInfo = pageInfoOrDefault()
        return key + "-" + pageInfo.startPositionInt + "-" + pageInfo.endPositionInt
    }

    /**
     * Number of characters to extend a selection to the right of pieceOfText: 0 for a word
     * splitter or SINGLE_CHAR, the length of the following word text for WHOLE_WORD, and the
     * analysed right word boundary for WORD_PART.
     */
    private fun getExpandLength(
        pieceOfText: CBoxDataOnScreen.PieceOfText,
        textSelectionMode: TextSelectionMode,
        includeEdgePunctuation: Boolean
    ): Int {
        if (isWordSplitter(pieceOfText)) {
            return 0
        }
        val after = getDirectionalText(pieceOfText, CONTEXT_LENGTH, true, includeEdgePunctuation)
        return when (textSelectionMode) {
            TextSelectionMode.WHOLE_WORD -> after.length
            TextSelectionMode.WORD_PART -> ReaderTextSplitterImpl.SentenceAnalyzeResult.analyze(
                pieceOfText.cellOfScreen.word,
                getContextText(pieceOfText, CONTEXT_LENGTH, true, includeEdgePunctuation),
                after
            ).rightBoundaryOfWord
            TextSelectionMode.SINGLE_CHAR -> 0
        }
    }

    private fun isWordSplitter(pieceOfText: CBoxDataOnScreen.PieceOfText): Boolean {
        return CBoxDataOnScreen.PieceOfText.isWordSplitter(pieceOfText)
    }

    /**
     * Builds a context string of up to 50 characters on each side of the hit cell, lets
     * VisiblePosition expand by word granularity from the hit offset, and turns the range into
     * counts to move left and right. Example: 10 characters before, a one-character hit and range
     * [7, 14) give 3 back and 14 - 11 = 3 forward. Both ends are then widened to whole half-word
     * runs.
     */
    @Throws(ReaderException::class)
    private fun selectWordAt(hitCell: CBoxDataOnScreen.PieceOfText): ReaderSelectionImpl? {
        val before = getTextBefore(hitCell, CONTEXT_LENGTH)
        val after = getTextAfter(hitCell, CONTEXT_LENGTH)
        val word = hitCell.cellOfScreen.word
        val visiblePosition = VisiblePosition()
        visiblePosition.setText(before + word + after)
        visiblePosition.setOffset(before.length)
        val range = visiblePosition.expandWithGranularity()
        val wordBackwardExtension = before.length - range.startOffset
        val wordForwardExtension = range.endOffset - (before.length + word.length)
        val start = moveTextBackward(hitCell, wordBackwardExtension)
        val end = moveTextForward(hitCell, wordForwardExtension)

        return makeSelection(getHalfWordStart(start.position, false), getHalfWordStart(end.position, true))
    }

    fun hasText(): Boolean {
        return hasTextOnScreen()
    }

    /**
     * Mirror of moveTextBackward: adds up characters of the following pieces and returns the first
     * piece where the sum reaches count, or the last piece on screen when it runs out; a count of
     * 0, or an end that is already last, returns end.
     */
    private fun moveTextForward(end: CBoxDataOnScreen.PieceOfText, count: Int): CBoxDataOnScreen.PieceOfText {
        if (count == 0) {
            return end
        }
        val list = getDataOnScreen().textList
        var idx = list.indexOf(end)
        if (idx >= list.size - 1) {
            return end
        }
        idx++

        var start: CBoxDataOnScreen.PieceOfText? = null
        var num = 0
        val size = list.size
        while (idx < size) {
            start = list[idx]
            val str = start.cellOfScreen.word
            num += str.length
            if (num >= count) return start
            idx++
        }
        return start!!
    }

    /**
     * Single-cell selection with the whole screen as page range and the cell's position as both
     * selection ends.
     */
    private fun makeTextSelection(pieceOfText: CBoxDataOnScreen.PieceOfText): ReaderSelection {
        val impl = ReaderSelectionImpl()
        impl.pageIndex = getPageNumberOfPosition(getScreenStartPosition())
        impl.pageRange = makePageRange(getScreenStartPosition(), getScreenEndPosition())
        impl.originText = pieceOfText.cellOfScreen.originWord
        impl.text = pieceOfText.cellOfScreen.word
        impl.selectionRange = makeSinglePageRange(pieceOfText.position.copy())
        val rect = pieceOfText.cellOfScreen.rect.copy()
        impl.setCharRectList(mutableListOf(rect.copy()))
        impl.setRectList(mutableListOf(rect.copy()))
        impl.writingMode = CBoxUtils.convert(pieceOfText.cellOfScreen.writingMode)
        return impl
    }

    /**
     * Builds a selection between two pieces given in either order. Text is joined piece by piece,
     * a newline goes in where a new screen line starts a new paragraph, and one rectangle per
     * screen line is collected. Alphabetic text is then extended by punctuation that follows on
     * the same line, and a half-word at the screen end is completed from the next screen. Returns
     * null when the screen has no text or either end is null.
     */
    @Throws(ReaderException::class)
    private fun makeSelection(
        start: CBoxDataOnScreen.PieceOfText?,
        end: CBoxDataOnScreen.PieceOfText?
    ): ReaderSelectionImpl? {
        if (!hasTextOnScreen() || start == null || end == null) {
            return null
        }
        val first: CBoxDataOnScreen.PieceOfText
        var last: CBoxDataOnScreen.PieceOfText
        // Pieces are ordered by position and then again by list index, so swapped arguments give
        // the same selection.
        if (start.position.asInteger() > end.position.asInteger()) {
            first = end
            last = start
        } else {
            first = start
            last = end
        }
        val dataOnScreen = getDataOnScreen()
        val textList = dataOnScreen.textList
        var startIndex = textList.indexOf(first)
        var endIndex = textList.indexOf(last)
        if (startIndex > endIndex) {
            val swap = startIndex
            startIndex = endIndex
            endIndex = swap
        }
        val sb = StringBuilder()
        val originSb = StringBuilder()
        var writingMode = WritingMode.HORIZONTAL
        val lineRectList = ArrayList<RectF>()
        val charRectList = ArrayList<RectF>()
        val lineRect = RectF()
        var lineNumber = -1L
        var index = startIndex
        while (index <= endIndex) {
            val piece = textList[index]
            writingMode = piece.cellOfScreen.writingMode
            // Each change of screen line closes the running line rectangle; lineNumber starts at
            // -1 so the first piece never closes an empty one.
            if (lineNumber > -1L && lineNumber != piece.screenLineNumber) {
                lineRectList.add(RectF(lineRect))
                lineRect.setEmpty()
                if (dataOnScreen.newParagraphScreenLineNumberList.contains(piece.screenLineNumber)) {
                    sb.append("\n")
                    originSb.append("\n")
                }
            }
            appendPieceText(dataOnScreen, piece, sb, originSb, lineRect)
            charRectList.add(piece.cellOfScreen.rect.copy())
            lineNumber = piece.screenLineNumber
            index++
        }
        // keep trailing punctuation of the same line with alphabetic text
        while (sb.toString().isAlphaSentence() && !textList.isOutOfRange(index)) {
            // Runs while the accumulated text counts as an alphabetic sentence and pieces remain,
            // stopping at the first non-punctuation piece or a piece on a later line; a "!" cell
            // right after a word on the same line is appended this way.
            val piece = textList[index]
            index++
            if (!piece.cellOfScreen.word.isPunctuationString() || piece.screenLineNumber > lineNumber) {
                break
            }
            last = piece
            appendPieceText(dataOnScreen, last, sb, originSb, lineRect)
            charRectList.add(piece.cellOfScreen.rect.copy())
            lineNumber = piece.screenLineNumber
        }
        // Checks the possibly extended last piece; extendToSentenceEnd appends text but adds no
        // rectangles.
        if (isHalfWordAtEnd(dataOnScreen, last)) {
            last = extendToSentenceEnd(last, sb)
        }
        if (!lineRect.isEmpty) {
            lineRectList.add(RectF(lineRect))
        }
        val impl = ReaderSelectionImpl()
        impl.pageIndex = getPageNumberOfPosition(getScreenStartPosition())
        impl.pageRange = makePageRange(getScreenStartPosition(), getScreenEndPosition())
        // Soft hyphens are removed from the display text only; originText keeps the raw cell text.
        impl.text = sb.toString().removeSoftHyphenSymbol()
        impl.originText = originSb.toString()
        impl.selectionRange = makePageRange(first.position.copy(), last.position.copy())
        impl.setCharRectList(charRectList.copyRectFList())
        impl.setRectList(lineRectList.copyRectFList())
        impl.writingMode = CBoxUtils.convert(writingMode)
        impl.beginBidi = first.cellOfScreen.isBidi
        impl.endBidi = last.cellOfScreen.isBidi
        return impl
    }

    /**
     * Whitespace at the end of its line and first-letter cells are kept out of the line rectangle,
     * so the line highlight covers only the remaining cells of the line.
     */
    private fun appendPieceText(
        dataOnScreen: CBoxDataOnScreen,
        pieceOfText: CBoxDataOnScreen.PieceOfText,
        sb: StringBuilder,
        originTextSb: StringBuilder,
        lineRect: RectF
    ) {
        sb.append(pieceOfText.cellOfScreen.word)
        originTextSb.append(pieceOfText.cellOfScreen.originWord)
        if (!isLineEndWhiteSpace(dataOnScreen, pieceOfText) && !isFirstLetter(pieceOfText)) {
            lineRect.union(pieceOfText.cellOfScreen.rect)
        }
    }

    /**
     * True only for a whitespace cell that is the final cell of its screen line.
     */
    private fun isLineEndWhiteSpace(dataOnScreen: CBoxDataOnScreen, pieceOfText: CBoxDataOnScreen.PieceOfText): Boolean {
        if (!pieceOfText.cellOfScreen.isWhiteSpace) {
            return false
        }
        val lineTextList = dataOnScreen.screenLineNumberTextMap[pieceOfText.screenLineNumber]
        return !lineTextList.isNullOrEmpty() && lineTextList!!.indexOf(pieceOfText) == lineTextList.size - 1
    }

    private fun isFirstLetter(pieceOfText: CBoxDataOnScreen.PieceOfText): Boolean {
        return pieceOfText.cellOfScreen.isFirstLetter
    }

    /**
     * Null becomes an empty string; with CCT_NONE the text is returned unchanged, otherwise it is
     * converted with the current type.
     */
    private fun convertChinese(text: String?): String {
        if (text == null) {
            return ""
        }
        val chineseConvertType = getChineseConvertType()
        return when (chineseConvertType) {
            ChineseConvertType.CCT_NONE -> text
            else -> ChineseConverter.convert(text, chineseConvertType)
        }
    }

    private fun makePageRange(startPosition: ReaderPosition, endPosition: ReaderPosition): PageRange {
        return PageRange(startPosition, endPosition)
    }

    private fun makeSinglePageRange(startPosition: ReaderPosition): PageRange {
        return makePageRange(startPosition, startPosition)
    }

    private fun makeEnginePageRange(startPosition: PinPosition, endPosition: PinPosition): PageRange {
        return makePageRange(convertPosition(startPosition), convertPosition(endPosition))
    }

    private fun convertPosition(position: PinPosition): ReaderPosition {
        return CBoxUtils.convert(position)
    }

    fun toEnginePosition(position: ReaderPosition?): PinPosition {
        return CBoxUtils.convert(position)
    }

    // binary search yields -(insertionPoint) - 1 when the position is not on screen
    private fun endIndex(endPosition: ReaderPosition?): Int {
        // When the position is not on screen, binarySearch returns -(insertionPoint) - 1 and abs
        // turns that into insertionPoint + 1, capped at the last index; -4 becomes 4, one past
        // where startIndex lands.
        var index = findIndexByPositionOnScreen(endPosition)
        if (index < 0) {
            val textList = getDataOnScreen().textList
            index = abs(index).coerceAtMost(textList.size - 1)
        }
        return index
    }

    private fun indexOfStartPosition(startPosition: ReaderPosition?): Int {
        return startIndex(startPosition)
    }

    /**
     * For a missing position, abs(idx) - 1 recovers the insertion point, the first piece after the
     * position, capped at the last index; -4 becomes 3, and a position past all pieces becomes the
     * last piece.
     */
    private fun startIndex(startPos: ReaderPosition?): Int {
        val idx = findIndexByPositionOnScreen(startPos)
        if (idx < 0) {
            return (abs(idx) - 1).coerceAtMost(getDataOnScreen().textList.size - 1)
        }
        return idx.coerceAtLeast(0)
    }

    /**
     * Tries the direct map lookup first, otherwise binary searches textList by integer position,
     * which needs textList sorted by position. Returns the index, or the negative binarySearch
     * result when the position is absent, which is logged as an error.
     */
    private fun findIndexByPositionOnScreen(position: ReaderPosition?): Int {
        val bounds = toEnginePosition(position)
        val dataOnScreen = getDataOnScreen()
        val textOnScreen = dataOnScreen.positionTextMap[bounds.positionInt]
        val index = if (textOnScreen == null) {
            // Search key whose only meaningful field is the position compared below.
            val key = CBoxDataOnScreen.PieceOfText(
                CellOfScreen(),
                ReaderPositionImpl().fromInteger(bounds.positionInt)
            )
            Collections.binarySearch(dataOnScreen.textList, key) { c1, c2 ->
                c1.position.asInteger().compareTo(c2.position.asInteger())
            }
        } else {
            dataOnScreen.textList.indexOf(textOnScreen)
        }
        if (index < 0) {
            Debug.e(
                CBoxDocument::class.java, "findIndexByPositionOnScreen fail, "
                        + "position = " + position.toString()
            )
        }
        return index
    }

    // Property forms of the getters above: the format wrappers read them as properties.
    val allPieceOfText: List<List<CBoxDataOnScreen.PieceOfText>> @JvmName("allPieceOfTextProperty") get() = getAllPieceOfText()
    val bookPath: String @JvmName("bookPathProperty") get() = getBookPath()
    val bookSize: Int @JvmName("bookSizeProperty") get() = getBookSize()
    val chapterIdList: List<String> @JvmName("chapterIdListProperty") get() = getChapterIdList()
    val chapterList: List<LayoutChapter> @JvmName("chapterListProperty") get() = getChapterList()
    val chineseConvertType: ChineseConvertType @JvmName("chineseConvertTypeProperty") get() = getChineseConvertType()
    val completePaginationChapter: List<PaginateChapter> @JvmName("completePaginationChapterProperty") get() = getCompletePaginationChapter()
    val fontFamilyList: List<FontSpec> @JvmName("fontFamilyListProperty") get() = getFontFamilyList()
    val isAbort: Boolean @JvmName("isAbortProperty") get() = isAbort()
    /**
     * isAbortPagination and abortPagination read and write the same book manager flag; their
     * setters need different JVM names to coexist.
     */
    var isAbortPagination: Boolean
        @JvmName("isAbortPaginationProperty") get() = isAbortPagination()
        @JvmName("setAbortPaginationProperty") set(value) = setAbortPagination(value)
    val isAllPaginationComplete: Boolean @JvmName("isAllPaginationCompleteProperty") get() = isAllPaginationComplete()
    val isCurrentChapterPaginationComplete: Boolean @JvmName("isCurrentChapterPaginationCompleteProperty") get() = isCurrentChapterPaginationComplete()
    val isFirstPage: Boolean @JvmName("isFirstPageProperty") get() = isFirstPage()
    val isLastPage: Boolean @JvmName("isLastPageProperty") get() = isLastPage()
    val isNeedClearPaginationCache: Boolean @JvmName("isNeedClearPaginationCacheProperty") get() = isNeedClearPaginationCache()
    val lastSentence: ReaderSentence? @JvmName("lastSentenceProperty") get() = getLastSentence()
    val neoBaseNative: NeoBaseNative @JvmName("neoBaseNativeProperty") get() = getNeoBaseNative()
    val originCssStyle: ReaderTextStyle @JvmName("originCssStyleProperty") get() = getOriginCssStyle()
    val pageImages: List<ReaderImage> @JvmName("pageImagesProperty") get() = getPageImages()
    val pageLinks: List<ReaderSelection> @JvmName("pageLinksProperty") get() = getPageLinks()
    val pageOriginSize: RectF @JvmName("pageOriginSizeProperty") get() = getPageOriginSize()
    val paginationProgress: Float @JvmName("paginationProgressProperty") get() = getPaginationProgress()
    val readerPageProgressDirection: ReaderPageProgressionDirection @JvmName("readerPageProgressDirectionProperty") get() = getReaderPageProgressDirection()
    val readerTextStyle: ReaderTextStyle @JvmName("readerTextStyleProperty") get() = getReaderTextStyle()
    val screenEndPage: Int @JvmName("screenEndPageProperty") get() = getScreenEndPage()
    val screenEndPosition: ReaderPosition @JvmName("screenEndPositionProperty") get() = getScreenEndPosition()
    val screenStartPage: Int @JvmName("screenStartPageProperty") get() = getScreenStartPage()
    val screenStartPosition: ReaderPosition @JvmName("screenStartPositionProperty") get() = getScreenStartPosition()
    val screenText: String @JvmName("screenTextProperty") get() = getScreenText()
    val secureLogInfo: String @JvmName("secureLogInfoProperty") get() = getSecureLogInfo()
    val totalPage: Int @JvmName("totalPageProperty") get() = getTotalPage()
    val totalReadingProgress: Float @JvmName("totalReadingProgressProperty") get() = getTotalReadingProgress()
    val uniqueKeyList: List<String> @JvmName("uniqueKeyListProperty") get() = getUniqueKeyList()
    var abortPagination: Boolean
        get() = isAbortPagination()
        @JvmName("setAbortPaginationValue") set(value) = setAbortPagination(value)
    /**
     * Same flag as isAbort and setAborted, so setting true also aborts a running search.
     */
    var isAborted: Boolean
        @JvmName("isAbortedProperty") get() = isAbort()
        @JvmName("setAbortedProperty") set(value) = setAborted(value)
    /**
     * Reads gamma back from the engine style; setting goes through setTextGamma and may reset
     * screen state.
     */
    var textGamma: Float
        get() = getEngineTextStyle().textGamma
        @JvmName("setTextGammaProperty") set(value) = setTextGamma(value)
    // Function forms of the properties above, as some wrappers call them.
    @JvmName("pageNumberInCurrentChapterFunction") fun getPageNumberInCurrentChapter(): Int = pageNumberInCurrentChapter
    @JvmName("pageParagraphListFunction") fun getPageParagraphList(): List<String> = pageParagraphList
    @JvmName("totalPageCountInCurrentChapterFunction") fun getTotalPageCountInCurrentChapter(): Int = totalPageCountInCurrentChapter

    companion object {
        /**
         * Characters of context fetched on each side of a cell for word boundary detection.
         */
        const val CONTEXT_LENGTH = 50
        /**
         * Character cap for one sentence in getSentence and getLastSentence.
         */
        const val MAX_SENTENCE_LENGTH = 200
        /**
         * getLastSentence ignores a break on the final character counted from the end of the
         * screen.
         */
        const val MIN_SENTENCE_LENGTH = 2
        /**
         * Thresholds for the slow layout warning in layoutPageForSimpleDocument: total
         * milliseconds, and average milliseconds per page below.
         */
        const val SLOW_LAYOUT_DURATION_MS = 500
        const val SLOW_LAYOUT_SPEED_MS = 100
        const val GRAY_THRESHOLD = 235

        /**
         * Read from the system display density on first access.
         */
        val MIN_GRAY_AREA_PIXELS: Int by lazy { Resources.getSystem().displayMetrics.densityDpi }

        val GRAY_AREA_PARAMETER: GrayAreaParameter by lazy { GrayAreaParameter() }

        /**
         * Runs once when the class is initialized, before any instance is created.
         */
        init {
            CBoxUtils.init()
        }
    }
}
