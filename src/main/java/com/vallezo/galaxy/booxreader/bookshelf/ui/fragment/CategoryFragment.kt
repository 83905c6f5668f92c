/*
 * Shows the books of one bookshelf category, chosen by an index passed in the fragment arguments
 * and looked up in the activity-scoped BookshelfViewModel. onCreate registers observers on that
 * shared view model, attaches the adapter, resolves the category from the arguments and binds the
 * toolbar clicks. Events from the shared model switch the display type, open the management
 * dialogs or navigate to book screens. Each emission of dataModelListEvent runs reloadData, which
 * finds the category again by index and swaps it in through setDataModel.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.fragment

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.setViewVisibleOrGone
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.ui.CustomDividerItemDecoration
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.bookshelf.data.CategoryViewModel
import com.vallezo.galaxy.booxreader.bookshelf.data.LibraryViewModel
import com.vallezo.galaxy.booxreader.bookshelf.event.BooksManagerEvent
import com.vallezo.galaxy.booxreader.bookshelf.event.BookshelfEvent
import com.vallezo.galaxy.booxreader.bookshelf.ui.adapter.CategoryAdapter
import com.vallezo.galaxy.booxreader.bookshelf.ui.dialog.BooksManagerDialog
import com.vallezo.galaxy.booxreader.bookshelf.ui.dialog.BookshelfManageDialog
import com.vallezo.galaxy.booxreader.bookshelf.ui.dialog.LibraryManagerDialog
import com.vallezo.galaxy.booxreader.bookshelf.ui.dialog.SortBooksDialog
import com.vallezo.galaxy.booxreader.bookshelf.viewModel.BookshelfViewModel
import com.vallezo.galaxy.booxreader.common.base.BaseFragment
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import com.vallezo.galaxy.booxreader.common.extension.setAdaptiveGridLayoutManager
import com.vallezo.galaxy.booxreader.common.extension.setOnItemClick
import com.vallezo.galaxy.booxreader.common.extension.setOnItemLongClick
import com.vallezo.galaxy.booxreader.databinding.FragmentCategoryBinding
import com.vallezo.galaxy.booxreader.read.ui.ReaderActivity
import com.vallezo.galaxy.booxreader.ui.fragment.ReaderMainFragmentDirections

class CategoryFragment : BaseFragment() {


    val binding by lazy {
        FragmentCategoryBinding.inflate(layoutInflater)
    }

    /**
     * Category found when the arguments were read; updateSelectIndex looks it up again so
     * selectIndex follows it if the list is reordered. Stays null when the first lookup failed.
     */
    private var selectedViewModel: CategoryViewModel? = null

    /**
     * Position in the shared category list that getCurrentViewModel reads; starts from the
     * argument and is recomputed before each reload.
     */
    private var selectIndex = 0

    /**
     * Placeholder so dataModel is never null; the first setDataModel call removes observers from
     * it before replacing it.
     */
    private var dataModel: CategoryViewModel = CategoryViewModel("")

    private val navController: NavController by lazy {
        findNavController()
    }

    private val bookshelfViewModel by activityViewModels<BookshelfViewModel>()

    override val fitStatusBar = true

    /**
     * Item taps go to dataModelItemClick, while both the more button and a long press go to the
     * shared model's dataModelItemMoreClick.
     */
    private val adapter by lazy {
        CategoryAdapter(bookshelfViewModel.config.displayType).apply {
            setOnItemClick(::dataModelItemClick)
            setMoreClickCallback(bookshelfViewModel::dataModelItemMoreClick)
            setOnItemLongClick(bookshelfViewModel::dataModelItemMoreClick)
        }
    }

    private fun initEventObservers() {
        bookshelfViewModel.bookshelfEvent.observe(this, ::handleBookshelfEvent)
        bookshelfViewModel.booksManagerEvent.observe(this, ::handleBooksManagerEvent)
        // The emitted list is ignored; any change to it triggers a reload of the current category.
        bookshelfViewModel.dataModelListEvent.observe(this) {
            reloadData()
        }
    }

    private fun bindClickListeners() {
        binding.ivBack.click(::onBackClick)
        binding.ivMore.click(::onMoreClick)
    }


    private fun onBackClick(view: View) {
        navController.navigateUp()
    }


    private fun onMoreClick(view: View) {
        showBookshelfManagerDialog()
    }


    private fun setupRecyclerView() {
        binding.recyclerBooks.apply {
            adapter = this@CategoryFragment.adapter
            updateLayoutManager()
        }
    }

    private fun handleBooksManagerEvent(event: BooksManagerEvent?) {
        when (event) {
            BooksManagerEvent.LIBRARY_MANAGER -> showLibraryManagerDialog()
            BooksManagerEvent.BOOK_DETAIL -> openBookDetail()
            BooksManagerEvent.BOOK_EDIT -> openBookEdit()
            else -> {}
        }
    }

    private fun handleBookshelfEvent(event: BookshelfEvent?) {
        when (event) {
            // The adapter gets the new display type before the layout manager is rebuilt for it.
            BookshelfEvent.TOGGLE_BOOKS_DISPLAY_TYPE -> adapter.let {
                it.setBookDisplayType(bookshelfViewModel.config.displayType)
                updateLayoutManager()
            }

            BookshelfEvent.MANAGER_BOOKS -> showBooksManagerDialog()
            BookshelfEvent.SORT_BOOKS -> SortBooksDialog().showNow(childFragmentManager)
            else -> {}
        }
    }

    /**
     * Skipped while not resumed. updateSelectIndex runs first so the lookup uses the remembered
     * category's current position. For example, if that category was at index 3 and a category is
     * inserted before it, selectIndex becomes 4. If the lookup fails and the old model was a
     * DefaultLibraryViewModel, a fresh one is shown; otherwise the old model stays and an error is
     * logged.
     */
    private fun reloadData() {
        if (!isResumed) {
            Debug.d(CategoryFragment::class.java, "not isResumed")
            return
        }
        updateSelectIndex()
        val oldViewModel = this.dataModel
        val newViewModel = getCurrentViewModel()
        when {
            newViewModel != null -> {
                this.setDataModel(newViewModel)
                Debug.d(CategoryFragment::class.java, "reLoad it")
            }
            oldViewModel is LibraryViewModel.DefaultLibraryViewModel -> {
                this.setDataModel(LibraryViewModel.DefaultLibraryViewModel())
            }
            else -> {
                Debug.e("Cannot find data model, selectIndex: $selectIndex, data model: $oldViewModel")
            }
        }
    }

    /**
     * The old model's bookCount observer is removed first, so its count changes stop refreshing
     * this adapter. Each bookCount change on the new model redraws the whole list.
     */
    private fun setDataModel(dataModel: CategoryViewModel) {
        this.dataModel.bookCount.removeObservers(this)
        this.dataModel = dataModel
        binding.viewModel = dataModel
        submitBookList(dataModel.bookList)
        this.dataModel.bookCount.observe(this) {
            adapter.notifyDataSetChanged()
        }
    }

    private fun updateLayoutManager() {
        // The layout manager is chosen from the current display type.
        binding.recyclerBooks.setAdaptiveGridLayoutManager(bookshelfViewModel.config.displayType)
        with(CustomDividerItemDecoration) { binding.recyclerBooks.addCustomDivider(
            2,
            ResManager.getDimens(R.dimen.dp_0_5)
        ) { ThemeUtils.getColorById(R.color.reader_divider_color_08) } }
    }

    private fun showBooksManagerDialog() {
        // Returns without showing anything when the current category is not in the shared list.
        val index =
            bookshelfViewModel.getCategoryViewModelIndex(dataModel) ?: return
        // The dialog reports deleted books through deleteSelectModel.
        BooksManagerDialog.newSelectListInstance(index)
            .setDeleteSelectModelCallback(::deleteSelectModel)
            .showNow(childFragmentManager)
    }

    private fun showBookshelfManagerDialog() {
        val dialog = BookshelfManageDialog()
        // Delete and edit callbacks are attached only for library-type models; the cast relies on
        // isLibraryType being true.
        if (dataModel.isLibraryType) {
            dialog.setLibraryViewModel(dataModel as LibraryViewModel)
            dialog.setDeleteLibraryCallback(::deleteLibrary)
            dialog.setEditLibraryCallback(::editLibrary)
        }
        dialog.showNow(childFragmentManager)
    }

    private fun showLibraryManagerDialog() {
        // The dialog receives the metadata of the currently selected items.
        val dataList = bookshelfViewModel.selectList.map {
            it.metadata
        }
        LibraryManagerDialog(dataList)
            .setDismissCallback(::onLibraryManagerDismiss)
            .showNow(childFragmentManager)
    }

    private fun onLibraryManagerDismiss(dialog: DialogInterface) {
        // Leaving the library dialog ends select mode.
        bookshelfViewModel.closeSelectMode()
    }

    private fun submitBookList(books: List<MetadataViewModel>) {
        adapter.submitList(books)
        // The empty placeholder and the list are shown alternately, depending on whether the list
        // has books.
        setViewVisibleOrGone(binding.layoutEmptyContainer, books.isEmpty())
        setViewVisibleOrGone(binding.recyclerBooks, books.isNonBlank())
    }

    // Re-applies the grid layout after a configuration change
    private val layoutManagerUpdater = Runnable {
        updateLayoutManager()
    }

    /**
     * Does nothing when no category was remembered or the shared list has no value. If the
     * remembered category is no longer present, indexOfFirst yields -1 and that value is stored.
     */
    private fun updateSelectIndex() {
        selectedViewModel ?: return
        selectIndex = bookshelfViewModel.dataModelListEvent.value?.indexOfFirst {
            it == selectedViewModel
        } ?: return
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only grid layouts are rebuilt. Any pending update is cancelled before a new one is
        // posted 300 ms later, so several quick changes cause one rebuild.
        if (bookshelfViewModel.config.displayType.isGrid()) {
            view?.removeCallbacks(layoutManagerUpdater)
            view?.postDelayed(layoutManagerUpdater, 300)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are registered before the arguments are loaded, so the list event that
        // loadData may emit is observed.
        initEventObservers()
        setupRecyclerView()
        loadArguments()
        bindClickListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels a pending layout rebuild so it does not run after the view is gone.
        view?.removeCallbacks(layoutManagerUpdater)
    }

    private fun dataModelItemClick(
        view: View,
        metadataModel: MetadataViewModel,
        position: Int
    ) {
        // In select mode a tap toggles the check and reports it to the shared model instead of
        // opening the book.
        if (metadataModel.selectMode.get()) {
            metadataModel.toggleChecked()
            bookshelfViewModel.updateSelect(metadataModel)
            return
        }
        ReaderActivity.openBook(requireContext(), metadataModel.metadata)
    }


    private fun deleteLibrary(libraryViewModel: LibraryViewModel) {
        // Only deleting the displayed library refreshes the shared data and leaves this screen.
        if (libraryViewModel == dataModel) {
            bookshelfViewModel.refreshData()
            navController.navigateUp()
        }
    }

    /**
     * Removes the books from the local model, then resubmits the list so the adapter and the empty
     * state update.
     */
    fun deleteSelectModel(deleteList: List<MetadataViewModel>) {
        dataModel.removeBookList(deleteList)
        submitBookList(dataModel.bookList)
    }

    private fun editLibrary(libraryViewModel: LibraryViewModel) {
        // Rebinds the layout so the edited library's values are shown.
        this.binding.viewModel = libraryViewModel
    }


    override fun setContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return binding.root
    }

    private fun openBookDetail() {
        // Requires a selected book; the double-bang throws if none is selected. The book edit
        // action id is passed along with the book's id.
        val book = bookshelfViewModel.firstSelectMetadataModel!!
        val action = ReaderMainFragmentDirections.actionFragmentMainToBookDetail(
            book.metadata.uniqueId,
            R.id.action_fragment_main_to_book_edit
        )
        navController.navigate(action)
    }

    private fun openBookEdit() {
        val book = bookshelfViewModel.firstSelectMetadataModel!!
        val action = ReaderMainFragmentDirections.actionFragmentMainToBookEdit(book.metadata.uniqueId)
        navController.navigate(action)
    }

    private fun loadArguments() {
        // If the category is found at the argument index, it is remembered and shown right away.
        // Otherwise the shared model is asked to load, and the resulting list event runs
        // reloadData.
        val args: CategoryFragmentArgs = CategoryFragmentArgs.fromBundle(requireArguments())
        selectIndex = args.selectIndex
        val oldModel = this.getCurrentViewModel()
        this.selectedViewModel = oldModel
        if (oldModel != null) {
            this.setDataModel(oldModel)
            return
        }
        bookshelfViewModel.loadData()
    }

    private fun getCurrentViewModel(): CategoryViewModel? {
        // Looks up the category by the current selectIndex, so it depends on updateSelectIndex
        // having run first.
        return bookshelfViewModel.getCategoryViewModelByIndex(selectIndex)
    }
}
