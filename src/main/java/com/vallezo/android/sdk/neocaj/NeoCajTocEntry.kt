/*
 * Holds one flat table-of-contents row (title, level, page) and turns a list of them, in reading
 * order, into a PdfTocEntry tree where each deeper level nests under the entry before it.
 */
package com.vallezo.android.sdk.neocaj

import com.vallezo.android.sdk.base.extension.safelyGetStr
import com.vallezo.android.sdk.neopdf.PdfTocEntry
import java.io.Serializable

class NeoCajTocEntry : Serializable {
    var title: String = ""
    var level: Int = 0
    var page: Int = 0

    companion object {
        // Adds the entry at currentIndex under parent, recursing into deeper levels; returns the next unhandled index
        @JvmStatic
        private fun buildTocTree(parent: PdfTocEntry, entries: List<NeoCajTocEntry>, currentIndex: Int): Int {
            // Precondition: currentIndex < entries.size. Levels 1,2,2,1 give root:[A:[B,C],D]. A
            // same-level sibling is added by a further recursive call, so call depth grows with
            // runs of siblings.
            val entry = entries[currentIndex]
            val current = PdfTocEntry(title = entry.title, page = entry.page)
            parent.children.add(current)
            var nextIndex = currentIndex + 1
            while (nextIndex < entries.size) {
                val child = entries[nextIndex]
                when {
                    child.level < entry.level -> return nextIndex
                    child.level == entry.level -> {
                        nextIndex = buildTocTree(parent, entries, nextIndex)
                    }
                    else -> {
                        nextIndex = buildTocTree(current, entries, nextIndex)
                    }
                }
            }
            return nextIndex
        }

        @JvmStatic
        fun addEntry(entries: MutableList<NeoCajTocEntry>, title: String?, page: Int, level: Int) {
            entries.add(
                NeoCajTocEntry().apply {
                    this.title = safelyGetStr(title)
                    this.page = page
                    this.level = level
                }
            )
        }

        @JvmStatic
        fun buildTocTree(root: PdfTocEntry, entries: List<NeoCajTocEntry>) {
            // An empty list adds nothing; the loop resumes whenever an entry is shallower than the
            // one a pass began with, and every such pass adds under root.
            var index = 0
            while (index < entries.size) {
                index = buildTocTree(root, entries, index)
            }
        }
    }
}
