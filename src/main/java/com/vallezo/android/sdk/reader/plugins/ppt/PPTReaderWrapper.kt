/*
 * Adapts an opened presentation to the reader API: it opens the file, reports slide count and
 * size, paints slides onto bitmaps, and turns each slide's laid-out text into selections,
 * sentences, search hits and rectangles. openDocument must run first, because it stores pptFactory
 * and fills pageSize; while pptFactory is null most methods return false, null, zero or empty
 * results. Every text query goes through getTextSheet2, which asks the factory to lay out the
 * slide's text with an off-screen graphics and returns a sheet of pieces, lines and words.
 * Screen-coordinate methods map points into page units with getPageScale, so they rely on
 * pageSize. closeDocument drops the factory, and destroy releases the shared font provider.
 */
package com.vallezo.android.sdk.reader.plugins.ppt

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.RectF
import com.vallezo.android.sdk.base.extension.expand
import com.vallezo.android.sdk.base.extension.isChinese
import com.vallezo.android.sdk.base.extension.scale
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.reader.api.DrawArgs
import com.vallezo.android.sdk.reader.api.PageRange
import com.vallezo.android.sdk.reader.api.ReaderDocumentOptions
import com.vallezo.android.sdk.reader.api.ReaderDocumentTableOfContent
import com.vallezo.android.sdk.reader.api.ReaderDocumentTableOfContentEntry
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.api.ReaderSearchOptions
import com.vallezo.android.sdk.reader.api.ReaderSelectTextArgs
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.reader.api.ReaderSentence
import com.vallezo.android.sdk.reader.api.ReaderTextSplitter
import com.vallezo.android.sdk.reader.common.ReaderCharInfo
import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl
import com.vallezo.android.sdk.reader.impl.ReaderSelectionImpl
import com.vallezo.android.sdk.reader.plugins.internal.PluginPositionUtils
import com.vallezo.android.sdk.reader.utils.ReaderSelectionUtils
import com.vallezo.common.util.ContextUtils
import com.vallezo.poi.POIFactory
import com.drarorix.android.AndroidGraphics2D
import com.drarorix.android.font.DefaultFontProvider
import com.drarorix.android.font.FontProvider
import java.awt.Dimension
import java.awt.Graphics2D
import java.awt.geom.Point2D
import java.awt.geom.Rectangle2D
import java.io.InputStream
import kotlin.math.min
import org.apache.logging.NeoLogger
import org.apache.poi.EncryptedDocumentException
import org.apache.poi.openxml4j.exceptions.NotOfficeXmlFileException
import org.apache.poi.openxml4j.exceptions.OLE2NotOfficeXmlFileException
import org.apache.poi.poifs.filesystem.NotOLE2FileException
import org.apache.poi.poifs.filesystem.OfficeXmlFileException
import org.apache.poi.sl.MetaData
import org.apache.poi.sl.PPTFactory
import org.apache.poi.sl.draw.AndroidImageRenderer
import org.apache.poi.sl.draw.Drawable
import org.apache.poi.text.OneWord
import org.apache.poi.text.Piece
import org.apache.poi.text.SearchOptions
import org.apache.poi.text.Selection
import org.apache.poi.text.TextSheet

/**
 * Holds one open presentation at a time in pptFactory, plus the page size and font provider that
 * drawing and text layout share.
 */
class PPTReaderWrapper {

    /**
     * Shared by draw and by the layout graphics from createGraphics, so rendered and measured text
     * use the same fonts; released in destroy.
     */
    private val fontProvider: FontProvider = DefaultFontProvider()
    /**
     * Zero until openDocument succeeds; before that, the scale methods divide by zero and give
     * Infinity or NaN as Float results rather than throwing.
     */
    val pageSize: Dimension = Dimension()
    private var documentName: String = ""
    /**
     * Nothing in this class writes to the viewport; getViewportScale only reads it, so callers
     * must size it first.
     */
    val viewport: RectF = RectF()
    /**
     * Null before a successful open and after closeDocument; this null is what makes the query
     * methods return their empty results.
     */
    private var pptFactory: PPTFactory? = null

