/*
 * Holds the note list of one book together with its four filter chips and the multi-select state.
 * `loadNoteList` fetches the book's annotations and fills `filterAnnotationList`, which is the
 * list that is shown. `filterBookAnnotation` reruns the filters over the loaded
 * `annotationBookModel`, so it works only after a load. Each selection method keeps `selectList`,
 * the per-item `selected` flags, `selectCount` and the select-all label in step.
 */
package com.vallezo.galaxy.booxreader.account.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData

import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.action.FilterBookNoteListAction
import com.vallezo.galaxy.booxreader.account.action.LoadBookNoteListAction
import com.vallezo.galaxy.booxreader.common.base.BaseViewModel
import com.vallezo.galaxy.booxreader.common.data.AnnotationBookModel
import com.vallezo.galaxy.booxreader.common.data.AnnotationModel
import com.vallezo.galaxy.booxreader.common.data.AppBundle

import io.reactivex.rxjava3.core.Observable

class BookNoteDetailListViewModel : BaseViewModel() {
    /**
     * Passed to both actions; the filter order in `filterModelList` is what they receive.
     */
    val bundle = AppBundle.docCollectionBundle
    lateinit var bookId: String
    /**
     * Entering or leaving multi-select mode clears the selection, so no item stays checked across
     * modes.
     */
    val mulSelect = ObservableBoolean(false)
    val annotationBookModel = MutableLiveData<AnnotationBookModel>()
    val filterAnnotationList = mutableListOf<AnnotationModel>()
    val selectList = mutableListOf<AnnotationModel>()
    val noteCount = ObservableInt(0)
    val selectCount = ObservableInt(0)
    val selectAllRes = ObservableInt(R.string.select_all)
    val filterModelList = listOf(
        AnnotationTypeFilterViewModel(),
        AnnotationStyleFilterViewModel(),
        AnnotationColorFilterViewModel(),
        AnnotationSortFilterViewModel()
    )

    fun disableMulSelect() {
        if (mulSelect.get()) {
            mulSelect.set(false)
            clearSelection()
        }
    }

    fun enableMulSelect() {
        if (!mulSelect.get()) {
            mulSelect.set(true)
            clearSelection()
        }
    }

    /**
     * If nothing has been loaded yet, it emits false at once. Otherwise each result replaces the
     * visible list, updates `noteCount`, and emits true.
     */
    fun filterBookAnnotation(): Observable<Boolean> {
        return annotationBookModel.value?.let {
            FilterBookNoteListAction(bundle, filterModelList, it).build()
                .doOnNext {
                    filterAnnotationList.clear()
                    filterAnnotationList.safeAddAll(it.filterAnnotationList)
                    noteCount.set(filterAnnotationList.size)
                }.map { true }
        } ?: Observable.just(false)
    }

    /**
     * The list is filled before `annotationBookModel` is set, so observers of the LiveData see the
     * list that matches it.
     */
    fun loadNoteList(bookId: String) {
        LoadBookNoteListAction(bundle, filterModelList, bookId).execute {
            filterAnnotationList.clear()
            filterAnnotationList.safeAddAll(it.filterAnnotationList)
            noteCount.set(filterAnnotationList.size)
            annotationBookModel.value = it.annotationBookModel
        }
    }

    /**
     * Resets each item's flag before the list is cleared; otherwise items would stay checked with
     * nothing tracking them.
     */
    fun clearSelection() {
        selectList.forEach {
            it.selected.set(false)
        }
        selectList.clear()
        selectCount.set(0)
    }

    /**
     * Removes the items from both the visible list and the book model, so a later
     * `filterBookAnnotation` does not bring them back.
     */
    fun deleteSelectAnnotationList(selectList: List<AnnotationModel>) {
        filterAnnotationList.removeAll(selectList)
        noteCount.set(filterAnnotationList.size)
        annotationBookModel.value?.let { it.annotationModelList -= selectList }
    }

    /**
     * If everything is selected, all items are unchecked; otherwise all are checked. For example,
     * with 3 shown and 1 selected, all 3 become selected and the count becomes 3. An empty list
     * counts as fully selected (0 == 0), so the label shows select all.
     */
    fun toggleSelectAll() {
        selectList.clear()
        if (selectCount.get() == filterAnnotationList.size) {
            filterAnnotationList.forEach {
                it.selected.set(false)
            }
            selectAllRes.set(R.string.select_all)
        } else {
            selectList.addAll(filterAnnotationList)
            selectList.forEach {
                it.selected.set(true)
            }
            selectAllRes.set(R.string.unselect_all)
        }
        selectCount.set(selectList.size)
    }

    /**
     * The old flag decides whether to add or remove, so the list follows the flag. Once the
     * selection equals the shown count, the label switches to unselect all.
     */
    fun toggleSelectList(itemBean: AnnotationModel) {
        val selected = itemBean.selected.get()
        itemBean.selected.set(!selected)
        if (selected) {
            selectList.remove(itemBean)
        } else {
            selectList.add(itemBean)
        }
        selectCount.set(selectList.size)

        selectAllRes.set(if (selectList.size == filterAnnotationList.size)
            R.string.unselect_all else R.string.select_all)
    }
}
