/*
 * Keeps the supported cloud providers whose live provider has auto backup enabled. Providers are
 * indexed by providerType, then Constants.supportedCloudProvider() is walked, so the output
 * follows that order; a supported provider absent from the input looks up null and is left out.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.data

import com.vallezo.android.sdk.base.extension.toMap
import com.vallezo.android.sdk.cloudstorage.interfaces.CloudStorageProvider
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import io.reactivex.rxjava3.functions.Function

object EnabledProviderFilter: Function<List<CloudStorageProvider>, List<Provider>> {
    override fun apply(providers: List<CloudStorageProvider>) : List<Provider> {
        val providerMap = providers.toMap { itemSelector -> itemSelector.providerType }
        return mutableListOf<Provider>().also { enableProviderList ->
            Constants.supportedCloudProvider().forEach { provider ->
                if (AutoBackupBundle.isEnableAutoBackup(providerMap[provider])) {
                    enableProviderList.add(provider)
                }
            }
        }
    }
}
