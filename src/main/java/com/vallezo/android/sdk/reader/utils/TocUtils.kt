/*
 * Flattens a table-of-contents tree into a pre-order list of entries with valid positions, then
 * filters that list by sort-id range to find the entries covering part of a document, such as the
 * current chapter title. getChapterShowTitle builds the range, getTocEntryList filters the
 * flattened list through filterTocEntriesBySortId, and a result's first entry is the chapter in
 * effect at the start of the range. Page indexes and expanded flags are written straight onto the
 * entries, so those changes show in the tree itself.
 */
package com.vallezo.android.sdk.reader.utils

import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.safelyEquals
import com.vallezo.android.sdk.base.utils.PageInfoUtils
import com.vallezo.android.sdk.reader.api.ReaderDocumentTableOfContent
import com.vallezo.android.sdk.reader.api.ReaderDocumentTableOfContentEntry
import com.vallezo.android.sdk.reader.api.ReaderNavigator
import com.vallezo.android.sdk.reader.api.TocSortArgs

object TocUtils {
    /**
     * Index returned by searchIndex when no entry matches.
     */
    const val NOT_FOUND = -1

    /***
     * collect [entry] and its children that have a valid position into [validEntryList].
     */
    private fun collectValidEntries(validEntryList: MutableList<ReaderDocumentTableOfContentEntry>,
                                    entry: ReaderDocumentTableOfContentEntry) {
        // Adds the parent before its children. The children of an entry with an invalid position
        // are still visited.
        val isValid =  entry.isValidPosition()
        if (isValid) {
            validEntryList.add(entry)
        }
        if (entry.children.isEmpty()) {
            return
        }

        entry.children.forEach {
            collectValidEntries(validEntryList, it)
        }
    }

    /***
     * collect all TOC entries in the [startSortId, endSortId]
     */
    private fun filterTocEntriesBySortId(entryList: List<ReaderDocumentTableOfContentEntry>, startSortId: Int, endSortId: Int): List<ReaderDocumentTableOfContentEntry> {
        // Expects entries in ascending sortId order, since the loop stops at the first sortId past
        // endSortId. The last entry before the range is prepended only when such a later entry is
        // reached. For sortIds 1, 5, 9, 15 and the range 6..12 the result is [5, 9], but for 1, 5,
        // 9 it is [9].
        var preEntry: ReaderDocumentTableOfContentEntry? = null
        // remember the last entry before [startSortId].
        val filteredList = mutableListOf<ReaderDocumentTableOfContentEntry>()
        for (entry in entryList) {
            if (entry.sortId < startSortId) {
                preEntry = entry
            }
            if (entry.sortId in startSortId..endSortId) {
                filteredList.add(entry)
            }
            if (entry.sortId > endSortId) {
                if (preEntry != null) {
                    // && binds tighter than ||, so the entry is prepended when the range has no
                    // entry exactly at startSortId or has no entries at all.
                    if (filteredList.isNonBlank() && filteredList[0].sortId > startSortId ||
                            filteredList.isEmpty()) {
                        filteredList.add(0, preEntry!!)
                    }
                }
                break
            }
        }
        // Covers a list that ends without passing endSortId and has nothing in range: the closest
        // earlier entry stands in.
        if (filteredList.isEmpty() && preEntry != null) {
            filteredList.add(preEntry!!)
        }
        return filteredList
    }

    /**
     * Stops at an entry whose page index is invalid, which also skips its whole subtree.
     */
    fun updatePageIndexRecursively(entry: ReaderDocumentTableOfContentEntry, navigator: ReaderNavigator) {
        if (!entry.isPageIndexValid()) {
            return
        }
        entry.pageIndex = navigator.getPageNumberByPosition(entry.position)
        if (entry.children.isEmpty()) {
            return
        }
        entry.children.forEach {
            updatePageIndexRecursively(it, navigator)
        }
    }

