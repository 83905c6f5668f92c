/*
 * Wraps the native DjVu engine for the reader. Opening a document records its page count, which
 * every page-index check here relies on, and closing resets it to zero. Drawing renders a page at
 * its native size into one reused bitmap, then scales that bitmap onto the caller's bitmap.
 * Extracted page text gets spacer selections and gap-free offsets before becoming ReaderCharInfo,
 * which can be turned into ReaderSelectionImpl objects. The engine's contents tree is copied
 * recursively into the reader's table of contents.
 */
package com.vallezo.android.sdk.reader.plugins.djvu

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.data.bitmap.SafeBitmap
import com.vallezo.android.sdk.base.extension.boundingRect
import com.vallezo.android.sdk.base.extension.createBitmap
import com.vallezo.android.sdk.base.extension.isAlpha
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.base.utils.PageInfoUtils
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.reader.api.DrawArgs
import com.vallezo.android.sdk.reader.api.PageRange
import com.vallezo.android.sdk.reader.api.ReaderDocumentOptions
import com.vallezo.android.sdk.reader.api.ReaderDocumentTableOfContent
import com.vallezo.android.sdk.reader.api.ReaderDocumentTableOfContentEntry
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.common.ReaderCharInfo
import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl
import com.vallezo.android.sdk.reader.impl.ReaderSelectionImpl
import com.vallezo.android.sdk.reader.plugins.internal.PluginPositionUtils
import com.vallezo.engine.sdk.HandleErrorCode
import com.vallezo.engine.sdk.OpenOptions
import com.vallezo.engine.sdk.TableOfContentEntry
import com.vallezo.engine.sdk.data.FixedTextSelection
import com.vallezo.engine.sdk.formats.NeoDjvuNative

class NeoDjvuReaderWrapper {

    /**
     * Upper bound for isValidPage. It is read from the engine on every open, even a failed one,
     * and is zero after close.
     */
    var pageCount = 0
        private set
    private val nativeEngine = NeoDjvuNative()
    /**
     * One off-screen page bitmap, reused across drawPage calls and freed on close.
     */
    private val pageBitmap = SafeBitmap()
    private val bitmapPaint = BitmapUtils.createBitmapPaint()
    private var documentPath = ""

    companion object {
        const val SPACE_TEXT = " "
        const val HYPHEN_CHAR = '-'
    }

    fun openDocument(path: String, documentOptions: ReaderDocumentOptions): Long {
        documentPath = path
        val openResult = nativeEngine.open(OpenOptions(path))
        pageCount = nativeEngine.pageCount
        // Maps the engine result to 0 for success and 1 for any other error code.
        return if (openResult.err == HandleErrorCode.OK) 0 else 1
    }

    fun closeDocument() {
        nativeEngine.close()
        pageBitmap.recyclerBitmap()
        documentPath = ""
        pageCount = 0
    }

    /**
     * Returns false for an out-of-range page or a failed native render. Otherwise the whole page
     * bitmap is stretched into displayRect, so a 600x800 page drawn into a 300x400 rect appears at
     * half scale.
     */
    fun drawPage(drawArgs: DrawArgs): Boolean {
        val pageIndex = drawArgs.pagePosition.pageIndex
        val displayRect = drawArgs.displayRect
        if (!isValidPage(pageIndex)) {
            return false
        }
        prepareBitmapForPage(pageIndex)
        if (!nativeEngine.renderPage(pageIndex, pageBitmap.bitmap)) {
            return false
        }
        val canvas = Canvas(drawArgs.bitmap)
        canvas.drawBitmap(pageBitmap.bitmap!!, getBitmapBounds(), displayRect, bitmapPaint)
        return true
    }