    /**
     * Uses the factory's slide count as the page count, so one slide is one page.
     */
    fun pageCount(): Int {
        return pptFactory?.slideSize ?: 0
    }

    /**
     * The page index fills all three forms of the position; for example, page 3 gives index 3,
     * integer 3 and string "3".
     */
    fun positionByPageIndex(pageIndex: Int): ReaderPosition {
        return ReaderPositionImpl()
                .fromPageIndex(pageIndex)
                .fromInteger(pageIndex)
                .fromString(pageIndex.toString())
    }

    /**
     * Builds the inverse of positionByPageIndex: the string is kept as given, and its parsed
     * number becomes both the page index and the integer form.
     */
    fun positionByPositionString(positionString: String): ReaderPosition {
        val pageIndex = MathUtils.parseInt(positionString)
        return ReaderPositionImpl().fromString(positionString).fromPageIndex(pageIndex).fromInteger(pageIndex)
    }

    /**
     * A one-slide range: start and end are the same position.
     */
    fun pageRangeOf(pageIndex: Int): PageRange {
        val position = positionByPageIndex(pageIndex)
        return PageRange(position, position)
    }

    /**
     * Returns a Long status rather than throwing: NO_ERROR on success, otherwise one of the
     * companion's error codes. The base name is stored before the open attempt, so it changes even
     * when opening fails. On any failure pptFactory is not assigned and keeps its previous value.
     */
    fun openDocument(path: String, documentOptions: ReaderDocumentOptions): Long {
        documentName = FileUtils.getFileBaseName(path)
        try {
            val factory = POIFactory.openPPT(path, documentOptions.documentPassword)
            pptFactory = factory
            val size = factory.getPageSize()
            pageSize.setSize(size.width, size.height)
        } catch (e: EncryptedDocumentException) {
            logError(e)
            return ERROR_PASSWORD_INVALID
        } catch (e: Exception) {
            logError(e)
            return toErrorCode(e)
        }
        // A file that opens but has zero slides still reports ERROR_EMPTY_FILE, and the factory
        // stays stored.
        return if (pageCount() > 0) NO_ERROR else ERROR_EMPTY_FILE
    }

    /**
     * A when expression takes the first branch that matches, so for an exception that matches
     * several of these types, the order of the branches decides which code is returned. Any
     * unlisted exception becomes ERROR_UNKNOWN.
     */
    fun toErrorCode(e: Exception): Long {
        return when (e) {
            is OLE2NotOfficeXmlFileException -> {
                ERROR_OLE2_FILE
            }
            is OfficeXmlFileException -> {
                ERROR_OFFICE_XML_FILE
            }
            is NotOLE2FileException -> {
                ERROR_NOT_OLE2_FILE
            }
            is NotOfficeXmlFileException -> {
                ERROR_NOT_OFFICE_XML_FILE
            }
            else -> {
                ERROR_UNKNOWN
            }
        }
    }

    fun getFitScale(displayRect: RectF): Float {
        // The smaller of the two ratios keeps the whole slide visible. For example, a 1080x1920
        // display and a 960x540 slide give 1.125 and about 3.56, so the scale is 1.125.
        return min(displayRect.width() / pageSize.width, displayRect.height() / pageSize.height)
    }

    fun getPageScale(displayRect: RectF): Float {
        // Converts display pixels back into page units; in the example above, 1 / 1.125 is about
        // 0.889.
        return 1 / getFitScale(displayRect)
    }


    fun getPosition(positionInt: Int): String {
        return PluginPositionUtils.getDefaultPosition(positionInt)
    }

    fun getPositionInt(position: String): Int {
        return PluginPositionUtils.getDefaultPositionInt(position)
    }


    fun getViewportScale(): Float {
        // The same fit rule as getFitScale, measured against the stored viewport instead of a
        // passed rectangle.
        return min(viewport.width() / pageSize.width, viewport.height() / pageSize.height)
    }

    fun getInverseViewportScale(): Float {
        return 1 / getViewportScale()
    }


