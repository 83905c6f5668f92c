/*
 * Searches the book's content for a pattern on the reader scheduler and publishes the matches,
 * each paired with a chapter label, into a LiveData list. The list is emptied first. If the
 * renderer reports scale support, every page is searched in order; otherwise only the page of the
 * reader's initial position is searched. Results arrive both from these page calls and from the
 * onSearchedData callback, and each publication appends to the list's current value. Disposing
 * stops further page searches and publications and aborts the chapter search through the most
 * recently created options.
 */
package com.vallezo.galaxy.booxreader.read.action.search

import androidx.lifecycle.MutableLiveData

import com.vallezo.android.sdk.base.extension.safelySubList
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.api.ReaderSearchOptions
import com.vallezo.android.sdk.reader.api.ReaderSearchProgressCallback
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.ensureReaderByPath
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import com.vallezo.galaxy.booxreader.read.data.ReaderContentSearchResult

import io.reactivex.rxjava3.core.Observable

class SearchContentAction(private val searchResultLiveData: MutableLiveData<List<ReaderContentSearchResult>>, private val searchPattern: String, editorBundle: EditorBundle) : RxBaseAppAction<SearchContentAction>(editorBundle), ReaderSearchProgressCallback {
    /**
     * Holds the options of the latest page search, which dispose uses to abort a running chapter
     * search.
     */
    private var searchOptions: ReaderSearchOptions? = null

    override fun create(): Observable<SearchContentAction> {
        return Observable.just(this)
            .observeOn(editorBundle.readerScheduler())
            .flatMap { startSearch() }
    }

    override fun dispose() {
        super.dispose()
        searchOptions?.abortChapterContentSearch()
    }

    override fun onProgress(currentPage: Int, totalPage: Int) {

    }

    override fun onSearchedData(searchedData: List<ReaderSelection>) {
        // Only publish once enough new results have accumulated
        val delta = searchedData.size - resultCount()
        if (delta < getIncrementLimit()) {
            return
        }
        val reader = editorBundle.workBundle.ensureReaderByPath() ?: return
        val ui = toSearchResults(searchedData, reader)
        appendResults(ui)
    }

    /**
     * The end position keeps its default of null, so these options set no stop position.
     */
    fun createSearchOptions(position: ReaderPosition): ReaderSearchOptions = ReaderSearchOptionsImpl(position, searchPattern = this.searchPattern, searchCallback = this)

    /**
     * Returns 0 while the LiveData has no value yet.
     */
    fun resultCount(): Int = searchResultLiveData.value?.size ?: 0

    fun toSearchResults(selections: List<ReaderSelection>, reader: Reader): List<ReaderContentSearchResult> {
        val results = ArrayList<ReaderContentSearchResult>(selections.size)
        selections.forEach { data ->
            val position = data.selectionRange().startPosition
            // When the chapter name is empty, the chapter id is used instead, and an empty string
            // is used if that is null.
            var chapterName: String = reader.navigator.getChapterName(position)
            if (chapterName.isEmpty()) {
                chapterName = reader.navigator.getChapterId(position) ?: ""
            }
            val ui = ReaderContentSearchResult(data, chapterName)
            results.add(ui)
        }
        return results
    }

    fun appendResults(searchResult: List<ReaderContentSearchResult>) {
        val newData = ArrayList<ReaderContentSearchResult>()
        // The merged list is still built after disposal but is only posted while the action is
        // live. postValue lets this run off the main thread.
        searchResultLiveData.value?.let {
            newData.addAll(it)
        }
        newData.addAll(searchResult)
        if (isDisposed) {
            return
        }
        searchResultLiveData.postValue(newData)
    }

    fun searchInitialPage(): SearchContentAction {
        if (isDisposed) return this
        val reader = editorBundle.workBundle.ensureReaderByPath() ?: return this
        val position = reader.navigator.initPosition
        val pageSearchOptions = createSearchOptions(position)
        searchOptions = pageSearchOptions
        reader.searchManager.searchInPage(position.pageIndex, pageSearchOptions, true)
        val searchResults = reader.searchManager.searchResults().safelySubList(resultCount())
        appendResults(toSearchResults(searchResults, reader))
        return this
    }

    fun searchAllPages(): Observable<SearchContentAction> {
        val reader = editorBundle.workBundle.ensureReaderByPath() ?: return Observable.just(this)
        val pageCount = reader.navigator.totalPage
        // Emits one item per page index from 0 to totalPage minus 1, and each page is searched
        // synchronously inside map. A total of 0 completes with no emissions.
        return Observable.fromIterable(0 until pageCount).map {
            searchPage(it)
            this
        }
    }

    fun startSearch(): Observable<SearchContentAction> {
        // Clearing the list before either branch keeps results from an earlier search out of this
        // one.
        searchResultLiveData.postValue(ArrayList())
        return if (supportsScaling()) searchAllPages() else Observable.just(this).map {
            searchInitialPage()
        }
    }

    fun searchPage(page: Int): SearchContentAction {
        if (isDisposed) {
            return this
        }
        val reader = editorBundle.workBundle.ensureReaderByPath() ?: return this
        val position = reader.navigator.positionByPageIndex(page)
        val pageSearchOptions = createSearchOptions(position)
        searchOptions = pageSearchOptions
        reader.searchManager.searchInPage(position.pageIndex, pageSearchOptions, true)
        // Unlike searchInitialPage, this appends all current searchResults without cutting off a
        // prefix.
        appendResults(toSearchResults(reader.searchManager.searchResults(), reader))
        return this
    }

    fun supportsScaling(): Boolean {
        val reader = editorBundle.workBundle.ensureReaderByPath() ?: return false
        // This feature check alone decides between searching every page and searching only the
        // initial page.
        return reader.rendererFeatures.supportScale()
    }
}
