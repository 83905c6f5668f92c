/*
 * Runs a text search over an OPDS item model and emits the matching items. Before searching, it
 * cancels any SearchOPDSRequest still pending on the bundle, so an older search does not run
 * alongside this one.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import com.vallezo.galaxy.booxreader.bookshelf.data.OPDSItemViewModel
import com.vallezo.galaxy.booxreader.bookshelf.request.SearchOPDSRequest
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle

import io.reactivex.rxjava3.core.Observable

class SearchOPDSAction(bundle: DocumentCollectionBundle,
                       private val model: OPDSItemViewModel,
                       private val pattern: String,
                       private val options: Set<RegexOption> = setOf(RegexOption.IGNORE_CASE)) :
        BaseAppAction<List<OPDSItemViewModel>>(bundle) {
    override fun create(): Observable<List<OPDSItemViewModel>> {
        return Observable.just(this)
                .observeOn(observeOn)
                .doOnNext { cancelSearch() }
                .flatMap { performSearch() }
    }

    /**
     * Cancellation is by request class, so every pending SearchOPDSRequest on the bundle is
     * dropped, whatever its pattern.
     */
    private fun cancelSearch() {
        bundle.cancelPendingRequest(SearchOPDSRequest::class)
    }

    /**
     * Emits only the request's result list, built on the work bundle from model, pattern and
     * options.
     */
    private fun performSearch(): Observable<List<OPDSItemViewModel>> {
        return executeRequest(SearchOPDSRequest(workBundle(), model, pattern, options))
                .map { it.result }
    }

}
