/*
 * Holds the picker screen's state: scanned documents grouped by document type, the chosen type,
 * the sort order, a search keyword and the select-all label. getDocs runs a QueryDocAction and
 * posts its map into fileData. getFilteredDocs then reads fileData, selectDocumentType and
 * searchKeyWord to build the visible list, sorted by sortType. getSelectFileData and
 * sortSelectData do that work on the io scheduler and deliver on the main thread. toggleSelectAll
 * and updateSelectAllStates keep the label in step with PickerManager's selection.
 */
package com.vallezo.android.sdk.filepicker

import android.app.Application
import android.content.Context
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.filepicker.sort.SortType
import com.vallezo.android.sdk.imagepicker.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.util.Collections

class FilePickerViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Starts at the first type from PickerManager, or PickerFileConst.ALL when there are none.
     */
    val selectDocumentType: MutableLiveData<Any> =
        MutableLiveData<Any>(PickerManager.getDocTypes().firstOrNull() ?: PickerFileConst.ALL)
    val fileData = MutableLiveData<HashMap<DocumentType, List<DocumentBean>>>()
    val sortType: MutableLiveData<SortType> =
        MutableLiveData(PickerManager.sortType)
    /**
     * Holds a string resource id rather than text, and toggleSelectAll compares against it to
     * choose between selecting and deselecting.
     */
    val selectAll: ObservableInt = ObservableInt(R.string.select_all)

    var searchKeyWord: String = ""

    fun getFilteredDocs(): List<DocumentBean> {
        val showDocs = mutableListOf<DocumentBean>()
        fileData.value?.let { docMap ->
            selectDocumentType.value?.let { selectDocType ->
                if (searchKeyWord.isEmpty()) {
                    showDocs.safeAddAll(docMap[selectDocType])
                } else {
                    // Case-insensitive substring match on the name, so the keyword "rep" keeps
                    // "Report.pdf".
                    docMap[selectDocType]?.filterTo(mutableListOf()) { document ->
                        document.name.contains(searchKeyWord, true)
                    }.let {
                        showDocs.safeAddAll(it)
                    }
                }
            }
        }
        // Sorts the new list in place; with no comparator the list keeps the order it had in the
        // map.
        sortType.value?.comparator?.let { Collections.sort(showDocs, it) }
        return showDocs
    }

    fun setSelectAllLabel(allSelected: Boolean) {
        if (allSelected) {
            selectAll.set(R.string.unselect_all)
        } else {
            selectAll.set(R.string.select_all)
        }
    }

    fun getDocs(
        activityContext: Context,
        scannerFile: Set<File>,
        selectDocumentType: List<DocumentType>,
        docFilterSizeMap: Map<String, Long>,
    ) {
        // sortType must hold a value here, because it is read with a non-null assertion.
        val action = QueryDocAction(
            activityContext,
            scannerFile,
            selectDocumentType,
            docFilterSizeMap,
            this.sortType.value!!
        )
        action.build().doOnNext {
            // postValue allows the result to arrive from a background thread.
            this.fileData.postValue(it)
        }.subscribe()
    }

    fun getSelectFileData(): Observable<List<DocumentBean>> {
        // The map step runs after observeOn(io), so filtering and sorting happen off the main
        // thread.
        return Observable.just(this)
            .observeOn(Schedulers.io())
            .map {
                it.getFilteredDocs()
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun sortSelectData(list: List<DocumentBean>): Observable<List<DocumentBean>> {
        return Observable.just(list)
            .observeOn(Schedulers.io())
            .map { docs ->
                sortType.value?.comparator?.let {
                    // sortedWith returns a new list and leaves the caller's list unchanged.
                    return@map docs.sortedWith(it)
                }
                return@map docs
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun toggleSelectAll(showList: List<DocumentBean>) {
        if (showList.isEmpty()) {
            return
        }
        // A "select all" label means not every shown document is selected yet, so the tap selects
        // them all.
        if (selectAll.get() == R.string.select_all) {
            PickerManager.addAllSelectFile(showList)
        } else {
            PickerManager.deselect(showList)
        }
        // The label is recomputed from PickerManager instead of being flipped, so it matches the
        // real selection.
        updateSelectAllStates(showList)
    }

    fun updateSelectAllStates(showList: List<DocumentBean>) {
        val isAllSelected = PickerManager.isAllSelected(showList)
        setSelectAllLabel(isAllSelected)
    }
}