    /**
     * Null when no document is open; otherwise this is whatever thumbnail stream the factory
     * provides.
     */
    fun thumbnail(): InputStream? {
        return pptFactory?.getThumbnail()
    }

    fun metadata(): MetaData? {
        return pptFactory?.getMetaData()
    }

    /**
     * Adds one entry per slide under the root, using the slide title or an empty string. Existing
     * children are not cleared, so a second call adds a second set of entries.
     */
    fun readTableOfContent(toc: ReaderDocumentTableOfContent): Boolean {
        val factory = pptFactory ?: return false
        val count = pageCount()
        for (i in 0 until count) {
            val title = factory.getSlideTitle(i)
            val entry = ReaderDocumentTableOfContentEntry(title ?: "", i, positionByPageIndex(i))
            toc.rootEntry.children.add(entry)
        }
        return true
    }


    /**
     * The scale is applied before the translate, so the translate is expressed in scaled units.
     * Dividing the display offset by the scale makes it land on the exact pixel offset: with scale
     * 2 and left 100, the translate is 50 page units, which is 100 pixels. Returns false without
     * painting when nothing is open.
     */
    fun draw(drawArgs: DrawArgs): Boolean {
        val factory = pptFactory ?: return false
        val scale = drawArgs.scale
        val displayRect: RectF = drawArgs.displayRect
        val graphics2D = AndroidGraphics2D(drawArgs.bitmap)
        // Pictures on the slide are decoded and drawn through the Android image renderer rather
        // than the default one.
        graphics2D.setRenderingHint(Drawable.IMAGE_RENDERER, AndroidImageRenderer())
        graphics2D.setAntiAlias(drawArgs.antialias)
        graphics2D.setFontProvider(fontProvider)
        graphics2D.scale(scale.toDouble(), scale.toDouble())
        graphics2D.translate((displayRect.left / scale).toDouble(), (displayRect.top / scale).toDouble())
        factory.drawSlide(graphics2D, drawArgs.pagePosition.pageIndex)
        return true
    }

    /**
     * Runs the factory's text handling for the page on every call, using layout-only graphics from
     * createGraphics, then reads that page's sheet from the text handler. With no document open it
     * returns a new, empty TextSheet.
     */
    fun getTextSheet2(page: Int): TextSheet {
        val factory = pptFactory ?: return TextSheet()
        factory.handleText({ createGraphics(this) }, page)
        return factory.getTextHandler().getTextSheet(page)
    }

    /**
     * Produces one selection per piece, with one rectangle per line of that piece and a range
     * running from the piece's start position to its end position. rectList is reused, so it is
     * cleared at the end of each piece.
     */
    fun allText(page: Int): List<ReaderSelection> {
        val textSheet = getTextSheet2(page)
        if (textSheet.isEmpty()) {
            return emptyList()
        }
        val list: MutableList<ReaderSelection> = ArrayList()
        val rectList: MutableList<Rectangle2D> = ArrayList()
        val pieces = textSheet.getPieces()
        val text = StringBuilder()
        for (piece in pieces) {
            val impl: ReaderSelectionImpl = createReaderSelectionImpl(page)
            for (line in piece.getLines()) {
                rectList.add(line.getRectangle())
            }
            text.setLength(0)
            impl.text = piece.getText() ?: ""
            impl.rectList.addAll(toRectFList(rectList))
            impl.selectionRange = PageRange.createSelectionRange(piece.getStartPos(), piece.getEndPos())
            list.add(impl)
            rectList.clear()
        }
        return list
    }


