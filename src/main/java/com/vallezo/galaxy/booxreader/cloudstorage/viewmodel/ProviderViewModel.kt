/*
 * Mirrors one cloud provider's connection and backup settings into data-binding observables.
 * Assigning cloudProvider runs update, which copies the auth state, auto-backup, Wi-Fi-only flag
 * and formatted last backup time from the provider and its account model. When either one is
 * missing, the values fall back to false, false, true and an empty string. The toggles write the
 * new setting back into the account model and save it asynchronously. clearBackupRecord deletes
 * stored non-folder records through the provider's observable and then refreshes the state on the
 * main thread.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavProvider
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.data.model.v2.WebDAVAuthAccount
import com.vallezo.galaxy.booxreader.R

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer

class ProviderViewModel(val provider: Provider) : BaseProviderViewModel() {

    var cloudProvider: BaseCloudStorageProvider? = null
        set(value) {
            field = value
            update()
        }

    val isAuth = ObservableBoolean(false)

    val autoBackup = ObservableBoolean(false)

    val backupWifiOnly = ObservableBoolean(true)

    private val lastBackupTime= ObservableField<String>()

    /**
     * Passing isAuth as a dependency makes bindings re-read this field whenever isAuth changes.
     * The text is computed on each get, and WebDAV uses its own connected string.
     */
    val connectState: ObservableField<String> = object : ObservableField<String>(isAuth) {
        override fun get(): String {
            return if (isAuth.get()) {
                if (isWebDavProvider()) {
                    ResManager.getStringSafely(R.string.connected_ready)
                } else {
                    ResManager.getStringSafely(R.string.connected)
                }
            } else {
                ResManager.getStringSafely(R.string.not_connected)
            }
        }
    }

    override fun getViewModelType(): Int {
        return 0
    }

    /**
     * Returns null unless the provider is a WebDavProvider; the account is looked up by that
     * provider's accountId.
     */
    fun currentWebDavAccount(): WebDAVAuthAccount? {
        return (cloudProvider as? WebDavProvider)?.let {
            it.getWebDavAuthAccount(it.accountId)
        }
    }

    fun clearBackupRecord() {
        // Deletion runs on whatever thread the observable emits on; only the refresh is moved to
        // the main thread, so bound views update there.
        cloudProvider?.createObservable()
            ?.doOnNext (ClearBackupConsumer(cloudProvider!!))
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.doOnNext {
                update()
            }
            ?.subscribeWithDefault()
    }

    fun update() {
        applyProviderState(cloudProvider)
    }

    fun getProviderTitle(): String {
        if (isWebDavProvider()) {
            val webDavTitle = currentWebDavAccount()?.webDAVTitle
            if (webDavTitle != null) {
                return webDavTitle
            }
        }
        // Falls back to the provider's resource name when the provider is not WebDAV or no account
        // title is stored.
        return provider.resourceName
    }

    fun isWebDavProvider(): Boolean {
        return Provider.isWebDav(provider)
    }

    override fun areContentsTheSame(other: BaseProviderViewModel): Boolean {
        // other must be a ProviderViewModel, or the cast throws ClassCastException.
        other as ProviderViewModel
        return provider == other.provider && getProviderTitle() == other.getProviderTitle()
                && isAuth.get() == other.isAuth.get() // Compare only whether authenticated.
    }

    override fun areItemsTheSame(other: BaseProviderViewModel): Boolean {
        // Any two entries of type 0 count as the same item, so differences between provider
        // entries show up only through areContentsTheSame.
        return other.getViewModelType() == 0
    }

    fun toggleAutoBackup() {
        // The value flips locally even when there is no cloudProvider, and in that case nothing is
        // saved.
        autoBackup.set(!autoBackup.get())
        cloudProvider?.run {
                providerAccountModel?.autoBackup = autoBackup.get()
                saveAccountAsync()
        }
    }

    fun toggleBackWifiOnly(wifiOnly: Boolean) {
        // Skips both the write and the save when the value is unchanged.
        if (backupWifiOnly.get() == wifiOnly) return
        backupWifiOnly.set(wifiOnly)
        cloudProvider?.run {
                providerAccountModel?.backupWifiOnly = wifiOnly
                saveAccountAsync()
            }
    }

    private fun applyProviderState(provider: BaseCloudStorageProvider?) {
        provider?.let {
            isAuth.set(it.isAuth)
            it.providerAccountModel?.let { accountModel ->
                autoBackup.set(accountModel.autoBackup)
                backupWifiOnly.set(accountModel.backupWifiOnly)
                // A time of 0 or less is shown as an empty string instead of a formatted date.
                if (accountModel.lastBackupTime > 0) {
                    lastBackupTime.set(
                        ResManager.getStringSafely(
                            R.string.last_backup_time,
                            DateTimeUtil.DATE_FORMAT_YYYYMMDD_HHMMSS.format(accountModel.lastBackupTime)
                        )
                    )
                } else {
                    lastBackupTime.set("")
                }
            } ?: kotlin.run {
                autoBackup.set(false)
                backupWifiOnly.set(true)
                lastBackupTime.set("")
            }
        } ?: kotlin.run {
            isAuth.set(false)
            autoBackup.set(false)
            backupWifiOnly.set(true)
            lastBackupTime.set("")
        }
    }

    fun getLastBackupTime(): ObservableField<String> {
        return lastBackupTime
    }

    class ClearBackupConsumer(val provider: BaseCloudStorageProvider) : Consumer<BaseCloudStorageProvider> {
        override fun accept(t: BaseCloudStorageProvider) {
            deleteNonDirRecords(t)
        }

        private fun deleteNonDirRecords(provider: BaseCloudStorageProvider) {
            // Matches records whose dir field is false, so only file records are deleted and
            // folder records stay.
            val queryArgs = CBQueryArgs().andWith(CouchUtils.equalExpression("dir", false))
            this.provider.cloudStorageRecordProvider.deleteCloudFileList(queryArgs)
        }

    }

}
