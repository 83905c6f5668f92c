/*
 * Holds search state for a screen: searchBook runs a SearchBooksAction over the shared document
 * collection bundle, then publishes the emitted list to searchResult and its size to resultCount.
 * Starting a new search or calling clearSearch first disposes the previous search subscription, so
 * a result from an older query is not published over the current one. deleteMetadataList hands the
 * current results and the items to remove to a DeleteSearchResultAction and republishes the list
 * it emits.
 */
package com.vallezo.galaxy.booxreader.search.viewmodel

import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.galaxy.booxreader.common.base.BaseViewModel
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import com.vallezo.galaxy.booxreader.search.action.DeleteSearchResultAction
import com.vallezo.galaxy.booxreader.search.action.SearchBooksAction
import com.vallezo.galaxy.booxreader.search.data.SearchResult
import io.reactivex.rxjava3.disposables.Disposable

class SearchViewModel: BaseViewModel() {
    val bundle: DocumentCollectionBundle = AppBundle.docCollectionBundle
    var lastSearchAction: Disposable? = null
    val searchResult = MutableLiveData<List<SearchResult>>()
    val resultCount = ObservableInt(0)
    /**
     * Every SearchBooksAction gets this set, so pattern matching ignores case.
     */
    val options: Set<RegexOption> = setOf(RegexOption.IGNORE_CASE)
    private fun publishSearchResult(result: List<SearchResult>) {
        searchResult.value = result
        resultCount.set(result.size)
    }

    private fun publishDeleteResult(result: List<SearchResult>) {
        searchResult.value = result
        resultCount.set(result.size)
    }
    fun clearSearch() {
        lastSearchAction?.dispose()
        searchResult.value = ArrayList()
        resultCount.set(0)
    }

    fun deleteMetadataList(list: List<MetadataViewModel>) {
        // Does nothing until a search has published a list. Both lists are copied with
        // toMutableList, so the action works on its own lists and not on the one held by the
        // LiveData.
        searchResult.value?.let {
            val action = DeleteSearchResultAction(bundle, it.toMutableList(), list.toMutableList())
            action.build().subscribeWithDefault({ result -> publishDeleteResult(result) })
        }
    }

    fun searchBook(pattern: String, isSearchAll: Boolean) {
        lastSearchAction?.dispose()
        val action = SearchBooksAction(bundle, pattern, isSearchAll, options)
        lastSearchAction = action.build().subscribeWithDefault({ result -> publishSearchResult(result) })
    }
}