    /**
     * Collects words from the line that contains startPos onward. It stops after the line that
     * ends a paragraph or after MAX_SENTENCE_WORDS words, and it never crosses into another piece.
     * Returns null when the page has no text or when startPos hits no piece, line or word.
     */
    fun getSentence(page: Int, startPos: Int): ReaderSentence? {
        val textSheet = getTextSheet2(page)
        if (textSheet.isEmpty()) return null
        val piece = textSheet.getPieceByPos(startPos) ?: return null
        val line = piece.getLineByPos(startPos) ?: return null
        val rectList: MutableList<Rectangle2D> = ArrayList()
        val rectangleList: MutableList<RectF> = ArrayList()
        val text = StringBuilder()
        var lastWord: OneWord? = null
        var part = 0
        var end = false
        for (i in line.getIndex() until piece.getLines().size) {
            if (end) {
                break
            }
            val lineEntry = piece.getLines()[i]
            for (word in lineEntry.getWords()) {
                // Words on the first line that lie before startPos are skipped. For example, with
                // words at positions 10, 12 and 15 and startPos 12, the words at 12 and 15 are
                // taken.
                if (word.getPos() < startPos) {
                    continue
                }
                val chars: CharArray = word.toCharArray()
                val first = chars[0]
                val last = chars[chars.size - 1]
                text.append(word.getText())
                rectList.add(word.getRectangle())
                lastWord = word
                part++
                if (part >= MAX_SENTENCE_WORDS) {
                    end = true
                    break
                }
            }
            // The paragraph check runs only after all of the line's words are taken, so the
            // closing line is always included in full.
            if (lineEntry.isParagraphEnd) {
                break
            }
        }
        if (rectList.isEmpty()) {
            return null
        }
        if (lastWord == null) {
            return null
        }
        val impl: ReaderSelectionImpl = createReaderSelectionImpl(page)
        impl.text = text.toString()
        impl.rectList = toRectFList(rectList)
        // The end is exclusive, one past the last word taken; in the example above, the range is
        // 12 to 16.
        impl.selectionRange = PageRange.createSelectionRange(startPos, lastWord.getPos() + 1)
        // True only when the sentence ends the last piece on the sheet, which means its last word
        // sits at the piece's end position minus one.
        val isEndOfParagraph = piece.getIndex() == textSheet.size() - 1 && lastWord.getPos() == piece.getEndPos() - 1
        val isEndOfDocument = page >= pageCount() - 1
        return ReaderSentence(impl, positionByPageIndex(lastWord.getPos() + 1), isEndOfParagraph, isEndOfDocument)
    }


    /**
     * Modifies the caller's start and end PointF in place: each is moved to the page origin, then
     * scaled into page units. For example, with displayRect left 100 and top 200 and a fit scale
     * of 2, the screen point (300,400) becomes (200,200) and then (100,100). The piece is chosen
     * by the start point only, and the end is resolved inside that same piece. A negative line or
     * word index means a miss, which gives null.
     */
    fun selectTextOnScreen(pageNum: Int, start: PointF, end: PointF, displayRect: RectF): ReaderSelection? {
        // convert
        start.offset(-displayRect.left, -displayRect.top)
        end.offset(-displayRect.left, -displayRect.top)
        val pageScale = getPageScale(displayRect)
        start.scale(pageScale)
        end.scale(pageScale)
        val piece = findPieceAt(start, pageNum) ?: return null
        var selection: ReaderSelection? = null
        val point2DStart = toPoint2D(start)
        val point2DEnd = toPoint2D(end)
        val lineStart = piece.getLineIndex(point2DStart)
        val lineEnd = piece.getLineIndex(point2DEnd)
        if (lineStart >= 0 && lineEnd >= 0) {
            val oneLineStart = piece.getLine(lineStart)
            val oneLineEnd = piece.getLine(lineEnd)
            val wordStart = oneLineStart.getWordIndex(point2DStart)
            val wordEnd = oneLineEnd.getWordIndex(point2DEnd)
            if (wordStart >= 0 && wordEnd >= 0) {
                selection = createRangeSelection(pageNum, piece, lineStart, lineEnd, wordStart, wordEnd)
            }
        }
        return selection
    }

