/*
 * Builds the recent-reading list. It gathers recently read metadata from both the live and deleted
 * lists, sorts it newest first, and flattens it into processedBooks, inserting a group header
 * whenever the date bucket (this week, this month, earlier) changes. The newest book goes first
 * with no header. create() runs processBooks on the observeOn scheduler and emits the action
 * itself, so subscribers read processedBooks, readingBooks and thisWeekBooksRange from it.
 */
package com.vallezo.galaxy.booxreader.recent.action

import com.vallezo.android.sdk.reader.db.extenstion.isRecentRead
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.bean.DataModelList
import com.vallezo.galaxy.booxreader.common.bean.MetadataViewModelList
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import com.vallezo.galaxy.booxreader.recent.data.RecentDate
import com.vallezo.galaxy.booxreader.recent.data.RecentGroupViewModel
import io.reactivex.rxjava3.core.Observable
import java.util.Calendar
import kotlin.ranges.IntRange

class LoadRecentBooksAction(bundle: DocumentCollectionBundle) : BaseAppAction<LoadRecentBooksAction>(bundle) {
    /**
     * currentCalendar is fixed at construction time; lastAccessCalendar is overwritten by every
     * isThisWeek or isThisMonth call.
     */
    private val currentCalendar = Calendar.getInstance()
    private val lastAccessCalendar = Calendar.getInstance()
    val processedBooks = DataModelList()
    /**
     * Stays null unless some book after the first one falls in the current week.
     */
    var thisWeekBooksRange: IntRange? = null

    val readingBooks = MetadataViewModelList()

    override fun create(): Observable<LoadRecentBooksAction> {
        return Observable.just(this)
            .observeOn(observeOn)
            .doOnNext { processBooks() }
            .map { this }
    }

    private fun collectReadingBooks() {
        val metadataList = arrayListOf<Metadata>()
        metadataList.addAll(workBundle().getMetadataList {
            it.isRecentRead
        })
        metadataList.addAll(workBundle().getDeletedMetadataList {
            it.isRecentRead
        })
        metadataList.forEach {
            readingBooks.add(MetadataViewModel(it))
        }
    }

    private fun isThisMonth(lastAccess: Long): Boolean {
        lastAccessCalendar.timeInMillis = lastAccess
        return lastAccessCalendar[Calendar.MONTH] == currentCalendar[Calendar.MONTH] &&
                lastAccessCalendar[Calendar.YEAR] == currentCalendar[Calendar.YEAR]
    }

    private fun isThisWeek(lastAccess: Long): Boolean {
        lastAccessCalendar.timeInMillis = lastAccess
        // The year is compared too, so the same week number in another year does not match.
        return lastAccessCalendar[Calendar.WEEK_OF_YEAR] == currentCalendar[Calendar.WEEK_OF_YEAR] &&
                lastAccessCalendar[Calendar.YEAR] == currentCalendar[Calendar.YEAR]
    }

    private fun processBooks() {
        collectReadingBooks()
        if (readingBooks.isEmpty()) {
            return
        }
        if (readingBooks.size > 1) {
            // Newest first, so the head of the list is the most recently opened book.
            readingBooks.sortByDescending { it.metadata.lastAccess }
        }
        // The newest book is added before any header and is excluded from the bucket counts below.
        processedBooks.add(readingBooks.first())

        var currentDate: RecentDate? = null
        var weekBooksCount = 0
        (1 until readingBooks.size).forEach {
            val model = readingBooks[it]
            val lastAccess = model.metadata.lastAccess
            // The week check runs first, so a book read this week and this month counts as
            // THIS_WEEK.
            val date = when {
                isThisWeek(lastAccess) -> {
                    weekBooksCount++
                    RecentDate.THIS_WEEK
                }
                isThisMonth(lastAccess) -> RecentDate.THIS_MONTH
                else -> RecentDate.EARLIER
            }
            // A header is added only where the bucket differs from the previous book's, e.g.
            // buckets WEEK, WEEK, EARLIER give header, book, book, header, book.
            if (currentDate != date) {
                currentDate = date
                processedBooks.add(RecentGroupViewModel(date))
            }
            processedBooks.add(model)
        }
        if (weekBooksCount > 0) {
            // The range refers to positions in the sorted readingBooks, e.g. three this-week books
            // after the newest give 1..3.
            thisWeekBooksRange = IntRange(1, weekBooksCount)
        }
    }
}