    /**
     * Reallocates only when the bitmap is invalid or differs from the page size truncated to whole
     * pixels (612.7 becomes 612). It then clears the bitmap to white so no earlier page shows
     * through.
     */
    fun prepareBitmapForPage(pageIndex: Int) {
        val pageSize = getPageSize(pageIndex)
        when {
            !pageBitmap.isValid() -> {
                pageBitmap.recyclerBitmap()
                pageBitmap.bitmap = createBitmap(Size(pageSize.width().toInt(), pageSize.height().toInt()))
            }

            pageBitmap.bitmap!!.width != pageSize.width().toInt() ||
                    pageBitmap.bitmap!!.height != pageSize.height().toInt() -> {
                pageBitmap.recyclerBitmap()
                pageBitmap.bitmap = createBitmap(Size(pageSize.width().toInt(), pageSize.height().toInt()))
            }
        }
        pageBitmap.bitmap?.eraseColor(Color.WHITE)
    }

    fun getBitmapBounds(): Rect {
        return boundingRect(pageBitmap.bitmap)
    }

    fun getPageSize(page: Int): RectF {
        return if (isValidPage(page)) {
            nativeEngine.getPageSize(page)!!
        } else {
            RectF()
        }
    }

    fun getPageTextCharInfoList(page: Int): List<ReaderCharInfo> {
        return if (isValidPage(page)) {
            val list = nativeEngine.extractPageText(page)!!
            mergeHyphenatedSelections(list).map { fx ->
                ReaderCharInfo(fx.text, fx.rectangle, fx.textOffset, fx.textLength)
            }
        } else {
            emptyList()
        }
    }

    // 处理西文连字符，两个单词之间可能会缺少空格
    fun mergeHyphenatedSelections(list: List<FixedTextSelection>): List<FixedTextSelection> {
        // Before each later non-empty piece, inserts a one-character space unless the previous
        // piece ends and this one starts with a non-word character. Strips trailing hyphens and
        // renumbers offsets without gaps. Input items are changed in place and reused, empty
        // pieces are dropped, and the first piece is kept as is.
        if (list.size <= 1) {
            return list
        }
        val result = ArrayList<FixedTextSelection>()
        result.add(list[0])
        var lastWordOffset = getTextEndOffset(list[0])
        var lastIsWordCharacter = isWordCharacter(list[0].text.lastOrNull())
        // For example, "Hello"(0,5), "inter-", "national" becomes "Hello", a space at 5, "inter"
        // at 6 with length 5, a space at 11, and "national" at 12.
        for (i in 1 until list.size) {
            if (list[i].text.isEmpty()) {
                continue
            }
            if (!lastIsWordCharacter && isWordCharacter(list[i].text.first())) {
                result.add(createSpaceSelection(list[i], lastWordOffset))
                lastWordOffset++
            } else if (lastIsWordCharacter) {
                result.add(createSpaceSelection(list[i], lastWordOffset))
                lastWordOffset++
            }
            removeTrailingHyphen(list[i])
            // Overwrites the engine offset so each piece starts right after the previous piece or
            // the inserted space.
            list[i].textOffset = lastWordOffset
            lastWordOffset = getTextEndOffset(list[i])
            lastIsWordCharacter = isWordCharacter(list[i].text.last())
            result.add(list[i])
        }
        return result
    }

    /**
     * The space's rectangle is the given selection's rectangle shifted one unit right; callers
     * pass the piece that follows the space.
     */
    fun createSpaceSelection(lastSelection: FixedTextSelection, textOffset: Int): FixedTextSelection {
        val result = FixedTextSelection()
        result.text = SPACE_TEXT
        result.textOffset = textOffset
        result.textLength = 1
        val lastSelectionRect = lastSelection.rectangle
        val needAddRect = lastSelectionRect.copy()
        needAddRect.offset(1.0f, 0.0f)
        result.rectangle = needAddRect
        return result
    }

    fun removeTrailingHyphen(ft: FixedTextSelection) {
        // Texts of two characters or fewer are left alone, so "a-" keeps its hyphen. A hyphen is
        // removed only after a letter, so "inter-" becomes "inter" with length 5.
        if (ft.text.length <= 2) {
            return
        }
        val lastIndex = ft.text.length - 1
        if (ft.text[lastIndex] == HYPHEN_CHAR && ft.text[lastIndex - 1].isAlpha()) {
            ft.text = ft.text.substring(0, lastIndex)
            ft.textLength = lastIndex
        }
    }

