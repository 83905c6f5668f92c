/*
 * Backs the bookshelf screen by holding an in-memory list of book view models (`metadataList`) and
 * turning it into the list the adapter shows. Data goes from `LoadMetadataAction` into
 * `metadataList`, then through `refreshData`/`buildCategoryModels` into `submitDataModels`, which
 * writes both `dataModelListEvent` and the adapter. Selection state lives in
 * `selectList`/`selectCount` and in each item's `checked` and `selectMode` flags;
 * `openSelectMode`/`closeSelectMode` switch it on and off, and they also switch drag support.
 * Adapter gestures come back into the click and long-click handlers, which raise events through
 * the `InactiveMutableLiveData` fields for the UI to act on.
 */
package com.vallezo.galaxy.booxreader.bookshelf.viewModel

import android.net.Uri
import android.view.View

import androidx.annotation.MainThread
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData

import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.filepicker.DocumentBean
import com.vallezo.android.sdk.reader.data.ReaderQueryArgs
import com.vallezo.android.sdk.reader.db.model.Library
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.galaxy.booxreader.bookshelf.action.AddMetadataListAction
import com.vallezo.galaxy.booxreader.bookshelf.action.AddMetadataOpenFileAction
import com.vallezo.galaxy.booxreader.bookshelf.action.BuildCategoryModelAction
import com.vallezo.galaxy.booxreader.bookshelf.action.DeleteMetadataByPathsAction
import com.vallezo.galaxy.booxreader.bookshelf.action.DeleteMetadataListMemoryAction
import com.vallezo.galaxy.booxreader.bookshelf.action.DeleteMetadataModelListAction
import com.vallezo.galaxy.booxreader.bookshelf.action.LoadMetadataAction
import com.vallezo.galaxy.booxreader.bookshelf.action.OpenOneTimeFileAction
import com.vallezo.galaxy.booxreader.bookshelf.action.SortDataModelListAction
import com.vallezo.galaxy.booxreader.bookshelf.action.UpdateMetadataFileExistAction
import com.vallezo.galaxy.booxreader.bookshelf.data.AddBookViewModel
import com.vallezo.galaxy.booxreader.bookshelf.data.BookCategoryType
import com.vallezo.galaxy.booxreader.bookshelf.data.BookCategoryTypeModel
import com.vallezo.galaxy.booxreader.bookshelf.data.BookSortType
import com.vallezo.galaxy.booxreader.bookshelf.data.BookshelfConfig
import com.vallezo.galaxy.booxreader.bookshelf.data.CategoryViewModel
import com.vallezo.galaxy.booxreader.bookshelf.data.LibraryViewModel
import com.vallezo.galaxy.booxreader.bookshelf.event.AddBookWay
import com.vallezo.galaxy.booxreader.bookshelf.event.BooksManagerEvent
import com.vallezo.galaxy.booxreader.bookshelf.event.BookshelfEvent
import com.vallezo.galaxy.booxreader.bookshelf.event.UpdateReadCoverPriorityEvent
import com.vallezo.galaxy.booxreader.bookshelf.ui.adapter.BookshelfAdapter
import com.vallezo.galaxy.booxreader.bookshelf.ui.adapter.DataModelItemTouchHelperCallback
import com.vallezo.galaxy.booxreader.bookshelf.ui.dialog.LoadingDialogHelper
import com.vallezo.galaxy.booxreader.bookshelf.ui.widget.ActionUpTouchListener
import com.vallezo.galaxy.booxreader.common.base.BaseViewModel
import com.vallezo.galaxy.booxreader.common.bean.DataModelClickItem
import com.vallezo.galaxy.booxreader.common.bean.DataModelList
import com.vallezo.galaxy.booxreader.common.bean.MetadataViewModelList
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.data.DataModel
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.common.data.InactiveMutableLiveData
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import com.vallezo.galaxy.booxreader.common.extension.setOnItemLongClick
import com.vallezo.galaxy.booxreader.common.extension.setSameItemDebounceClickListener
import com.vallezo.galaxy.booxreader.common.handler.OnyxStatisticsEventHandler
import com.vallezo.galaxy.booxreader.common.handler.ReadDocumentCoverAndMetadataHandler

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable

