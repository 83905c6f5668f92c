/*
 * Saves paginated chapters into a protobuf cache and later rebuilds their page lists from it.
 * toChapterCacheProto takes each chapter whose pagination is complete and stores one
 * RangeProtoList, keyed by the chapter's start position. updateChapter walks the chapters that are
 * still incomplete, finds their entry with find, and hands it to resetPageList. resetPageList
 * turns each pair of consecutive stored positions into one page.
 */
package com.vallezo.android.sdk.reader.cbox.proto.extension

import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.reader.cbox.page.PaginateChapter
import com.vallezo.android.sdk.reader.cbox.proto.generate.ChapterCache.ChapterCacheProto
import com.vallezo.android.sdk.reader.cbox.proto.generate.Range
import com.vallezo.android.sdk.reader.cbox.proto.generate.Range.RangeProtoList
import com.vallezo.engine.sdk.Chapter
import com.vallezo.engine.sdk.PageInfo

/**
 * This is a linear scan that returns the first entry whose chapter equals chapter.startPos, or
 * null if none matches.
 */
fun List<Range.RangeProtoList>.find(chapter: Chapter): RangeProtoList? {
    for (chapterRange in this) {
        if (chapterRange.chapter != chapter.startPos) {
            continue
        }
        return chapterRange
    }
    return null
}

/**
 * Returns true only when a new pageList was installed. For example, four stored entries give three
 * pages (indices 0 to 2). A single entry gives no pages, leaves pageInfo null, and returns false.
 */
fun PaginateChapter.resetPageList(rangeList: List<RangeProtoList>): Boolean {
    val rangeProtoList = rangeList.find(chapter) ?: return false
    if (rangeProtoList.protoList.isNullOrEmpty()) {
        return false
    }
    var pageInfo: PageInfo? = null
    // This is cleared first, so a rejected cache leaves the chapter not marked at its last page.
    isChapterLastPage.set(false)
    val pages = ArrayList<PageInfo>()
    val proto = rangeProtoList.protoList
    // Each page spans from one stored position to the next one
    for (index in 0 until proto.size - 1) {
        pageInfo = PageInfo(chapter)
        val start = proto[index]
        val end = proto[index + 1]
        pageInfo.updateStart(start.position)
        pageInfo.updateEnd(end.position)
        pageInfo.updateTable(start.protoList)
        pages.add(pageInfo)
    }
    var result = false
    // pageInfo holds the last page built, and the cache is accepted only if that page ends the
    // chapter.
    if (pageInfo?.isChapterLastPage == true) {
        isChapterLastPage.set(true)
        pageList = pages
        result = true
    } else {
        Debug.e(PaginateChapter::class.java, "Invalid pagination cache, Chapter:" + chapter.chapterId)
    }
    return result
}

fun Collection<PaginateChapter>.toChapterCacheProto(): ChapterCacheProto {
    val builder = ChapterCacheProto.newBuilder()
    for (chapter in this) {
        // Incomplete chapters are skipped, and chapters with an empty page list produce null and
        // are dropped too.
        if (!chapter.isPaginationComplete) {
            continue
        }
        val rangeList = chapter.toRangeListProto()
        if (rangeList != null) {
            builder.addRange(rangeList)
        }
    }
    return builder.build()
}

/**
 * Returns false for an empty cache, otherwise true if at least one incomplete chapter was
 * restored.
 */
fun ChapterCacheProto.updateChapter(chapterList: Collection<PaginateChapter>): Boolean {
    if (rangeList.isNullOrEmpty()) {
        return false
    }
    var hasChapterComplete = false
    for (chapter in chapterList) {
        if (chapter.isPaginationComplete) {
            continue
        }
        // The non-short-circuit `or` still calls resetPageList for every incomplete chapter after
        // the first success.
        hasChapterComplete = hasChapterComplete or chapter.resetPageList(rangeList)
    }
    return hasChapterComplete
}

fun PaginateChapter.toRangeListProto(): RangeProtoList? {
    // Takes a snapshot so the emptiness check and the conversion see the same pages.
    val pageList = ArrayList(pageList)
    if (pageList.isEmpty()) {
        return null
    }
    return RangeProtoList.newBuilder()
            .setChapter(chapter.startPos)
            .addAllProto(pageList.toRangeProtoList())
            .build()
}