    /**
     * 文字选择，根据屏幕坐标选择文字
     */
    fun selectWordOnScreen(
        pageNum: Int,
        point: PointF,
        displayRect: RectF,
        splitter: ReaderTextSplitter
    ): ReaderSelection? {
        // convert
        point.offset(-displayRect.left, -displayRect.top)
        point.scale(getPageScale(displayRect))
        val piece = findPieceAt(point, pageNum) ?: return null
        val point2D = toPoint2D(point)
        // Unlike selectTextOnScreen, this uses the exact line and word lookups; a point that falls
        // between words returns null instead of snapping to a word.
        val lineIndex = piece.getLineIndexExact(point2D, 10)
        if (lineIndex < 0) {
            return null
        }
        val line = piece.getLine(lineIndex)
        val wordIndex = line.getWordIndexExact(point2D)
        if (wordIndex < 0) {
            return null
        }
        // special for cjk
        val word = line.getWord(wordIndex)
        val text = word.getText()
        val char = text[0]
        var leftOffset = 0
        var rightOffset = 0
        // Only a word whose first character is Chinese gets context on both sides, up to
        // CONTEXT_LENGTH characters. The splitter then decides how far the selection grows left
        // and right. For other words, both offsets stay 0 and the single tapped word is selected.
        if (char.isChinese()) {
            val leftText = getTextBefore(piece, lineIndex, wordIndex, CONTEXT_LENGTH)
            val rightText = getTextAfter(piece, lineIndex, wordIndex, CONTEXT_LENGTH)
            val selectedText = char.toString()
            leftOffset = splitter.getTextLeftBoundary(selectedText, leftText, rightText)
            rightOffset = splitter.getTextRightBoundary(selectedText, leftText, rightText)
        }
        return createContextSelection(pageNum, piece, lineIndex, wordIndex, leftOffset, rightOffset)
    }

    /**
     * Selects by text positions instead of screen points. Reversed bounds are swapped, so (20, 5)
     * and (5, 20) give the same selection.
     */
    fun selectTextOnScreen(page: Int, start: Int, end: Int): ReaderSelection? {
        val textSheet = getTextSheet2(page)
        if (textSheet.isEmpty()) return null
        var startPos = start
        var endPos = end
        if (startPos > endPos) {
            startPos = end
            endPos = start
        }
        val impl: ReaderSelectionImpl = createReaderSelectionImpl(page)
        val text = StringBuilder()
        val rectList: MutableList<Rectangle2D> = ArrayList<Rectangle2D>()
        textSheet.combineSelection(startPos, endPos, text, rectList)
        impl.text = text.toString()
        impl.rectList = toRectFList(rectList)
        impl.selectionRange = PageRange.createSelectionRange(startPos, endPos)
        return impl
    }

    /**
     * Writes into the caller's args: it fills in every word rectangle on the page and marks the
     * coordinates as page coordinates. Only the rectangles are set on the result, with no text or
     * range.
     */
    fun selectOnDocument(page: Int, args: ReaderSelectTextArgs): ReaderSelection {
        args.allCharRectList = getAllCharRectList(page)
        args.isScreenPage = false
        val selection = createReaderSelectionImpl(page)
        selection.rectList = ReaderSelectionUtils.selectCharRectList(args).toMutableList()
        return selection
    }

    /**
     * 获取页内搜索结果
     */
    fun search(pageNum: Int, options: ReaderSearchOptions, list: MutableList<ReaderSelectionImpl>): Boolean {
        // Matches are appended to the caller's list, which is never cleared.
        // options.contextLength() sets how much surrounding text each match carries as its left
        // and right text. The return value is the sheet's own found flag.
        val textSheet = getTextSheet2(pageNum)
        if (textSheet.isEmpty()) {
            return false
        }
        val selection: MutableList<Selection> = ArrayList()
        val patternOptions = SearchOptions(options.pattern())
        patternOptions.setContentLength(options.contextLength())
        val has = textSheet.search(patternOptions, selection)
        addSelections(list, selection, pageNum)
        return has
    }

    /**
     * 页内所有文字的矩形
     */
    fun getAllCharRectList(page: Int): List<RectF> {
        // Flattens the word rectangles in reading order: piece, then line, then word. The result
        // has one rectangle per word, not per character.
        val textSheet = getTextSheet2(page)
        if (textSheet.isEmpty()) {
            return emptyList()
        }
        val pieces = textSheet.getPieces()
        val pieceRect: MutableList<Rectangle2D> = ArrayList()
        for (piece in pieces) {
            val lines = piece.getLines()
            val lineRect: MutableList<Rectangle2D> = ArrayList()
            for (line in lines) {
                val words = line.getWords()
                val wordRect: MutableList<Rectangle2D>
                    = ArrayList(words.size)

                words.mapTo(wordRect) { it.getRectangle() }
                lineRect.addAll(wordRect)
            }
            pieceRect.addAll(lineRect)
        }
        return toRectFList(pieceRect)
    }