import org.greenrobot.eventbus.EventBus

/**
 * `metadataList` is the source the displayed list is built from, while `dataModelListEvent`
 * mirrors what was last handed to the adapter.
 */
class BookshelfViewModel : BaseViewModel() {

    /**
     * These getters read `bundle` on every access, so declaring them above the `bundle`
     * initializer is harmless.
     */
    val eventBus: EventBus
        get() = bundle.eventBus

    val mainScheduler: Scheduler
        get() = bundle.mainScheduler

    val observeOn: Scheduler
        get() = bundle.observeOn

    val bundle: DocumentCollectionBundle = AppBundle.docCollectionBundle
    /**
     * Started in the `init` block and destroyed in `onCleared`, so it lives exactly as long as
     * this view model.
     */
    private val metadataHandler = ReadDocumentCoverAndMetadataHandler(bundle)
    val metadataList = MetadataViewModelList()
    val dataModelListEvent: MutableLiveData<DataModelList> = MutableLiveData()
    val config: BookshelfConfig = BookshelfConfig()
    /**
     * Holds the string resource id of the current category, not the category type, which is why
     * `isEmptySeriesOrFavorite` compares resource ids.
     */
    val categoryName: ObservableInt = ObservableInt(config.categoryType.resId)
    var queryArgs: ReaderQueryArgs = ReaderQueryArgs()
    private var buildDisposable: Disposable? = null

    val bookCount: ObservableInt = ObservableInt(0)
    /**
     * Recomputed whenever `categoryName` or `bookCount` notifies; `dataModelCount` is a LiveData
     * and cannot be listed here, so the `init` block notifies it by hand.
     */
    val showEmptySeriesOrFavorite: ObservableBoolean = object : ObservableBoolean(categoryName, bookCount) {
        override fun get(): Boolean {
            return isEmptySeriesOrFavorite()
        }
    }
    val dataModelCount: MutableLiveData<Int> = MutableLiveData(0)
    var addBookViewModel: AddBookViewModel? = null

    val addBookEvent: InactiveMutableLiveData<AddBookWay> = InactiveMutableLiveData()
    val bookshelfEvent: InactiveMutableLiveData<BookshelfEvent> = InactiveMutableLiveData()
    val booksManagerEvent: InactiveMutableLiveData<BooksManagerEvent> = InactiveMutableLiveData()

    /**
     * Book management
     * */
    val selectMode: MutableLiveData<Boolean> = MutableLiveData(false)
    val selectCount: MutableLiveData<Int> = MutableLiveData(0)
    /**
     * Kept in step with `selectCount` by `updateSelect` and `updateSelectAll`; each holds the same
     * `MetadataViewModel` instances that are in `metadataList`.
     */
    val selectList: MutableList<MetadataViewModel> = ArrayList()
    /**
     * Set by a long press or the More button before select mode opens, so the screen that opens
     * next knows which book started it.
     */
    var lazySelectModel: MetadataViewModel? = null

    /**
     * Non-null only when exactly one book is selected; with zero or two or more it is null.
     */
    val firstSelectMetadataModel: MetadataViewModel?
        get() = if (selectList.size == 1) selectList[0] else null

    /**
     * Book opening
     * */
    val dataModelItemClick: InactiveMutableLiveData<DataModelClickItem> = InactiveMutableLiveData()
    val bookOpenLiveData: InactiveMutableLiveData<Metadata> = InactiveMutableLiveData()

    /**
     * Depends only on `bookCount`, so a category change must call `notifyChange` itself, as
     * `toggleBookCategoryType` does.
     */
    val showBookshelfMore: ObservableBoolean = object : ObservableBoolean(bookCount) {
        override fun get(): Boolean {
            return isAllBooksCategory() && bookCount.get() > 0
        }
    }

    init {
        metadataHandler.init()

        // Each new count, including the initial 0, re-evaluates the empty Series/Favourite state.
        dataModelCount.observeForever {
            showEmptySeriesOrFavorite.notifyChange()
        }
    }

