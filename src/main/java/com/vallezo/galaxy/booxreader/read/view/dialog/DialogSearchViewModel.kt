/*
 * Holds the search dialog's state: the result list as LiveData, starting empty, and its size as a
 * bindable int.
 */
package com.vallezo.galaxy.booxreader.read.view.dialog

import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.vallezo.galaxy.booxreader.common.base.BaseViewModel
import com.vallezo.galaxy.booxreader.read.data.ReaderContentSearchResult

class DialogSearchViewModel : BaseViewModel() {
    val searchResult = MutableLiveData<List<ReaderContentSearchResult>>(ArrayList())
    val resultCount = ObservableInt(0)
}
