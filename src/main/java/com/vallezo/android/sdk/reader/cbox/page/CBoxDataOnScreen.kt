/*
 * Collects the text, image and link pieces laid out on screen pages and flattens them into ordered
 * lists and lookup indexes. Callers fill the per-page maps, which are TreeMaps keyed by page
 * number so they iterate in ascending page order, and then call flatMapToList. Each build step
 * fills its lists once, and later calls return early while the list is non-empty.
 * buildParagraphList reads screenLineNumberTextMap, which only buildTextList fills, so text must
 * be built first. The nested piece classes wrap engine cells with a converted reader position and
 * the page number they were placed on.
 */
package com.vallezo.android.sdk.reader.cbox.page

import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.cbox.utils.CBoxUtils
import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl
import com.vallezo.engine.sdk.CellOfScreen
import com.vallezo.engine.sdk.ImageInfo
import com.vallezo.engine.sdk.LinkInfo
import com.vallezo.engine.sdk.LinkType
import org.apache.commons.lang3.StringUtils
import java.util.TreeMap

class CBoxDataOnScreen {
    val pageTextMap: MutableMap<Int, MutableList<PieceOfText>> = TreeMap()
    val pageImageMap: MutableMap<Int, MutableList<PieceOfImage>> = TreeMap()
    val pageLinkMap: MutableMap<Int, MutableList<PieceOfLink>> = TreeMap()

    val pageGrayAreaFlags: MutableMap<Int, Boolean> = mutableMapOf()

    val textList: MutableList<PieceOfText> = mutableListOf()
    val paragraphList: MutableList<String> = mutableListOf()
    /**
     * Screen line number where each paragraph after the first begins. An entry is added on every
     * paragraph change even when addParagraph drops the flushed text as blank, so entries need not
     * line up one for one with paragraphList.
     */
    val newParagraphScreenLineNumberList: MutableList<Long> = mutableListOf()
    val imageList: MutableList<PieceOfImage> = mutableListOf()
    val linkList: MutableList<PieceOfLink> = mutableListOf()

    /**
     * Keyed by each piece's position integer; a later piece with the same position replaces the
     * earlier one.
     */
    val positionTextMap: MutableMap<Int, PieceOfText> = TreeMap()
    /**
     * Half-word pieces plus the first non-blank piece that follows a run of them, in page order.
     */
    val halfWordTextList: MutableList<PieceOfText> = mutableListOf()
    val screenLineNumberTextMap: MutableMap<Long, MutableList<PieceOfText>> = TreeMap()
    val positionImageMap: MutableMap<Int, PieceOfImage> = TreeMap()
    /**
     * Keyed by the hash of the link rectangle, so of several links whose rectangles hash equally
     * only the last one is kept.
     */
    val rectHashLinkMap: MutableMap<Int, PieceOfLink> = HashMap()

    /**
     * Stores the buffer's text unless it is blank; the caller clears the builder afterwards.
     */
    fun addParagraph(paragraphTextSb: StringBuilder) {
        val paragraph = paragraphTextSb.toString()
        if (paragraph.isBlank()) {
            // ignore blank paragraph
            return
        }
        paragraphList.add(paragraphTextSb.toString())
    }

    fun buildImageList() {
        if (imageList.isNotEmpty()) return
        pageImageMap.forEach { entry ->
            val images = entry.value
            imageList.addAll(images)
            images.forEach {
                positionImageMap[it.position.asInteger()] = it
            }
        }
    }

    fun buildLinkList() {
        if (linkList.isNotEmpty()) return
        pageLinkMap.forEach { entry ->
            val links = entry.value
            links.forEach { rectHashLinkMap[it.linkInfo.rect.hashCode()] = it }
            linkList.addAll(links)
        }
    }

