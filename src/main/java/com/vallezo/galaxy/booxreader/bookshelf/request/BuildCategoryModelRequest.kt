/*
 * Turns a list of book view models into the flat list of display items for one bookshelf grouping.
 * execute first sorts the books with the chosen sort type. It then dispatches on the category type
 * to a builder that appends categories, library entries or the plain book list to dataModelList.
 * Builders that group by a string key share addToCategoryModel and an insertion-ordered map, so
 * groups appear in the order their first book appears after sorting. Callers read dataModelList
 * once execute has run.
 */
package com.vallezo.galaxy.booxreader.bookshelf.request

import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.toMap
import com.vallezo.android.sdk.base.extension.toMapList
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.reader.db.model.Library
import com.vallezo.android.sdk.reader.db.model.MetadataCollection
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.bookshelf.data.AddBookViewModel
import com.vallezo.galaxy.booxreader.bookshelf.data.AddLibraryViewModel
import com.vallezo.galaxy.booxreader.bookshelf.data.BookCategoryType
import com.vallezo.galaxy.booxreader.bookshelf.data.BookSortType
import com.vallezo.galaxy.booxreader.bookshelf.data.CategoryViewModel
import com.vallezo.galaxy.booxreader.bookshelf.data.LibraryViewModel
import com.vallezo.galaxy.booxreader.common.data.BookCountViewModel
import com.vallezo.galaxy.booxreader.common.data.DataModel
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import com.vallezo.galaxy.booxreader.common.data.WorkBundle
import com.vallezo.galaxy.booxreader.settings.data.MiscConfig
import java.util.Collections
import java.util.LinkedHashMap

/**
 * The three lists come from the caller, and modelList is sorted in place during execute, so the
 * caller's list order changes too.
 */
