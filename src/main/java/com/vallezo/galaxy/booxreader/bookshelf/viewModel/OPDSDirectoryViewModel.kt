/*
 * Keeps the navigation state for browsing an OPDS tree: the root item, the item now shown, a
 * back/forward history and a live search result. `loadCurrentData` returns `currentModel` at once
 * when it is not empty, and otherwise builds a `LoadOPDSChildrenAction` for it. The history
 * methods keep `historyList` as a parent chain, where each entry's `parent` is the very object
 * before it. `backFromHistory` and `nextFromHistory` move `currentModel` along that chain.
 * `rootModel` and `currentModel` are `lateinit`, so they must be assigned before any method that
 * reads them.
 */
package com.vallezo.galaxy.booxreader.bookshelf.viewModel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.vallezo.android.sdk.base.extension.safelySubList
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.mail.model.Feed
import com.vallezo.galaxy.booxreader.bookshelf.action.LoadOPDSChildrenAction
import com.vallezo.galaxy.booxreader.bookshelf.action.SearchOPDSAction
import com.vallezo.galaxy.booxreader.bookshelf.data.OPDSItemViewModel
import com.vallezo.galaxy.booxreader.common.base.BaseViewModel
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

class OPDSDirectoryViewModel : BaseViewModel() {
    lateinit var rootModel: OPDSItemViewModel
    lateinit var currentModel: OPDSItemViewModel
    val bundle: DocumentCollectionBundle = AppBundle.docCollectionBundle
    val historyList: ArrayList<OPDSItemViewModel> = arrayListOf()
    private val disposables = CompositeDisposable()
    val searchResult = MutableLiveData<List<OPDSItemViewModel>>()
    private var searchDisposable : Disposable? = null

    fun loadCurrentData(activity: Activity): Observable<OPDSItemViewModel> {
        if (!currentModel.isEmpty()) {
            return Observable.just(currentModel);
        }
        val action = LoadOPDSChildrenAction(bundle, currentModel)
        // Registering the action in the composite lets `destroy` dispose it; after `destroy`, an
        // action added here is disposed at once by the composite.
        disposables.add(action)
        return action.setActivityContext(activity).build()
    }

    /**
     * Returns (can go back, can go forward, index) for `model`. A known entry drops everything
     * after it. A child of a known entry is appended after its parent, and the parent's later
     * entries are dropped. Any other item resets the history. Example: history [A,B,C] and a new D
     * whose parent is B gives [A,B,D] and (true,false,2).
     */
    fun addToHistory(model: OPDSItemViewModel): Triple<Boolean, Boolean, Int> {
        if (historyList.isEmpty()) {
            if (model.parent == null) {
                historyList.add(model)
            } else {
                // An empty history with a non-root item is seeded with the item's whole ancestor
                // chain, so back still reaches the root.
                historyList.addAll(buildChain(model))
            }
            return historyState(historyList.indexOf(model))
        }

        val currentIndex = historyList.indexOf(model)
        if (currentIndex >= 0) {
            if (currentIndex < historyList.lastIndex) {
                // Revisiting an entry discards its forward entries. For example, [A,B,C] with B
                // becomes [A,B] and returns (true,false,1).
                historyList.removeAll(historyList.safelySubList(currentIndex + 1))
            }
            return historyState(currentIndex)
        }

        // A root item that is not already in the history starts a new history, because no chain
        // can link it to the old entries.
        if (model.parent == null) {
            historyList.clear()
            historyList.add(model)
            Debug.e(OPDSDirectoryViewModel::class.java, "historyList: orphan item, reset history")
            return historyState(0)
        }

        val parentIndex = historyList.indexOf(model.parent)
        if (parentIndex >= 0) {
            if (parentIndex < historyList.lastIndex) {
                historyList.removeAll(historyList.safelySubList(parentIndex + 1))
            }
            historyList.add(model)
            if (!isHistoryChainValid()) {
                Debug.e(OPDSDirectoryViewModel::class.java, "historyList: parent chain broken after append")
            }
            return historyState(historyList.lastIndex)
        } else {
            historyList.clear()
            historyList.addAll(buildChain(model))
            if (!isHistoryChainValid()) {
                Debug.e(OPDSDirectoryViewModel::class.java, "historyList: rebuild chain invalid")
            }
            return historyState(historyList.indexOf(model))
        }
    }

