/*
 * Runs the bookshelf screen. It shows a RecyclerView whose adapter, drag callback, touch listener
 * and layout settings all come from an activity-scoped BookshelfViewModel, and it opens the
 * dialogs and screens reached from that list. User actions arrive as LiveData from the view model
 * in the handle* methods, which open dialogs, run permission-gated Rx chains or navigate. Bus
 * events arrive in the @Subscribe methods and become view-model updates or full refreshes. Views
 * are wired in onCreate, before onViewCreated loads data and attaches scroll listeners. Teardown
 * happens on lifecycle destroy: the bus is unregistered, the view model is reset and all Rx
 * subscriptions are cleared.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallezo.android.sdk.base.extension.gone
import com.vallezo.android.sdk.base.extension.setViewVisibleOrGone
import com.vallezo.android.sdk.base.extension.setViewVisibleOrInvisible
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.filepicker.DocumentBean
import com.vallezo.android.sdk.filepicker.FilePickerBuilder
import com.vallezo.android.sdk.filepicker.sort.SortType
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.ui.CustomDividerItemDecoration
import com.vallezo.android.sdk.ui.RowSpacingItemDecoration
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.bookshelf.action.AddLibraryAction
import com.vallezo.galaxy.booxreader.bookshelf.data.BookCategoryType
import com.vallezo.galaxy.booxreader.bookshelf.data.CategoryViewModel
import com.vallezo.galaxy.booxreader.bookshelf.event.AddBookWay
import com.vallezo.galaxy.booxreader.bookshelf.event.AddLibraryEvent
import com.vallezo.galaxy.booxreader.bookshelf.event.AddMetadataEvent
import com.vallezo.galaxy.booxreader.bookshelf.event.BooksManagerEvent
import com.vallezo.galaxy.booxreader.bookshelf.event.BookshelfEvent
import com.vallezo.galaxy.booxreader.bookshelf.event.DeleteMetadataEvent
import com.vallezo.galaxy.booxreader.bookshelf.event.LibraryChangedEvent
import com.vallezo.galaxy.booxreader.bookshelf.event.ListenerRecycleVisibleItemEvent
import com.vallezo.galaxy.booxreader.bookshelf.event.MetadataChangedEvent
import com.vallezo.galaxy.booxreader.bookshelf.event.MetadataFavoriteChangedEvent
import com.vallezo.galaxy.booxreader.bookshelf.event.ReadCoverAndMetadataResultEvent
import com.vallezo.galaxy.booxreader.bookshelf.event.ReadCoverNotifyEvent
import com.vallezo.galaxy.booxreader.bookshelf.event.ReadCoverResultEvent
import com.vallezo.galaxy.booxreader.bookshelf.event.UnListenerRecycleVisibleItemEvent
import com.vallezo.galaxy.booxreader.bookshelf.ui.dialog.AddBooksWayDialog
import com.vallezo.galaxy.booxreader.bookshelf.ui.dialog.BooksManagerDialog
import com.vallezo.galaxy.booxreader.bookshelf.ui.dialog.BookshelfManageDialog
import com.vallezo.galaxy.booxreader.bookshelf.ui.dialog.LibraryManagerDialog
import com.vallezo.galaxy.booxreader.bookshelf.ui.dialog.LoadingDialogHelper
import com.vallezo.galaxy.booxreader.bookshelf.ui.dialog.SortBooksDialog
import com.vallezo.galaxy.booxreader.bookshelf.ui.widget.BookCategoryPopup
import com.vallezo.galaxy.booxreader.bookshelf.viewModel.BookshelfViewModel
import com.vallezo.galaxy.booxreader.common.base.BaseFragment
import com.vallezo.galaxy.booxreader.common.bean.DataModelClickItem
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.data.DataModel
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import com.vallezo.galaxy.booxreader.common.event.ReaderGuideEvent
import com.vallezo.galaxy.booxreader.common.event.UpdateMetadataEvent
import com.vallezo.galaxy.booxreader.common.extension.setAdaptiveGridLayoutManager
import com.vallezo.galaxy.booxreader.common.view.GuideWindow
import com.vallezo.galaxy.booxreader.databinding.FragmentReaderBookshelfBinding
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager
import com.vallezo.galaxy.booxreader.read.manager.ReaderGuide
import com.vallezo.galaxy.booxreader.read.ui.ReaderActivity
import com.vallezo.galaxy.booxreader.search.ui.fragment.ReaderSearchFragment
import com.vallezo.galaxy.booxreader.settings.utils.PermissionActionUtils
import com.vallezo.galaxy.booxreader.ui.fragment.ReaderMainFragmentDirections
import com.vallezo.galaxy.booxreader.ui.view.animateToggle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.io.File
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BookshelfFragment : BaseFragment() {

    override val fitStatusBar: Boolean = true
    /**
     * Lazy, so the binding is inflated the first time setupViews touches it during onCreate and is
     * then kept for this fragment instance. setContentView returns this same root every time it is
     * called, so views wired in onCreate stay wired.
     */
    private val binding by lazy { FragmentReaderBookshelfBinding.inflate(layoutInflater) }
    val navController: NavController by lazy { findNavController() }
    /**
     * Scoped to the activity, so the config, adapter and selection it holds outlive this
     * fragment's view and are shared with any other fragment of that activity that asks for the
     * same type.
     */
    private val viewModel by activityViewModels<BookshelfViewModel>()
    /**
     * Holds the permission and file-picker subscriptions. It is cleared in the lifecycle onDestroy
     * observer, not in onDestroyView.
     */
    private val disposables = CompositeDisposable()
    /**
     * Given a lambda rather than the activity itself, so it reads the current activity at the
     * moment of use; that value is null before attach and after detach.
     */
    private val loadingDialogHelper = LoadingDialogHelper(getActivity = { activity })
    /**
     * One shared Runnable instance, so removeCallbacks can cancel a pending relayout before a new
     * one is posted.
     */
    private val layoutRunnable = Runnable { setRecyclerLayoutManager() }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the grid of all books is rebuilt here. Removing the callback first means several
        // quick changes within 300 ms collapse into one relayout. Posting goes through the view,
        // so nothing is scheduled when there is no view.
        if (viewModel.config.displayType.isGrid() && viewModel.config.categoryType.isAllBooks()) {
            view?.removeCallbacks(layoutRunnable)
            view?.postDelayed(layoutRunnable, 300L)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters. The observers and lifecycle registration come first, then setupViews,
        // which forces the lazy binding, and only then the click listeners that reference binding
        // views.
        initEvents()
        setupViews()
        initClickListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Data loading starts only once the view exists. The visible-item listener is then posted
        // to the bus for the same RecyclerView that onDestroyView later unregisters.
        loadBookshelfData()
        initRecyclerListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loadingDialogHelper.onDestroyView()
        // Pairs with the ListenerRecycleVisibleItemEvent posted in initRecyclerListeners and
        // passes the same RecyclerView instance.
        viewModel.eventBus.post(UnListenerRecycleVisibleItemEvent(binding.recyclerBooks))
        // Drops any relayout still pending from onConfigurationChanged, so it cannot run while the
        // view is being torn down.
        view?.removeCallbacks(layoutRunnable)
    }

    override fun onResume() {
        super.onResume()
        // Checked again on every resume, because the guide flags read from ReaderGuide may have
        // changed while another screen was in front.
        showLibraryGuideIfNeeded()
    }

    override fun setContentView(inflater: LayoutInflater, root: ViewGroup?): View {
        // Lets the data-bound expressions in the layout observe LiveData with this fragment's
        // lifecycle.
        binding.lifecycleOwner = this
        return binding.root
    }

    /**
     * Routes a tapped item by its type. A null click is ignored, and so is any type not listed.
     */
    private fun handleDataModelClick(dataModelClickItem: DataModelClickItem?) {
        if (dataModelClickItem == null) return
        val dataModel = dataModelClickItem.dataModel
        when (dataModel.type) {
            DataModel.Type.AddLibrary -> addLibrary2()
            DataModel.Type.AddBook -> showAddBooksWayDialog()
            DataModel.Type.Metadata -> {
                val metadataViewModel = dataModel as MetadataViewModel
                // In select mode a tap toggles the checkbox and reports the change to the view
                // model instead of opening anything. Outside select mode the book opens only when
                // checkMetadataExistWithToast returns true, and the click item's shared elements
                // drive the open animation.
                if (metadataViewModel.selectMode.get()) {
                    metadataViewModel.toggleChecked()
                    viewModel.updateSelect(metadataViewModel)
                } else if (metadataViewModel.checkMetadataExistWithToast()) {
                    ReaderActivity.openBookWithAnimation(
                        requireActivity(),
                        metadataViewModel.metadata,
                        *dataModelClickItem.createSharedElement()
                    )
                }
            }

            // Categories and libraries are both cast to CategoryViewModel and both go through
            // openCategory.
            DataModel.Type.Category, DataModel.Type.Library -> {
                openCategory(dataModel as CategoryViewModel)
            }

            else -> {}
        }
    }

    private fun handleBooksManagerEvent(booksManagerEvent: BooksManagerEvent?) {
        when (booksManagerEvent) {
            BooksManagerEvent.BOOK_EDIT -> showBookEdit()
            BooksManagerEvent.BOOK_DETAIL -> showBookDetail()
            BooksManagerEvent.LIBRARY_MANAGER -> showLibraryManagerDialog()
            else -> {}
        }
    }

    private fun handleBookshelfEvent(bookshelfEvent: BookshelfEvent?) {
        when (bookshelfEvent) {
            // Display toggles and category toggles both rebuild the layout manager, because either
            // can change the grid or list arrangement and which decoration is added.
            BookshelfEvent.TOGGLE_BOOKS_DISPLAY_TYPE -> setRecyclerLayoutManager()
            BookshelfEvent.TOGGLE_BOOKS_CATEGORY_TYPE -> setRecyclerLayoutManager()
            // The manager dialog opens only when the category type is AllBooks; in any other
            // category this event does nothing.
            BookshelfEvent.MANAGER_BOOKS -> if (viewModel.config.categoryType == BookCategoryType.AllBooks) {
                showBooksManagerDialog()
            }

            BookshelfEvent.SORT_BOOKS -> SortBooksDialog().showNow(childFragmentManager)
            else -> {}
        }
    }

    private fun handleAddBookWay(addBookWay: AddBookWay?) {
        when (addBookWay) {
            // Auto scan, device files and Wi-Fi transfer first ask for storage permission. Cloud
            // storage and OPDS navigate straight away.
            AddBookWay.AUTO_SCAN -> gotoAutoScan()
            AddBookWay.DEVICE_FILES -> openDeviceFiles()
            AddBookWay.CLOUD_STORAGE -> openCloudStorage()
            AddBookWay.WIFI_TRANSFER -> openTransfer()
            AddBookWay.OPDS -> openOpds()
            else -> {}
        }
    }

    private fun addScannedBooks(files: List<DocumentBean>) {
        viewModel.addMetadataList(files, loadingDialogHelper = loadingDialogHelper)
    }

    /**
     * Emits the permission result as a Boolean. Callers filter for true, so a denial ends the
     * chain without side effects.
     */
    private fun requestStoragePermission(): Observable<Boolean> {
        return PermissionActionUtils.requestStorageForBooksPermissionAction(
            requireActivity(), ResManager.getStringSafely(R.string.import_local_files), ResManager.getStringSafely(R.string.use_app), R.string.storage_permission_title
        ).build()
    }

    private fun gotoAutoScan() {
        // The chain runs in three steps. After the permission is granted, it collects the paths of
        // books already in the bundle on the view model's scheduler. It then switches to the main
        // thread and opens the multi-select picker, with those paths marked as existing and the
        // remembered scan directories as the start.
        val disposable = requestStoragePermission()
            .filter { it }
            .observeOn(viewModel.observeOn)
            .map {
                // A set, so a path that appears twice in the metadata list counts once.
                val result = mutableSetOf<String>()
                for (metadata in viewModel.bundle.workBundle.getMetadataList()) {
                    result.add(metadata.nativeAbsolutePath())
                }
                result
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { existBookList ->
                FilePickerBuilder.instance.ofReader()
                    .setTitle(R.string.local_scan)
                    .multiEnable(true)
                    .setMaxSelectCount(ResManager.getInteger(R.integer.books_picker_max_count))
                    .setDocumentsBy(SortType.TIME)
                    .setPickerFilesDir(scanBookDirList)
                    .setPickFilesCallback(this::setScanBookDirList)
                    .addExistingFilePaths(existBookList)
                    .enableFilterDocType(true)
                    .pickFile(
                        requireActivity(),
                    ) { docList, activityRef ->
                        activityRef?.get() ?: return@pickFile
                        // The activity reference is checked first, so a result that arrives after
                        // the activity is gone is dropped. An empty selection adds nothing.
                        if (docList.isNotEmpty()) {
                            addScannedBooks(docList)
                        }
                    }
            }
            .subscribe()
        // Kept so the chain is disposed when the fragment is destroyed.
        disposables.add(disposable)
    }

    private fun setScanBookDirList(files: Collection<File>) {
        // The picker calls this with the directories chosen during the scan, and the next scan
        // starts from them through scanBookDirList.
        ReaderConfigManager.setScanBookDirList(files)
    }

    /**
     * Read from ReaderConfigManager on each access and not cached in this fragment.
     */
    private val scanBookDirList: List<File>
        get() = ReaderConfigManager.getScanBookDirList()

    private fun openBook(metadata: Metadata?) {
        // Ignores a null value, including the null this method itself writes back, and returns
        // early when the fragment has no context.
        if (metadata == null || context == null) return
        ReaderActivity.openBook(requireContext(), metadata)
        // Clears the LiveData after opening, so the same book is not opened again when the
        // observer is re-activated and receives the last value. The null this triggers is ignored
        // by the check above.
        viewModel.bookOpenLiveData.value = null
    }

    private fun openCategory(dataModelItem: CategoryViewModel) {
        // Nothing happens if the view model finds no index for this item. The Format category goes
        // to the category-all destination and every other category type goes to the plain category
        // destination; both receive only the index.
        val categoryIndex = viewModel.getCategoryViewModelIndex(dataModelItem) ?: return
        if (viewModel.config.categoryType == BookCategoryType.Format) {
            val directions = ReaderMainFragmentDirections.actionFragmentMainToCategoryAll(categoryIndex)
            navController.navigate(directions)
        } else {
            val directions = ReaderMainFragmentDirections.actionFragmentMainToCategory(categoryIndex)
            navController.navigate(directions)
        }
    }

    private fun loadBookshelfData() {
        viewModel.loadData()
    }

    private fun initEvents() {
        // Every observer is tied to this fragment's lifecycle rather than the view's. They are
        // registered once in onCreate and keep working while the view is destroyed and recreated.
        viewModel.let { vm ->
            vm.bookshelfEvent.observe(this) { handleBookshelfEvent(it) }
            vm.dataModelItemClick.observe(this) { handleDataModelClick(it) }
            vm.bookOpenLiveData.observe(this) { openBook(it) }
            vm.addBookEvent.observe(this) { handleAddBookWay(it) }
            vm.booksManagerEvent.observe(this) { handleBooksManagerEvent(it) }
            // The search bar hides while select mode is on and comes back when it ends.
            vm.selectMode.observe(this) { toggleSearchBar(!it) }
            // A change in the item count can change whether the list can scroll, so the divider
            // line is checked again.
            vm.dataModelCount.observe(this) { scheduleScrollShadowUpdate() }
        }
        // Registers with the app bundle and event bus for the fragment's lifetime; resets on destroy.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                // From here on, this fragment's public @Subscribe methods receive bus events.
                AppBundle.register(this@BookshelfFragment)
                viewModel.eventBus.register(this@BookshelfFragment)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                AppBundle.unregister(this@BookshelfFragment)
                viewModel.eventBus.unregister(this@BookshelfFragment)
                // The view-model reset and the disposal happen only when the fragment itself is
                // destroyed, not when only its view goes away.
                viewModel.reset()
                disposables.clear()
            }
        })
    }

    private fun initClickListeners() {
        binding.bookshelfIndicator.ivBookshelfMore.click { showBookshelfManageDialog() }
        binding.fabAddBooks.click { showAddBooksWayDialog() }
        binding.bookshelfIndicator.layoutBooksFilter.click { showBooksCategoryManager(it) }
        binding.bookshelfIndicator.layoutSearchContainer.click { openSearch() }
        binding.layoutEmptyContainer.emptyAddBookContainer.root.click { showAddBooksWayDialog() }
        binding.layoutLibraryEmptyContainer.layoutCreateNewLibrary.click { addLibrary2() }
    }

    private fun setupViews() {
        binding.viewModel = viewModel
        binding.bookshelfIndicator.viewModel = viewModel
        binding.layoutEmptyContainer.viewModel = viewModel
        binding.layoutLibraryEmptyContainer.viewModel = viewModel
        // Drag-to-move, the touch listener and the adapter all belong to the view model, so this
        // RecyclerView only displays state owned there. The item animator is removed, so adapter
        // changes appear without animation.
        viewModel.dragCallback.attachToRecyclerView(binding.recyclerBooks)
        binding.recyclerBooks.setDispatchTouchListener(viewModel.touchListener)
        binding.recyclerBooks.adapter = viewModel.adapter
        binding.recyclerBooks.itemAnimator = null
        setRecyclerLayoutManager()
    }

    private fun setRecyclerLayoutManager() {
        val recyclerBooks = binding.recyclerBooks
        // The returned manager is used as a GridLayoutManager for every display type, so list mode
        // goes through the same span logic.
        val layoutManager = recyclerBooks.setAdaptiveGridLayoutManager(viewModel.config.displayType, viewModel.config.categoryType)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // A full-span item takes the whole row and any other item takes one span. For
                // example, with a span count of 3, a full-span item at position 0 gets 3 and a
                // book at position 1 gets 1, so the books start on a fresh row.
                return if (viewModel.adapter.isFullSpanItemByPosition(position)) {
                    layoutManager.spanCount
                } else {
                    1
                }
            }
        }
        // Caching is valid only while getSpanSize depends on position alone. A new lookup is built
        // on every call, so the caches start empty after each rebuild.
        layoutManager.spanSizeLookup.isSpanIndexCacheEnabled = true
        layoutManager.spanSizeLookup.isSpanGroupIndexCacheEnabled = true
        // Which decoration is added depends on the view. The grid of all books gets extra spacing
        // after the last row, the list of all books gets thin dividers in a themed color, and the
        // other category types get no decoration from here.
        if (viewModel.config.displayType.isGrid() && viewModel.config.categoryType.isAllBooks()) {
            binding.recyclerBooks.addItemDecoration(RowSpacingItemDecoration(lastRwoSpacing = ResManager.getDimens(R.dimen.bookshelf_recycler_last_row_spacing)))
        } else if (!viewModel.config.displayType.isGrid() && viewModel.config.categoryType.isAllBooks()) {
            with(CustomDividerItemDecoration) { recyclerBooks.addCustomDivider(2, ResManager.getDimens(R.dimen.dp_0_5)) {
                ThemeUtils.getColorById(R.color.reader_divider_color_08)
            } }
        }
    }

    private fun initRecyclerListeners() {
        // Tells the bus subscriber which RecyclerView to watch for visible items.
        viewModel.eventBus.post(ListenerRecycleVisibleItemEvent(binding.recyclerBooks))
        binding.recyclerBooks.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The divider line is checked both during scrolling and when the list comes to
                // rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scheduleScrollShadowUpdate()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scheduleScrollShadowUpdate()
            }
        })
        // An initial check, since no scroll event fires when the list first appears.
        scheduleScrollShadowUpdate()
    }

    private fun addLibrary2() {
        // Runs AddLibraryAction with the view model's bundle.
        AddLibraryAction(requireActivity(), viewModel.bundle).execute()
    }

    private fun showBookDetail() {
        // Needs at least one selected book, because the !! throws if nothing is selected when the
        // event arrives. The id of the edit action is passed to the detail destination along with
        // the book's uniqueId.
        val metadataViewModel = viewModel.firstSelectMetadataModel!!
        val action = ReaderMainFragmentDirections.actionFragmentMainToBookDetail(metadataViewModel.metadata.uniqueId, R.id.action_fragment_main_to_book_edit)
        navController.navigate(action)
    }

    private fun showBookEdit() {
        // Same precondition as showBookDetail: the first selected book supplies the uniqueId.
        val metadataViewModel = viewModel.firstSelectMetadataModel!!
        val action = ReaderMainFragmentDirections.actionFragmentMainToBookEdit(metadataViewModel.metadata.uniqueId)
        navController.navigate(action)
    }

    private fun openOpds() {
        val action = ReaderMainFragmentDirections.actionFragmentToOpds()
        navController.navigate(action)
    }

    private fun openDeviceFiles() {
        // Navigates only when the permission is granted. The subscription goes into disposables so
        // it ends with the fragment.
        requestStoragePermission()
            .filter { it }
            .doOnNext {
                navController.navigate(ReaderMainFragmentDirections.actionFragmentToDeviceFiles())
            }.subscribeWithDefault().apply { disposables.add(this) }
    }

    private fun openTransfer() {
        // Same permission gate and disposal as openDeviceFiles, leading to the transfer
        // destination instead.
        requestStoragePermission()
            .filter { it }
            .doOnNext {
                navController.navigate(ReaderMainFragmentDirections.actionFragmentToTransfer())
            }.subscribeWithDefault().apply { disposables.add(this) }
    }

    private fun openSearch() {
        ReaderSearchFragment.openBookshelfSearch(this)
    }

    private fun openCloudStorage() {
        val action = ReaderMainFragmentDirections.actionFragmentToCloudStorage()
        navController.navigate(action)
    }

    private fun showAddBooksWayDialog() {
        // Ignored in select mode, so adding books cannot start while items are being selected.
        if (viewModel.isSelectMode()) return
        AddBooksWayDialog().showNow(childFragmentManager)
    }

    private fun showLibraryManagerDialog() {
        val list = ArrayList<Metadata>()
        // Copies the selected books' Metadata into a new list for the dialog. Dismissing the
        // dialog ends select mode.
        viewModel.selectList.forEach { list.add(it.metadata) }
        LibraryManagerDialog(list).setDismissCallback { viewModel.closeSelectMode() }.showNow(childFragmentManager)
    }

    private fun showBooksCategoryManager(view: View) {
        // Opening the filter counts as having seen the create-library guide. The filter icon stays
        // selected while the popup is shown, and the category picked there is handed to
        // toggleBookCategoryType.
        disableCreateLibraryGuide()
        setFilterExpanded(true)
        val popup = BookCategoryPopup(requireContext(), viewModel.config.categoryType) { viewModel.toggleBookCategoryType(it) }
        popup.setOnDismissListener { setFilterExpanded(false) }
        popup.show(view)
    }

    fun disableCreateLibraryGuide() {
        // Stores the guide as disabled and hides the dot at once, instead of waiting for the next
        // showLibraryGuideIfNeeded.
        ReaderGuide.disableGuideCreateLibrary()
        binding.bookshelfIndicator.vCircleDot.gone()
    }

    private fun showBookshelfManageDialog() {
        BookshelfManageDialog().showNow(childFragmentManager)
    }

    private fun updateScrollShadow(recyclerView: RecyclerView) {
        // The line is visible when the list can scroll in either direction. It is invisible but
        // keeps its space when all the content fits.
        binding.viewLine.setViewVisibleOrInvisible(
            recyclerView.canScrollVertically(1) || recyclerView.canScrollVertically(-1)
        )
    }

    private fun setFilterExpanded(isExpanded: Boolean) {
        binding.bookshelfIndicator.ivBooksFilter.isSelected = isExpanded
    }

    private fun toggleSearchBar(show: Boolean) {
        val layoutSearchBar = binding.bookshelfIndicator.layoutSearchBar
        // Shown or hidden with an animation whose size is taken from the dp_64 dimension.
        layoutSearchBar.animateToggle(show, ResManager.getDimension(R.dimen.dp_64).toInt())
    }

    private fun showBooksManagerDialog() {
        // While the manager dialog exists, the list gets bottom padding equal to
        // bookshelf_books_manager_height minus main_tab_layout_height, so the last rows can scroll
        // clear of it. For example, 120 px minus 56 px gives 64 px of padding. The padding returns
        // to 0 when the dialog is destroyed.
        BooksManagerDialog.newAllDataInstance().apply {
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    super.onCreate(owner)
                    this@BookshelfFragment.binding.recyclerBooks.apply {
                        setPadding(
                            paddingLeft,
                            paddingTop,
                            paddingRight,
                            ResManager.getDimens(R.dimen.bookshelf_books_manager_height) - ResManager.getDimens(R.dimen.main_tab_layout_height)
                        )
                    }
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    this@BookshelfFragment.binding.recyclerBooks.apply {
                        setPadding(paddingLeft, paddingTop, paddingRight, 0)
                    }
                    super.onDestroy(owner)
                }
            })
        }.showNow(childFragmentManager)
    }

    private fun scheduleScrollShadowUpdate() {
        val recyclerBooks = binding.recyclerBooks
        // Posted so the check runs after the pending layout pass, when canScrollVertically
        // reflects the new content.
        recyclerBooks.post { updateScrollShadow(recyclerBooks) }
    }

    /**
     * All bus handlers below run on the main thread and hand the event's data to the view model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddLibraryEvent(addLibraryEvent: AddLibraryEvent) {
        viewModel.addLibrary(addLibraryEvent.library)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddMetadataEvent(addMetadataEvent: AddMetadataEvent) {
        viewModel.addData(addMetadataEvent.metadataList)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteMetadataEvent(deleteMetadataEvent: DeleteMetadataEvent) {
        // Removes the listed books from the current selection model.
        viewModel.deleteSelectMetadataModel(deleteMetadataEvent.metadataList)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLibraryChangedEvent(event: LibraryChangedEvent) {
        viewModel.noticeLibraryChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFavoriteChangedEvent(event: MetadataFavoriteChangedEvent) {
        viewModel.noticeFavoriteChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReadCoverNotifyEvent(event: ReadCoverNotifyEvent) {
        // A cover notice redraws with false; the two result events below pass true.
        viewModel.notifyDataSetChanged(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReadCoverAndMetadataResultEvent(event: ReadCoverAndMetadataResultEvent) {
        viewModel.notifyDataSetChanged(true)
        // After both the cover and the metadata are read, the Author and Series groupings are also
        // reloaded in full. Other category types only redraw.
        if (viewModel.config.categoryType == BookCategoryType.Author || viewModel.config.categoryType == BookCategoryType.Series) {
            viewModel.refreshData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReadCoverResultEvent(event: ReadCoverResultEvent) {
        viewModel.notifyDataSetChanged(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMetadataChangedEvent(event: MetadataChangedEvent) {
        // For Author and Series a change reloads everything. Every other category type replaces
        // only the changed item.
        if (viewModel.config.categoryType == BookCategoryType.Author || viewModel.config.categoryType == BookCategoryType.Series) {
            viewModel.refreshData()
        } else {
            viewModel.updateMetadataItem(event.metadata.metadata)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateMetadataEvent(event: UpdateMetadataEvent) {
        // Here only the Progress grouping is reloaded in full. Author and Series are reloaded on
        // MetadataChangedEvent instead, and every other type updates the single item.
        if (viewModel.config.categoryType == BookCategoryType.Progress) {
            viewModel.refreshData()
        } else {
            viewModel.updateMetadataItem(event.metadata)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReaderGuideEvent(event: ReaderGuideEvent) {
        // Bus-driven re-check of the same guides that onResume checks.
        showLibraryGuideIfNeeded()
    }

    private fun showLibraryGuideIfNeeded() {
        // The dot follows the create-library flag. The add-to-library popup checks isResumed both
        // before scheduling and again when the delay ends, so it is never shown after the fragment
        // has stopped being resumed.
        binding.bookshelfIndicator.vCircleDot.setViewVisibleOrGone(ReaderGuide.needShowGuideCreateLibrary())
        if (ReaderGuide.needShowGuideAddToLibrary() && isResumed) {
            ReaderGuide.showGuideDelay(binding.root, "guide_add_to_library") {
                if (!isResumed) return@showGuideDelay
                GuideWindow.create(requireActivity(), "guide_add_to_library", binding.bookshelfIndicator.layoutBooksFilter, Gravity.BOTTOM).show()
            }
        }
    }
}
