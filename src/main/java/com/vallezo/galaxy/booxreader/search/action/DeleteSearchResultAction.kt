/*
 * Rx action that, on the bundle's observeOn scheduler, collects the search results whose uniqueId
 * matches an item to delete and emits the remaining results. If nothing matches, the filter drops
 * the item and the stream completes without emitting.
 */
package com.vallezo.galaxy.booxreader.search.action

import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import com.vallezo.galaxy.booxreader.search.data.SearchResult

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Predicate

class DeleteSearchResultAction constructor(bundle: DocumentCollectionBundle, val resultList: MutableList<SearchResult>, val deleteList: MutableList<MetadataViewModel>) : BaseAppAction<List<SearchResult>>(bundle) {

    object NonEmptyFilter : Predicate<MutableList<SearchResult>> {
        override fun test(it: MutableList<SearchResult>): Boolean {
            return it.isNotEmpty()
        }
    }

    override fun create(): Observable<List<SearchResult>> {
        return Observable.just(this)
                .observeOn(bundle.observeOn)
                .map {
                    findMatchingResults() }
                .filter(NonEmptyFilter)
                .map { subtractDeleted(it) }
    }

    /**
     * Works on a copy, so resultList itself stays unchanged. SearchResult defines no equals, so
     * removeAll removes matches by reference.
     */
    fun subtractDeleted(deleteList: MutableList<SearchResult>): MutableList<SearchResult> {
        val leftList = resultList.toMutableList()
        leftList.removeAll(deleteList)
        return leftList
    }

    fun findMatchingResults(): MutableList<SearchResult> {
        val matchingResultList = mutableListOf<SearchResult>()
        // Each item to delete takes only the first result with the same uniqueId, and an item with
        // no match adds nothing.
        deleteList.forEach { model ->
            resultList.find {it.metadata.uniqueId == model.metadata.uniqueId}
                    ?.let { matchingResultList.add(it) }
        }
        return matchingResultList
    }
}
