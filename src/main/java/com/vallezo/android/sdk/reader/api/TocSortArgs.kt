/*
 * Bundles a table of contents with start and end sort keys, which stay 0 when the contents are
 * empty; the companion factories pick page numbers or integer positions as keys from a root-entry
 * flag.
 */
package com.vallezo.android.sdk.reader.api

class TocSortArgs {
    var toc: ReaderDocumentTableOfContent? = null
        private set
    var startSortId = 0
        private set
    var endSortId = 0
        private set

    constructor(toc: ReaderDocumentTableOfContent?) {
        this.toc = toc
    }

    constructor(toc: ReaderDocumentTableOfContent?, startSortId: Int, endSortId: Int) {
        this.toc = toc
        this.startSortId = startSortId
        this.endSortId = endSortId
    }

    companion object {
        /**
         * Both keys get one value: pageNumber 12 gives 12 to 12 when the root page index is valid,
         * else positionInt.
         */
        fun createTocSortArgs(toc: ReaderDocumentTableOfContent, positionInt: Int, pageNumber: Int): TocSortArgs {
            if (toc.isEmpty) {
                return TocSortArgs(toc)
            }
            return if (toc.rootEntry.isPageIndexValid) {
                TocSortArgs(toc, pageNumber, pageNumber)
            } else TocSortArgs(toc, positionInt, positionInt)
        }

        fun createTocSortArgs(toc: ReaderDocumentTableOfContent, startPositionInt: Int, endPositionInt: Int,
                              startPageNumber: Int, endPageNumber: Int): TocSortArgs {
            if (toc.isEmpty) {
                return TocSortArgs(toc)
            }
            // Range variant, switched by sortByPageIndex instead of the page-index validity check
            // above.
            return if (toc.rootEntry.sortByPageIndex) {
                TocSortArgs(toc, startPageNumber, endPageNumber)
            } else TocSortArgs(toc, startPositionInt, endPositionInt)
        }
    }
}
