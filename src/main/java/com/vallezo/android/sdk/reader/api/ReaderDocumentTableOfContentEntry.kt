/*
 * A table-of-contents tree node that pairs a title with both a page index and a reader position,
 * and holds its sub-entries in a mutable children list. The companion builds entries and links
 * them under a parent. copyAndSort rebuilds a copy of the tree, and setPageNumber keeps the page
 * index and position in step.
 */
package com.vallezo.android.sdk.reader.api

import com.vallezo.android.sdk.base.utils.PageInfoUtils
import com.vallezo.android.sdk.reader.extension.isValid
import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl
import com.vallezo.android.sdk.reader.plugins.internal.PluginPositionUtils
import org.apache.commons.lang3.StringUtils

data class ReaderDocumentTableOfContentEntry(
    var title: String = "",
    var pageIndex: Int = 0,
    var position: ReaderPosition = ReaderPositionImpl.dummy,
    var id: String = "",
    var canRead: Boolean = true,
    var chapterReady: Boolean = true,
    var expanded: Boolean = false,
    var tocEntryPtr: Long = 0,
    var sortByPageIndex: Boolean = false, // sort with PageIndex
    var children: MutableList<ReaderDocumentTableOfContentEntry> = mutableListOf()) {

    /**
     * Builds a new tree by recursion: each node is a data-class copy with its own children list,
     * so the source tree is left unchanged. When desc is true, each child copy is inserted at the
     * front, which reverses child order at every level. For example, children A, B, C become C, B,
     * A. No values are compared.
     */
    fun copyAndSort(desc: Boolean): ReaderDocumentTableOfContentEntry {
        // copy() is shallow, so the copy shares position and other references with this node; only
        // the children list is replaced.
        val node = this.copy(children = mutableListOf() )
        if (children.isEmpty()) {
            return node
        }
        for (child in children) {
            if (desc) {
                node.children.add(0, child.copyAndSort(true))
            } else {
                node.children.add(child.copyAndSort(false))
            }
        }
        return node
    }

    // Property forms of the getters below, as the toc utilities read them.
    val positionInt: Int @JvmName("positionIntProperty") get() = getPositionInt()
    /**
     * Kept under separate JVM names so these properties don't clash with the getter methods of the
     * same signature below.
     */
    val sortId: Int @JvmName("sortIdProperty") get() = getSortId()
    val isPageIndexValid: Boolean @JvmName("isPageIndexValidProperty") get() = isPageIndexValid()
    var pageNumber: Int
        @JvmName("pageNumberProperty") get() = pageIndex
        @JvmName("setPageNumberProperty") set(value) { setPageNumber(value) }

    fun getPositionInt(): Int {
        return position.asInteger()
    }

    /**
     * StringUtils.substring(str, start) drops the first limitLength characters rather than keeping
     * them. A title of 150 characters or fewer gives an empty string.
     */
    fun getShowTitle(limitLength: Int = DEFAULT_TITLE_LIMIT_LENGTH): String {
        return StringUtils.substring(title, limitLength)
    }

    /**
     * Gives the key used to order entries: the page index when sortByPageIndex is set, otherwise
     * the position's integer form.
     */
    fun getSortId(): Int {
        return if (sortByPageIndex) pageIndex else position.asInteger()
    }

    fun isPageIndexValid(): Boolean {
        return PageInfoUtils.isValidPage(pageIndex)
    }

    fun isValidPosition(): Boolean {
        return position.isValid()
    }

    /**
     * Moves a valid position to the new page in place. Otherwise it replaces the position with one
     * built from the page index. Returns this so calls can be chained.
     */
    fun setPageNumber(pageIndex: Int): ReaderDocumentTableOfContentEntry {
        this.pageIndex = pageIndex
        if (position.isValid()) {
            position.fromPageIndex(pageIndex)
        } else {
            position = PluginPositionUtils.getPositionByPageIndex(pageIndex)
        }
        return this
    }

    companion object {

        const val DEFAULT_TITLE_LIMIT_LENGTH = 150

        /**
         * Returns the child rather than the parent, so callers can go on to add entries under it.
         */
        fun addEntry(parent: ReaderDocumentTableOfContentEntry, child: ReaderDocumentTableOfContentEntry): ReaderDocumentTableOfContentEntry {
            parent.children.add(child)
            return child
        }

        /**
         * Unlike createEntry, this leaves position as the dummy default and sets only pageIndex.
         */
        fun addEntry(parent: ReaderDocumentTableOfContentEntry, title: String, pageIndex: Int): ReaderDocumentTableOfContentEntry {
            return addEntry(parent, ReaderDocumentTableOfContentEntry(title = title, pageIndex = pageIndex))
        }

        fun createEntry(title: String, pageIndex: Int): ReaderDocumentTableOfContentEntry {
            return ReaderDocumentTableOfContentEntry(title = title, pageIndex = pageIndex, position = ReaderPositionImpl().fromPageIndex(pageIndex))
        }

        /**
         * The page index is read from the position, so the two agree when the entry is made.
         */
        fun createEntry(title: String, position: ReaderPosition): ReaderDocumentTableOfContentEntry {
            return ReaderDocumentTableOfContentEntry(title = title, pageIndex = position.getPageIndex(), position = position)
        }
    }

}
