/*
 * Rx action that runs a book search on the observeOn scheduler. It first cancels any pending
 * SearchBooksRequest in the bundle, then submits a new request with the pattern, scope flag and
 * regex options. Finally it stores the request's abort flag and result on the action and emits
 * that result.
 */
package com.vallezo.galaxy.booxreader.search.action

import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.search.data.SearchResult
import com.vallezo.galaxy.booxreader.search.request.SearchBooksRequest

import io.reactivex.rxjava3.core.Observable

/**
 * Matching ignores case unless other regex options are passed.
 */
class SearchBooksAction(bundle: DocumentCollectionBundle, private val pattern: String, private val isSearchAll: Boolean,
                        private val options: Set<RegexOption> = setOf(RegexOption.IGNORE_CASE)) :
        BaseAppAction<List<SearchResult>>(bundle) {
    /**
     * Stays null until the request completes, and is then set in the final map.
     */
    var result: List<SearchResult>? = null
    var abort: Boolean = false

    override fun create(): Observable<List<SearchResult>> {
        return Observable.just(this)
                .observeOn(observeOn)
                .map { cancelPendingRequests(it) }
                .flatMap { submitSearch(it) }
                .map {
                    abort = it.isAbort
                    result = it.result
                    it.result
                }
    }

    fun cancelPendingRequests(action: SearchBooksAction): SearchBooksAction {
        bundle.cancelPendingRequest(SearchBooksRequest::class)
        return action
    }

    fun submitSearch(action: SearchBooksAction): Observable<SearchBooksRequest> {
        val request = SearchBooksRequest(workBundle(), pattern, isSearchAll, options)
        return submitRequest(request)
    }
}
