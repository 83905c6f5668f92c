/*
 * Builds one provider object for each stored cloud account. The chain starts from the storage
 * manager's observable, queries the saved account info and converts each record through the
 * provider factory.
 */
package com.vallezo.android.sdk.cloudstorage.common.action

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.cloudstorage.CloudStorageManager
import com.vallezo.android.sdk.cloudstorage.interfaces.CloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.model.ProviderAccountModel
import com.vallezo.android.sdk.cloudstorage.provider.common.CloudStorageProviderFactory
import com.vallezo.android.sdk.cloudstorage.provider.common.utils.ProviderAccountModelUtils

import io.reactivex.rxjava3.core.Observable

class LoadAuthProvidersAction(val storageManager: CloudStorageManager):RxBaseAction<List<CloudStorageProvider>>() {

    override fun create(): Observable<List<CloudStorageProvider>> {
        // The value emitted by createObservable is not used; it only triggers the account query.
        return storageManager.createObservable()
                .map { ProviderAccountModelUtils.queryAccountInfo() }
                .map { convertToProviders(it) }
    }

    /**
     * Keeps the input order and yields one provider per account, so an empty list gives an empty
     * list.
     */
    fun convertToProviders(accountList:List<ProviderAccountModel>): List<CloudStorageProvider> {
        return mutableListOf<CloudStorageProvider>().apply {
            accountList.forEach {
                add(CloudStorageProviderFactory.newType(it))
            }
        }
    }

}
