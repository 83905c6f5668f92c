/*
 * Shows one book's annotations in a list with a footer, a row of filter chips above it, and a
 * multi-select mode that deletes, copies or exports the chosen notes. loadBookNotes hands the
 * book_id argument to BookNoteDetailListViewModel, and each annotationBookModel update then pushes
 * the view model's filtered list into the adapter. Selection state lives in the view model
 * (mulSelect, selectList); the adapter is only told whether multi-select is on. Each bulk action
 * reads a snapshot of selectList and then leaves multi-select. Chip spacing is recomputed after a
 * delay whenever notes load or the configuration changes.
 */
package com.vallezo.galaxy.booxreader.account.ui.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.QuickAdapterHelper
import com.vallezo.android.sdk.base.extension.getViewModel
import com.vallezo.android.sdk.base.extension.invisible
import com.vallezo.android.sdk.base.extension.setViewVisibleOrGone
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.extension.visible
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.click
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.action.RemoveBookNoteAction
import com.vallezo.galaxy.booxreader.account.ui.adapter.AnnotationFilterAdapter
import com.vallezo.galaxy.booxreader.account.ui.adapter.ReaderBookNoteDetailListAdapter
import com.vallezo.galaxy.booxreader.account.ui.dialog.ExportAnnotationDialog
import com.vallezo.galaxy.booxreader.account.viewmodel.AnnotationFilterViewModel
import com.vallezo.galaxy.booxreader.account.viewmodel.BookNoteDetailListViewModel
import com.vallezo.galaxy.booxreader.common.base.BaseFragment
import com.vallezo.galaxy.booxreader.common.data.AnnotationBookModel
import com.vallezo.galaxy.booxreader.common.data.AnnotationModel
import com.vallezo.galaxy.booxreader.common.extension.setOnItemClick
import com.vallezo.galaxy.booxreader.common.extension.setOnItemLongClick
import com.vallezo.galaxy.booxreader.common.extension.setSameItemDebounceClickListener
import com.vallezo.galaxy.booxreader.databinding.FragmentReaderBookNoteDetailListBinding
import com.vallezo.galaxy.booxreader.recent.ui.adapter.ReaderListFooterAdapter
import com.vallezo.galaxy.booxreader.settings.utils.PermissionActionUtils
import com.vallezo.galaxy.booxreader.ui.view.SpaceItemDecoration
import com.vallezo.galaxy.booxreader.utils.StatisticsUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

class ReaderBookNoteDetailListFragment : BaseFragment() {

    override val fitStatusBar: Boolean
        get() = true

    /**
     * Lazy, so setContentView and every later view lookup share one inflated binding.
     */
    private val binding: FragmentReaderBookNoteDetailListBinding by lazy {
        FragmentReaderBookNoteDetailListBinding.inflate(layoutInflater)
    }

    /**
     * Collects the delete and export subscriptions so onDestroyView can cancel them together.
     */
    private val disposables = CompositeDisposable()

    private val navController: NavController by lazy {
        findNavController()
    }

    private val viewModel: BookNoteDetailListViewModel by lazy {
        getViewModel<BookNoteDetailListViewModel>()
    }

    private val noteListAdapter: ReaderBookNoteDetailListAdapter by lazy {
        ReaderBookNoteDetailListAdapter()
    }

    private val footerAdapter: ReaderListFooterAdapter by lazy {
        ReaderListFooterAdapter()
    }

    /**
     * Wraps noteListAdapter so the footer can be appended after it; the RecyclerView shows the
     * helper's combined adapter, not noteListAdapter directly.
     */
    private val quickAdapterHelper: QuickAdapterHelper = QuickAdapterHelper.Builder(noteListAdapter).build()

    private val filterAdapter = AnnotationFilterAdapter()
    private var spaceItemDecoration: SpaceItemDecoration? = null
    /**
     * Kept as one instance so removeCallbacks in scheduleFilterUpdate can cancel a pending run
     * before a new one is posted.
     */
    private val updateFilterRunnable = Runnable { updateFilterDecoration() }