    /**
     * Property initializers and `init` run in declaration order, so this adapter is created after
     * `metadataHandler.init()`; stable ids let it keep item views across list submissions.
     */
    val adapter: BookshelfAdapter = BookshelfAdapter(config.displayType).apply {
        setHasStableIds(true)
        setSameItemDebounceClickListener(this@BookshelfViewModel::dataModelItemClick)
        childItemCallback = this@BookshelfViewModel::dataModelItemClick
        setOnItemLongClick(this@BookshelfViewModel::dataModelItemLongClick)
        setMoreClickCallback(this@BookshelfViewModel::dataModelItemMoreClick)
        setMoreLongClickCallback(this@BookshelfViewModel::dataModelItemMoreLongClick)
        moveItemCallback = this@BookshelfViewModel::dataModelItemMove
    }

    /**
     * Must be declared after `adapter`, which it captures; long-press drag starts enabled only in
     * the All Books category.
     */
    val dragCallback: DataModelItemTouchHelperCallback =
        DataModelItemTouchHelperCallback().apply {
            setAdapter(this@BookshelfViewModel.adapter)
            setLongPressDragEnabled(isAllBooksCategory())
            // The lambda reads `dataModelListEvent` at call time, so the callback always sees the
            // latest submitted list.
            setGetMappingListCallback { dataModelListEvent.value }
        }

    /**
     * Armed by `dataModelItemLongClick` and disarmed by `dataModelItemMove`; releasing the finger
     * while armed calls `actionUpLongClick`.
     */
    val touchListener: ActionUpTouchListener = ActionUpTouchListener(this@BookshelfViewModel::actionUpLongClick)

    /**
     * Has three paths: an already built, non-blank list is simply resubmitted; with no books in
     * memory the database is queried; otherwise the list is rebuilt from `metadataList`.
     */
    fun loadData() {
        dataModelListEvent.value?.let { list ->
            if (list.isNonBlank()) {
                submitDataModels(list)
                return
            }
        }
        if (metadataList.isEmpty()) {
            loadMetadataFromDatabase()
        } else {
            refreshData()
        }
    }

    private fun loadMetadataFromDatabase() {
        LoadMetadataAction(bundle, queryArgs)
            .build()
            .subscribeWithDefault { list ->
                bookCount.set(list.size)
                // Replaces the whole in-memory list rather than appending, so a repeated load
                // cannot duplicate books.
                metadataList.clear()
                metadataList.addAll(list)
                refreshData()
                // The file-existence check runs after the display has already been refreshed.
                updateMetadataFileExist(list)
            }
    }

    fun updateMetadataFileExist(list: List<MetadataViewModel>) {
        UpdateMetadataFileExistAction(bundle, list).execute()
    }

    fun updateMetadataItem(metadata: Metadata) {
        Observable
            .just(metadata)
            .map {
                // Looks up the adapter position by `uniqueId`; -1 means the book is not shown, and
                // the filter below then skips `notifyItemChanged`.
                adapter.items.indexOfFirst { item ->
                    item is MetadataViewModel && item.metadata.uniqueId == metadata.uniqueId
                }
            }
            .filter { position ->
                position >= 0
            }
            .subscribeWithDefault {
                adapter.notifyItemChanged(it)
            }
    }

    fun deleteMetadataByPaths(filePaths: List<String>) {
        DeleteMetadataByPathsAction(bundle, filePaths)
            .build()
            .doOnNext {
                // Only books actually removed by the database action are dropped from memory.
                removeDeletedMetadata(it.deletedMetadataList)
            }.subscribeWithDefault()
    }

    fun clear() {
        selectList.clear()
        selectCount.value = 0
        metadataList.clear()
        addBookViewModel = null
        bookCount.set(0)
        postDataModelCount(0)
        // An empty `DataModelList` rather than null lets `loadData` fall through to a database
        // load next time.
        dataModelListEvent.value = DataModelList()
    }

    fun reset() {
        // Must come before `clear`, because `closeSelectMode` resets flags on the items in
        // `metadataList`, which `clear` empties.
        closeSelectMode()
        clear()
    }

    fun getCategoryViewModelByIndex(position: Int): CategoryViewModel? {
        val data = dataModelListEvent.value?.getOrNull(position)
        if (data is CategoryViewModel) {
            return data
        }
        return null
    }