class BuildCategoryModelRequest(bundle: WorkBundle, private val libraryList: List<Library>,
                                private val collectionList: List<MetadataCollection>,
                                private val modelList: List<MetadataViewModel>,
                                private val categoryType : BookCategoryType,
                                private val sortType: BookSortType) : BaseBookshelfRequest(bundle) {

    /**
     * Output of execute; entries are only ever appended here, so running execute twice on one
     * instance would repeat them.
     */
    val dataModelList: MutableList<DataModel> = mutableListOf<DataModel>()
    /**
     * Collects books the author grouping cannot place; execute appends it after every other item,
     * and only when it holds at least one book.
     */
    val otherCategory = CategoryViewModel(ResManager.getStringSafely(R.string.book_category_other))

    companion object {
        @Deprecated("to implement")
        const val ALL_LIST_SHOW_ADD_ITEM = false
    }

    var addBookViewModel: AddBookViewModel? = null

    override fun execute(bundle: WorkBundle) {
        // A null comparator leaves modelList in its incoming order; sorting runs before grouping,
        // so each builder and the group order it produces follow the sorted order.
        sortType.comparator()?.let {
            Collections.sort(modelList, it)
        }
        // Category types not listed here add nothing to dataModelList.
        when(categoryType) {
            BookCategoryType.AllBooks -> addAllBooks()
            BookCategoryType.Author -> buildAuthorCategories()
            BookCategoryType.Format -> buildFormatCategories()
            BookCategoryType.Library -> buildLibraryCategories()
            BookCategoryType.Series -> buildSeriesCategories()
            BookCategoryType.Favourite -> buildFavouriteCategory()
            BookCategoryType.Progress -> buildProgressCategories()
            else -> {}
        }
        // Only buildAuthorCategories adds books to otherCategory, so for every other type it stays
        // empty and is skipped.
        if (!otherCategory.isEmpty) {
            dataModelList.add(otherCategory)
        }
    }

    /**
     * Returns false and files nothing for an empty name; otherwise adds the book to the category
     * for that name, creating it on first use. Example: book A with authors X and Y, then book B
     * with author Y, gives X holding A and Y holding A then B.
     */
    private fun addToCategoryModel(modelMap: MutableMap<String, CategoryViewModel>, metadataModel: MetadataViewModel, name: String): Boolean {
        if (name.isEmpty()) {
            return false
        }
        var categoryViewModel = modelMap.computeIfAbsent(name) { CategoryViewModel(it) }
        categoryViewModel.addBook(metadataModel)
        return true
    }

    /**
     * The catch-all library for unassigned books is shown only when the setting allows it and at
     * least one such book exists.
     */
    private fun addDefaultLibraryModel(uncollectedModelList: List<MetadataViewModel>) {
        if (MiscConfig.showDefaultLibrary && uncollectedModelList.isNotEmpty()) {
            val defaultLibraryModel = LibraryViewModel.DefaultLibraryViewModel()
            defaultLibraryModel.addBookList(uncollectedModelList)
            dataModelList.add(defaultLibraryModel)
        }
    }

    /**
     * Looks up this library's collection rows by its uniqueId and adds each book whose idString
     * equals a row's documentUniqueId; rows for books not in modelList are ignored, and a library
     * with no rows stays empty.
     */
    private fun addBooksToLibrary(libraryModel: LibraryViewModel, libraryMap: Map<String, List<MetadataCollection>>, metadataMap: Map<String, MetadataViewModel>) {
        val collections = libraryMap[libraryModel.library.uniqueId]
        collections?.let {
            for (collection in it) {
                metadataMap[collection.documentUniqueId]?.let { matchedModel->
                    libraryModel.addBook(matchedModel)
                }
            }
        }
    }

    /**
     * The count header comes before the books, and both are skipped when there are no books.
     */
    private fun addAllBooks() {
        if (modelList.isNotEmpty()) {
            dataModelList.add(BookCountViewModel(modelList.size))
            dataModelList.addAll(modelList)
        }
    }

    private fun buildAuthorCategories() {
        val itemMap: MutableMap<String, CategoryViewModel> = LinkedHashMap()
        for (model in modelList) {
            var authorList = model.metadata.authorList
            // A book with no authors goes straight to otherCategory.
            if (authorList.isEmpty()) {
                otherCategory.addBook(model)
                continue
            }
            // The call runs for every name, so a book with several authors joins each named
            // author's category; it falls back to otherCategory only when every name is empty.
            var success = false
            for (name in authorList) {
                success = success or addToCategoryModel(itemMap, model, name)
            }
            if (!success) {
                otherCategory.addBook(model)
                continue
            }
        }
        dataModelList.addAll(itemMap.values)
    }

    private fun buildFavouriteCategory() {
        val favouriteModel = CategoryViewModel(ResManager.getStringSafely(R.string.book_category_favourite))
        for (model in modelList) {
            // Any positive favorite value counts; the single favourite category is left out when
            // no book qualifies.
            if (model.metadata.favorite > 0) {
                favouriteModel.addBook(model)
            }
        }
        if (!favouriteModel.isEmpty) {
            dataModelList.add(favouriteModel)
        }
    }

    private fun buildFormatCategories() {
        val itemMap: MutableMap<String, CategoryViewModel> = LinkedHashMap()
        for (model in modelList) {
            // Books with an empty type are dropped from this grouping rather than moved to
            // otherCategory.
            addToCategoryModel(itemMap, model, model.metadata.type)
        }
        dataModelList.addAll(itemMap.values)
    }

    @Suppress("SameParameterValue")
    private fun buildLibraryCategories() {
        // With no libraries, the add-library entry is followed only by the default library holding
        // every book, if that setting is on.
        if (libraryList.isNullOrEmpty()) {
            dataModelList.add(AddLibraryViewModel())
            addDefaultLibraryModel(modelList)
            return
        }
        dataModelList.add(AddLibraryViewModel())

        // Indexes books by idString so collection rows can be matched through documentUniqueId.
        val metadataMap: Map<String, MetadataViewModel> = modelList.toMap {
            it.metadata.idString
        }
        // Groups collection rows by the library they belong to.
        val groupLibrariesIdMap: Map<String, List<MetadataCollection>> = collectionList.toMapList({
            it.libraryUniqueId
        }, { it })
        val uncollectedModelList: MutableList<MetadataViewModel> = mutableListOf<MetadataViewModel>()
        val collectedModelList = mutableListOf<MetadataViewModel>()
        // Libraries keep libraryList order; a book in several libraries is shown under each and
        // counted as collected.
        for (library in libraryList) {
            val libraryModel = LibraryViewModel(library)
            addBooksToLibrary(libraryModel, groupLibrariesIdMap, metadataMap)
            dataModelList.add(libraryModel)
            collectedModelList.addAll(libraryModel.bookList)
        }
        // Books in no library go to the default library; contains scans collectedModelList, so
        // this loop's cost grows with books times collected entries.
        for (metadata in modelList) {
            if (!collectedModelList.contains(metadata)) {
                uncollectedModelList.add(metadata)
            }
        }
        addDefaultLibraryModel(uncollectedModelList)
    }

    private fun buildProgressCategories() {
        val unread = ResManager.getStringSafely(R.string.book_progress_unread)
        val reading = ResManager.getStringSafely(R.string.book_progress_reading)
        val completed = ResManager.getStringSafely(R.string.book_progress_completed)
        val itemMap: MutableMap<String, CategoryViewModel> = LinkedHashMap()
        // A readingStatus outside 0, 1 and 2 leaves the book in no group, and groups appear in the
        // order their first book appears, not in unread, reading, completed order.
        for (model in modelList) {
            // reading status: 0 unread, 1 reading, 2 completed
            when(model.metadata.readingStatus) {
                0 -> {
                    addToCategoryModel(itemMap, model, unread)
                }
                1 -> {
                    addToCategoryModel(itemMap, model, reading)
                }
                2 -> {
                    addToCategoryModel(itemMap, model, completed)
                }
            }
        }

        dataModelList.addAll(itemMap.values)
    }

    private fun buildSeriesCategories() {
        val itemMap: MutableMap<String, CategoryViewModel> = LinkedHashMap()
        for (model in modelList) {
            val seriesList = model.metadata.seriesList
            // Books with no series are left out; a book in several series appears under each, and
            // a series with an empty name is skipped.
            if (seriesList.isNotEmpty()) {
                for (series in seriesList) {
                    addToCategoryModel(itemMap, model, series.name)
                }
            }
        }
        dataModelList.addAll(itemMap.values)
    }
}
