/*
 * Shows an OPDS catalog as a tree that the user can browse, starting from a root feed passed in as
 * JSON through the navigation arguments. OPDSDirectoryViewModel holds the root and current item
 * models and the browsing history. This fragment turns its results into the list, the title and
 * the prev/next button states. Picking a list item either loads that feed's children or, for a
 * file item, switches to a file panel whose download button is driven by FeedDownloadHandler. Feed
 * reloads arrive as ReloadFeedEvent on the OpdsBundle bus, and search results arrive through the
 * view model's searchResult LiveData.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.vallezo.android.sdk.base.extension.gone
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.isVisible
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.extension.trim
import com.vallezo.android.sdk.base.extension.visible
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.common.download.data.ProgressInfo
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.mail.data.OpdsBundle
import com.vallezo.android.sdk.mail.event.ReloadFeedEvent
import com.vallezo.android.sdk.mail.exceptions.CancelAuthException
import com.vallezo.android.sdk.mail.extension.FeedExt
import com.vallezo.android.sdk.mail.model.Feed
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.ui.CommonDialog
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.bookshelf.data.OPDSItemViewModel
import com.vallezo.galaxy.booxreader.bookshelf.handler.FeedDownloadHandler
import com.vallezo.galaxy.booxreader.bookshelf.ui.adapter.OPDSDirectoryAdapter
import com.vallezo.galaxy.booxreader.bookshelf.ui.widget.OPDSLinkPopup
import com.vallezo.galaxy.booxreader.bookshelf.viewModel.OPDSDirectoryViewModel
import com.vallezo.galaxy.booxreader.common.base.BaseFragment
import com.vallezo.galaxy.booxreader.common.data.BuiltInFonts
import com.vallezo.galaxy.booxreader.common.extension.setOnItemClick
import com.vallezo.galaxy.booxreader.databinding.FragmentOpdsDirectoryBinding
import com.vallezo.galaxy.booxreader.read.ui.ReaderActivity
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Predicate
import java.util.Optional
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OPDSFDirectoryFragment : BaseFragment() {
    private val fitStatusBarEnabled = true

    override val fitStatusBar: Boolean
        get() = fitStatusBarEnabled

    /**
     * Created once per fragment instance; setContentView hands back its root instead of inflating
     * a new layout.
     */
    private val binding: FragmentOpdsDirectoryBinding by lazy {
        FragmentOpdsDirectoryBinding.inflate(layoutInflater)
    }

    private val navControllerLazy by lazy { findNavController() }
    private val navController get() = navControllerLazy
    private val viewModelLazy = viewModels<OPDSDirectoryViewModel>()
    private val viewModel get() = viewModelLazy.value
    private val adapterLazy by lazy { OPDSDirectoryAdapter() }
    private val adapter get() = adapterLazy
    /**
     * Holds the feed-loading subscriptions from loadCurrentFeed, which onDestroyView clears.
     */
    private val disposables = CompositeDisposable()
    /**
     * Built on first use; each download task change is passed back through updateDownloadState to
     * redraw the progress bar and label.
     */
    private val downloadHandlerLazy by lazy {
        FeedDownloadHandler(viewModel, ::updateDownloadState)
    }
    private val downloadHandler get() = downloadHandlerLazy

    override fun setContentView(inflater: LayoutInflater, root: ViewGroup?): View {
        // Data binding needs a lifecycle owner so that LiveData used in the layout expressions
        // updates the views.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        loadFeedFromArguments()
        bindListeners()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerEvents()
    }

    /**
     * Subscriptions are cleared and the view model is torn down together with the view, while the
     * bus registration lasts until the fragment itself is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        KeyboardUtils.hideSoftInput(requireActivity())
        disposables.clear()
        viewModel.destroy()
    }

    /**
     * Runs on the main thread because it changes views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReloadFeedEvent(event: ReloadFeedEvent) {
        // A cancelled authentication leaves the catalog screen entirely rather than showing an
        // empty list.
        if (event.throwable is CancelAuthException) {
            navController.navigateUp()
            return
        }
        // Events for feeds that are not in the current tree are ignored.
        val itemViewModel = viewModel.findOPDSItemViewModel(event.feed) ?: return
        val feeds = event.result?.list ?: emptyList()
        // A null result counts as an empty list, so the node's old children are replaced, not
        // kept.
        itemViewModel.children = feeds.map { OPDSItemViewModel(it, itemViewModel) }.toMutableList()
        // The screen only changes when the reloaded node is the one being shown. closeSearch also
        // ends by calling showChildren, so both branches redraw the list.
        if (itemViewModel == viewModel.currentModel) {
            if (binding.layoutSearchController.isVisible) {
                closeSearch()
            } else {
                showChildren(viewModel.currentModel)
            }
        }
    }

    private fun setupRecycler() {
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.recycler.adapter = adapter
        // Both history buttons stay disabled until addToHistory or a history step reports
        // otherwise.
        binding.ivPrev.isEnabled = false
        binding.ivNext.isEnabled = false
    }

    private fun loadFeedFromArguments() {
        val feedJson = OPDSFDirectoryFragmentArgs.fromBundle(requireArguments()).feed
        val feed = JSONUtils.parseObject(feedJson, Feed::class.java)
        // If parsing fails, the fragment logs the raw JSON and leaves, so rootModel and
        // currentModel are never set.
        if (feed == null) {
            Debug.e(OPDSFDirectoryFragment::class.java, "parse feed from arguments failed, feed: $feedJson")
            navController.navigateUp()
            return
        }
        viewModel.rootModel = OPDSItemViewModel(feed)
        viewModel.currentModel = viewModel.rootModel
        // The binding gets the view model only after rootModel and currentModel are set, so the
        // layout never reads them uninitialised.
        binding.viewModel = viewModel
        loadCurrentFeed()
    }

    private fun loadCurrentFeed() {
        // The title is set at once from the current model; the list follows each time
        // loadCurrentData emits.
        updateTitle()
        disposables.add(
            viewModel
                .loadCurrentData(requireActivity())
                .doOnNext(::showChildren)
                .subscribeWithDefault()
        )
    }

    private fun showChildren(itemViewModel: OPDSItemViewModel) {
        // The adapter gets a copy, so later changes to the mutable children list do not reach the
        // list it was given.
        adapter.submitList(itemViewModel.children.toList())
    }

    private fun showItem(item: OPDSItemViewModel) {
        // The current model is switched before the history call and the view change, because both
        // read or record the new item.
        viewModel.currentModel = item
        addToHistory(item)
        if (item.isFileType()) {
            showFileFeed()
        } else {
            loadCurrentFeed()
        }
    }

    /**
     * Tapping the download button steps through these cases in order. Nothing happens for a
     * non-file item. A running download is stopped. A book already in the library is opened. An
     * item with no links resets to the idle label. A single link downloads index 0, and two or
     * more links open a popup where the user picks the index.
     */
    private fun handleDownloadClick() {
        val currentModel = viewModel.currentModel
        if (!currentModel.isFileType()) return
        if (downloadHandler.isDownloading(currentModel)) {
            downloadHandler.stopDownload(currentModel)
            return
        }
        if (currentModel.metadataId.isNotBlank()) {
            openBook(currentModel)
            return
        }
        val links = currentModel.feed.links
        if (links.isNullOrEmpty()) {
            // State 0 falls through to the else branch of updateDownloadProgress: the bar is
            // hidden and the label reads download.
            updateDownloadProgress(0, null)
            return
        }
        if (links.size == 1) {
            downloadHandler.startDownload(currentModel, 0)
            return
        }
        OPDSLinkPopup(requireContext(), links) { downloadHandler.startDownload(currentModel, it) }
            .show(binding.tvDownload)
    }

    private fun navigateNext() {
        val next = viewModel.nextFromHistory()
        // A negative third value means there is no history entry to move to. first and second are
        // the new enabled states of prev and next.
        if (next.third < 0) return
        binding.ivPrev.isEnabled = next.first
        binding.ivNext.isEnabled = next.second
        if (viewModel.currentModel.isFileType()) {
            showFileFeed()
        } else {
            loadCurrentFeed()
        }
    }

    private fun openBook(model: OPDSItemViewModel) {
        // The caller has already checked that metadataId is not blank; the lookup matches it
        // against each metadata uniqueId.
        val id = model.metadataId!!
        viewModel.bundle
            .createWorkObservable<Optional<Metadata>> { bundle ->
                Optional.ofNullable(bundle.findExistMetadata { it.uniqueId == id })
            }
            .filter(PresentMetadataPredicate)
            .doOnNext { ReaderActivity.openBook(requireContext(), it.get()) }
            .subscribe()
    }

    /**
     * Only the confirm button runs the callback; cancelling leaves the download running.
     */
    private fun showCancelDownloadDialog(callback: () -> Unit) {
        CommonDialog.Builder(requireContext())
            .setWarning(true)
            .hideTitle(true)
            .setMessage(com.vallezo.android.sdk.mail.R.string.exit_stop_download_tip)
            .setCancelText(R.string.cancel)
            .setConfirmText(R.string.confirm)
            .setConfirmCallback { _, _ -> callback.invoke() }
            .create()
            .show()
    }

    private fun handleClose() {
        // Leaving while the current item is downloading asks first, and stops the download before
        // navigating up.
        if (downloadHandler.isDownloading(viewModel.currentModel)) {
            showCancelDownloadDialog {
                downloadHandler.stopDownload(viewModel.currentModel)
                navController.navigateUp()
            }
        } else {
            navController.navigateUp()
        }
    }

    private fun handleBackFromHistory() {
        // Same confirmation as handleClose, but it steps back in history instead of leaving the
        // screen.
        if (downloadHandler.isDownloading(viewModel.currentModel)) {
            showCancelDownloadDialog {
                downloadHandler.stopDownload(viewModel.currentModel)
                navigateBack()
            }
        } else {
            navigateBack()
        }
    }

    private fun showFileFeed() {
        // The file panel binds to the current model and replaces the list, title and search bar.
        binding.feedModel = viewModel.currentModel
        binding.layoutSearchController.gone()
        binding.layoutEmptyContainer.gone()
        binding.tvTitle.gone()
        binding.layoutFileFeed.visible()
        binding.layoutController.visible()
        binding.recycler.gone()
        updateDownloadControls()
    }

    private fun showSearch() {
        KeyboardUtils.showSoftInput(binding.editText)
        binding.layoutSearchController.visible()
        // The empty container shows until submitItems receives the first search result from
        // searchResult.
        binding.layoutEmptyContainer.visible()
        binding.layoutFileFeed.gone()
        binding.layoutController.gone()
        binding.recycler.gone()
    }

    private fun closeSearch() {
        KeyboardUtils.hideSoftInput(binding.editText)
        binding.editText.clearFocus()
        // The field is cleared so that the next showSearch starts with no keyword.
        binding.editText.setText("")
        binding.layoutSearchController.gone()
        binding.layoutEmptyContainer.gone()
        binding.layoutFileFeed.gone()
        binding.layoutController.visible()
        if (viewModel.currentModel.isFileType()) {
            binding.layoutFileFeed.visible()
        } else {
            binding.recycler.visible()
        }
        // This puts the current node's children back, since search results had replaced the
        // adapter's list.
        showChildren(viewModel.currentModel)
    }

    private fun navigateBack() {
        val prev = viewModel.backFromHistory()
        if (prev.third < 0) return
        binding.ivPrev.isEnabled = prev.first
        binding.ivNext.isEnabled = prev.second
        // Only a non-file target gets the list layout restored and its feed reloaded.
        if (!viewModel.currentModel.isFileType()) {
            resetViews()
            loadCurrentFeed()
        }
    }

    private fun resetViews() {
        // Download tracking is released before the file panel is hidden.
        downloadHandler.destroy()
        binding.layoutSearchController.gone()
        binding.layoutEmptyContainer.gone()
        binding.tvTitle.visible()
        binding.layoutFileFeed.gone()
        binding.layoutController.visible()
        binding.recycler.visible()
    }

    private fun updateDownloadControls() {
        // The download controls are only wired to live state when the feed has a valid download
        // link; otherwise both are disabled.
        if (with(FeedExt) { viewModel.currentModel.feed.hasValidDownloadLink() }) {
            observeDownloadState()
        } else {
            binding.layoutDownloadState.isEnabled = false
            binding.tvDownload.isEnabled = false
        }
    }

    private fun observeDownloadState() {
        downloadHandler.getDownloadState(viewModel.currentModel)
            .doOnNext { updateDownloadProgress(it.first, it.second) }
            .subscribeWithDefault()
    }

    /**
     * The states are those noted below. For example, state 3 with progress 40 shows the bar at 40
     * and the formatted label for 40. A null info falls back to a default ProgressInfo.
     */
    private fun updateDownloadProgress(state: Byte, info: ProgressInfo?) {
        // -3: download finished, 3: download in progress
        when (state.toInt()) {
            -3 -> {
                binding.progressBar.visible()
                binding.progressBar.progress = 100
                binding.tvDownload.setText(com.vallezo.android.sdk.mail.R.string.read_now)
            }
            3 -> {
                binding.progressBar.visible()
                val progressInfo = info ?: ProgressInfo()
                val progress = progressInfo.progress.toInt()
                binding.progressBar.progress = progress
                binding.tvDownload.text =
                    ResManager.getStringSafely(R.string.format_book_progress, progress)
            }
            else -> {
                binding.progressBar.gone()
                binding.progressBar.progress = 0
                binding.tvDownload.setText(com.vallezo.android.sdk.hwr.R.string.download)
            }
        }
    }

    private fun updateDownloadState(task: FeedDownloadHandler.FeedDownloadTask) {
        updateDownloadProgress(task.state, task.progressInfo)
    }

    /**
     * An empty result shows the empty container instead of the list.
     */
    private fun submitItems(list: List<OPDSItemViewModel>) {
        adapter.submitList(list)
        if (list.isEmpty()) {
            binding.layoutEmptyContainer.visible()
            binding.recycler.gone()
        } else {
            binding.layoutEmptyContainer.gone()
            binding.recycler.visible()
        }
    }

    private fun updateTitle() {
        val itemViewModel = viewModel.currentModel
        // The root title uses bold weight and the 20sp dimension, and deeper levels use medium
        // weight and 18sp. Sizes are applied as pixels because ResManager.getDimension returns a
        // resolved dimension.
        if (itemViewModel.isRoot()) {
            binding.tvTitle.setTextAppearance(R.style.BoldWeight)
            binding.tvTitle.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ResManager.getDimension(R.dimen.sp_20)
            )
        } else {
            binding.tvTitle.setTextAppearance(R.style.MediumWeight)
            binding.tvTitle.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ResManager.getDimension(R.dimen.sp_18)
            )
        }
        binding.tvTitle.setTextColorById(R.color.text_color_01)
        BuiltInFonts.setMultiLanguageText(binding.tvTitle, itemViewModel.feed.title)
    }

    private fun registerEvents() {
        // The observer is added inside Fragment.onCreate, and the lifecycle still delivers
        // ON_CREATE to it, so bus registration spans creation to destruction.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                OpdsBundle.register(this@OPDSFDirectoryFragment)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                OpdsBundle.unRegister(this@OPDSFDirectoryFragment)
            }
        })
        // The fragment, not the view, is the owner here, so this observer outlives view
        // recreation.
        viewModel.searchResult.observe(this) { submitItems(it) }
    }

    private fun bindListeners() {
        binding.ivClose.click { handleClose() }
        binding.ivSearch.click { showSearch() }
        binding.tvCancel.click { closeSearch() }
        binding.ivPrev.click { handleBackFromHistory() }
        binding.ivNext.click { navigateNext() }
        binding.tvDownload.click { handleDownloadClick() }
        binding.editText.setTextChangeCallback { _, _ ->
            val keyword = binding.editText.text?.trim().toString()
            if (keyword.isNotEmpty()) {
                viewModel.search(keyword)
            } else {
                viewModel.clearSearch()
            }
        }
        adapter.setOnItemClick { _, item, _ -> showItem(item) }
    }

    private object PresentMetadataPredicate : Predicate<Optional<Metadata>> {
        /**
         * Lets only found metadata reach openBook's reader call.
         */
        override fun test(it: Optional<Metadata>) = it.isPresent
    }

    private fun addToHistory(item: OPDSItemViewModel) {
        // first and second of the result become the enabled states of the prev and next buttons.
        val result = viewModel.addToHistory(item)
        binding.ivPrev.isEnabled = result.first
        binding.ivNext.isEnabled = result.second
    }
}
