/*
 * Turns one fixed-layout page's list of per-character entries (text plus rect) into selections,
 * sentences and search results. Touch points become list indexes by hit testing the rects: first
 * an exact hit, then a padded hit, then a row or column search relative to the end that did hit.
 * Index ranges become ReaderSelectionImpl through buildSelection and then selectRange, which sets
 * the writing mode and merges the rects by word. Search joins all entry texts into one page
 * string, runs a regex on it and maps the string offsets back to list indexes. pagePosition and
 * charInfoList are mutable vars read by every call, so replacing them between calls changes later
 * results.
 */
package com.vallezo.android.sdk.reader.common

import android.graphics.PointF
import android.graphics.RectF

import com.vallezo.android.sdk.base.extension.expand
import com.vallezo.android.sdk.base.extension.isAlpha
import com.vallezo.android.sdk.base.extension.safelyFindChar
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.copyRectFList
import com.vallezo.android.sdk.geometry.extension.hasHorizontalOverlapWith
import com.vallezo.android.sdk.geometry.extension.hasVerticalOverlapWith
import com.vallezo.android.sdk.reader.api.PageRange
import com.vallezo.android.sdk.reader.api.ReaderHitTestArgs
import com.vallezo.android.sdk.reader.api.ReaderHitTestOptions
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.api.ReaderSearchOptions
import com.vallezo.android.sdk.reader.api.ReaderSentence
import com.vallezo.android.sdk.reader.api.ReaderWritingMode
import com.vallezo.android.sdk.reader.api.isVertical
import com.vallezo.android.sdk.reader.extension.CharRectList
import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl
import com.vallezo.android.sdk.reader.impl.ReaderSelectionImpl
import com.vallezo.android.sdk.reader.impl.ReaderTextSplitterImpl
import com.vallezo.android.sdk.reader.plugins.internal.PluginPositionUtils
import com.vallezo.android.sdk.readercore.R

import java.util.ArrayList
import java.util.regex.Pattern

/**
 * A position in charInfoList is the char index used by every range, hit test and selection here.
 */
