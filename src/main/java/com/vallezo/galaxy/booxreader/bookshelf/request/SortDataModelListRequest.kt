/*
 * Sorts a shelf's data model list in place, using the comparator that the chosen sort type
 * supplies. It sorts either the flat run of books or the book list inside each category. execute
 * returns early when the list is empty or the sort type gives no comparator.
 */
package com.vallezo.galaxy.booxreader.bookshelf.request

import com.vallezo.galaxy.booxreader.bookshelf.data.BookSortType
import com.vallezo.galaxy.booxreader.bookshelf.data.CategoryViewModel
import com.vallezo.galaxy.booxreader.common.data.DataModel
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import com.vallezo.galaxy.booxreader.common.data.WorkBundle
import java.util.Collections

class SortDataModelListRequest(bundle: WorkBundle,
                               val dataModelList: List<DataModel>,
                               val sortType: BookSortType) : BaseBookshelfRequest(bundle) {

    override fun execute(bundle: WorkBundle) {
        if (dataModelList.isEmpty()) {
            return
        }
        val loadingModel = dataModelList.first()
        val comparator = sortType.comparator() ?: return
        // Sorts in place, leaving the leading book-count item and a trailing add-book item where they are
        if (loadingModel.isBookCountType) {
            if (dataModelList.last().isAddBookType) {
                // subList is a view, so sorting it reorders the backing list, which must be
                // mutable; with size 5 it sorts indices 1 to 3.
                Collections.sort(dataModelList.subList(1, dataModelList.size - 1) as List<MetadataViewModel>, comparator)
            } else {
                Collections.sort(dataModelList.subList(1, dataModelList.size) as List<MetadataViewModel>, comparator)
            }
        } else {
            // Category entries keep their order; only each category's own bookList is sorted.
            dataModelList.filter {
                it.isCategoryType
            }.forEach { categoryViewModel ->
                Collections.sort((categoryViewModel as CategoryViewModel).bookList, comparator)
            }
        }
    }
}