    fun buildTextList() {
        if (textList.isNotEmpty()) return
        // Declared outside the page loop, so a half-word at the end of one page still pulls in the
        // first non-blank piece of the next page. Example: pieces H1, H2, X, Y (H being
        // half-words) add H1, H2 and X; pieces H1, space, X add only H1.
        var isLastTextHalfWord = false
        pageTextMap.forEach { entry ->
            val texts = entry.value
            textList.addAll(texts)
            texts.forEach {
                positionTextMap[it.position.asInteger()] = it
                // Page numbers must be set before this point: screenLineNumber is computed on each
                // access, so changing pageNumber later leaves this key stale.
                screenLineNumberTextMap.computeIfAbsent(it.screenLineNumber) {
                    mutableListOf()
                }.add(it)

                // half words and the non-blank text right after them
                if (!it.cellOfScreen.isWhiteSpace) {
                    if (it.cellOfScreen.isHalfWord) {
                        isLastTextHalfWord = true
                        halfWordTextList.add(it)
                    } else {
                        if (isLastTextHalfWord) {
                            halfWordTextList.add(it)
                        }
                        isLastTextHalfWord = false
                    }
                } else {
                    isLastTextHalfWord = false
                }
            }
        }
    }

    fun flatMapToList() {
        // Text must come before paragraphs, because buildParagraphList walks the
        // screenLineNumberTextMap that buildTextList fills.
        buildTextList()
        buildParagraphList()
        buildImageList()
        buildLinkList()
    }

    fun buildParagraphList() {
        if (paragraphList.isEmpty().not()) return
        val paragraphTextSB: StringBuilder = StringBuilder()
        // -1 means no piece has been seen yet, so the first piece never triggers a flush.
        var prevScreenParagraphNumber = -1L
        screenLineNumberTextMap.forEach { entry ->
            val screenLineNumber = entry.key
            val screenLineTextList = entry.value
            screenLineTextList.forEach {
                if (prevScreenParagraphNumber > -1 && prevScreenParagraphNumber != it.screenParagraphNumber) {
                    addParagraph(paragraphTextSB)
                    newParagraphScreenLineNumberList.add(screenLineNumber)
                    paragraphTextSB.delete(0, paragraphTextSB.length)
                }
                paragraphTextSB.append(it.cellOfScreen.word)
                prevScreenParagraphNumber = it.screenParagraphNumber
            }
        }
        // Flushes the last paragraph, since no later paragraph change triggers it.
        if (paragraphTextSB.length > 0) {
            addParagraph(paragraphTextSB)
            paragraphTextSB.delete(0, paragraphTextSB.length)
        }
    }

