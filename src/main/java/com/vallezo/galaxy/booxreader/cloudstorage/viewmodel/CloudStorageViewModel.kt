/*
 * Builds the cloud storage provider groups and binds the authorized providers to their entries.
 * Groups are built once and cached in providerGroupList. Each refresh, whether after loading or
 * after removing an authorization, fetches the authorized providers from CloudStorageManager and
 * merges them into that cache on the bundle's scheduler. It then hands a snapshot to the main
 * thread. Merging reads the cache, so a group load must come before deleteAuth.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.viewmodel

import androidx.fragment.app.FragmentActivity

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.cloudstorage.CloudStorageManager
import com.vallezo.android.sdk.cloudstorage.common.action.CloudAuthAction
import com.vallezo.android.sdk.cloudstorage.common.action.DeleteLocalAuthAction
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.interfaces.CloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.model.UserInfo
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.cloudstorage.data.AutoBackupBundle
import com.vallezo.galaxy.booxreader.cloudstorage.data.Constants
import com.vallezo.galaxy.booxreader.common.base.BaseViewModel
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class CloudStorageViewModel : BaseViewModel() {
    /**
     * Only its observeOn scheduler is used, as the thread for building and merging groups.
     */
    val bundle: DocumentCollectionBundle = AppBundle.docCollectionBundle
    /**
     * Cache shared by build and merge: the cloud group first, then the WebDAV group, each only if
     * non-empty.
     */
    val providerGroupList = mutableListOf<ProviderGroupViewModel>()

    /**
     * The emitted Provider array is ignored; the chain only orders the steps: build groups, then
     * subscribe to the authorized providers, then merge each list they emit.
     */
    fun getProviderGroupListObservable(): Observable<List<ProviderGroupViewModel>> {
        return Observable.just(Provider.values())
                .observeOn(bundle.observeOn)
                .map { list -> buildProviderGroups() }
                .flatMap(AuthProvidersByGroupFunction())
                .observeOn(bundle.observeOn)
                .map { list -> mergeProviderGroups(list) }
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Runs CloudAuthAction for each loaded account, using its id and name; the stream emits the
     * account bundle, not the result of authorization.
     */
    fun authDrive(context: FragmentActivity, provider: Provider, tag: String): Observable<AccountDataBundle> {
        return AccountDataBundle.loadOnyxAccountObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    val userInfo = UserInfo(it.getAccountId(), it.getAccountName())
                    CloudAuthAction(context, provider, userInfo, tag).execute()
                }
    }

    fun buildProviderGroups(): List<ProviderGroupViewModel> {
        // Returning the cache keeps the same item objects that later merges update.
        if (providerGroupList.isNotEmpty()) {
            return providerGroupList
        }
        val webDavGroupName = Provider.WEBDAV.resourceName
        val groupViewModel = ProviderGroupViewModel(
                0,
                ResManager.getStringSafely(R.string.cloud_storage))
        val webDavGroup = ProviderGroupViewModel(
                1,
                webDavGroupName)

        Constants.supportedCloudProvider().forEach {
            if (Provider.isWebDav(it)) {
                webDavGroup.providerModelList.add(ProviderViewModel(it))
            } else {
                groupViewModel.providerModelList.add(ProviderViewModel(it))
            }
        }
        if (!groupViewModel.isEmpty()) {
            providerGroupList.add(groupViewModel)

            val size = groupViewModel.providerModelList.size
            // With three items, lastItem is true at index 2 only.
            groupViewModel.providerModelList.forEachIndexed { index, baseProviderViewModel ->
                baseProviderViewModel.lastItem.set(index == size -1)
            }

        }
        if (!webDavGroup.isEmpty()) {
            // The add entry goes first; lastItem for this group is set later, in
            // mergeProviderGroups.
            webDavGroup.providerModelList.add(0, AddProviderViewModel(webDavGroupName,
                    R.string.support_cloudstorage_providers))
            providerGroupList.add(webDavGroup)
        }

        return providerGroupList
    }

    /**
     * With an empty cache both groups are null and an empty list comes back.
     */
    fun mergeProviderGroups(providerList: List<CloudStorageProvider>): List<ProviderGroupViewModel> {
        val cloudGroup = providerGroupList.firstOrNull { !it.isWebDavGroup() }
        val webdavGroup = providerGroupList.firstOrNull { it.isWebDavGroup() }
        val webdavProviders = mutableListOf<CloudStorageProvider>()
        val cloudProvMap = mutableMapOf<Provider, CloudStorageProvider>()

        // WebDAV providers are all kept in order; other providers are mapped by type, so a later
        // one of the same type replaces an earlier one.
        providerList.forEach {
            if (Provider.isWebDav(it.providerType)) {
                webdavProviders.add(it)
            } else {
                cloudProvMap[it.providerType] = it
            }
        }

        webdavGroup?.let {
            val newGroup = it.copy()
            newGroup.clearNotAddType()
            val webdavList = newGroup.providerModelList
            webdavProviders.forEach { provider ->
                val webDavModel = ProviderViewModel(provider.providerType)
                webDavModel.cloudProvider = provider as BaseCloudStorageProvider?
                webdavList.add(webDavModel)
            }
            // Example: if only the add entry is left after clearNotAddType and two WebDAV accounts
            // are authorized, size is 3 and only index 2 gets lastItem true.
            val size = newGroup.providerModelList.size
            webdavList.forEachIndexed { index, baseProviderViewModel ->
                baseProviderViewModel.lastItem.set(index == size -1)
            }
            val webDavIndex = providerGroupList.indexOf(webdavGroup)
            providerGroupList[webDavIndex] = newGroup.copy()
        }

        // Updated in place; the cast holds because this group holds only ProviderViewModel items,
        // and a type missing from the authorized list gets a null cloudProvider.
        cloudGroup?.let {
            it.providerModelList.forEach {
                it as ProviderViewModel
                it.cloudProvider = cloudProvMap[it.provider] as BaseCloudStorageProvider?
            }
        }

        // A new list, so later replacements in the cache don't change what a subscriber already
        // got.
        return providerGroupList.toList()
    }

    fun clearBackupRecord(viewModel: ProviderViewModel) {
        viewModel.clearBackupRecord()
    }

    /**
     * The account id is null when no provider is bound; after the removal emits, the providers are
     * fetched again and merged into the cache.
     */
    fun deleteAuth(viewModel: ProviderViewModel): Observable<List<ProviderGroupViewModel>> {
        return DeleteLocalAuthAction(viewModel.provider.getTitle(),
                viewModel.cloudProvider?.getAccountId())
                .build()
                .flatMap(AuthProvidersFetcher())
                .observeOn(bundle.observeOn)
                .map { list -> mergeProviderGroups(list) }
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Ignores the incoming value and switches to the authorized-provider stream, as
     * AuthProvidersByGroupFunction does.
     */
    private class AuthProvidersFetcher() : Function<Long, ObservableSource<out List<CloudStorageProvider>>> {
        override fun apply(l: Long): ObservableSource<out List<CloudStorageProvider>> {
            return CloudStorageManager.ourInstance.authProviders
        }
    }

    fun toggleAutoBackup(viewModel: ProviderViewModel) {
        // Toggle first, then read the new state: turning it on adds a task keyed by title only
        // when authorized, and turning it off always removes it.
        viewModel.toggleAutoBackup()
        if (viewModel.autoBackup.get()) {
            if (viewModel.isAuth.get()) {
                AutoBackupBundle.insertAutoBackupTask(viewModel.provider.getTitle())
            }
        } else {
            AutoBackupBundle.removeAutoBackupTask(viewModel.provider.getTitle())
        }
    }

    fun toggleBackWifiOnly(viewModel: ProviderViewModel, wifiOnly: Boolean) {
        viewModel.toggleBackWifiOnly(wifiOnly)
    }

    private class AuthProvidersByGroupFunction : Function<List<ProviderGroupViewModel>, ObservableSource<out List<CloudStorageProvider>>> {
        override fun apply(t: List<ProviderGroupViewModel>): ObservableSource<out List<CloudStorageProvider>> {
            return CloudStorageManager.ourInstance.authProviders
        }
    }
}