    /**
     * 获得单页段落列表
     */
    fun getPageParagraphList(pageNum: Int): List<String> {
        val textSheet = getTextSheet2(pageNum)
        if (textSheet.isEmpty()) {
            return emptyList()
        }
        val pieces = textSheet.getPieces()
        // One string per piece, in sheet order.
        val result = pieces.mapTo(ArrayList(pieces.size), { it.getText() })
        return result.toList()
    }

    /**
     * 一页的文本
     */
    fun getPageText(pageNum: Int): String {
        val textSheet = getTextSheet2(pageNum)
        // The non-null assertion relies on a non-empty sheet always having text; an empty sheet
        // returns an empty string without asking for it.
        return if (textSheet.isEmpty()) ""
        else textSheet.getText()!!
    }

    /**
     * Each entry pairs a whole word's text with that word's rectangle, in the same order as
     * getAllCharRectList.
     */
    fun getPageTextCharInfoList(page: Int): MutableList<ReaderCharInfo> {
        val textSheet = getTextSheet2(page)
        if (textSheet.isEmpty()) {
            return ArrayList()
        }
        val pieces = textSheet.getPieces()
        val charInfoList: MutableList<ReaderCharInfo> = ArrayList()
        for (piece in pieces) {
            val lines = piece.getLines()
            val lineCharInfoList: MutableList<ReaderCharInfo> = ArrayList()
            for (line in lines) {
                val words = line.getWords()
                val wordCharInfoList: MutableList<ReaderCharInfo>
                    = ArrayList(words.size)
                for (word in words) {
                    val wordStr = word.getText()
                    val rect = word.getRectangle()
                    val rectF = toRectF(rect)
                    val textCharInfo = ReaderCharInfo(wordStr, rectF)
                    wordCharInfoList.add(textCharInfo)
                }
                lineCharInfoList.addAll(wordCharInfoList)
            }
            charInfoList.addAll(lineCharInfoList)
        }
        return charInfoList
    }

    /**
     * 当前页是否有文本
     */
    fun hasText(pageNum: Int): Boolean {
        // Checks the index against 0 and pageCount with MathUtils.withinRange before asking the
        // factory; outside that range, or with no document open, the answer is false.
        return if (MathUtils.withinRange(pageNum, 0, pageCount())) {
            pptFactory?.hasText(pageNum) ?: false
        } else {
            false
        }
    }

    /**
     * The piece rectangle is widened with expand(10f) before the test, so a point just outside the
     * text still hits the piece.
     */
    fun isPointInPiece(piece: Piece, point: PointF): Boolean {
        val rectangle2D = piece.getRectangle()
        val rectF = toRectF(rectangle2D)
        rectF.expand(10f)
        return rectF.contains(point.x, point.y)
    }

    /**
     * Returns the first piece in sheet order that contains the point, so when pieces overlap, the
     * earlier one wins. The point must already be in page units.
     */
    fun findPieceAt(point: PointF, page: Int): Piece? {
        val textSheet = getTextSheet2(page)
        val pieces = textSheet.getPieces()
        for (piece in pieces) {
            if (isPointInPiece(piece, point)) {
                return piece
            }
        }
        return null
    }

    /**
     * Every selection built here starts with its page index and a one-page range set; callers then
     * fill in the text, rectangles and position range.
     */
    fun createReaderSelectionImpl(pageIndex: Int): ReaderSelectionImpl {
        val selection = ReaderSelectionImpl()
        selection.pageIndex = pageIndex
        selection.pageRange = pageRangeOf(pageIndex)
        return selection
    }

    fun toPoint2D(pointF: PointF): Point2D {
        return Point2D.Double(pointF.x.toDouble(), pointF.y.toDouble())
    }

