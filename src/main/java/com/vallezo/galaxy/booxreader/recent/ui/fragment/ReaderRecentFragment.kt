/*
 * Shows the recently read books in a RecyclerView that switches between list and grid layouts,
 * backed by a RecentViewModel that owns the adapter, the display type, the reading count and a
 * LiveData of RecentEvent. User actions arrive through that LiveData or through @Subscribe
 * handlers, and both paths meet in handleRecentEvent. That method opens the reader, a manager
 * dialog or the detail screen, or reloads the list through loadBooks. Registration with AppBundle,
 * ThemeBundle and the view model's eventBus is tied to the fragment's onCreate and onDestroy by a
 * lifecycle observer. A divider line is shown only while the list can scroll, rechecked after
 * layout via post.
 */
package com.vallezo.galaxy.booxreader.recent.ui.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallezo.android.sdk.base.extension.setViewVisibleOrInvisible
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.extension.removeAllDecorations
import com.vallezo.android.sdk.theme.utils.ThemeBundle
import com.vallezo.android.sdk.theme.utils.ThemeLightDarkChangedEvent
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.theme.widgets.TintRecycleView
import com.vallezo.android.sdk.ui.RowSpacingItemDecoration
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.bookshelf.event.DeleteMetadataByPathsResultEvent
import com.vallezo.galaxy.booxreader.bookshelf.event.ReAddMetadataEvent
import com.vallezo.galaxy.booxreader.bookshelf.event.ReadCoverResultEvent
import com.vallezo.galaxy.booxreader.common.base.BaseFragment
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import com.vallezo.galaxy.booxreader.common.event.LoadMetadataResultEvent
import com.vallezo.galaxy.booxreader.common.event.UpdateMetadataEvent
import com.vallezo.galaxy.booxreader.common.extension.setAdaptiveGridLayoutManager
import com.vallezo.galaxy.booxreader.common.handler.OnyxStatisticsEventHandler
import com.vallezo.galaxy.booxreader.databinding.FragmentReaderRecentBinding
import com.vallezo.galaxy.booxreader.read.ui.ReaderActivity
import com.vallezo.galaxy.booxreader.recent.event.RecentEvent
import com.vallezo.galaxy.booxreader.recent.ui.dialog.RecentBooksManagerDialog
import com.vallezo.galaxy.booxreader.recent.ui.dialog.RecentSingleBookManagerDialog
import com.vallezo.galaxy.booxreader.recent.viewmodel.RecentViewModel
import com.vallezo.galaxy.booxreader.search.ui.fragment.ReaderSearchFragment
import com.vallezo.galaxy.booxreader.ui.fragment.ReaderMainFragmentDirections
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReaderRecentFragment : BaseFragment() {

    override val fitStatusBar = true

    /**
     * Built lazily from the fragment's layoutInflater on first access, so one binding object
     * serves this fragment instance even if its view is destroyed and recreated.
     */
    private val binding: FragmentReaderRecentBinding by lazy {
        FragmentReaderRecentBinding.inflate(layoutInflater)
    }

    private val navController: NavController by lazy {
        findNavController()
    }

    /**
     * Created directly on first access, so there is exactly one view model per fragment object and
     * it is not shared with other screens.
     */
    private val viewModel: RecentViewModel by lazy {
        RecentViewModel()
    }

    /**
     * Direction 1 checks for room to scroll down and -1 for room to scroll up; if neither is
     * possible the whole list fits and the line is hidden.
     */
    private fun updateViewLine(recyclerBooks: TintRecycleView) {
        setViewVisibleOrInvisible(binding.viewLine,
            recyclerBooks.canScrollVertically(1)
                    || recyclerBooks.canScrollVertically(-1))
    }

    private fun onSearchClick() {
        ReaderSearchFragment.openRecentSearch(this)
        OnyxStatisticsEventHandler.recentSearchEvent()
    }

    /**
     * The display type decides between grid and linear managers, so the layout must be rebuilt
     * right after toggling.
     */
    private fun onDisplayTypeClick() {
        viewModel.toggleDisplayType()
        updateLayoutManager()
    }

    /**
     * Reached both from the view model's LiveData observer and from the bus subscriber; a null
     * event is ignored, as are event types not listed here.
     */
    private fun handleRecentEvent(event: RecentEvent?) {
        if (event == null) return
        when (event.event) {
            RecentEvent.Event.CLICK_BOOK -> openBook(event)
            RecentEvent.Event.MANAGER_SINGLE_BOOK -> showSingleBookManagerDialog(event.metadata)
            RecentEvent.Event.MANAGER_BOOKS -> showBooksManagerDialog(event.metadata)
            RecentEvent.Event.BOOK_DETAIL -> openBookDetail(event.metadata)
            RecentEvent.Event.BOOK_DELETE -> onBookDeleted()
            else -> {}
        }
    }

    // Re-applies the layout manager after a configuration change in grid mode
    private val layoutRefresher = Runnable {
        updateLayoutManager()
    }

    /**
     * The delayed layoutRefresher may fire after the fragment is detached, where requireContext
     * would throw, hence the isAdded guard.
     */
    private fun updateLayoutManager() {
        if (!isAdded) {
            return
        }
        val bookDisplayType = viewModel.bookDisplayType
        if (bookDisplayType.isGrid()) {
            val layoutManager = binding.recyclerBooks.setAdaptiveGridLayoutManager(bookDisplayType)
            // Full-span items take the whole row and every other item takes one cell; for example,
            // with spanCount 4 a full-span item fills its row alone while four books share the
            // next row.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (viewModel.adapter.isFullSpanItemByPosition(position)) {
                        layoutManager.spanCount
                    } else {
                        1
                    }
                }
            }
            // Caches span and row indices so the grid does not recompute them for every position
            // on each layout pass.
            layoutManager.spanSizeLookup.setSpanIndexCacheEnabled(true)
            layoutManager.spanSizeLookup.setSpanGroupIndexCacheEnabled(true)
            // The grid branch adds a spacing decoration for the last row, while the linear branch
            // removes all decorations before switching managers.
            binding.recyclerBooks.addItemDecoration(
                RowSpacingItemDecoration(lastRwoSpacing = ResManager.getDimens(R.dimen.bookshelf_recycler_last_row_spacing))
            )
        } else {
            binding.recyclerBooks.removeAllDecorations()
            binding.recyclerBooks.layoutManager = LinearLayoutManager(requireContext())
        }
    }

    private fun setupScrollListener() {
        // Rechecks the divider on every scroll step and again when scrolling settles; the call
        // after registration covers the first layout, before any scroll happens.
        binding.recyclerBooks.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateViewLineVisibility()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateViewLineVisibility()
            }
        })
        updateViewLineVisibility()
    }

    private fun showBooksManagerDialog(metadataModel: MetadataViewModel?) {
        // Unlike the single-book dialog, this one is opened even when the metadata is null;
        // showNow commits the dialog transaction immediately.
        RecentBooksManagerDialog(viewModel, metadataModel).showNow(childFragmentManager)
    }

    private fun showSingleBookManagerDialog(metadataModel: MetadataViewModel?) {
        if (metadataModel == null) {
            return
        }
        RecentSingleBookManagerDialog(viewModel, metadataModel).showNow(childFragmentManager)
    }

    private fun updateViewLineVisibility() {
        // Posting defers the check until after the pending layout pass, so canScrollVertically
        // sees the new content rather than the previous one.
        binding.recyclerBooks.post {
            updateViewLine(binding.recyclerBooks)
        }
    }

    private fun updateBackground() {
        // A missing count is treated as 0; with no books the controller bar takes
        // background_color_01, the same as the list, and otherwise background_color_02.
        val count = viewModel.readingCount.value ?: 0
        binding.layoutController.setBackgroundColor(
            if (count <= 0) ThemeUtils.getColorById(R.color.background_color_01)
            else ThemeUtils.getColorById(R.color.background_color_02)
        )
        binding.recyclerBooks.setBackgroundColor(
            ThemeUtils.getColorById(R.color.background_color_01)
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only grid mode is refreshed; removing any pending runnable before posting means several
        // changes within 300 ms lead to a single layout rebuild.
        if (viewModel.bookDisplayType.isGrid()) {
            view?.removeCallbacks(layoutRefresher)
            view?.postDelayed(layoutRefresher, 300)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers use the fragment itself as owner and are set up once per instance, in
        // onCreate, before any view exists.
        observeEvents()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteMetadataByPathsResultEvent(event: DeleteMetadataByPathsResultEvent) {
        // An empty result means nothing was removed, so the list is left unchanged.
        if (event.metadataList.isNotEmpty()) {
            loadBooks()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops a pending grid refresh so it does not run against a view that is going away.
        view?.removeCallbacks(layoutRefresher)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoadMetadataResultEvent(event: LoadMetadataResultEvent) {
        loadBooks()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReAddMetadataEvent(event: ReAddMetadataEvent) {
        loadBooks()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReadCoverResultEvent(event: ReadCoverResultEvent) {
        // Cover results only need a redraw when books are listed.
        if (viewModel.readingBooks.isNotEmpty()) {
            viewModel.notifyDataSetChanged(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecentEvent(event: RecentEvent) {
        handleRecentEvent(event)
    }

    override fun onResume() {
        super.onResume()
        viewModel.startProgressAnimationIfNeed()
        updateBackground()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeLightDarkChangedEvent(event: ThemeLightDarkChangedEvent) {
        updateBackground()
        updateViewLineVisibility()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateMetadataEvent(event: UpdateMetadataEvent) {
        viewModel.updateMetadata(event.metadata)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        bindClickListeners()
        // The adapter and layout manager are attached before loading, so loaded books land in a
        // configured list; the scroll listener's first check is posted after that.
        loadBooks()
        setupScrollListener()
    }

    private fun openBookDetail(metadataModel: MetadataViewModel?) {
        if (metadataModel == null) {
            return
        }
        // Navigation stops when this check returns false.
        if (!metadataModel.checkMetadataExistWithToast()) {
            return
        }
        navController.navigate(
            ReaderMainFragmentDirections.actionFragmentMainToBookDetail(
                metadataModel.metadata.uniqueId,
                R.id.action_fragment_main_to_book_edit
            )
        )
        // The detail event is reported only after navigation was requested.
        viewModel.reportItemMoreDetailEvent(metadataModel)
    }

    private fun onBookDeleted() {
        loadBooks()
    }

    override fun setContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // The fragment is set as the binding's lifecycle owner so LiveData-bound expressions in
        // the layout update while the fragment is active.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        return binding.root
    }

    private fun loadBooks() {
        viewModel.loadRecentBooks()
    }

    private fun observeEvents() {
        viewModel.recentEvent.observe(this) { event ->
            handleRecentEvent(event)
        }
        viewModel.readingCount.observe(this) {
            updateViewLineVisibility()
            updateBackground()
        }

        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // Registered when the fragment lifecycle reaches onCreate, so @Subscribe methods
                // get events from then until onDestroy.
                AppBundle.register(this@ReaderRecentFragment)
                ThemeBundle.register(this@ReaderRecentFragment)
                viewModel.eventBus.register(this@ReaderRecentFragment)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                AppBundle.unregister(this@ReaderRecentFragment)
                viewModel.eventBus.unregister(this@ReaderRecentFragment)
                ThemeBundle.unRegister(this@ReaderRecentFragment)
            }
        })
    }

    private fun bindClickListeners() {
        binding.ivSearch.click {
            onSearchClick()
        }
        binding.ivDisplayType.click {
            onDisplayTypeClick()
        }
    }

    private fun setupRecyclerView() {
        binding.viewModel = viewModel
        // Without an item animator, data changes redraw at once with no change animations.
        binding.recyclerBooks.itemAnimator = null
        binding.recyclerBooks.adapter = viewModel.adapter
        updateLayoutManager()
    }

    private fun openBook(event: RecentEvent) {
        // Without metadata there is nothing to open; the shared elements are spread as varargs for
        // the opening transition.
        val metadataModel = event.metadata ?: return
        val activity = requireActivity()
        val sharedElements = event.createSharedElement()
        ReaderActivity.openBookWithAnimation(
            activity,
            metadataModel.metadata,
            *sharedElements
        )
    }

}
