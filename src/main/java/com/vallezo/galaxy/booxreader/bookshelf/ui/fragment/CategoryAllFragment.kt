/*
 * Shows the bookshelf categories as tabs over a ViewPager2, with one SubCategoryFragment page for
 * each DataModel held by the activity-scoped BookshelfViewModel. onCreate registers the LiveData
 * observers, reads the starting tab from the navigation arguments, builds the tabs and pager, and
 * then wires the back and more buttons. When the data model list changes, the book lists are
 * merged into the existing pages if elementsEqual matches the old list; otherwise the tabs and
 * pager are rebuilt, keeping the selected category where possible. View model events open dialogs
 * or navigate, and currentTabIndex is the state that the page callback, rebuilds and the manager
 * dialog share.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.fragment

import com.vallezo.android.sdk.base.extension.reset
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.vallezo.android.sdk.base.extension.elementsEqual
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.commom.base.BaseDialogFragment
import com.vallezo.android.sdk.commom.event.DialogChangedEvent
import unnamed.addCategoryTabs
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.extension.clickEnable
import com.vallezo.android.sdk.extension.selectTab
import com.vallezo.android.sdk.universal.editor.GlobalBundle
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.bookshelf.data.CategoryViewModel
import com.vallezo.galaxy.booxreader.bookshelf.event.BooksManagerEvent
import com.vallezo.galaxy.booxreader.bookshelf.event.BookshelfEvent
import com.vallezo.galaxy.booxreader.bookshelf.ui.dialog.BooksManagerDialog
import com.vallezo.galaxy.booxreader.bookshelf.ui.dialog.BookshelfManageDialog
import com.vallezo.galaxy.booxreader.bookshelf.ui.dialog.LibraryManagerDialog
import com.vallezo.galaxy.booxreader.bookshelf.ui.dialog.SortBooksDialog
import com.vallezo.galaxy.booxreader.bookshelf.viewModel.BookshelfViewModel
import com.vallezo.galaxy.booxreader.common.base.BaseFragment
import com.vallezo.galaxy.booxreader.common.data.BookDisplayType
import com.vallezo.galaxy.booxreader.common.data.DataModel
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import com.vallezo.galaxy.booxreader.databinding.FragmentCategoryAllBinding
import com.vallezo.galaxy.booxreader.read.ui.ReaderActivity
import com.vallezo.galaxy.booxreader.ui.fragment.ReaderMainFragmentDirections
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CategoryAllFragment : BaseFragment() {
    override val fitStatusBar: Boolean
        get() = true

    /**
     * Inflated on first access. onCreate reaches it through reloadTabs before setContentView runs,
     * so the same binding serves the whole life of this fragment instance.
     */
    private val bindingLazy: Lazy<FragmentCategoryAllBinding> = lazy {
        FragmentCategoryAllBinding.inflate(layoutInflater)
    }

    val binding: FragmentCategoryAllBinding
        get() = bindingLazy.value

    /**
     * The controller is looked up on first use and then reused.
     */
    private val navControllerLazy = lazy {
        findNavController()
    }

    val navController: NavController
        get() = navControllerLazy.value

    private val viewModelLazy = activityViewModels<BookshelfViewModel>()

    /**
     * Starts from the config's display type the first time it is read. Every page receives this
     * same LiveData, so one assignment in handleBookshelfEvent reaches all pages.
     */
    private val displayTypeEventLazy = lazy {
        MutableLiveData(bookshelfViewModel.config.displayType)
    }

    /**
     * Set from the arguments, from page swipes and from list rebuilds, and passed to
     * BooksManagerDialog.
     */
    var currentTabIndex = 0

    val displayTypeEvent: MutableLiveData<BookDisplayType>
        get() = displayTypeEventLazy.value

    val bookshelfViewModel: BookshelfViewModel
        get() = viewModelLazy.value

    /**
     * Lazy so that each rebuild unregisters and re-registers one and the same instance. On a swipe
     * it selects the matching tab and records the position.
     */
    val pageChangeCallbackLazy = lazy {
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.tabLayout.selectTab(position)
                currentTabIndex = position
            }
        }
    }

    /**
     * Keeps the list it was built from, and onDataModelListChanged compares against it to choose
     * between merging and rebuilding.
     */
    inner class ViewPagerFragmentAdapter(val dataModels: List<DataModel>) :
        FragmentStateAdapter(this@CategoryAllFragment) {

        val dataModelList: List<DataModel>
            get() = dataModels

        override fun getItemCount(): Int = dataModels.size

        /**
         * A new page is created and wired by its position each time the pager asks for one.
         */
        override fun createFragment(position: Int): Fragment {
            val fragment = SubCategoryFragment()
            bindSubCategoryFragment(fragment, position)
            return fragment
        }
    }

    private fun setupTabsAndPager() {
        val dataModels: List<DataModel> =
            bookshelfViewModel.dataModelListEvent.value ?: return
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        // The pager jumps without animation, and only when the position differs, so the tab and
        // page callbacks do not chase each other.
        binding.tabLayout.addCategoryTabs(dataModels) { tab ->
            if (binding.viewPager.currentItem != tab.position) {
                binding.viewPager.setCurrentItem(tab.position, false)
            }
        }
        // With saving off, the pager restores no earlier page state, and its pages are always
        // created and bound from the current view model.
        binding.viewPager.isSaveEnabled = false
        pagerAdapter = ViewPagerFragmentAdapter(dataModels)
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.setCurrentItem(currentTabIndex, false)
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
        // Posted so that the tab is selected after the pager and tabs finish handling the new
        // adapter.
        binding.viewPager.post {
            binding.tabLayout.selectTab(currentTabIndex)
        }
    }

    private fun reloadTabs() {
        setupTabsAndPager()
    }

    /**
     * Stays null until the first rebuild that has data, and a null here makes
     * onDataModelListChanged rebuild.
     */
    private var pagerAdapter: ViewPagerFragmentAdapter? = null

    /**
     * Walks the lists by index. Where both entries are CategoryViewModel and compare equal, the
     * old model's bookList is reset with a copy of the new books, so the existing pages keep their
     * model instance. For example, with old [A, B] and new [A2, B2], where A2 equals A, A.bookList
     * takes A2's books. New entries past the end of the old list get null and are skipped. The
     * adapter is notified at the end.
     */
    private fun mergeDataList(
        newDataList: List<DataModel>,
        oldDataList: List<DataModel>,
    ) {
        return newDataList.forEachIndexed { index, newDataModel ->
            val oldDataModel = oldDataList.getOrNull(index)
            if (newDataModel is CategoryViewModel && oldDataModel is CategoryViewModel) {
                if (newDataModel == oldDataModel) {
                    oldDataModel.bookList.reset(newDataModel.bookList.toList())
                }
            }
        }.also {
            pagerAdapter?.notifyDataSetChanged()
        }
    }

    private val pageChangeCallback : ViewPager2.OnPageChangeCallback by pageChangeCallbackLazy

    /**
     * The category model comes from the view model by position, not from the adapter's list. The
     * more click and the long click both go to dataModelItemMoreClick.
     */
    private fun bindSubCategoryFragment(subCategoryFragment: SubCategoryFragment, position: Int) {
        subCategoryFragment.categoryViewModel =
            bookshelfViewModel.getCategoryViewModelByIndex(position)
        subCategoryFragment.displayTypeEvent = displayTypeEvent
        subCategoryFragment.dataModelItemClick = this::dataModelItemClick
        subCategoryFragment.moreClickCallback = bookshelfViewModel::dataModelItemMoreClick
        subCategoryFragment.dataModelItemLongClick = bookshelfViewModel::dataModelItemMoreClick
    }


    /**
     * The order matters: observers are registered first, then initArguments sets currentTabIndex
     * and may start loading, and only then does reloadTabs read both.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseFragment>.onCreate(savedInstanceState)
        initEvents()
        initArguments()
        reloadTabs()
        initClickListeners()
    }


    /**
     * Disables swiping and tab clicks while a dialog is shown and enables them again when it
     * hides.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogChangedEvent(dialogChangedEvent: DialogChangedEvent) {
        binding.viewPager.isUserInputEnabled = !dialogChangedEvent.show
        binding.tabLayout.clickEnable(!dialogChangedEvent.show)
    }

    /**
     * In select mode a tap toggles the check mark and reports it to the view model; otherwise it
     * opens the book in ReaderActivity.
     */
    private fun dataModelItemClick(
        view: View,
        metadataModel: MetadataViewModel,
        position: Int,
    ) {
        if (metadataModel.selectMode.get()) {
            metadataModel.toggleChecked()
            bookshelfViewModel.updateSelect(metadataModel)
        } else {
            ReaderActivity.openBook(requireContext(), metadataModel.metadata)
        }

    }


    private fun deleteSelectModel(deleteList: List<MetadataViewModel>) {
        bookshelfViewModel.deleteSelectMetadataModel(deleteList)
    }

    override fun setContentView(inflater: LayoutInflater, root: ViewGroup?): View {
        return binding.root
    }

    /**
     * Requires a selected metadata model, because the !! throws if firstSelectMetadataModel is
     * null. The edit action id is passed as the second argument.
     */
    private fun navigateToBookDetail() {

        val action = ReaderMainFragmentDirections
            .actionFragmentMainToBookDetail(
                bookshelfViewModel.firstSelectMetadataModel!!.metadata.uniqueId,
                R.id.action_fragment_main_to_book_edit
            )
        navController.navigate(action)
    }

    private fun navigateToBookEdit() {

        val action = ReaderMainFragmentDirections
            .actionFragmentMainToBookEdit(
                bookshelfViewModel.firstSelectMetadataModel!!.metadata.uniqueId,
            )

        navController.navigate(action)
    }

    /**
     * Null and unlisted events are ignored.
     */
    private fun handleBooksManagerEvent(booksManagerEvent: BooksManagerEvent?) {
        when (booksManagerEvent) {
            BooksManagerEvent.LIBRARY_MANAGER -> showLibraryManagerDialog()
            BooksManagerEvent.BOOK_DETAIL -> navigateToBookDetail()
            BooksManagerEvent.BOOK_EDIT -> navigateToBookEdit()
            else -> {}
        }
    }

    /**
     * The dialog receives the current tab, and deletions come back through deleteSelectModel.
     * showNow adds the dialog synchronously to the child fragment manager.
     */
    private fun showBooksManagerDialog() {
        val fragment: BaseDialogFragment =
            BooksManagerDialog.newSelectListInstance(currentTabIndex)
                .setDeleteSelectModelCallback(this::deleteSelectModel)
        fragment.showNow(childFragmentManager)


    }

    private fun showBookshelfManageDialog() {
        val fragment: BaseDialogFragment = BookshelfManageDialog()
        fragment.showNow(childFragmentManager)
    }

    /**
     * Passes the metadata of the current selection, and dismissing the dialog ends select mode.
     */
    private fun showLibraryManagerDialog() {
        val fragment: BaseDialogFragment = LibraryManagerDialog(bookshelfViewModel.selectList.map {
            it.metadata
        }).setDismissCallback {
            bookshelfViewModel.closeSelectMode()
        }
        fragment.showNow(childFragmentManager)
    }

    private fun handleBookshelfEvent(bookshelfEvent: BookshelfEvent?) {
        when (bookshelfEvent) {
            // Re-reads the display type from config; every page observes displayTypeEvent.
            BookshelfEvent.TOGGLE_BOOKS_DISPLAY_TYPE -> displayTypeEvent.value =
                bookshelfViewModel.config.displayType

            BookshelfEvent.MANAGER_BOOKS -> showBooksManagerDialog()
            BookshelfEvent.SORT_BOOKS -> {
                val fragment: BaseDialogFragment = SortBooksDialog()
                fragment.showNow(childFragmentManager)
            }

            else -> {

            }
        }
    }

    /**
     * Ignores updates while the fragment is not resumed, and also when the view model's list is
     * null.
     */
    private fun onDataModelListChanged() {
        if (!isResumed) {
            return
        }
        val oldDataModelList = pagerAdapter
            ?.dataModelList
        val newDataModelList = bookshelfViewModel.dataModelListEvent.value ?: return
        if (oldDataModelList != null && newDataModelList.elementsEqual(oldDataModelList)) {
            mergeDataList(
                newDataList = newDataModelList,
                oldDataList = oldDataModelList
            )
            Debug.d(CategoryAllFragment::class.java, "notify data changed")
            return
        }
        // Keeps the same category selected in the new list. For example, with old [A, B, C], tab 2
        // (C) and new [C, A], the index becomes 0. If the old category is missing, indexOfFirst
        // gives -1. With no old list, the index is clamped to the last entry: tab 5 with 3 new
        // entries becomes 2.
        val oldSelectDataModel = oldDataModelList?.getOrNull(currentTabIndex)
        currentTabIndex = if (oldDataModelList != null && oldSelectDataModel != null) {
            // try to keep select fragment in new data list.
            newDataModelList.indexOfFirst { oldSelectDataModel == it }
        } else {
            currentTabIndex.coerceAtMost(newDataModelList.size - 1)
        }
        setupTabsAndPager()
        Debug.d(CategoryAllFragment::class.java, "set data after update view")
    }

    /**
     * Loading starts only when the list is null or empty, and the result arrives through the
     * dataModelListEvent observer.
     */
    private fun initArguments() {
        val arguments = CategoryAllFragmentArgs.fromBundle(requireArguments())
        currentTabIndex = arguments.selectIndex
        if (bookshelfViewModel.dataModelListEvent.value.isNullOrEmpty()) {
            bookshelfViewModel.loadData()
            Debug.e(CategoryAllFragment::class.java, "initData")
        }
    }

    private fun initEvents() {
        bookshelfViewModel.bookshelfEvent
            .observe(this) { bookshelfEvent ->
                handleBookshelfEvent(bookshelfEvent)
            }
        bookshelfViewModel.booksManagerEvent
            .observe(this) {
                handleBooksManagerEvent(it)
            }
        bookshelfViewModel.dataModelListEvent
            .observe(this) {
                onDataModelListChanged()
            }

        // Ties GlobalBundle registration to this fragment's lifecycle: it registers on create and
        // unregisters on destroy.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                GlobalBundle.register(this@CategoryAllFragment)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                GlobalBundle.unregister(this@CategoryAllFragment)
            }

        })
    }

    /**
     * Back navigates up, and more opens the bookshelf manage dialog.
     */
    private fun initClickListeners() {
        binding.ivBack.click {
            navController.navigateUp()
        }
        binding.ivMore.click {
            showBookshelfManageDialog()
        }
    }
}
