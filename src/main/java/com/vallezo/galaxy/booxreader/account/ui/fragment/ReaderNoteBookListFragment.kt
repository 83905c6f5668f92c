/*
 * Lists the books that have annotations, shows the total note count and an empty-state
 * placeholder, and opens a book's note detail screen on tap. The list loads when the view is
 * created and loads again whenever a LoadMetadataResultEvent arrives. That event comes through the
 * view model's event bus, and the subscription spans the fragment's onCreate to onDestroy rather
 * than the view's lifecycle. Results flow from the view model's noteBookList LiveData into
 * showNoteBooks, which fills the adapter, the count text and the placeholder.
 */
package com.vallezo.galaxy.booxreader.account.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.vallezo.android.sdk.base.extension.getViewModel
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.click
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.ui.adapter.ReaderNoteBookListAdapter
import com.vallezo.galaxy.booxreader.account.viewmodel.NoteBookListViewModel
import com.vallezo.galaxy.booxreader.common.base.BaseFragment
import com.vallezo.galaxy.booxreader.common.data.AnnotationBookModel
import com.vallezo.galaxy.booxreader.common.event.LoadMetadataResultEvent
import com.vallezo.galaxy.booxreader.databinding.FragmentReaderNoteBookListBinding
import com.vallezo.galaxy.booxreader.ui.view.VerticalSpaceItemDecoration
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReaderNoteBookListFragment : BaseFragment() {

    override val fitStatusBar: Boolean = true

    private val binding by lazy {
        FragmentReaderNoteBookListBinding.inflate(layoutInflater)
    }

    private val navController by lazy {
        findNavController()
    }
    private val viewModel by lazy {
        getViewModel<NoteBookListViewModel>()
    }

    private val noteBookListAdapter by lazy {
        ReaderNoteBookListAdapter()
    }

    private val layoutManager by lazy {
        LinearLayoutManager(requireContext())
    }

    /**
     * Created once and kept across view recreations.
     */
    private val itemDecoration by lazy {
        VerticalSpaceItemDecoration(ResManager.getDimens(R.dimen.dp_12))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerEventBus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The lazy binding outlives the view, and setupRecyclerView adds this decoration again on
        // every onViewCreated. Removing it here keeps the spacing from stacking.
        binding.bookList.removeItemDecoration(itemDecoration)
    }

    /**
     * Runs on the main thread and reloads the list, so newly loaded book metadata shows up in the
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoadMetadataResultEvent(event: LoadMetadataResultEvent) {
        loadNoteBookList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupClickListeners()
        observeNoteBookList()
        loadNoteBookList()
    }

    private fun openNoteBookDetail(itemData: AnnotationBookModel, position: Int) {
        // Navigation happens only when the item has a metadata model. The detail screen receives
        // that metadata's uniqueId.
        itemData.metadataModel?.let {
            val navDirections = ReaderNoteBookListFragmentDirections.actionFragmentToBookNoteDetailList(
                it.metadata.uniqueId
            )
            navController.navigate(navDirections)
        }
    }

    override fun setContentView(inflater: LayoutInflater, root: ViewGroup?): View {
        binding.setLifecycleOwner(this)
        return binding.root
    }

    private fun showNoteBooks(results: List<AnnotationBookModel>) {
        // The total counts annotations across all books, so books with 2, 0 and 5 notes give 7.
        val totalNoteCount = results.sumOf {
            it.annotationModelList.size
        }
        binding.tvNoteTotalCount.text =
            ResManager.getString(R.string.notes_total_count, totalNoteCount)
        // Submits a new list built from the results rather than the received instance.
        noteBookListAdapter.submitList(results.toList())
        // The placeholder is visible only when no books came back.
        binding.layoutEmptyContainer.visibility = if (results.isNotEmpty()) View.GONE else View.VISIBLE
    }

    private fun loadNoteBookList() {
        viewModel.loadBookWithNoteList()
    }

    private fun registerEventBus() {
        // The observer is bound to the fragment's lifecycle, so events still trigger reloads while
        // the view is torn down. The list observer itself follows the view lifecycle.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                viewModel.eventBus.register(this@ReaderNoteBookListFragment)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                viewModel.eventBus.unregister(this@ReaderNoteBookListFragment)
            }

        })
    }

    private fun setupClickListeners() {
        binding.ivBack.click {
            findNavController().navigateUp()
        }

        noteBookListAdapter.setOnItemClickListener { adapter, _, position ->
            adapter.getItem(position)?.let {
                openNoteBookDetail(it, position)
            }
        }
    }

    private fun setupRecyclerView() {
        binding.bookList.let { recyclerView ->
            recyclerView.layoutManager = layoutManager
            // Adds the spacing once per view creation, paired with its removal in onDestroyView.
            recyclerView.addItemDecoration(itemDecoration)
            recyclerView.adapter = noteBookListAdapter
        }
    }

    private fun observeNoteBookList() {
        viewModel.noteBookList.observe(viewLifecycleOwner) {
            showNoteBooks(it)
        }
    }
}
