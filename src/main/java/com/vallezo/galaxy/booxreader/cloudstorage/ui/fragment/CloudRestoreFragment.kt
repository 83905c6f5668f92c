/*
 * Lets the user browse one cloud storage account's folder tree, select files, search within it and
 * pass the selection to a restore dialog. The navigation arguments give the view model a provider
 * and account id. An initial load fills the browse adapter, clicks on folders move the view model
 * into them and reload, and the back arrow moves it up again. Search mode swaps in a second
 * adapter and refresh layout, and whichever list is visible decides what select-all and import act
 * on. The list-loading subscriptions go into the view model's composite disposable, and a
 * token-refresh failure for this same account closes the screen.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.eventbus.ensureRegister
import com.vallezo.android.sdk.base.eventbus.ensureUnRegister
import com.vallezo.android.sdk.base.extension.gone
import com.vallezo.android.sdk.base.extension.isVisible
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.extension.visible
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.cloudstorage.CloudStorageManager
import com.vallezo.android.sdk.cloudstorage.event.CloudStorageRefreshTokenFailedEvent
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.extension.click
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.cloudstorage.adapter.CloudRestoreAdapter
import com.vallezo.galaxy.booxreader.cloudstorage.data.CloudFileBeanViewModel
import com.vallezo.galaxy.booxreader.cloudstorage.data.ReaderImportArgs
import com.vallezo.galaxy.booxreader.cloudstorage.data.ReaderRestoreContext
import com.vallezo.galaxy.booxreader.cloudstorage.dialog.CloudRestoreDialog
import com.vallezo.galaxy.booxreader.cloudstorage.viewmodel.CloudRestoreViewModel
import com.vallezo.galaxy.booxreader.cloudstorage.viewmodel.CloudTreeModel
import com.vallezo.galaxy.booxreader.common.base.BaseFragment
import com.vallezo.galaxy.booxreader.common.extension.createLoadingDialog
import com.vallezo.galaxy.booxreader.common.extension.setSameItemDebounceClickListener
import com.vallezo.galaxy.booxreader.common.view.LoadingDialog
import com.vallezo.galaxy.booxreader.databinding.FragmentCloudRestoreBinding
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CloudRestoreFragment : BaseFragment() {
    /**
     * Holds only the latest search, so each new query disposes the previous one before starting,
     * and a slower old result cannot overwrite newer results; it is also disposed in onDestroy.
     */
    private var searchDisposable: Disposable? = null
    /**
     * Created on the first showLoading call and reused by every later request, then dismissed in
     * onDestroy.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Inflated once per fragment instance, so every call to setContentView returns the same root.
     */
    private val binding by lazy {
        FragmentCloudRestoreBinding.inflate(layoutInflater)
    }
    private val viewModel: CloudRestoreViewModel by viewModels()
    val navController: NavController by lazy { findNavController() }
    /**
     * Browse list adapter; searchAdapter below shows search results, and each adapter keeps its
     * own selection.
     */
    private val adapter = CloudRestoreAdapter()
    private val searchAdapter = CloudRestoreAdapter()

    override val fitStatusBar: Boolean = true

    /**
     * The observer registers with the storage event bus on ON_CREATE and unregisters on
     * ON_DESTROY, which ties the subscription to the fragment's lifecycle.
     */
    private fun registerEventBus() {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                ensureRegister(CloudStorageManager.ourInstance.eventBus, this@CloudRestoreFragment)
            }
            override fun onDestroy(owner: LifecycleOwner) {
                ensureUnRegister(CloudStorageManager.ourInstance.eventBus, this@CloudRestoreFragment)
            }
        })
    }

    /**
     * Delivered on the main thread because it shows a toast and navigates; events for other
     * providers or accounts are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloudStorageRefreshTokenFailedEvent(event: CloudStorageRefreshTokenFailedEvent) {
        if (viewModel.isProviderEquals(event.provider, event.accountId)) {
            ToastUtils.show(
                ResManager.getStringSafely(
                    R.string.user_drive_token_expired_tip,
                    event.provider.resourceName
                )
            )
            navController.navigateUp()
        }
    }

    override fun setContentView(inflater: LayoutInflater, parent: ViewGroup?): View {
        // Lets data-binding expressions in the layout follow this fragment's lifecycle.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adapters must be attached before initArguments starts loading and submitting lists.
        initRecyclerViews()
        initArguments()
        bindListeners()
    }

    private fun initRecyclerViews() {
        binding.recyclerCloudRestore.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerCloudRestore.adapter = adapter
        binding.recyclerSearch.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerSearch.adapter = searchAdapter
        // Pull-to-refresh is off on both lists; a reload only comes from ivRefresh, and browse
        // paging only from the load-more footer.
        binding.sfl.setEnableRefresh(false)
        binding.sflSearch.setEnableRefresh(false)
    }

    private fun initArguments() {
        val args = CloudRestoreFragmentArgs.fromBundle(requireArguments())
        // Provider and account id must be set before any view model request below runs.
        viewModel.provider = Provider.providerByName(args.providerName)
        viewModel.accountId = args.accountId
        observeProvider()
        loadInitialData()
    }

    private fun observeProvider() {
        // Sets the title once the view model has made the storage provider available.
        viewModel.ensureCloudStorageProvider().doOnNext {
            binding.tvTitle.text = viewModel.getProviderTitle()
        }.subscribeWithDefault()
    }

    private fun loadInitialData() {
        // Starting from the fragment and switching to the main thread lets showLoading touch the
        // UI before the view model request runs; on failure a toast is shown, and doFinally always
        // hides the dialog.
        val disposable = Observable.just(this)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                showLoading()
            }
            .flatMap {
                viewModel.loadCurrentDataList()
            }
            .doOnNext {
                adapter.submitList(it.list)
                refreshSelectState(it)
            }.doOnError {
                ToastUtils.show(R.string.load_cloud_backup_failed, true)
            }.doFinally {
                hideLoading()
            }.subscribe()
        viewModel.compositeDisposable.add(disposable)
    }

    private fun bindListeners() {
        binding.ivBack.click { navController.navigateUp() }
        // Only the IME search action runs a query and consumes the event; any other action returns
        // false so default handling proceeds.
        binding.editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(binding.editText.text.toString())
                return@setOnEditorActionListener true
            }
            false
        }
        // The clear icon empties both the query and the search list and leaves the empty-state
        // layout showing.
        binding.inputLayoutSearch.setEndIconOnClickListener {
            binding.editText.text?.clear()
            clearSearchResults()
        }
        binding.tvSelectAll.click { onSelectAll() }
        binding.tvImport.click { importSelected() }
        // A browse click may open a folder or toggle a file, while a search click only toggles
        // selection.
        adapter.setSameItemDebounceClickListener { data, _, _ ->
            onItemClick(data)
        }
        searchAdapter.setSameItemDebounceClickListener { data, _, _ ->
            searchAdapter.toggleSelect(data)
            updateSearchSelectState()
        }
        // Only the browse list gets a load-more footer.
        initSmartRefreshLayout(binding.sfl)
        binding.ivRefresh.click { loadData(true) }
        binding.ivSearch.click { showSearchMode() }
        binding.tvSearchCancel.click { exitSearchMode() }
        binding.ivBackUp.click { onBackPressed() }
    }

    private fun initSmartRefreshLayout(smartRefreshLayout: SmartRefreshLayout) {
        smartRefreshLayout.setRefreshFooter(ClassicsFooter(requireContext()))
        smartRefreshLayout.setOnLoadMoreListener { loadMore() }
    }

    /**
     * Errors are only logged here, with no toast.
     */
    private fun loadMore() {
        val disposable = viewModel.loadMoreDataList()
            .doOnError {
                LogUtils.eTag(javaClass.simpleName, "loadMoreDataList() error:${it.stackTraceToString()}")
            }
            .subscribe {
                onLoadMoreResult(it)
            }
        viewModel.compositeDisposable.add(disposable)
    }

    /**
     * The footer is told whether the page succeeded, and on success the adapter gets the model's
     * whole list. When hasMoreData is false, setNoMoreData(true) stops further paging.
     */
    private fun onLoadMoreResult(cloudModel: CloudTreeModel) {
        binding.sfl.finishLoadMore(cloudModel.isSuccessful)
        if (cloudModel.isSuccessful) {
            adapter.submitList(cloudModel.list)
            refreshSelectState(cloudModel)
            binding.sfl.setNoMoreData(!cloudModel.hasMoreData)
        }
    }

    private fun onItemClick(clickedItem: CloudFileBeanViewModel) {
        // Directories are navigated into and never selected; files toggle their selection, and the
        // buttons are then recomputed against the current model.
        if (clickedItem.cloudBean.dir) {
            enterDirectory(clickedItem)
        } else {
            adapter.toggleSelect(clickedItem)
            refreshSelectState(viewModel.currentCloudModel)
        }
    }

    /**
     * isTriggerByUser is true only from the refresh icon; it is passed to the view model as the
     * refresh flag and decides whether finishRefresh is called.
     */
    private fun loadData(isTriggerByUser: Boolean) {
        val disposable = Observable.just(this).createAndroidRequest(isTriggerByUser)
            .doOnNext {
                onCurrentCloudModelChanged(it, isTriggerByUser)
            }.doOnError {
                LogUtils.eTag(javaClass.simpleName, "getInitDataList() error:${it.stackTraceToString()}")
            }.doFinally {
                hideLoading()
            }.subscribe()
        viewModel.compositeDisposable.add(disposable)
    }

    /**
     * Shared request chain that shows loading on the main thread, then loads the current directory
     * with the given refresh flag.
     */
    private fun Observable<CloudRestoreFragment>.createAndroidRequest(refresh: Boolean): Observable<CloudTreeModel> {
        return this
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                showLoading()
            }
            .flatMap {
                viewModel.loadCurrentDataList(refresh)
            }
    }

    /**
     * Selection is cleared because the list has been replaced, so earlier selections may no longer
     * apply. The paging state is reset from the new model's hasMoreData.
     */
    private fun onCurrentCloudModelChanged(cloudModel: CloudTreeModel, refreshSearch: Boolean) {
        if (refreshSearch) {
            binding.sfl.finishRefresh(cloudModel.isSuccessful)
        }
        binding.sfl.setNoMoreData(!cloudModel.hasMoreData)
        adapter.clearSelect()
        adapter.submitList(cloudModel.list)
        refreshSelectState(cloudModel)
    }

    private fun updatePathView() {
        // At the root the path bar is hidden and its text cleared; inside a folder it shows the
        // model's spannable path.
        if (viewModel.currentCloudModel.isRoot) {
            binding.layoutPath.gone()
            binding.tvFilePath.text = ""
        } else {
            binding.layoutPath.visible()
            binding.tvFilePath.text = viewModel.currentCloudModel.spannablePath
        }
    }

    private fun updateSelectState(adapterToUse: CloudRestoreAdapter, treeModel: CloudTreeModel) {
        // Import is enabled only while at least one item is selected; an empty model shows the
        // empty layout instead of updating the select-all button.
        binding.tvImport.isEnabled = adapterToUse.getSelectList().isNotEmpty()
        if(treeModel.isEmpty) {
            showEmptyState()
        } else {
            updateSelectAllButton(adapterToUse, treeModel)
        }
    }

    private fun updateSelectAllButton(adapterToUse: CloudRestoreAdapter, treeModel: CloudTreeModel) {
        // For example, with fileSize 3 and 3 selected the button reads unselect all; with 2
        // selected it reads select all; with fileSize 0 it reads select all and is disabled.
        if (treeModel.fileSize > 0) {
            if (treeModel.fileSize == adapterToUse.getSelectList().size) {
                binding.tvSelectAll.text = getString(R.string.unselect_all)
            } else {
                binding.tvSelectAll.text = getString(R.string.select_all)
            }
            binding.tvSelectAll.isEnabled = true
        } else {
            binding.tvSelectAll.text = getString(R.string.select_all)
            binding.tvSelectAll.isEnabled = false
        }
    }

    private fun showEmptyState() {
        binding.sfl.gone()
        binding.sflSearch.gone()
        binding.layoutEmpty.visible()
    }

    private fun showSearchMode() {
        // Entering search drops both selections and hides both lists and the path bar. The empty
        // layout stays visible until a query returns results.
        KeyboardUtils.showSoftInput(binding.editText)
        adapter.clearSelect()
        searchAdapter.clearSelect()
        updateSearchSelectState()
        binding.layoutTitle.gone()
        binding.layoutSearch.visible()
        binding.layoutEmpty.visible()
        binding.layoutPath.gone()
        binding.sflSearch.gone()
        binding.sfl.gone()
    }

    private fun enterDirectory(dir: CloudFileBeanViewModel) {
        // The view model decides whether the folder can be entered. Only then are selections reset
        // and the folder loaded without a refresh.
        if (viewModel.processEnterDirectory(dir)) {
            showBrowseMode()
            loadData(false)
        }
    }

    /**
     * The shown callers pass only content, so isTriggerByUser stays false here. An empty query
     * still disposes any pending search, then shows the empty state without a request.
     */
    private fun search(content: String, isTriggerByUser: Boolean = false) {
        searchDisposable?.dispose()
        if (content.isEmpty()) {
            showEmptyState()
            return
        }
        KeyboardUtils.hideSoftInput(binding.editText)
        // The result itself is read from viewModel.searchCloudModel by showSearchResults, not from
        // the emitted value.
        searchDisposable = Observable.just(this).observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                showLoading()
            }
            .flatMap { viewModel.searchInitList(content) }
            .doOnNext {
                if (isTriggerByUser) {
                    binding.sflSearch.finishRefresh(it.isSuccessful)
                }
                showSearchResults()
            }
            .doFinally {
                hideLoading()
            }
            .doOnError {
                // Failures show the same toast as a failed browse load.
                ToastUtils.show(R.string.load_cloud_backup_failed, true)
            }.subscribe()
    }

    private fun clearSearchResults() {
        showEmptyState()
        searchAdapter.submitList(emptyList())
    }

    private fun loadMoreSearch() {
        val disposable = viewModel.searchLoadMoreDataList()
            .doOnError {
                LogUtils.eTag(javaClass.simpleName, "searchMoreDataList() error:${it.stackTraceToString()}")
            }
            .subscribe {
                onSearchLoadMoreResult(it)
            }
        viewModel.compositeDisposable.add(disposable)
    }

    private fun clearSelections() {
        // Clears the view model's selection as well as both adapters', then resets the buttons to
        // their unselected state.
        viewModel.clearCurrentSelected()
        adapter.clearSelect()
        searchAdapter.clearSelect()
        binding.tvSelectAll.text = getString(R.string.select_all)
        binding.tvImport.isEnabled = false
    }

    private fun onSelectAll() {
        // Browse-list visibility decides the target: the browse list when shown, otherwise the
        // search results.
        if (binding.sfl.isVisible) {
            toggleSelectAll(adapter, viewModel.currentCloudModel)
        } else {
            toggleSelectAll(searchAdapter, viewModel.searchCloudModel)
        }
    }

    private fun toggleSelectAll(adapterToUse: CloudRestoreAdapter, treeModel :CloudTreeModel) {
        // If the selected count equals fileSize, for example 4 of 4, everything is cleared;
        // otherwise the whole model list becomes the selection, and import follows the resulting
        // selection.
        if (treeModel.fileSize == adapterToUse.getSelectList().size) {
            adapterToUse.clearSelect()
            binding.tvSelectAll.text = getString(R.string.select_all)
        } else {
            adapterToUse.setSelectList(treeModel.list)
            binding.tvSelectAll.text = getString(R.string.unselect_all)
        }
        binding.tvImport.isEnabled = adapterToUse.getSelectList().isNotEmpty()
    }

    private fun showLoading() {
        // Needs an attached activity the first time it runs.
        if(loadingDialog == null) {
            loadingDialog = requireActivity().createLoadingDialog()
        }
        loadingDialog!!.show()
    }

    private fun hideLoading() {
        loadingDialog?.dismissWithDelay()
    }

    private fun showBrowseMode() {
        // Used after moving between folders: it clears selections, shows the browse list and
        // refreshes the path bar.
        clearSelections()
        binding.layoutEmpty.gone()
        binding.sflSearch.gone()
        binding.sfl.visible()
        updatePathView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here lets the lifecycle observer receive ON_CREATE for this fragment.
        registerEventBus()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Calls the view model's dispose, cancels any pending search and dismisses the loading
        // dialog so no window outlives the fragment.
        viewModel.dispose()
        searchDisposable?.dispose()
        loadingDialog?.dismiss()
    }

    private fun onBackPressed() {
        // If the view model moved up a level, that folder is shown and reloaded; otherwise only
        // the path bar is hidden.
        if (viewModel.processBackup()) {
            showBrowseMode()
            loadData(false)
        } else {
            binding.layoutPath.gone()
        }
    }

    private fun showSearchResults() {
        // Both selections are cleared because the search list is replaced. The empty layout or the
        // search list is then shown depending on whether searchCloudModel is empty.
        adapter.clearSelect()
        searchAdapter.clearSelect()
        binding.sfl.gone()
        if (viewModel.searchCloudModel.isEmpty) {
            binding.layoutEmpty.visible()
            binding.sflSearch.gone()
        } else {
            binding.layoutEmpty.gone()
            binding.sflSearch.visible()
        }
        searchAdapter.submitList(viewModel.searchCloudModel.list)
        updateSearchSelectState()
    }

    private fun onSearchLoadMoreResult(cloudModel: CloudTreeModel) {
        // The adapter gets the view model's search list, not the emitted model's list, and paging
        // stops when hasMoreData is false.
        binding.sflSearch.finishLoadMore(cloudModel.isSuccessful)
        if (cloudModel.isSuccessful) {
            searchAdapter.submitList(viewModel.searchCloudModel.list)
            updateSearchSelectState()
            binding.sflSearch.setNoMoreData(!cloudModel.hasMoreData)
        }
    }

    private fun exitSearchMode() {
        // Leaves search and restores the browse view, showing the empty layout instead of the list
        // when the browse adapter has no items.
        KeyboardUtils.hideSoftInput(binding.editText)
        binding.editText.text?.clear()
        adapter.clearSelect()
        searchAdapter.clearSelect()
        refreshSelectState(viewModel.currentCloudModel)
        binding.layoutTitle.visible()
        binding.layoutSearch.gone()
        binding.sflSearch.gone()
        searchAdapter.submitList(emptyList())
        updatePathView()
        if (adapter.itemCount == 0) {
            binding.sfl.gone()
            binding.layoutEmpty.visible()
        } else {
            binding.sfl.visible()
            binding.layoutEmpty.gone()
        }
    }

    private fun importSelected() {
        // The source list is the search results when they are visible, otherwise the browse list.
        val list =
            if (binding.sflSearch.isVisible) searchAdapter.getSelectList() else adapter.getSelectList()
        // copy before the selection is cleared below
        val selection = list.toList()
        clearSelections()
        // An empty selection does nothing further. Otherwise the provider is fetched and wrapped
        // with the selected items into a restore context for the dialog.
        if (selection.isNotEmpty()) {
            Observable.just(this).observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    showLoading()
                }
                .flatMap {
                    viewModel.ensureCloudStorageProvider()
                }.observeOn(AndroidSchedulers.mainThread())
                .map {
                    ReaderRestoreContext(it, ReaderImportArgs.create(selection))
                }.doOnNext {
                    hideLoading()
                    val dialog = CloudRestoreDialog(requireContext(), it)
                    dialog.show()
                }.doFinally {
                    hideLoading()
                }
                .subscribe()
        }
    }

    /**
     * Browse-list shortcut for updateSelectState; updateSearchSelectState below does the same for
     * the search list and its model.
     */
    private fun refreshSelectState(treeModel: CloudTreeModel) {
        updateSelectState(adapter, treeModel)
    }

    private fun updateSearchSelectState() {
        updateSelectState(searchAdapter, viewModel.searchCloudModel)
    }
}
