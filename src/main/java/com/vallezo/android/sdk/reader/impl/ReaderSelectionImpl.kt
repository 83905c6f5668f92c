/*
 * Holds one text selection on a reader page: its id and index, page and selection ranges, the
 * selected text with its left and right neighbouring text, and the covering rectangles. The fields
 * are public mutable properties that can be set directly, while the interface methods mostly
 * return them unchanged. Only updateText and updatePageId write through the interface, and copy()
 * duplicates every field into a new instance.
 */
package com.vallezo.android.sdk.reader.impl

import android.graphics.RectF

import com.vallezo.android.sdk.geometry.extension.copyRectFList
import com.vallezo.android.sdk.reader.api.PageRange
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.reader.api.ReaderWritingMode

class ReaderSelectionImpl : ReaderSelection {

    /**
     * Defaults leave a new selection empty: blank strings, index 0, PageRange.dummy for both
     * ranges and empty rectangle lists.
     */
    var pageId: String = ""
    var pageIndex: Int = 0
    var pageRange: PageRange = PageRange.dummy
    var selectionRange: PageRange = PageRange.dummy
    var text: String = ""
    var leftText: String = ""
    var rightText: String = ""
    /**
     * copy() carries the origin fields over, but no interface method reads them.
     */
    var originText: String = ""
    var originLeftText: String = ""
    var originRightText: String = ""
    var hitCharRect: RectF? = null
    var rectList: MutableList<RectF> = mutableListOf()
    var charRectList: MutableList<RectF> = mutableListOf()
    // Function forms of the two lists, as the cbox and plugin code call them.
    @JvmName("setRectListFunction") fun setRectList(list: MutableList<RectF>) { rectList = list }
    /**
     * The JvmName renames avoid a JVM signature clash with the getter and setter that the rectList
     * and charRectList properties already generate.
     */
    @JvmName("getRectListFunction") fun getRectList(): MutableList<RectF> = rectList
    @JvmName("setCharRectListFunction") fun setCharRectList(list: MutableList<RectF>) { charRectList = list }
    @JvmName("getCharRectListFunction") fun getCharRectList(): MutableList<RectF> = charRectList
    var writingMode: ReaderWritingMode = ReaderWritingMode.HORIZONTAL
    var linkType: Int = 0
    var beginBidi: Boolean = false
    var endBidi: Boolean = false

    override fun pageId(): String {
        return pageId
    }

    override fun pageIndex(): Int {
        return pageIndex
    }

    override fun text(): String {
        return text
    }

    /**
     * Only text changes; originText and the neighbouring texts keep their earlier values.
     */
    override fun updateText(text: String) {
        this.text = text
    }

    override fun leftText(): String {
        return leftText
    }

    override fun rightText(): String {
        return rightText
    }

    override fun updatePageId(pageId: String) {
        this.pageId = pageId
    }

    override fun selectionRange(): PageRange {
        return selectionRange
    }

    override fun pageRange(): PageRange {
        return pageRange
    }

    /**
     * Returns the live list, not a copy, so a caller that adds or removes rectangles changes this
     * selection.
     */
    override fun rectangles(): MutableList<RectF> {
        return rectList
    }

    override fun hitCharRect(): RectF? {
        return hitCharRect
    }

    override fun charRectList(): MutableList<RectF> {
        return charRectList
    }

    override fun writingMode(): ReaderWritingMode {
        return writingMode
    }

    override fun linkType(): Int {
        return linkType
    }

    override fun isBeginBidi(): Boolean {
        return beginBidi
    }

    override fun isEndBidi(): Boolean {
        return endBidi
    }

    /**
     * The ranges and both rectangle lists go through their copy helpers, while hitCharRect is
     * assigned by reference, so both selections share that one RectF object.
     */
    override fun copy(): ReaderSelectionImpl {
        val selection = ReaderSelectionImpl()
        selection.pageId = this.pageId
        selection.pageIndex = this.pageIndex
        selection.pageRange = this.pageRange.copy()
        selection.selectionRange = this.selectionRange.copy()
        selection.text = this.text
        selection.leftText = this.leftText
        selection.rightText = this.rightText
        selection.originText = this.originText
        selection.originLeftText = this.originLeftText
        selection.originRightText = this.originRightText
        selection.hitCharRect = this.hitCharRect
        selection.rectList = this.rectList.copyRectFList()
        selection.charRectList = this.charRectList.copyRectFList()
        selection.writingMode = this.writingMode
        selection.linkType = this.linkType
        selection.beginBidi = this.beginBidi
        selection.endBidi = this.endBidi
        return selection
    }

    companion object

}
