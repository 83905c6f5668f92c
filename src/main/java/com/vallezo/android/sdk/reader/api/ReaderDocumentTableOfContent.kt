/*
 * Wraps one root entry whose children form the contents, and searches it depth-first. A node is
 * tested before its children, and children in list order, so the first pre-order match wins, even
 * the root itself.
 */
package com.vallezo.android.sdk.reader.api

import com.vallezo.android.sdk.base.extension.safelyEqualsIgnoreCase

class ReaderDocumentTableOfContent(var rootEntry: ReaderDocumentTableOfContentEntry = ReaderDocumentTableOfContentEntry()) {

    fun findMatchingEntry(root: ReaderDocumentTableOfContentEntry, matcher: (ReaderDocumentTableOfContentEntry) -> Boolean):ReaderDocumentTableOfContentEntry? {
        if (matcher(root)) {
            return root
        }
        // Treats a null and an empty children list alike as a leaf, ending recursion there.
        if (root.children.isNullOrEmpty()) {
            return null
        }
        root.children?.forEach {
            findMatchingEntry(it, matcher)?.let {
                return it
            }
        }
        return null
    }

    fun copyAndSort(desc: Boolean): ReaderDocumentTableOfContent {
        // Empty means the root has no children, and then a fresh default instance is returned
        // instead of a sorted copy.
        if (isEmpty()) {
            return ReaderDocumentTableOfContent()
        }
        return ReaderDocumentTableOfContent(rootEntry.copyAndSort(desc))
    }

    fun findEntryById(id: String): ReaderDocumentTableOfContentEntry? {
        return findMatchingEntry(rootEntry) {
            // Matches only when the two ids compare equal exactly.
            it.id.compareTo(id) == 0
        }
    }

    fun findEntryByTitle(title: String): ReaderDocumentTableOfContentEntry?{
        val titleTrim = title.trim()
        // Both titles are trimmed before comparing, so surrounding whitespace never affects a
        // match.
        return findMatchingEntry(rootEntry) {
            titleTrim.safelyEqualsIgnoreCase(it.title.trim())
        }
    }

    val isEmpty: Boolean @JvmName("isEmptyProperty") get() = isEmpty()

    fun isEmpty(): Boolean {
        return rootEntry.children.isNullOrEmpty()
    }

    fun reset() {
        rootEntry = ReaderDocumentTableOfContentEntry()
    }
}
