/*
 * Caches reading records grouped by an integer tab key and publishes the list for the selected tab
 * to bookList. Switching tabs republishes from the cache without reloading. The published list is
 * the same object held in the cache, so removeAt also changes the cached entry. A removal
 * therefore survives switching away and back.
 */
package com.vallezo.galaxy.booxreader.account.viewmodel

import androidx.lifecycle.MutableLiveData

import com.vallezo.galaxy.booxreader.account.action.LoadRecordStatueBooksAction
import com.vallezo.galaxy.booxreader.common.base.BaseViewModel
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.common.data.ReadingBookModelBean

import io.reactivex.rxjava3.functions.Consumer

class ReadingRecordsViewModel : BaseViewModel() {

    val bundle: DocumentCollectionBundle = AppBundle.docCollectionBundle
    val bookList = MutableLiveData<MutableList<ReadingBookModelBean>>()

    /**
     * Stays empty until the first load completes.
     */
    private var recordsByTab: Map<Int, MutableList<ReadingBookModelBean>> = emptyMap()

    // Key into recordsByTab for the selected tab
    private var currentTabIndex = 1

    private val onRecordsLoaded = Consumer<Map<Int, List<ReadingBookModelBean>>> { result ->
        recordsByTab = result.mapValues { it.value.toMutableList() }
        updateBookList()
    }

    private fun updateBookList() {
        // Before any load, tab switches publish nothing. After a load, a tab with no entry gets a
        // fresh empty list that is not cached.
        if (recordsByTab.isNotEmpty()) {
            val list = recordsByTab[currentTabIndex] ?: mutableListOf()
            bookList.setValue(list)
        }
    }

    fun loadReadBookList() {
        LoadRecordStatueBooksAction(bundle).execute(onRecordsLoaded)
    }

    fun removeAt(position: Int) {
        // The list is edited in place and no new value is set, so observers are not re-notified.
        val list = bookList.value ?: return
        position.takeIf { it >= 0 && it < list.size }
            ?.let {
                list.removeAt(it)
            }
    }

    fun toggleTabLayoutItem(indexOfTab: Int) {
        // Maps tab positions 0 and 1 to map keys 1 and 2. Any other position falls back to key 1.
        currentTabIndex = when (indexOfTab) {
            TAB_READ_INDEX -> 1
            TAB_FINISH_INDEX -> 2
            else -> 1
        }
        updateBookList()
    }

    companion object {
        const val TAB_READ_INDEX = 0
        const val TAB_FINISH_INDEX = 1
    }
}
