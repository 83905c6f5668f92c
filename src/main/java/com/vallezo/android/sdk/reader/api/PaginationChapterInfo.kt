/*
 * Holds one chapter's pagination state: start and end reader positions, byte size, progress and
 * several update flags. The nullable extension below uses the key and completion flag to decide
 * whether pagination should go on.
 */
package com.vallezo.android.sdk.reader.api

import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl
import org.apache.commons.lang3.StringUtils

data class PaginationChapterInfo(var uniqueKey: String = "",
                                 var pageStartPosition: ReaderPosition = ReaderPositionImpl.dummy,
                                 var pageEndPosition: ReaderPosition = ReaderPositionImpl.dummy,
                                 var chapterSizeInBytes: Int = 0,
                                 var progress: Int = 0,
                                 var updateReaderPageInfo: Boolean = false,
                                 var isPaginationComplete: Boolean = false,
                                 var currentChapter: Boolean = false,
                                 var isForceSyncCurrentChapterToLayout: Boolean = false)

/**
 * True only when the info exists, has a non-blank key and is not yet complete; a null receiver, a
 * blank key or finished pagination all give false.
 */
fun PaginationChapterInfo?.hasNext(): Boolean {
    return this != null && StringUtils.isNotBlank(uniqueKey) && !isPaginationComplete
}