    /**
     * Rectangle2D stores origin and size, while RectF stores edges, so the right and bottom edges
     * come from maxX and maxY.
     */
    fun toRectF(rectangle: Rectangle2D): RectF {
        return RectF(rectangle.getX().toFloat(), rectangle.getY().toFloat(),
                rectangle.getMaxX().toFloat(), rectangle.getMaxY().toFloat())
    }

    fun toRectFList(rectList: List<Rectangle2D>): MutableList<RectF> {
        val target: MutableList<RectF> = ArrayList<RectF>(rectList.size)
        rectList.mapTo(target) { toRectF(it) }
        return target.toMutableList()
    }

    /**
     * Passing null for the rectangle list collects only text, for use as splitter context around
     * the tapped word.
     */
    fun getTextBefore(piece: Piece, lineIndex: Int, wordIndex: Int, length: Int): String {
        val text = StringBuilder()
        piece.combineLeftText(text, null, lineIndex, wordIndex, length)
        return text.toString()
    }

    fun getTextAfter(piece: Piece, lineIndex: Int, wordIndex: Int, length: Int): String {
        val text = StringBuilder()
        piece.combineRightText(text, null, lineIndex, wordIndex, length)
        return text.toString()
    }

    /**
     * Word positions are swapped when the drag ran backwards, so the range always goes from low to
     * high; the text and rectangles come from combineSelectText.
     */
    fun createRangeSelection(
        page: Int,
        piece: Piece,
        lineIndex1: Int,
        lineIndex2: Int,
        wordIndex1: Int,
        wordIndex2: Int
    ): ReaderSelection {
        val impl: ReaderSelectionImpl = createReaderSelectionImpl(page)
        val text: StringBuilder = StringBuilder()
        val rectList: MutableList<Rectangle2D> = ArrayList<Rectangle2D>()
        appendRangeText(text, rectList, piece, lineIndex1, lineIndex2, wordIndex1, wordIndex2)
        val startPosition = piece.getPosition(lineIndex1, wordIndex1)
        val endPosition = piece.getPosition(lineIndex2, wordIndex2)
        var start = startPosition
        var end = endPosition
        if (startPosition > endPosition) {
            start = endPosition
            end = startPosition
        }
        impl.text = text.toString()
        impl.rectList = toRectFList(rectList)
        impl.selectionRange = PageRange.createSelectionRange(start, end)
        return impl
    }

    fun createContextSelection(
        page: Int,
        piece: Piece,
        lineIndex: Int,
        wordIndex: Int,
        leftOffset: Int,
        rightOffset: Int
    ): ReaderSelection {
        val impl: ReaderSelectionImpl = createReaderSelectionImpl(page)
        val text: StringBuilder = StringBuilder()
        val rectList: MutableList<Rectangle2D> = ArrayList<Rectangle2D>()
        appendContextText(text, rectList, piece, lineIndex, wordIndex, leftOffset, rightOffset)
        val position = piece.getPosition(lineIndex, wordIndex)
        impl.text = text.toString()
        impl.rectList = toRectFList(rectList)
        // The range grows around the tapped word by the splitter offsets; for example, position 40
        // with left 1 and right 2 gives 39 to 42.
        impl.selectionRange = PageRange.createSelectionRange(position - leftOffset, position + rightOffset)
        return impl
    }

    /**
     * Text to the left is added only when leftOffset is positive. The right side asks for
     * rightOffset + 1, so the tapped word itself is always included; with rightOffset 0, only that
     * word is taken.
     */
    fun appendContextText(
        text: StringBuilder,
        rectList: MutableList<Rectangle2D>,
        piece: Piece,
        lineIndex: Int,
        wordIndex: Int,
        leftOffset: Int,
        rightOffset: Int
    ) {
        if (leftOffset > 0) {
            piece.combineLeftText(text, rectList, lineIndex, wordIndex, leftOffset)
        }
        piece.combineRightText(text, rectList, lineIndex, wordIndex, rightOffset + 1)
    }