    fun getCategoryViewModelIndex(dataModel: CategoryViewModel): Int? {
        val categoryModel = dataModelListEvent.value ?: return null
        val index = categoryModel.indexOf(dataModel)

        // `indexOf` returns -1 when the model is absent, and this range check turns that into
        // null.
        if (index in 0..<categoryModel.size) {
            return index
        }
        return null
    }

    fun toggleAddBookEvent(event: AddBookWay) {
        addBookEvent.value = event
        OnyxStatisticsEventHandler.importSourceEvent(event)
    }

    fun toggleBookCategoryType(typeModel: BookCategoryTypeModel) {
        // Both `categoryName` and `config` are updated first, since `showBookshelfMore`,
        // `updateLongPressDragEnabled` and `refreshData` all read the new category.
        categoryName.set(typeModel.type.resId)
        config.toggleCategoryType(typeModel.type)
        showBookshelfMore.notifyChange()
        toggleBookshelfEvent(BookshelfEvent.TOGGLE_BOOKS_CATEGORY_TYPE)
        updateLongPressDragEnabled()
        refreshData()
        OnyxStatisticsEventHandler.shelfCategoryEvent(typeModel.type)
    }

    fun toggleBookDisplayType() {
        config.toggleDisplayType()
        adapter.setBookDisplayType(config.displayType)
        toggleBookshelfEvent(BookshelfEvent.TOGGLE_BOOKS_DISPLAY_TYPE)
        OnyxStatisticsEventHandler.shelfDisplayEvent(config.displayType)
    }

    fun toggleBookSortType(type: BookSortType) {
        // Sorting reorders the list that is already built instead of regrouping all books.
        config.toggleSortType(type)
        sortData()
        OnyxStatisticsEventHandler.shelfSortEvent(type)
    }

    fun toggleBookshelfEvent(event: BookshelfEvent) {
        bookshelfEvent.value = event
    }

    fun toggleBooksManagerEvent(event: BooksManagerEvent) {
        booksManagerEvent.value = event
    }

    fun actionUpLongClick(view: View) {
        toggleBookshelfEvent(BookshelfEvent.MANAGER_BOOKS)
        OnyxStatisticsEventHandler.shelfSelectedModeEvent("long_press")
    }

    fun addData(list: List<MetadataViewModel>) {
        // An empty list returns early to avoid a needless rebuild.
        if (list.isEmpty()) {
            return
        }
        metadataList.addAll(list)
        bookCount.set(metadataList.size)
        refreshData()
    }

    fun addMetadataList(
        files: List<DocumentBean>? = null,
        pathList: List<String>? = null,
        uris: List<Uri>? = null,
        loadingDialogHelper: LoadingDialogHelper? = null
    ) {
        AddMetadataListAction(bundle).apply {
            documentBeans = files
            // `pathList` is appended to the action's existing list, while `documentBeans` and
            // `uris` are assigned outright.
            this.pathList.safeAddAll(pathList)
            this.uris = uris
        }.build()
            .doOnSubscribe { loadingDialogHelper?.showLoadingDialog() }
            .doFinally { loadingDialogHelper?.dismissLoadingDialog() }
            .subscribeWithDefault()
    }

    /**
     * A book is opened only when the action reports a non-null `openBook`; otherwise the books are
     * just added.
     */
    fun addMetadataAndOpen(uris: List<Uri>) {
        AddMetadataOpenFileAction(bundle, uris)
            .build()
            .doOnNext { action ->
                action.openBook?.let { openBook ->
                    bookOpenLiveData.value = openBook
                }
            }.subscribeWithDefault()
    }

    fun openOneTimeMetadata(uri: Uri) {
        OpenOneTimeFileAction(bundle, uri)
            .build()
            .doOnNext {
                bookOpenLiveData.value = it
            }.subscribeWithDefault()
    }

    fun postDataModelCount(count: Int) {
        // `postValue` can be called from any thread, but the value is delivered to observers later
        // on the main thread.
        dataModelCount.postValue(count)
    }

