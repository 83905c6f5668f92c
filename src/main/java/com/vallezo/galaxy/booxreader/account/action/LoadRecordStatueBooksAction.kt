/*
 * Collects recently read books, both current and deleted, into one list with the most recently
 * accessed first, and keys that list by reading status through toMapList. The collection step runs
 * on observeOn. The stream then moves to dbObserveOn, and each book is paired with its reading
 * time.
 */
package com.vallezo.galaxy.booxreader.account.action

import com.vallezo.android.sdk.base.extension.toMapList
import com.vallezo.android.sdk.reader.db.extenstion.isRecentRead
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import com.vallezo.galaxy.booxreader.common.data.ReadingBookModelBean
import io.reactivex.rxjava3.core.Observable

class LoadRecordStatueBooksAction(bundle: DocumentCollectionBundle) :
    BaseAppAction<Map<Int, List<ReadingBookModelBean>>>(bundle) {

    override fun create(): Observable<Map<Int, List<ReadingBookModelBean>>> {
        // Loading uses observeOn and reading-time lookups use dbObserveOn, so the two map steps
        // run on their own schedulers, in this order.
        return Observable.just(this).observeOn(observeOn)
            .map { loadReadingBooks() }
            .observeOn(dbObserveOn)
            .map { attachReadingTimes(it) }
    }

    private fun loadReadingBooks(): Map<Int, List<Metadata>> {
        val simpleList = arrayListOf<Metadata>()
        simpleList.addAll(workBundle().getMetadataList { it.isRecentRead })
        // Deleted books that pass isRecentRead are included too, so removed books still show up in
        // the record.
        simpleList.addAll(workBundle().getDeletedMetadataList { it.isRecentRead })
        // An empty or one-item list has nothing to order, so sorting is skipped.
        if (simpleList.size > 1) {
            simpleList.sortByDescending {
                it.lastAccess
            }
        }
        // The key is each book's readingStatus and the value is the Metadata itself.
        return simpleList.toMapList({
            it.readingStatus
        }, {
            it
        })
    }

    private fun attachReadingTimes(booksMap: Map<Int, List<Metadata>>): Map< Int, List<ReadingBookModelBean>> {
        // With no keys there is nothing to look up, so no statistics calls are made.
        if (booksMap.isEmpty()) return emptyMap()

        return booksMap.mapValues { entry ->
           val list = arrayListOf<ReadingBookModelBean>()
            // Each book costs one reading-time query by its uniqueId.
            entry.value.forEach { otherList ->
                list.add(ReadingBookModelBean(
                    dbBundle().onyxStatisticsProvider.loadReadingTimeByDocId(otherList.uniqueId),
                    MetadataViewModel(otherList)))
            }
            list
        }
    }
}