    override fun setContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        return binding.root
    }

    /**
     * Adapters and listeners are set up before observing starts, and loadBookNotes runs last, so
     * the first data reaches a list that is ready for it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerViews()
        initListeners()
        observeViewModel()
        loadBookNotes()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.dispose()
    }

    /**
     * Hides the chip row while its width changes, so spacing computed for the old width is never
     * drawn.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        binding.recyclerFilter.invisible()
        scheduleFilterUpdate()
    }

    private fun initRecyclerViews() {
        // The helper lives as long as the fragment, not its view, so this guard stops the footer
        // being added again when the view is recreated.
        if (quickAdapterHelper.afterAdapterList.isEmpty()) {
            quickAdapterHelper.addAfterAdapter(footerAdapter)
        }
        binding.noteList.layoutManager = LinearLayoutManager(requireContext())
        binding.noteList.adapter = quickAdapterHelper.adapter

        binding.recyclerFilter.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.recyclerFilter.adapter = filterAdapter
    }

    private fun initListeners() {
        binding.ivBack.click { it -> onBackClicked(it) }
        binding.tvSelectAll.click { it -> onSelectAllClicked(it) }
        binding.tvDone.click { it -> onDoneClicked(it) }
        binding.tvSelect.click { it -> onSelectClicked(it) }
        binding.layoutDelete.click { it -> onDeleteClicked(it) }
        binding.layoutCopy.click { it -> onCopyClicked(it) }
        binding.layoutExport.click { it -> onExportClicked(it) }

        // A plain tap changes the selection only while multi-select is on (see onNoteItemClick).
        noteListAdapter.setSameItemDebounceClickListener { itemBean, _, pos ->
            onNoteItemClick(itemBean, pos)
        }
        // A long press switches on multi-select and selects the pressed note in one gesture.
        noteListAdapter.setOnItemLongClick { _, itemBean, pos ->
            enableMultiSelect()
            onNoteItemClick(itemBean, pos)
        }

        // Each filter item handles its own click and calls filterBookAnnotation back when the list
        // should be refiltered.
        filterAdapter.setOnItemClick { view, itemBean, _ ->
            itemBean.onClick(requireContext(), view, ::filterBookAnnotation)
        }
    }

    private fun observeViewModel() {
        viewModel.annotationBookModel.observe(viewLifecycleOwner) {
            // The non-null assertion throws if the LiveData ever holds null.
            showBookInfo(it!!)
        }
    }

    private fun showBookInfo(it: AnnotationBookModel) {
        // The book header container is shown only when metadata exists.
        binding.layoutContainer.setViewVisibleOrGone(it.metadataModel != null)
        // toList gives the adapter a fresh list, separate from the one the view model keeps.
        noteListAdapter.submitList(viewModel.filterAnnotationList.toList())
        binding.layoutBookNote.setViewModel(it)

        val durationStr = ResManager.getStringSafely(R.string.read_time)
        // One hour in milliseconds
        val durationValue = if (it.readingDuration >= 3600000L) {
            // At or above 3,600,000 ms the hour format is used: 5,400,000 ms goes here, while
            // 1,800,000 ms falls through to minutes.
            ResManager.getStringSafely(R.string.read_time_value, StatisticsUtils.formatDurationToHour(it.readingDuration))
        } else {
            ResManager.getStringSafely(R.string.minutes_label, StatisticsUtils.formatDurationToMinutes(it.readingDuration))
        }
        // Produces text of the form "<read_time label>: <formatted value>".
        binding.layoutBookNote.tvReadingDuration.text = "$durationStr: $durationValue"
    }

    private fun onBackClicked(view: View) {
        navController.navigateUp()
    }

    private fun onDoneClicked(view: View) {
        disableMultiSelect()
    }

    private fun disableMultiSelect() {
        noteListAdapter.enableMulSelect(false)
        viewModel.disableMulSelect()
    }

    private fun enableMultiSelect() {
        noteListAdapter.enableMulSelect(true)
        viewModel.enableMulSelect()
    }

    private fun onSelectClicked(view: View) {
        enableMultiSelect()
    }

    private fun onSelectAllClicked(view: View) {
        toggleSelectAll()
    }

    /**
     * Delete completes asynchronously, but multi-select is left at once; the selection was already
     * copied, so the confirmation still removes the right notes.
     */
    private fun onDeleteClicked(view: View) {
        deleteSelectedAnnotations()
        disableMultiSelect()
    }

    private fun onCopyClicked(view: View) {
        copySelected()
        disableMultiSelect()
    }

    private fun onExportClicked(view: View) {
        exportSelectedNotes()
        disableMultiSelect()
    }

    private fun onNoteItemClick(itemBean: AnnotationModel, pos: Int) {
        // Outside multi-select a tap does nothing here.
        if (viewModel.mulSelect.get()) {
            viewModel.toggleSelectList(itemBean)
        }
    }

    private fun filterBookAnnotation(item: AnnotationFilterViewModel) {
        // A true result means the filtered list changed and is resubmitted by onFilterResult.
        viewModel.filterBookAnnotation().subscribeWithDefault { onFilterResult(it) }
    }

    private fun onFilterResult(it: Boolean) {
        if (it) {
            noteListAdapter.submitList(viewModel.filterAnnotationList.toList())
        }
    }

    private fun toggleSelectAll() {
        viewModel.toggleSelectAll()
    }

    private fun deleteSelectedAnnotations() {
        // Snapshot taken before the asynchronous remove action, so later selection changes can't
        // alter what gets deleted.
        val selectList = viewModel.selectList.toList()
        if (selectList.isEmpty()) {
            return
        }

        // The remove action identifies notes by the uniqueId of their info bean.
        val uniqueIdList = selectList.map { it.infoBean.uniqueId }
        RemoveBookNoteAction(
            requireContext(),
            viewModel.bundle,
            viewModel.bookId,
            uniqueIdList
        ).build()
            .subscribeWithDefault { onDeleteConfirmed(selectList, it) }
            .also { disposables.add(it) }
    }

    /**
     * Only a true result drops the notes from the view model and refreshes the list; false leaves
     * everything as it was.
     */
    private fun onDeleteConfirmed(selectList: List<AnnotationModel>, it: Boolean) {
        if (it) {
            viewModel.deleteSelectAnnotationList(selectList)
            noteListAdapter.submitList(viewModel.filterAnnotationList.toList())
        }
    }

    private fun copySelected() {
        copyAnnotationsToClipboard()
    }

    private fun exportSelectedNotes() {
        // Needs both the loaded book and a non-empty selection; without either nothing happens.
        val book = viewModel.annotationBookModel.value ?: return
        val annotations = viewModel.selectList.toList()
        if (annotations.isEmpty()) {
            return
        }
        // The dialog opens only for true permission results, because TruePredicate drops every
        // false emission.
        requestStoragePermission()
            .filter(TruePredicate)
            .doOnNext { showExportDialog(book, annotations) }
            .subscribe()
            .also { disposables.add(it) }
    }

    private fun loadBookNotes() {
        // Without a book_id argument the screen leaves at once and nothing is loaded.
        val bookId = requireArguments().getString("book_id") ?: run {
            navController.navigateUp()
            return
        }
        viewModel.bookId = bookId
        viewModel.loadNoteList(bookId)
        // Chips are submitted right after loading; scheduleFilterUpdate then spaces them once the
        // row has been laid out.
        filterAdapter.submitList(viewModel.filterModelList)
        scheduleFilterUpdate()
    }

    private fun showExportDialog(book: AnnotationBookModel, annotations: List<AnnotationModel>) {
        ExportAnnotationDialog()
            .setAnnotation(book, annotations)
            .showNow(childFragmentManager)
    }

    // Spreads the filter items evenly across the row when they don't fill its width
    fun updateFilterDecoration() {
        // With zero or one chip there is no gap to spread, and this also keeps the divisor below
        // from being zero.
        if (viewModel.filterModelList.size <= 1) {
            // If there's only one item, no need to add decoration
            binding.recyclerFilter.visible()
            return
        }
        val recyclerViewWidth = binding.recyclerFilter.width
        // Taken as the chips' combined width; when it already reaches the row width no spacing is
        // added.
        val itemWidth = binding.recyclerFilter.computeHorizontalScrollExtent()
        if (itemWidth >= recyclerViewWidth) {
            // If the total item width exceeds the RecyclerView width, we don't need spaceItemDecoration
            binding.recyclerFilter.visible()
            return
        }
        spaceItemDecoration = SpaceItemDecoration(requireContext(), 0).apply {
            // Leftover width is shared among the gaps between chips: a 1000 px row with 700 px of
            // chips and 4 chips gives 300 / 3 = 100 px per gap, and the last chip gets no trailing
            // gap.
            setDividerThickness((recyclerViewWidth - itemWidth) / (viewModel.filterModelList.size - 1))
            setLastItemDecorated(false)
            binding.recyclerFilter.addItemDecoration(this)
        }
        // Shows the row again after onConfigurationChanged hid it.
        binding.recyclerFilter.visible()
    }

    private fun scheduleFilterUpdate() {
        // The old decoration is removed first, so the later measurement doesn't count the old gaps
        // as chip width.
        removeFilterDecoration()
        binding.recyclerFilter.removeCallbacks(updateFilterRunnable)
        // The 300 ms delay gives the row time to lay out, so its width and scroll extent are
        // measured values.
        binding.recyclerFilter.postDelayed(updateFilterRunnable, 300)
    }

    private fun removeFilterDecoration() {
        // Because removal always comes before a new decoration is added, at most one spacing
        // decoration is attached at a time.
        spaceItemDecoration?.let { binding.recyclerFilter.removeItemDecoration(it) }
        spaceItemDecoration = null
    }

    private fun requestStoragePermission(): Observable<Boolean> {
        return PermissionActionUtils.requestStoragePermissionAction(
            requireActivity(),
            ResManager.getStringSafely(R.string.export_note_function_string),
            ResManager.getStringSafely(R.string.export_note_intent_string),
            R.string.storage_permission_title
        ).build()
    }

    private fun copyAnnotationsToClipboard() {
        val bookModel = viewModel.annotationBookModel.value ?: return
        val list = viewModel.selectList.toList()
        if (list.isEmpty()) {
            return
        }
        // The text is built inside the bundle's work observable: the book header, a blank line,
        // then each note on its own line, so two notes give "title\n\nA\nB".
        viewModel.bundle.createWorkObservable { _ ->
            buildString {
                append(bookModel.exportToClipboard())
                append("\n") // Add an empty line after the book title
                list.forEach {
                    // Add an empty line between each annotation
                    append("\n")
                    append(it.exportToClipboard())
                }
            }
        }.doOnNext(ClipboardCopyConsumer).subscribe()
    }
}