    fun getTextEndOffset(ft: FixedTextSelection): Int {
        return ft.textOffset + ft.textLength
    }

    fun isWordCharacter(ch: Char?): Boolean {
        // Null, as from an empty text's lastOrNull, counts as not a word character.
        ch ?: return false
        return (ch.isDigit() || ch.isAlpha())
    }

    /**
     * The single character rectangle serves as both the selection rectangle and the char
     * rectangle.
     */
    fun convertToReaderSelectionImpl(page: Int, charInfo: ReaderCharInfo): ReaderSelectionImpl {
        val selection = ReaderSelectionImpl()
        selection.pageIndex = page
        selection.text = charInfo.text
        selection.getRectList().add(charInfo.rect)
        selection.getCharRectList().add(charInfo.rect)
        selection.pageRange = PageRange.createFixedPageRange(page)
        selection.selectionRange = PageRange.createSelectionRange(charInfo.textOffset, charInfo.textEndPosition())
        return selection
    }

    /**
     * Returns null for an empty list. The range runs from the first item's offset to the last
     * item's end, so items are expected in text order.
     */
    fun convertToReaderSelectionImpl(page: Int, charInfoList: List<ReaderCharInfo>): ReaderSelectionImpl? {
        if (charInfoList.isEmpty()) {
            return null
        }
        val rectList = charInfoList.fold(arrayListOf<RectF>()) { acc, readerCharInfo ->
            acc.add(readerCharInfo.rect)
            acc
        }
        val textBuilder = charInfoList.fold(StringBuilder()) { acc, readerCharInfo ->
            acc.append(readerCharInfo.text)
            acc
        }
        val startOffset = charInfoList.first().textOffset
        val endOffset = charInfoList.last().textEndPosition()
        val selection = ReaderSelectionImpl()
        selection.pageIndex = page
        selection.text = textBuilder.toString()
        selection.getRectList().addAll(rectList)
        selection.getCharRectList().addAll(rectList)
        selection.pageRange = PageRange.createFixedPageRange(page)
        selection.selectionRange = PageRange.createSelectionRange(startOffset, endOffset)
        return selection
    }

    fun positionByPageIndex(pageIndex: Int): ReaderPosition {
        if (!PageInfoUtils.isValidPage(pageIndex)) {
            return ReaderPositionImpl.dummy
        }
        return PluginPositionUtils.getPositionByPageIndex(pageIndex)
    }

    fun positionByPositionString(positionString: String): ReaderPosition {
        // The position string carries a plain page index.
        val pageIndex = MathUtils.parseInt(positionString)
        return PluginPositionUtils.getPositionByPageIndex(pageIndex)
    }

    fun readTableOfContent(toc: ReaderDocumentTableOfContent): Boolean {
        val tableOfContent = nativeEngine.tableOfContent
        // An empty native root counts as no contents: returns false and leaves toc untouched.
        if (tableOfContent.root.isEmpty()) {
            return false
        }
        val nativeTocEntry = tableOfContent.root
        // The native root itself is not copied; its children become children of toc.rootEntry.
        fillTocChildren(nativeTocEntry, toc.rootEntry)
        return true
    }

    // toc: from engine-sdk
    fun fillTocChildren(
        nativeTocEntry: TableOfContentEntry,
        tocEntry: ReaderDocumentTableOfContentEntry
    ) {
        if (nativeTocEntry.children.isNullOrEmpty()) {
            return
        }
        // Depth-first copy that keeps sibling order; each entry's position comes from the child's
        // page index.
        for (child in nativeTocEntry.children) {
            val newEntry = ReaderDocumentTableOfContentEntry.createEntry(
                child.title, PluginPositionUtils.getPositionByPageIndex(child.pageIndex)
            )
            tocEntry.children.add(newEntry)
            fillTocChildren(child, newEntry)
        }
    }

    fun isValidPage(page: Int): Boolean {
        // Valid indices run from 0 to pageCount - 1, so when no document is open every page is
        // invalid.
        return page in 0 until pageCount
    }
}
