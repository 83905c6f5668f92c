/*
 * Lets the user browse and search one cloud storage account for files to restore, using two tree
 * models: one for the folder being browsed and one for search results. Every load first resolves
 * the provider with ensureCloudStorageProvider, then builds query args from a model's id, cursor
 * and offset. It fetches a page, filters it, folds it into the model and emits that model on the
 * main thread. The first load of a folder or search fetches again while the filtered model is
 * empty, succeeded and reports more data. Navigation swaps currentCloudModel for a child or parent
 * node, and a search starts from the browsed folder's id.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.viewmodel

import com.vallezo.android.sdk.base.data.SortBy
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.cloudstorage.CloudStorageManager
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavProvider
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.data.model.v2.WebDAVAuthAccount
import com.vallezo.android.sdk.filepicker.PickerFileConst
import com.vallezo.galaxy.booxreader.cloudstorage.data.CloudFileBeanViewModel
import com.vallezo.galaxy.booxreader.common.base.BaseViewModel
import com.vallezo.galaxy.booxreader.common.extension.showToastIfIOException
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

class CloudRestoreViewModel : BaseViewModel() {
    companion object {
        /**
         * Used as the limit of every browse and search request.
         */
        const val PAGE_SIZE = 50
    }

    /**
     * accountId and provider choose the provider in ensureCloudStorageProvider, so set them before
     * its first call; once a provider is cached, later changes don't re-select it.
     */
    var accountId: String = ""
    var provider: Provider = Provider.UNKNOWN
    var searchKeyword = ""
    /**
     * dispose() disposes this; a disposed CompositeDisposable disposes anything added afterwards
     * at once.
     */
    val compositeDisposable = CompositeDisposable()
    /**
     * Replaced on navigation by processBackup and processEnterDirectory, whereas searchCloudModel
     * is a val that searchInitList resets.
     */
    var currentCloudModel = CloudTreeModel("")
    val searchCloudModel = CloudTreeModel("")

    /**
     * Set by ensureCloudStorageProvider; the arg builders, the fetch methods and getWebDavAccount
     * read it directly and throw if it is not yet set.
     */
    lateinit var baseCloudStorageProvider: BaseCloudStorageProvider


    fun clearCurrentSelected() {
        currentCloudModel.updateSelected(false)
    }

    /**
     * Keeps directories and files whose extension is a key of DOCUMENT_THUMBNAIL_MAP, replacing
     * the result's list in place.
     */
    private fun retainBrowsableEntries(
        cloudFileListResult: CloudFileListResult
    ) {
        val extensions = PickerFileConst.DOCUMENT_THUMBNAIL_MAP.keys
        val filtered = cloudFileListResult.ensureList().filter { bean ->
            bean.dir || extensions.contains(FileUtils.getFileExtension(bean.name))
        }
        cloudFileListResult.list = filtered.toMutableList()
    }

    fun dispose() {
        compositeDisposable.dispose()
    }

    /**
     * Unlike retainBrowsableEntries, this also drops directories, so search shows only document
     * files.
     */
    private fun retainDocumentFiles(cloudFileListResult: CloudFileListResult) {
        val extensions = PickerFileConst.DOCUMENT_THUMBNAIL_MAP.keys
        val filtered = cloudFileListResult.ensureList().filter { bean ->
            !bean.dir && extensions.contains(FileUtils.getFileExtension(bean.name))
        }
        cloudFileListResult.list = filtered.toMutableList()
    }

    /**
     * On the first call, takes the first auth provider with a matching type and accountId; first
     * throws if none matches, which errors the returned stream.
     */
    fun ensureCloudStorageProvider(): Observable<BaseCloudStorageProvider> {
        if (this::baseCloudStorageProvider.isInitialized) {
            return Observable.just(baseCloudStorageProvider)
        }
        return CloudStorageManager.ourInstance.authProviders.map { providers ->
            providers.first { it.providerType == provider && (it as BaseCloudStorageProvider).accountId == accountId }
        }
            .map { it as BaseCloudStorageProvider }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                baseCloudStorageProvider = it
            }
    }

    /**
     * Has no cursor or offset, so it asks for the first page of the current folder, sorted by
     * update time.
     */
    private fun buildBrowseArgs(): CloudFileQueryArgs {
        return CloudFileQueryArgs().apply {
            provider = baseCloudStorageProvider.providerType.title
            limit = PAGE_SIZE
            accountId = baseCloudStorageProvider.accountId
            parentId = currentCloudModel.currentId
            fetchPolicy = 0
            sortBy = SortBy.UpdateAt
        }
    }

    /**
     * Adds the model's cursor and offset to ask for the page after those already loaded.
     */
    private fun buildPagedBrowseArgs(): CloudFileQueryArgs {
        return buildBrowseArgs().apply {
            cursor = currentCloudModel.currentCursor
            offset = currentCloudModel.currentOffset
        }
    }

    /**
     * parentId comes from searchCloudModel, which searchInitList copies from the browsed folder;
     * no sort order is set.
     */
    private fun buildSearchArgs(): CloudFileQueryArgs {
        return CloudFileQueryArgs().apply {
            provider = baseCloudStorageProvider.providerType.title
            limit = PAGE_SIZE
            accountId = baseCloudStorageProvider.accountId
            parentId = searchCloudModel.currentId
            fetchPolicy = 0
            query = searchKeyword
        }
    }

    private fun buildPagedSearchArgs(): CloudFileQueryArgs {
        return buildSearchArgs()
            .apply {
                cursor = searchCloudModel.currentCursor
                offset = searchCloudModel.currentOffset
            }
    }


    /**
     * Compares accountId with the resolved provider's, not with this view model's field, and is
     * false until a provider is resolved.
     */
    fun isProviderEquals(provider: Provider, accountId: String): Boolean {
        return provider == this.provider &&
                this::baseCloudStorageProvider.isInitialized &&
                baseCloudStorageProvider.accountId == accountId
    }

    /**
     * Inside run, accountId resolves to the WebDavProvider's own property. Returns null for any
     * non-WebDAV provider.
     */
    fun getWebDavAccount(): WebDAVAuthAccount? {
        return ((baseCloudStorageProvider as? WebDavProvider)?.run {
            getWebDavAuthAccount(accountId)
        })
    }

    /**
     * Wrapping in just(this) and flatMap defers the provider call until subscription. Results
     * arrive on the provider's scheduler.
     */
    private fun fetchFileList(args: CloudFileQueryArgs): Observable<CloudFileListResult> {
        return this.run { Observable.just(this) }
            .flatMap { baseCloudStorageProvider.fetchFileInfoList(args) }
            .observeOn(baseCloudStorageProvider.observeOn)
            .doOnNext {
                retainBrowsableEntries(it)
            }
            .doOnNext {
                // Runs after filtering, so only the retained entries are saved as records.
                saveFileRecords(it)
            }
            .doOnError {
                // Only shows a toast, so the error still reaches the subscriber.
                handleLoadError(it)
            }
    }

    /**
     * A WebDAV account's own title is preferred, falling back to the provider's resource name.
     */
    fun getProviderTitle(): String {
        if (Provider.isWebDav(provider) && this::baseCloudStorageProvider.isInitialized) {
            return getWebDavAccount()?.webDAVTitle ?: provider.resourceName
        }
        return provider.resourceName
    }

    /**
     * Unless refresh resets it, a model that already holds entries is returned without any
     * request.
     */
    fun loadCurrentDataList(refresh: Boolean = false): Observable<CloudTreeModel> {
        if (refresh) {
            currentCloudModel.reset()
        }
        if (!currentCloudModel.isEmpty) {
            return Observable.just(currentCloudModel)
        }
        // Keep fetching while the filtered page is empty and more data is available.
        return ensureCloudStorageProvider()
            .flatMap { fetchFileList(buildBrowseArgs()) }
            .doOnNext {
                // Updating the model before repeatUntil lets canLoadMoreCurrent see this page's
                // outcome.
                currentCloudModel.handleDataListResult(provider, it)
            }.repeatUntil { !canLoadMoreCurrent() }
            .observeOn(AndroidSchedulers.mainThread())
            .map { currentCloudModel }
    }

    /**
     * Fetches a single page, with no repeat, even when it filters down to nothing.
     */
    fun loadMoreDataList(): Observable<CloudTreeModel> {
        return ensureCloudStorageProvider()
            .flatMap {
                fetchFileList(buildPagedBrowseArgs())
            }
            .doOnNext {
                currentCloudModel.handleDataListResult(provider, it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .map { currentCloudModel }
    }

    fun handleLoadError(throwable: Throwable) {
        throwable.showToastIfIOException()
    }

    /**
     * Stores the listed beans through the provider's record store.
     */
    private fun saveFileRecords(cloudFileListResult: CloudFileListResult) {
        baseCloudStorageProvider.cloudStorageRecordProvider.saveCloudFiles(
            cloudFileListResult.ensureList()
        )
    }

    /**
     * Unlike fetchFileList, search results are not saved as records.
     */
    private fun searchFileList(args: CloudFileQueryArgs): Observable<CloudFileListResult> {
        return this.run { Observable.just(this) }
            .flatMap { baseCloudStorageProvider.searchFileInfoList(args) }
            .observeOn(baseCloudStorageProvider.observeOn)
            .doOnNext {
                retainDocumentFiles(it)
            }
            .doOnError {
                handleLoadError(it)
            }
    }


    /**
     * Returns false at the root and leaves the model unchanged; any other node is assumed to have
     * a parent.
     */
    fun processBackup(): Boolean {
        if (currentCloudModel.isRoot) {
            return false
        }
        currentCloudModel = currentCloudModel.parent!!
        return true
    }

    /**
     * Enters only a child already registered in directories under the bean's uniqueId; otherwise
     * returns false and stays put.
     */
    fun processEnterDirectory(dir: CloudFileBeanViewModel): Boolean {
        val directory = currentCloudModel.directories[dir.cloudBean.uniqueId]
        if (directory != null) {
            currentCloudModel = directory
            return true
        }
        return false
    }

    /**
     * For example, if all 50 entries of a page are non-document files, the model stays empty, so
     * another fetch runs while hasMoreData holds.
     */
    fun canLoadMoreCurrent(): Boolean {
        return currentCloudModel.isEmpty && currentCloudModel.isSuccessful && currentCloudModel.hasMoreData
    }

    fun canLoadMoreSearch(): Boolean {
        return searchCloudModel.isEmpty && searchCloudModel.isSuccessful && searchCloudModel.hasMoreData
    }


    /**
     * The search starts from the browsed folder. An empty keyword returns the just-reset model
     * with no request.
     */
    fun searchInitList(keyword: String): Observable<CloudTreeModel> {
        searchKeyword = keyword
        searchCloudModel.reset()
        searchCloudModel.currentId = currentCloudModel.currentId

        if (keyword.isEmpty()) {
            return Observable.just(searchCloudModel)
        }

        // Built once, before subscription, so every repeat reuses these args.
        val args = buildSearchArgs()

        return ensureCloudStorageProvider()
            .flatMap { searchFileList(args) }
            .doOnNext {
                searchCloudModel.handleDataListResult(provider, it)
            }
            .repeatUntil { !canLoadMoreSearch() }
            .observeOn(AndroidSchedulers.mainThread())
            .map { searchCloudModel }
    }

    /**
     * Uses the keyword stored by the last searchInitList call.
     */
    fun searchLoadMoreDataList(): Observable<CloudTreeModel> {
        return ensureCloudStorageProvider()
            .flatMap {
                searchFileList(buildPagedSearchArgs())
            }.doOnNext {
                searchCloudModel.handleDataListResult(provider, it)
            }.observeOn(AndroidSchedulers.mainThread())
            .map { searchCloudModel }
    }
}