    /**
     * The root entry itself is never included, and each call builds a new list.
     */
    fun flatTocEntryList(toc: ReaderDocumentTableOfContent?): List<ReaderDocumentTableOfContentEntry> {
        if (isEmpty(toc)) {
            return mutableListOf()
        }
        val fullTocList = mutableListOf<ReaderDocumentTableOfContentEntry>()
        toc!!.rootEntry.children.forEach {
            collectValidEntries(fullTocList, it)
        }
        return fullTocList
    }

    /***
     * get current chapter title from [toc]
     */
    fun getChapterShowTitle(toc: ReaderDocumentTableOfContent, positionInt: Int, pageNumber: Int): String? {
        // Returns an empty string for an empty TOC or an invalid position.
        if (isEmpty(toc) || !PageInfoUtils.isValidPositionInt(positionInt)) {
            return ""
        }

        val tocSortArgs = TocSortArgs.createTocSortArgs(toc, positionInt, pageNumber)
        val tocList = getTocEntryList(tocSortArgs)
        return if (tocList.isEmpty()) "" else tocList[0].getShowTitle() ?: ""
    }

    /***
     * get TOC entry list from the [tocSortArgs].
     */
    fun getTocEntryList(tocSortArgs: TocSortArgs): List<ReaderDocumentTableOfContentEntry> {
        val fullTocList = flatTocEntryList(tocSortArgs.toc)
        if (fullTocList.isEmpty()) {
            return emptyList()
        }

        val startSortId = tocSortArgs.startSortId
        val endSortId = tocSortArgs.endSortId

        // Copied into an ArrayList so the fallback below can append to the same list.
        val filteredTocList = ArrayList<ReaderDocumentTableOfContentEntry>(filterTocEntriesBySortId(fullTocList, startSortId, endSortId))
        if (filteredTocList.isNonBlank()) {
            return filteredTocList
        }
        // If there are no titles matching the data between startSortId and endSortId, return the first title
        val start = 0
        // Falls back to the range 0 to the first entry's sortId. If the first sortId is 4, this
        // yields the entries with sortIds 0..4, including that first entry.
        val end = fullTocList[0].sortId
        val first = filterTocEntriesBySortId(fullTocList, start, end)
        filteredTocList.addAll(first)
        return filteredTocList
    }

    fun isEmpty(toc: ReaderDocumentTableOfContent?): Boolean {
        return toc == null || toc.isEmpty
    }

    /***
     * find [keyEntry] on [entryList]
     */
    fun searchIndex(entryList: List<ReaderDocumentTableOfContentEntry>, keyEntry: ReaderDocumentTableOfContentEntry): Int {
        // A match needs the same sortId and an entry title equal to the key's show title, not to
        // its raw title.
        entryList.forEachIndexed { index, tocEntry ->
            if (tocEntry.sortId == keyEntry.sortId && tocEntry.title.safelyEquals(keyEntry.getShowTitle())) {
                return index
            }
        }
        return NOT_FOUND
    }

    /***
     * update entry [expand] states from the [toc].
     */
    fun updateTocExpanded(toc: ReaderDocumentTableOfContent?, keyEntry: ReaderDocumentTableOfContentEntry) {
        // Only entries in the flattened list, those with valid positions, can have their expanded
        // flag updated, and every match is updated.
        val fullEntryList = flatTocEntryList(toc)
        fullEntryList.forEach {
            if (it.sortId == keyEntry.sortId && it.title.safelyEquals(keyEntry.getShowTitle())) {
                it.expanded = keyEntry.expanded
            }
        }
    }

    /***
     * update [toc] pageIndex from position.
     */
    fun updateTocPageNumberForTextFlowDocument(toc: ReaderDocumentTableOfContent, navigator: ReaderNavigator) {
        // Starts from each top-level child, because the root entry is never updated.
        if (toc.isEmpty) {
            return
        }
        toc.rootEntry.children.forEach {
            updatePageIndexRecursively(it, navigator)
        }
    }
}
