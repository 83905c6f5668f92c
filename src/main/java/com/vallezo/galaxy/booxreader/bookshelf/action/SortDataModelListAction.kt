/*
 * Sorts a list of data models by a BookSortType through a request submitted on the work bundle,
 * then emits the action itself rather than the request's output.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import com.vallezo.galaxy.booxreader.bookshelf.data.BookSortType
import com.vallezo.galaxy.booxreader.bookshelf.request.SortDataModelListRequest
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DataModel
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle

import io.reactivex.rxjava3.core.Observable

class SortDataModelListAction(bundle: DocumentCollectionBundle,
                              private val dataModelList: List<DataModel>,
                              private val sortType: BookSortType) : BaseAppAction<SortDataModelListAction>(bundle) {
    /**
     * The map replaces each request emission with the action, so one action arrives per emission
     * and the request's own value is not passed on.
     */
    override fun create(): Observable<SortDataModelListAction> {
        return submitDBRequest(SortDataModelListRequest(workBundle(), dataModelList, sortType))
                .map { this }
    }
}