    fun appendRangeText(
        text: StringBuilder, rectList: MutableList<Rectangle2D>, piece: Piece,
        lineIndex1: Int, lineIndex2: Int, wordIndex1: Int, wordIndex2: Int
    ) {
        piece.combineSelectText(text, rectList, lineIndex1, lineIndex2, wordIndex1, wordIndex2)
    }

    /**
     * Each match becomes a ReaderSelectionImpl carrying its display rectangles, the match text
     * with its left and right context, and its start and end positions.
     */
    fun addSelections(
        result: MutableList<ReaderSelectionImpl>,
        selection: List<Selection>,
        page: Int)
    {
        for (sel in selection) {
            val selResult = createReaderSelectionImpl(page)
            val displayRectangles: List<Rectangle2D> = sel.getDisplayRectangle()
            selResult.rectList = toRectFList(displayRectangles)
            selResult.leftText = sel.getLeftText()
            selResult.text = sel.getText()
            selResult.rightText = sel.getRightText()
            selResult.selectionRange = PageRange.createSelectionRange(sel.getStartPosition(), sel.getEndPosition())
            result.add(selResult)
        }
    }

    /**
     * Releases the font provider that draw and the layout graphics share.
     */
    fun destroy() {
        fontProvider?.release()
    }

    /**
     * Returns false when nothing is open. Clearing the field afterwards makes every later query
     * return its empty result instead of touching a closed factory.
     */
    fun closeDocument(): Boolean {
        val factory = pptFactory ?: return false
        factory.close()
        pptFactory = null
        return true
    }

    /**
     * Logs the full stack trace under this class.
     */
    fun logError(e: Exception) {
        Debug.e(PPTReaderWrapper::class.java, NeoLogger.getStackTrace(e))
    }

    companion object {
        const val PADDING_SPACE = 10
        /**
         * CONTEXT_LENGTH is how many characters of text on each side are handed to the splitter
         * for a Chinese word; MAX_SENTENCE_WORDS caps the number of words getSentence returns.
         */
        const val CONTEXT_LENGTH = 50
        const val MAX_SENTENCE_WORDS = 200

        val TAG: Class<*> = PPTReaderWrapper::class.java
        /**
         * Status codes returned by openDocument and toErrorCode; NO_ERROR is the only success
         * value.
         */
        const val ERROR_OLE2_FILE = 11L
        const val ERROR_OFFICE_XML_FILE = 12L
        const val ERROR_NOT_OLE2_FILE = 13L
        const val ERROR_NOT_OFFICE_XML_FILE = 14L
        const val ERROR_EMPTY_FILE = 15L
        var NO_ERROR: Long = 0
        var ERROR_FILE_INVALID: Long = 1
        var ERROR_PASSWORD_INVALID: Long = 2
        var ERROR_CONFIG_NOT_EXIST: Long = 3
        var ERROR_CONTENT_NOT_EXIST: Long = 4
        var ERROR_UNKNOWN: Long = 5

        // Stock POI's Drawable has no "don't paint" hint (the forked POI had DISABLE_DRAW), so
        // the key is made here, of the same hint kind; it marks layout-only graphics.
        private val DISABLE_DRAW: java.awt.RenderingHints.Key = object : Drawable.DrawableHint(101) {}

        // Off-screen graphics used only to lay out text, nothing is drawn
        private fun createGraphics(wrapper: PPTReaderWrapper): Graphics2D {
            // Layout needs a graphics context but no real canvas, so a 1x1 bitmap keeps the memory
            // cost minimal.
            val graphics2D = AndroidGraphics2D(Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565))
            graphics2D.setRenderingHint(Drawable.IMAGE_RENDERER, AndroidImageRenderer())
            graphics2D.setRenderingHint(DISABLE_DRAW, true)
            graphics2D.setFontProvider(wrapper.fontProvider)
            graphics2D.setRecycleBitmap(true)
            return graphics2D
        }


        /**
         * Runs when the companion object is initialized, before any wrapper is created. It sets up
         * the app context and the POI factory ahead of the first openPPT call.
         */
        init {
            val ctx = ResManager.getAppContext()
            ContextUtils.initContext(ctx)
            com.vallezo.poi.POIFactory.init(ctx)
        }
    }
}
