/*
 * Lists the books the user has read, with a total count, an empty-state view and tabs that ask the
 * view model to switch what it shows. The view model's bookList LiveData drives the screen, and
 * each emission resets the adapter, the count and the empty view. Tapping a book opens its detail
 * page if its metadata exists. A long press runs RemoveReadingRecordAction and, when it completes,
 * removes the row by position from both the adapter and the view model. A BOOK_DELETE event is
 * then posted on the view model's bundle.
 */
package com.vallezo.galaxy.booxreader.account.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.vallezo.android.sdk.base.extension.getViewModel
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.addOnTabSelectedListener
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.extension.indexOfTab
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.ui.adapter.ReadingRecordsAdapter
import com.vallezo.galaxy.booxreader.account.viewmodel.ReadingRecordsViewModel
import com.vallezo.galaxy.booxreader.common.base.BaseFragment
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import com.vallezo.galaxy.booxreader.common.data.ReadingBookModelBean
import com.vallezo.galaxy.booxreader.common.extension.setOnItemClick
import com.vallezo.galaxy.booxreader.common.extension.setOnItemLongClick
import com.vallezo.galaxy.booxreader.databinding.FragmentReadingRecordsBinding
import com.vallezo.galaxy.booxreader.recent.action.RemoveReadingRecordAction
import com.vallezo.galaxy.booxreader.recent.event.RecentEvent
import com.vallezo.galaxy.booxreader.ui.view.VerticalSpaceItemDecoration

class ReadingRecordsFragment : BaseFragment() {
    override val fitStatusBar: Boolean = true
    /**
     * Lazy and fragment-scoped, so the same views and RecyclerView come back when the fragment's
     * view is recreated.
     */
    private val binding: FragmentReadingRecordsBinding by lazy {
        FragmentReadingRecordsBinding.inflate(layoutInflater)
    }
    private val navController: NavController by lazy { findNavController() }
    private val viewModel: ReadingRecordsViewModel by lazy {
        getViewModel<ReadingRecordsViewModel>()
    }

    private val bookListAdapter: ReadingRecordsAdapter by lazy { ReadingRecordsAdapter() }
    private val layoutManager: LinearLayoutManager by lazy { LinearLayoutManager(requireContext()) }
    private val itemDecoration: VerticalSpaceItemDecoration by lazy {
        VerticalSpaceItemDecoration(ResManager.getDimens(R.dimen.dp_12))
    }

    /**
     * The decoration is removed here because the RecyclerView outlives the view. initRecyclerView
     * adds the decoration again on the next onViewCreated, and without this step the spacing would
     * stack once per recreation.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.bookList.removeItemDecoration(itemDecoration)
    }

    /**
     * The observer is registered before loadRecords, so the first list the load produces reaches
     * showBookList.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        initListeners()
        observeBookList()
        loadRecords()
    }

    override fun setContentView(inflater: LayoutInflater, root: ViewGroup?): View {
        // Ties data binding in the layout to the fragment's own lifecycle.
        binding.lifecycleOwner = this
        return binding.root
    }

    private fun observeBookList() {
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so
        // re-observing after recreation does not add a duplicate.
        viewModel.bookList.observe(viewLifecycleOwner){ recentList ->
            showBookList(recentList)
        }
    }

    private fun updateTotalCount(count: Int) {
        binding.tvBookTotalCount.text = ResManager.getString(R.string.book_total_count, count)
    }

    /**
     * The count and the empty view come from the same list. An empty list shows "0" and reveals
     * layoutEmptyContainer.
     */
    private fun showBookList(bookList: List<ReadingBookModelBean>) {
        updateTotalCount(bookList.size)
        // A new list copy is handed to the adapter, so later changes to the view model's list do
        // not alter the list the adapter holds.
        bookListAdapter.submitList(bookList.toMutableList())
        binding.layoutEmptyContainer.isVisible = bookList.isEmpty()
    }

    private fun openBookDetail(itemData: MetadataViewModel, position: Int){
        // Stops here when the book's metadata is missing. The check shows its own toast.
        if (!itemData.checkMetadataExistWithToast())  return
        // The book's uniqueId and the edit action id are passed together as navigation arguments.
        val directions = ReadingRecordsFragmentDirections
            .actionFragmentMainToBookDetail(itemData.metadata.uniqueId, R.id.action_fragment_main_to_book_edit)
        navController.navigate(directions)
    }

    private fun confirmRemoveRecord(itemData: MetadataViewModel, position: Int){
        // The position is captured at long-press time and reused when the action completes.
        RemoveReadingRecordAction(requireActivity(),viewModel.bundle, listOf(itemData), R.string.remove_reading_record_tip2)
            .build().subscribeWithDefault({
                onBookDeleted(position, it)
            })
    }

    /**
     * The same index is removed from both the adapter and the view model, keeping them aligned.
     * For example, with 5 books and position 2 removed, both hold 4 and the count reads 4, taken
     * from the adapter.
     */
    private fun onBookDeleted(position: Int, deleted: Boolean){
        bookListAdapter.removeAt(position)
        viewModel.removeAt(position)
        updateTotalCount(bookListAdapter.itemCount)
        // The event is posted on the view model's bundle, the same one the remove action was
        // given.
        viewModel.bundle.postEvent(RecentEvent(RecentEvent.Event.BOOK_DELETE))
    }

    private fun loadRecords(){
        viewModel.loadReadBookList()
    }

    private fun initListeners(){
        binding.ivBack.click { onBackClick(it) }
        bookListAdapter.setOnItemClick { _, itemData, position ->
            openBookDetail(itemData.bookModel, position)
        }
        bookListAdapter.setOnItemLongClick { _, itemData, position ->
            confirmRemoveRecord(itemData.bookModel, position)
        }
        // The tab is turned into its index, and the view model decides what that index selects.
        binding.tabLayout.addOnTabSelectedListener { tab ->
            viewModel.toggleTabLayoutItem(binding.tabLayout.indexOfTab(tab))
        }
    }

    private fun initRecyclerView(){
        binding.bookList.apply {
            // The fragment's lazily built layout manager is used, which is why
            // this@ReadingRecordsFragment is needed inside apply.
            layoutManager = this@ReadingRecordsFragment.layoutManager
            addItemDecoration(itemDecoration)
            adapter = bookListAdapter
        }
    }

    private fun onBackClick(view: View) {
        findNavController().navigateUp()
    }
}