    class PieceOfText constructor(
        val cellOfScreen: CellOfScreen,
        val position: ReaderPosition = CBoxUtils.convert(cellOfScreen.position)
    ) {
        var pageNumber: Int = 0

        fun withPageNumber(pageNumber: Int): PieceOfText {
            this.pageNumber = pageNumber
            return this
        }

        /**
         * True when the target lies in [position, position + textLength). Example: position 10
         * with length 3 contains 10, 11 and 12 but not 13, and a length of zero contains nothing.
         */
        operator fun contains(position: ReaderPosition): Boolean {
            val from = this.position.asInteger()
            val to = this.position.asInteger() + cellOfScreen.textLength
            val targetValue = position.asInteger()
            return from <= targetValue && targetValue in from until to
        }

        // page, paragraph and line packed into one sortable number
        val screenLineNumber: Long
            get() = pageNumber * pageStride + cellOfScreen.paraNumber * paragraphStride + cellOfScreen.lineNumber

        val screenParagraphNumber: Long
            get() = pageNumber * pageStride + cellOfScreen.paraNumber * paragraphStride

        override fun toString(): String {
            return "PieceOfText(pageNumber=$pageNumber, cellOfScreen=$cellOfScreen"
        }

        companion object {
            val specialPunctuation = arrayOf("'", "’")

            /**
             * Two adjacent pieces belong to different words when either one splits words by
             * itself, when they sit on different screen lines, or when one is alphabetic and the
             * other is not.
             */
            fun isWordSplitter(text: PieceOfText, prevText: PieceOfText): Boolean {
                return isWordSplitter(prevText) || isWordSplitter(text) || isSameScreenLine(
                    text,
                    prevText
                )
                    .not() || haveConsistentAlphaType(
                    text,
                    prevText
                )
                    .not()
            }

            /**
             * Whitespace, CJK characters and punctuation split words, except the two apostrophe
             * forms in specialPunctuation, which stay inside a word.
             */
            fun isWordSplitter(text: PieceOfText): Boolean {
                return text.cellOfScreen.isWhiteSpace || text.cellOfScreen.isCjk ||
                        text.cellOfScreen.isPunctuation && !specialPunctuation.contains(
                    text.cellOfScreen.word
                )
            }

            fun haveConsistentAlphaType(
                currentPieceOfText: PieceOfText?,
                prevPieceOfText: PieceOfText?
            ): Boolean {
                // A missing previous piece counts as consistent and a missing current piece does
                // not; an apostrophe on either side always counts as consistent.
                if (prevPieceOfText == null) return true
                if (currentPieceOfText == null) return false
                val prevWord = prevPieceOfText.cellOfScreen.word
                val currentWord = currentPieceOfText.cellOfScreen.word
                return specialPunctuation.contains(currentWord) || specialPunctuation.contains(
                    prevWord
                ) || StringUtils.isAlpha(prevWord) == StringUtils.isAlpha(
                    currentWord
                )
            }

            fun isHalfWord(pieceOfText: PieceOfText?): Boolean {
                return pieceOfText?.cellOfScreen?.isHalfWord ?: false
            }

            fun isSameScreenLine(
                currentPieceOfText: PieceOfText?,
                prevPieceOfText: PieceOfText?
            ): Boolean {
                if (isHalfWord(currentPieceOfText) || isHalfWord(prevPieceOfText)) return true
                return (currentPieceOfText?.screenLineNumber ?: 0L) == (prevPieceOfText?.screenLineNumber
                    ?: 0L)
            }

            const val pageStride = 100000L
            const val paragraphStride = 1000L
        }
    }

    class PieceOfImage(
        val imageInfo: ImageInfo,
        val position: ReaderPosition = CBoxUtils.convert(imageInfo.position),
    ) {
        var pageNumber: Int = 0

        fun withPageNumber(pageNumber: Int): PieceOfImage {
            this.pageNumber = pageNumber
            return this
        }

        override fun toString(): String {
            return "PieceOfImage(pageNumber=$pageNumber, imageInfo=$imageInfo"
        }
    }

    class PieceOfLink constructor(
        val linkInfo: LinkInfo,
        val position: ReaderPosition = CBoxUtils.convert(linkInfo.position)
    ) {
        var pageNumber: Int = 0
        var linkType: LinkType = LinkType.NOT_LOADED
        var targetText: String? = null
        var display: Boolean = true

        init {
            // Uses the target text when it is present and non-empty, falls back to the link's own
            // text when it is empty, and stays null when the target or its text is null.
            targetText = linkInfo.target?.text?.let {
                it.ifEmpty {
                    // fall back to the link's own text when the target text is empty
                    linkInfo.text
                }
            }
        }

        fun withLinkType(linkType: LinkType): PieceOfLink {
            this.linkType = linkType
            return this
        }

        fun withTargetText(targetText: String?): PieceOfLink {
            this.targetText = targetText
            return this
        }

        fun convertToReaderPosition(): ReaderPosition {
            // Hidden links and links with an invalid target resolve to the dummy position instead
            // of their target's position.
            return if (display.not() || linkInfo.isInvalidTarget) ReaderPositionImpl.dummy else CBoxUtils.convert(
                linkInfo.target.position
            )
        }

        override fun toString(): String {
            return "PieceOfLink(pageNumber=$pageNumber, linkType=$linkType, linkInfo=$linkInfo"
        }
    }
}