    /**
     * Series / Favorites category is empty state
     */
    fun isEmptySeriesOrFavorite(): Boolean {
        // Example: Series category, `bookCount` 5, `dataModelCount` 0 gives true. With `bookCount`
        // 0 it is false, and any other category is false too.
        return (categoryName.get() == BookCategoryType.Series.resId ||
                categoryName.get() == BookCategoryType.Favourite.resId) &&
                bookCount.get() > 0
                && dataModelCount.value == 0
    }

    fun isAllBooksCategory(): Boolean {
        return config.categoryType == BookCategoryType.AllBooks
    }

    fun updateLongPressDragEnabled() {
        dragCallback.setLongPressDragEnabled(isAllBooksCategory())
    }

    fun notifyDataSetChanged(updateSignature: Boolean = false) {
        if (updateSignature) {
            adapter.updateSignature()
        } else {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Categories
     * */
    fun noticeLibraryChanged() {
        // A rebuild happens only while the affected category is the one on screen.
        if (config.categoryType == BookCategoryType.Library) {
            refreshData()
        }
    }

    fun noticeFavoriteChanged() {
        if (config.categoryType == BookCategoryType.Favourite) {
            refreshData()
        }
    }

    fun addLibrary(library: Library) {
        // If nothing is displayed yet, the list is fully rebuilt. Otherwise the new library is
        // appended to the current adapter items and submitted as a copy, so the model list and the
        // adapter stay identical.
        if (config.categoryType.isLibrary()) {
            if (dataModelCount.value == 0) {
                refreshData()
            } else {
                val newDataModelList = DataModelList(adapter.items)
                newDataModelList.add(LibraryViewModel(library))
                dataModelListEvent.value = newDataModelList
                adapter.submitList(newDataModelList.toList())
            }
        }
    }

    /**
     * Select mode
     */
    fun isSelectMode(): Boolean = selectMode.value == true

    fun dataModelItemClick(dataModel: DataModel, view: View?, position: Int) {
        dataModelItemClick.value = DataModelClickItem(dataModel, view)
    }

    /**
     * Does nothing in select mode or outside All Books. For a book it only arms the touch
     * listener; the manager opens on finger release, and only if no drag moved the item first. The
     * cast relies on `isMetadataType`.
     */
    fun dataModelItemLongClick(view: View, dataModel: DataModel, position: Int) {
        if (isSelectMode()) {
            return
        }
        if (isAllBooksCategory()) {
            if (dataModel.isMetadataType) {
                lazySelectModel = dataModel as MetadataViewModel
                touchListener.setActivated(true)
            }
        }
    }

    /**
     * Unlike the long press, the More button opens the manager in any category.
     */
    fun dataModelItemMoreClick(view: View, dataModel: DataModel, position: Int) {
        if (isSelectMode()) {
            return
        }
        if (dataModel.isMetadataType) {
            lazySelectModel = dataModel as MetadataViewModel
            toggleBookshelfEvent(BookshelfEvent.MANAGER_BOOKS)
            OnyxStatisticsEventHandler.shelfSelectedModeEvent("menu_btn")
        }
    }

    fun dataModelItemMoreLongClick(view: View, dataModel: DataModel, position: Int) {
        dataModelItemLongClick(view, dataModel, position)
    }

    fun dataModelItemMove(fromPosition: Int, toPosition: Int) {
        // A drag has started, so the release that follows must not open the book manager.
        touchListener.setActivated(false)
    }

    /**
     * Drag is disabled so long presses cannot reorder items while selecting. Every book is shown
     * as unchecked, the add-book tile is hidden, and the counters start from zero.
     */
    fun openSelectMode() {
        dragCallback.setLongPressDragEnabled(false)
        selectMode.value = true

        metadataList.forEach {
            it.selectMode.set(true)
            it.checked.set(false)
        }

        addBookViewModel?.isVisible?.set(false)
        selectList.clear()
        selectCount.value = 0
    }

    fun closeSelectMode() {
        // Drag comes back only if the current category is All Books.
        updateLongPressDragEnabled()
        selectMode.value = false

        addBookViewModel?.isVisible?.set(true)
        metadataList.forEach { metadata ->
            metadata.clearSelectMode()
        }
    }

    /**
     * Reads `checked` after the caller has already toggled it, then adjusts the count by one. A
     * null count stays null.
     */
    fun updateSelect(dataModel: MetadataViewModel) {
        if (dataModel.checked.get()) {
            selectList.add(dataModel)
            selectCount.value = selectCount.value?.let { it + 1 }
        } else {
            selectList.remove(dataModel)
            selectCount.value = selectCount.value?.let { it - 1 }
        }
    }

    /**
     * Selecting all replaces `selectList` with `dataList`. Deselecting empties `selectList` and
     * sets the count to 0, even for selected books that were not in `dataList`.
     */
    fun updateSelectAll(dataList: List<MetadataViewModel>, selectAll: Boolean) {
        if (selectAll) {
            dataList.forEach { data ->
                data.checked.set(true)
            }
            selectList.clear()
            selectList.addAll(dataList)
            selectCount.value = dataList.size
        } else {
            dataList.forEach { data ->
                data.checked.set(false)
            }
            selectList.clear()
            selectCount.value = 0
        }
    }

    fun deleteSelectMetadataModel(deleteList: List<MetadataViewModel>) {
        if (deleteList.isNotEmpty()) {
            // The database deletion is started first, then the in-memory copy is updated so the
            // screen changes without a reload.
            DeleteMetadataModelListAction(bundle, deleteList).execute()
            removeMetadataFromMemory(deleteList)
        }
    }

    /**
     * Remove in-memory data
     * */
    private fun removeMetadataFromMemory(deleteList: List<MetadataViewModel>) {
        // Receives a mutable copy of the list and this view model. Its result replaces
        // `metadataList`, `bookCount`, the shown count and the submitted list together, keeping
        // them consistent.
        DeleteMetadataListMemoryAction(deleteList.toMutableList(), this)
            .build()
            .doOnNext { action ->
                metadataList.clear()
                metadataList.addAll(action.metadataList)
                bookCount.set(action.metadataList.size)
                postDataModelCount(action.dataModelList.size)
                submitDataModels(action.dataModelList)
            }
            .subscribeWithDefault()
    }

    private fun removeDeletedMetadata(deletedMetadataList: List<Metadata>) {
        if (deletedMetadataList.isEmpty()) {
            return
        }
        // Matches on `uniqueId` because the database returns separate `Metadata` objects. Example:
        // deleted ids {7, 9} against books 3, 7 and 12 give one match, book 7.
        val deletedIds = deletedMetadataList.map { it.uniqueId }.toSet()
        val matchedMetadatas = metadataList.filter { deletedIds.contains(it.metadata.uniqueId) }
        if (matchedMetadatas.isEmpty()) {
            return
        }
        removeMetadataFromMemory(matchedMetadatas)
    }

    private fun buildCategoryModels() {
        // With no books, only the count is reset to 0; the previously submitted list is left as it
        // is.
        if (metadataList.isEmpty()) {
            postDataModelCount(0)
            return
        }
        // Disposing the previous build keeps a slower, older result from overwriting a newer one
        // after fast category or data changes.
        buildDisposable?.dispose()
        buildDisposable = BuildCategoryModelAction(
            bundle,
            metadataList,
            config.categoryType,
            config.sortType,
        ).execute { result ->
            postDataModelCount(result.dataModelList.size)
            addBookViewModel = result.addBookViewModel
            submitDataModels(result.dataModelList)
            // The freshly built list is broadcast so cover reading can follow the new display
            // order.
            bundle.postEvent(UpdateReadCoverPriorityEvent(result.dataModelList))
        }
    }

    fun refreshData() {
        buildCategoryModels()
    }

    fun sortData() {
        // The action works on a copy, and that same copy is then submitted, so the list currently
        // held by the LiveData is never changed in place.
        val dataListList = dataModelListEvent.value?.toMutableList()
        if (dataListList.isNullOrEmpty()) {
            return
        }
        SortDataModelListAction(bundle, dataListList, config.sortType).execute {
            submitDataModels(dataListList)
        }
    }

    @MainThread
    fun submitDataModels(list: List<DataModel>) {
        // The adapter gets its own `toList()` copy, so later changes to `list` cannot alter what
        // it diffs against.
        dataModelListEvent.value = DataModelList(list)
        adapter.submitList(list.toList())
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the handler started in `init`.
        metadataHandler.destroy()
    }
}