class FixedDocumentPageTextHelper(
    var pagePosition: ReaderPosition,
    var charInfoList: List<ReaderCharInfo>,
    val pageWritingMode: ReaderWritingMode = ReaderWritingMode.UNKNOWN
) {

    /**
     * Hit tests with the writing mode given at construction, not one analysed from the rects, and
     * takes only the word-selection flag from the options.
     */
    fun selectOnScreen(
        pageOriginSize: RectF,
        start: ReaderHitTestArgs,
        end: ReaderHitTestArgs,
        hitTestOptions: ReaderHitTestOptions
    ): ReaderSelectionImpl? {
        return hitTestSelection(
            pageOriginSize,
            start,
            end,
            pageWritingMode,
            hitTestOptions.isSelectingWord
        )
    }

    /**
     * Returns null for an empty list or a negative index; start and end may come in either order
     * because buildSelection orders them.
     */
    fun selectOnScreen(start: Int, end: Int): ReaderSelectionImpl? {
        if (charInfoList.isEmpty()) {
            return null
        }

        if (isValidCharIndex(start) && isValidCharIndex(end)) {
            return selectRange(start, end)
        }
        return null
    }

    /**
     * get reader selection from words
     * @param wordStartPos: >= 0 and <= numberOfWord - 1
     * @param wordEndPos  >= 0 and <= numberOfWord - 1
     */
    fun selectRange(wordStartPos: Int, wordEndPos: Int): ReaderSelectionImpl {
        // The writing mode is analysed from the per-character rects before mergeWordRects replaces
        // them with merged rects, so this order must be kept.
        val selection = buildSelection(wordStartPos, wordEndPos)
        val writingMode: ReaderWritingMode = ReaderWritingMode.
            analysePageWritingModeByCharRect(selection.rectList)
        selection.writingMode = writingMode
        mergeWordRects(selection)
        return selection

    }

    /**
     * Orders the two indexes and takes both ends inclusive, so (7, 3) selects entries 3..7 with
     * selectionRange 3 to 8, end exclusive. The rects are copied, so merging them later leaves
     * charInfoList untouched, and charRectList keeps its own per-character copy after rectList has
     * been merged.
     */
    fun buildSelection(wordStartPos: Int, wordEndPos: Int): ReaderSelectionImpl {
        val pageIndex = pagePosition.pageIndex
        val startPos = wordStartPos.coerceAtMost(wordEndPos)
        val endPos = wordStartPos.coerceAtLeast(wordEndPos)

        val pageRange = PageRange.createFixedPageRange(pageIndex)
        val selectedText = StringBuilder()
        val rectList : MutableList<RectF> = mutableListOf()
        for (i in startPos..endPos) {
            val readerCharInfo = charInfoList[i]
            selectedText.append(readerCharInfo.text)
            rectList.add(readerCharInfo.rect.copy())
        }
        val selectionImpl = ReaderSelectionImpl().apply {
            this.pageIndex = pageIndex
            this.pageRange = pageRange
            text = selectedText.toString()
            selectionRange = PageRange.createSelectionRange(startPos, endPos + 1)
            this.rectList = rectList
            this.charRectList = rectList.copyRectFList()
        }
        return selectionImpl
    }

    /**
     * Checks only the lower bound, so INVALID_INDEX (-1) is rejected.
     */
    fun isValidCharIndex(charIndex: Int): Boolean {
        return charIndex >= 0
    }

    /**
     * Gives a copy of the rect under the handle being dragged; the start handle wins when both are
     * marked moved, and null is returned when neither is.
     */
    fun getHitCharRect(
        start: ReaderHitTestArgs,
        end: ReaderHitTestArgs,
        wordStartPos: Int,
        wordEndPos: Int
    ): RectF? {
        return if (start.beMoved) {
            charInfoList.getOrNull(wordStartPos)?.rect?.copy()
        } else if (end.beMoved) {
            charInfoList.getOrNull(wordEndPos)?.rect?.copy()
        } else {
            null
        }
    }

    /**
     * Logs only when the DEBUG constant is true.
     */
    fun log(text: String) {
        if (DEBUG) {
            Debug.e(FixedDocumentPageTextHelper::class.java, text)
        }
    }

    /**
     * Replaces the list contents in place, so the selection keeps the same list object.
     */
    fun mergeWordRects(selection: ReaderSelectionImpl) {
        val rectList: List<RectF> = CharRectList.mergeBlockRectanglesByWord(selection.rectList)
        selection.rectList.clear()
        selection.rectList.addAll(rectList)
    }

    /**
     * Resolves each end to a char index, fills in a missing end with wider hit tests, then builds
     * a raw character range or a range grown to whole words.
     */
    fun hitTestSelection(
        pageOriginSize: RectF,
        start: ReaderHitTestArgs,
        end: ReaderHitTestArgs,
        writingMode: ReaderWritingMode,
        isSelectingWord: Boolean
    ): ReaderSelectionImpl? {
        try {
            if (charInfoList.isNullOrEmpty()) {
                return null
            }
            val startPointF: PointF = start.pointInDocument
            val endPointF: PointF = end.pointInDocument
            val hitTestPadding = start.hitTestPadding

            // A non-negative position already carried by the args takes precedence over hit
            // testing its point.
            var wordStartPos: Int = if (isValidCharIndex(start.position.asInteger())) {
                start.position.asInteger()
            } else {
                hitTestCharIndex(startPointF, hitTestPadding, hitTestPadding)
            }
            var wordEndPos: Int = if (isValidCharIndex(end.position.asInteger())) {
                end.position.asInteger()
            } else {
                hitTestCharIndex(endPointF, hitTestPadding, hitTestPadding)
            }
            // Dimension values are divided by pageScale to get document units; for example 20 at
            // scale 2 gives a padding of 10.
            val defaultSelectingHitTestHorizontalPadding: Float =
                ResManager.getDimens(R.dimen.select_text_selecting_hit_test_horizontal_padding) / start.pageScale
            val defaultSelectingHitTestVerticalPadding: Float =
                ResManager.getDimens(R.dimen.select_text_selecting_hit_test_vertical_padding) / start.pageScale
            // Only when exactly one end hit does the other get a second try with the selecting
            // paddings, and then, if that misses too, a column (vertical text) or row (horizontal
            // text) search anchored on the end that hit.
            if (isValidCharIndex(wordStartPos) || isValidCharIndex(wordEndPos)) {
                if (!isValidCharIndex(wordStartPos) && isValidCharIndex(wordEndPos)) {
                    wordStartPos = hitTestByWritingMode(
                        startPointF,
                        defaultSelectingHitTestHorizontalPadding,
                        defaultSelectingHitTestVerticalPadding,
                        writingMode
                    )
                    if (!isValidCharIndex(wordStartPos)) {
                        if (isVertical(writingMode)) {
                            wordStartPos = hitTestHorizontal(startPointF, wordEndPos)
                        } else {
                            wordStartPos = hitTestVertical(startPointF, wordEndPos)
                        }
                    }
                } else if (isValidCharIndex(wordStartPos) && !isValidCharIndex(wordEndPos)) {
                    wordEndPos = hitTestByWritingMode(
                        endPointF,
                        defaultSelectingHitTestHorizontalPadding,
                        defaultSelectingHitTestVerticalPadding,
                        writingMode
                    )
                    if (!isValidCharIndex(wordEndPos)) {
                        if (isVertical(writingMode)) {
                            wordEndPos = hitTestHorizontal(endPointF, wordStartPos)
                        } else {
                            wordEndPos = hitTestVertical(endPointF, wordStartPos)
                        }
                    }
                }
            }
            if (isValidCharIndex(wordStartPos) && isValidCharIndex(wordEndPos)) {
                // Without word selection the exact character range is returned, with the hit rect
                // of the moved handle.
                if (!isSelectingWord) {
                    val hitCharRect: RectF? = getHitCharRect(start, end, wordStartPos, wordEndPos)
                    val selection = selectRange(wordStartPos, wordEndPos)
                    selection.hitCharRect = hitCharRect
                    return selection
                }
                // extend both ends to whole words, in the direction of the selection
                val isForward = Math.max(wordStartPos, wordEndPos) == wordEndPos
                val selection = selectRange(
                    findWordBoundary(wordStartPos, !isForward),
                    findWordBoundary(wordEndPos, isForward)
                )
                // In word mode the hit rect is always the rect of the end index, whichever handle
                // moved.
                selection.hitCharRect = charInfoList.getOrNull(wordEndPos)?.rect?.copy()
                return selection
            }
            return null
        } catch (throwable: Throwable) {
            Debug.e(throwable)
        }
        return null
    }

    /**
     * Collects entries from sentenceStartIndex up to and including the first entry whose text
     * holds a sentence-break character; the selection and the next-sentence position are derived
     * from where the scan stops.
     */
    fun getSentence(sentenceStartIndex: Int, pageCount: Int): ReaderSentence? {
        if (charInfoList.isEmpty() || sentenceStartIndex >= charInfoList.size) {
            return null
        }
        val splitCharacters = ArrayList<Char>()
        val itemCount = charInfoList.size
        var currentPosition = sentenceStartIndex
        var end = currentPosition
        var counter = 0
        var found = false
        while (true) {
            // Running off the list ends the sentence at the last entry that was checked.
            if (currentPosition >= itemCount) {
                currentPosition = end
                break
            }
            // counter is raised before the check, so the loop stops at start+199 and that entry is
            // included without being tested, capping a sentence at 200 entries.
            if (++counter >= MAX_SENTENCE_LENGTH) {
                break
            }
            val wordText = charInfoList[currentPosition].text
            for (j in 0 until wordText.length) {
                if (ReaderTextSplitterImpl.isSentenceBreakSplitter(wordText.safelyFindChar(j)!!, splitCharacters)) {
                    found = true
                    break
                }
            }
            if (found) {
                break
            }
            end = currentPosition
            currentPosition++
        }
        val sentenceEndPosition = currentPosition
        val currentPageIndex = pagePosition.pageIndex
        // A sentence that ends on the last entry has no next position on this page, so a dummy
        // position is used; otherwise the next sentence starts at the following entry.
        val atEndOfPage = sentenceEndPosition >= charInfoList.size - 1
        // The book end is judged only by this page's index against pageCount.
        val atEndOfBook = currentPageIndex >= pageCount - 1
        val nextSentenceStartPosition = if (atEndOfPage) ReaderPositionImpl.dummy else PluginPositionUtils.getPosition(sentenceEndPosition + 1)
        return ReaderSentence(
            selectRange(sentenceStartIndex, sentenceEndPosition),
            nextSentenceStartPosition,
            atEndOfPage,
            atEndOfBook
        )
    }

    /**
     * Walks from charIndex while the neighbouring entry starts with a letter, stopping at either
     * list bound; a non-letter start is returned unchanged. For entries c,a,t,"," and the index of
     * 'a' with end true, the result is the index of 't'.
     */
    fun findWordBoundary(charIndex: Int, end: Boolean): Int {
        if (!isAlphaCharAt(charIndex)) {
            return charIndex
        }

        var index = charIndex
        var offset = if (end) 1 else -1
        while (offset + index >= 0 && (offset + index < charInfoList.size) && isAlphaCharAt(index + offset)) {
            index += offset
        }
        return index
    }

    /**
     * Entry texts may hold more than one character, so offsets in this string can differ from list
     * indexes; the append helpers map them back.
     */
    fun getPageText(): String {
        val result = StringBuilder()
        for (charInfo in charInfoList) {
            result.append(charInfo.text)
        }
        return result.toString()
    }

    /**
     * Both ends are inclusive, and the rects are not copied, so they are the same objects held in
     * charInfoList.
     */
    fun collectRects(start:Int, end: Int): MutableList<RectF>{
        val result = mutableListOf<RectF>()
        for (index in start..end) {
            result.add(charInfoList[index].rect)
        }
        return result
    }

    /**
     * Returns false only for an empty list and true otherwise, even when nothing matches;
     * options.pattern() is compiled as a regular expression, not as literal text.
     */
    fun searchInPage(options: ReaderSearchOptions, result: MutableList<ReaderSelectionImpl>): Boolean {
        if (charInfoList.isEmpty()) {
            return false
        }
        val pageIndex = pagePosition.pageIndex

        val pageText = getPageText()
        val flags = if (options.isCaseSensitive()) {
            0
        } else {
            Pattern.CASE_INSENSITIVE
        }
        val pattern = Pattern.compile(options.pattern(), flags)
        val matcher = pattern.matcher(pageText)
        val stringBuilder = StringBuilder()

        // The room left over after the pattern goes to the left and right context, and the odd
        // character goes to the right: contextLength 31 and pattern length 6 give 12 left and 13
        // right.
        val contextHorizontalCharCount = (options.contextLength() - options.pattern()!!.length) / 2
        val contextVerticalCharCount = options.contextLength() - options.pattern()!!.length - contextHorizontalCharCount

        while (matcher.find()) {
            val selection = ReaderSelectionImpl()
            val searchingResult = matcher.group()
            selection.text = searchingResult
            stringBuilder.setLength(0)
            // The returned index is the entry holding the first matched character, not the start
            // of the left context.
            val leftStartPosition = appendLeftText(stringBuilder, matcher.start(), contextHorizontalCharCount)

            selection.leftText = stringBuilder.toString()
            stringBuilder.setLength(0)

            // Likewise, this is the entry holding the last matched character, so the positions and
            // rects below cover the match only, not its context.
            val rightEndPosition = appendRightText(stringBuilder, matcher.end(), contextVerticalCharCount)

            selection.rightText = stringBuilder.toString()
            val startPosition = PluginPositionUtils.getPosition(leftStartPosition).fromPageIndex(pageIndex)
            val endPosition = PluginPositionUtils.getPosition(rightEndPosition).fromPageIndex(pageIndex)

            selection.pageIndex = pageIndex
            selection.pageRange = PageRange.createFixedPageRange(pageIndex)
            selection.selectionRange = PageRange(startPosition, endPosition)
            selection.rectList = collectRects(leftStartPosition, rightEndPosition)
            selection.charRectList = ArrayList(selection.rectList)
            result.add(selection)
        }
        return true
    }

    /**
     * Finds the entry holding offset startPosition, takes the part of that entry before the match,
     * then prepends whole earlier entries until the text reaches contextHorizontalCharCount - 1
     * characters, which may overshoot by part of an entry. With entries "ab","cd","ef" and
     * startPosition 3, inIndex is 1, charCount is 4 and "c" is appended first.
     */
    fun appendLeftText(stringBuilder: java.lang.StringBuilder, startPosition: Int, contextHorizontalCharCount: Int): Int {
        val itemCount = charInfoList.size
        var inIndex = 0
        var charCount = 0
        for (index in 0 until itemCount) {
            val item = charInfoList[index]
            charCount += item.text.length
            if (charCount > startPosition) {
                inIndex = index
                break
            }
        }
        for (index in inIndex downTo 0) {
            val text = charInfoList[index].text
            if (index == inIndex) {
                val subItem = text.substring(0, text.length - (charCount - startPosition))
                stringBuilder.append(subItem)
            } else {
                stringBuilder.insert(0, text)
            }
            if (stringBuilder.length >= contextHorizontalCharCount - 1) {
                break
            }
        }
        return inIndex
    }

    /**
     * Finds the entry whose running length first reaches the exclusive endPosition, i.e. the one
     * holding the last matched character, takes the rest of that entry, then appends whole
     * following entries until contextVerticalCharCount - 1 characters are reached. With entries
     * "ab","cd","ef" and endPosition 3, outIndex is 1 and "d" is appended first.
     */
    fun appendRightText(stringBuilder: StringBuilder, endPosition: Int, contextVerticalCharCount: Int): Int {
        // If the running length never reaches endPosition, the last entry is used.
        var outIndex = charInfoList.size - 1
        var currentPos = 0
        val itemCount = charInfoList.size
        for (c in 0 until itemCount) {
            val item = charInfoList[c]
            currentPos += item.text.length
            if (currentPos >= endPosition) {
                outIndex = c
                break
            }
        }
        val itemSize = charInfoList.size
        for (index in outIndex until itemSize) {
            val text = charInfoList[index].text
            if (index == outIndex) {
                val subText = text.substring(text.length - (currentPos - endPosition))
                stringBuilder.append(subText)
            } else {
                stringBuilder.append(text)
            }
            if (stringBuilder.length >= contextVerticalCharCount - 1) {
                break
            }
        }
        return outIndex
    }

    /**
     * Takes the first entry, in list order, whose rect contains the point; if none does and at
     * least one padding is positive, the search is repeated on each rect grown by expand with
     * those paddings. Returns INVALID_INDEX when both passes miss.
     */
    fun hitTestCharIndex(
        pointF: PointF,
        paddingLeftRight: Float,
        paddingTopBottom: Float
    ): Int {
        var hitIndex = INVALID_INDEX
        for ((index, charInfo) in charInfoList.withIndex()) {
            val charRect = charInfo.rect
            if (charRect.contains(pointF.x, pointF.y)) {
                hitIndex = index
                break
            }
        }
        if (hitIndex != INVALID_INDEX) {
            return hitIndex
        }

        log("pointF: " + pointF + " paddingLeftRight = " + paddingLeftRight + " paddingTopBottom = " + paddingTopBottom)
        if (paddingLeftRight <= 0 && paddingTopBottom <= 0) {
            return hitIndex
        }
        // A scratch rect is used so that expanding it never changes the stored character rects.
        val charRect = RectF()
        for ((index, charInfo) in charInfoList.withIndex()) {
            charRect.set(charInfo.rect)
            charRect.expand(paddingLeftRight, paddingTopBottom)
            if (charRect.contains(pointF.x, pointF.y)) {
                hitIndex = index
                break
            }
        }
        return hitIndex
    }

    /**
     * Gathers the entries whose rects overlap the point's x, like a column in vertical text, and
     * returns the first of them when the point is above the anchor's top, else the last. The
     * anchor is used only for its top edge.
     */
    fun hitTestHorizontal(pointF: PointF, anchorIndex: Int): Int {
        val charInfo = charInfoList.getOrNull(anchorIndex) ?: return INVALID_INDEX
        val horizontalHitTestList = charInfoList.filter { captionItem ->
            captionItem.rect.hasHorizontalOverlapWith(pointF.x)
        }
        if (horizontalHitTestList.isEmpty()) return INVALID_INDEX
        val indexOfFirst = charInfoList.indexOf(horizontalHitTestList.first())
        val indexOfLast = charInfoList.indexOf(horizontalHitTestList.last())
        val rect = charInfo.rect
        val compareIndex = if (pointF.y < rect.top) indexOfFirst else indexOfLast
        log("pointF = " + pointF + ", horizontalHitTestList, size = " + horizontalHitTestList.size + ", indexOfFirst = " + indexOfFirst + ", indexOfLast = " + indexOfLast + ", anchorIndex = " + anchorIndex + ", hitTestIndex = " + compareIndex)
        return compareIndex
    }

    /**
     * Gathers the entries whose rects overlap the point's y, like a row in horizontal text, and
     * returns an index from that row relative to the anchor.
     */
    fun hitTestVertical(pointF: PointF, anchorIndex: Int): Int {
        val charInfo = charInfoList.getOrNull(anchorIndex) ?: return INVALID_INDEX
        val verticalHitTestList = charInfoList.filter { captionItem ->
            captionItem.rect.hasVerticalOverlapWith(pointF.y)
        }

        if (verticalHitTestList.isEmpty()) return INVALID_INDEX
        val indexOfFirst = charInfoList.indexOf(verticalHitTestList.first())
        val indexOfLast = charInfoList.indexOf(verticalHitTestList.last())

        // When the row's last entry lies both below and left of the anchor, that last entry is
        // chosen whatever the point's x.
        val hitTestIndex = if (verticalHitTestList.last().rectTop() > charInfo.rectBottom() && verticalHitTestList.last().rectRight() < charInfo.rectLeft()) {
            indexOfLast
        } else {
            if (pointF.x < charInfo.rectLeft()) indexOfFirst else indexOfLast // touch the left  or right
        }
        log("pointF = " + pointF + ", hitTestVerticalLine, size = " + verticalHitTestList.size + ", indexOfFirst = " + indexOfFirst + ", indexOfLast = " + indexOfLast + ", anchorIndex = " + anchorIndex + ", hitTestIndex = " + hitTestIndex)
        return hitTestIndex
    }

    /**
     * For vertical writing modes the two paddings are swapped, so the value passed as left-right
     * padding is applied on the y axis and the other one on x.
     */
    fun hitTestByWritingMode(
        pointF: PointF,
        paddingLeftRight: Float,
        paddingTopBottom: Float,
        writingMode: ReaderWritingMode
    ): Int {
        return if (isVertical(writingMode)) {
            hitTestCharIndex(pointF, paddingTopBottom, paddingLeftRight)
        } else {
            hitTestCharIndex(pointF, paddingLeftRight, paddingTopBottom)
        }
    }

    fun isAlphaCharAt(charIndex: Int): Boolean {
        // Looks only at the first character of the entry; an empty text counts as no letter, and
        // the index must lie within the list.
        return charInfoList[charIndex].text.firstOrNull()?.isAlpha() ?: false
    }

    companion object {
        const val DEBUG = false
        const val INVALID_INDEX = -1
        /**
         * Counts list entries, not characters of text.
         */
        const val MAX_SENTENCE_LENGTH = 200
    }
}