    // Returns (can go back, can go forward, index); a negative index means no valid position.
    private fun historyState(index: Int): Triple<Boolean, Boolean, Int> {
        // A negative index yields index 0 with both flags false, so callers must read the flags
        // rather than the index to tell failure apart.
        if (index < 0) {
            return Triple(false, false, 0)
        }
        val hasBack = index > 0
        val hasForward = index < historyList.lastIndex
        return Triple(hasBack, hasForward, index)
    }

    fun backFromHistory(): Triple<Boolean, Boolean, Int> {
        if (historyList.isEmpty()) {
            return historyState(-1)
        }
        // If `currentModel` is not in the history, back works as if the current item were the last
        // entry. Example: with [A,B,C] the target is B.
        val index = historyList.indexOf(currentModel).takeIf { it >= 0 } ?: historyList.lastIndex
        if (index <= 0) {
            return historyState(-1)
        }
        val target = index - 1
        currentModel = historyList[target]
        return historyState(target)
    }

    fun nextFromHistory(): Triple<Boolean, Boolean, Int> {
        if (historyList.isEmpty()) {
            return historyState(-1)
        }
        val currentIndex = historyList.indexOf(currentModel)
        if (currentIndex < 0) {
            return historyState(-1)
        }
        if (currentIndex >= historyList.lastIndex) {
            return historyState(-1)
        }
        val nextIndex = currentIndex + 1
        val nextModel = historyList[nextIndex]

        // Comparing by identity means forward moves only when the next entry is truly a child of
        // the current one, so a broken chain stops navigation instead of jumping.
        if (nextModel.parent !== historyList[currentIndex]) {
            Debug.e(OPDSDirectoryViewModel::class.java, "historyList: nextFromHistory parent mismatch")
            return historyState(-1)
        }
        currentModel = nextModel
        return historyState(nextIndex)
    }

    /**
     * Checks by reference that each entry's parent is the entry just before it. An empty or
     * one-item list counts as valid.
     */
    private fun isHistoryChainValid(): Boolean {
        for (i in 1 until historyList.size) {
            if (historyList[i].parent !== historyList[i - 1]) {
                return false
            }
        }
        return true
    }

    /**
     * Walks parent links up to the root, then reverses the result. Example: C→B→A gives [A,B,C]. A
     * null input gives an empty list.
     */
    private fun buildChain(model: OPDSItemViewModel?): List<OPDSItemViewModel> {
        val chain = arrayListOf<OPDSItemViewModel>()
        var current = model
        while (current != null) {
            chain.add(current)
            current = current.parent
        }
        chain.reverse()
        return chain
    }



    /**
     * Finds an item by `feed.uniqueId`, checking the root first and then searching depth first.
     * Only items that are not empty are descended into. The first match is returned, or null if
     * there is none.
     */
    fun findOPDSItemViewModel(feed: Feed): OPDSItemViewModel? {
        if (rootModel.feed.uniqueId == feed.uniqueId) {
            return rootModel;
        }
        return findModel(rootModel.children, feed)
    }

    private fun findModel(children: List<OPDSItemViewModel>, feed: Feed): OPDSItemViewModel? {
        children.forEach {
            if (it.feed.uniqueId == feed.uniqueId) {
                return it;
            }
            if (!it.isEmpty()) {
                val model = findModel(it.children, feed)
                if (model != null) {
                    return model
                }
            }

        }
        return null
    }

    fun search(text: String) {
        // Disposing the previous search keeps its late results from overwriting those of the new
        // query.
        searchDisposable?.dispose()
        searchDisposable = SearchOPDSAction(bundle, currentModel, text)
            .build()
            .doOnNext { searchResult.value = it }
            .subscribeWithDefault()
    }

    fun clearSearch() {
        // Disposing first stops a pending search from refilling the list after it is cleared.
        searchDisposable?.dispose()
        searchResult.value = listOf()
    }

    fun destroy() {
        searchDisposable?.dispose()
        disposables.dispose()
    }
}
