/*
 * Drops a set of books from copies of the bookshelf's in-memory lists and returns the trimmed
 * lists for display. The constructor snapshots the view model's category type, metadata list and
 * current data model list. create() then runs buildDeleteResult on the bundle's observeOn
 * scheduler. In the AllBooks view, deleted entries are removed directly. Otherwise they are
 * removed from each category, and categories left empty are dropped; a book-count entry, if
 * present, is replaced with the new total.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.galaxy.booxreader.bookshelf.action.DeleteMetadataListMemoryAction.Companion.DeleteMemoryResult
import com.vallezo.galaxy.booxreader.bookshelf.data.BookCategoryType
import com.vallezo.galaxy.booxreader.bookshelf.data.CategoryViewModel
import com.vallezo.galaxy.booxreader.bookshelf.viewModel.BookshelfViewModel
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.bean.DataModelList
import com.vallezo.galaxy.booxreader.common.bean.MetadataViewModelList
import com.vallezo.galaxy.booxreader.common.data.BookCountViewModel
import com.vallezo.galaxy.booxreader.common.data.DataModel
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel

import io.reactivex.rxjava3.core.Observable

class DeleteMetadataListMemoryAction(private val deleteList: MutableList<MetadataViewModel>,
                                     viewModel: BookshelfViewModel) : BaseAppAction<DeleteMemoryResult>(viewModel.bundle) {

    private val categoryType: BookCategoryType = viewModel.config.categoryType
    /**
     * A copy, so removals here leave viewModel.metadataList itself unchanged.
     */
    val metadataList: MutableList<MetadataViewModel> = viewModel.metadataList.toMutableList()
    /**
     * Null when the event holds no value yet; buildDeleteResult then returns an empty result.
     */
    private val dataModelList: MutableList<DataModel>? = viewModel.dataModelListEvent.value?.toMutableList()

    override fun create(): Observable<DeleteMemoryResult> {
        return Observable.just(deleteList)
            .observeOn(bundle.observeOn)
            .map {
                buildDeleteResult(it)
            }
    }

    private fun buildDeleteResult(deleteList: MutableList<MetadataViewModel>): DeleteMemoryResult {
        metadataList.removeAll(deleteList)
        // Deleting every book yields empty lists rather than leftover category or count entries.
        if (metadataList.isEmpty()) {
            return DeleteMemoryResult()
        }

        if (dataModelList.isNullOrEmpty()) {
            return DeleteMemoryResult()
        }

        if (categoryType == BookCategoryType.AllBooks) {
            // Removes data model entries that compare equal to the deleted view models.
            dataModelList.removeAll(deleteList)
        } else {
            // Empty categories are collected and removed after the loop, because removing them
            // inside forEach would modify the list while it is being iterated.
            val removedCategoryList = mutableListOf<DataModel>()
            dataModelList?.forEach {
                if (it.isCategoryType) {
                    val categoryViewModel = it as CategoryViewModel
                    // Emptiness is only checked for categories that report a removal, so
                    // categories that were already empty stay.
                    if (categoryViewModel.removeBookList(deleteList)) {
                        if (categoryViewModel.isEmpty) {
                            removedCategoryList.add(it)
                        }
                    }
                }
            }
            if (removedCategoryList.isNotEmpty()) {
                dataModelList.removeAll(removedCategoryList)
            }
        }

        // update bookcount
        var index = dataModelList?.indexOfFirst { it.isBookCountType }
        // indexOfFirst gives -1 when there is no book-count entry; resetting to null skips the set
        // call. For example, 10 books minus 3 deleted writes BookCountViewModel(7).
        if (index != null && (index < 0 || index >= dataModelList.size)) {
            index = null
        }
        if (index != null) {
            dataModelList?.set(index, BookCountViewModel(metadataList.size))
        }
        return DeleteMemoryResult(dataModelList, metadataList)
    }

    companion object {
        data class DeleteMemoryResult(
            val dataModelList: List<DataModel> = DataModelList(),
            val metadataList: List<MetadataViewModel> = MetadataViewModelList())
    }
}
