/*
 * Fetches a provider account with up to three attempts and stores it locally, refusing an account
 * that is already bound. execute drives the flow: fetchWithRetry calls the subclass's fetch, and
 * only a non-null result reaches saveAuthAccountInfo. When every attempt fails, an empty
 * ProviderAccountModel is returned and nothing is saved.
 */
package com.vallezo.android.sdk.cloudstorage.provider.common.request

import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.model.ProviderAccountModel
import com.vallezo.android.sdk.cloudstorage.provider.common.utils.ProviderAccountModelUtils
import com.vallezo.android.sdk.data.common.exception.CloudNoteException

abstract class FetchAccountInfoRequest<T>(val providerName: String, var credential: T) : RxBaseRequest<ProviderAccountModel>() {

    companion object {
        /**
         * Total number of fetch attempts, not extra attempts after the first.
         */
        private const val retryCount = 3
    }

    @Throws(Exception::class)
    override fun execute(): ProviderAccountModel {
        val accountModel = fetchWithRetry()
        if (accountModel != null) {
            saveAuthAccountInfo(accountModel)
            return accountModel
        }
        return ProviderAccountModel()
    }

    @Throws(Exception::class)
    private fun fetchWithRetry(): ProviderAccountModel? {
        // An attempt fails when fetch returns null or throws; code 1005 is rethrown at once and
        // ends the loop.
        repeat(retryCount) {
            try {
                val accountModel = fetch(credential)
                if (accountModel != null) {
                    return accountModel
                }
            } catch (e: Exception) {
                // a duplicate binding is not retried
                if (e is CloudNoteException && e.code == 1005) {
                    throw e
                }
                Debug.e(e)
            }
        }
        return null
    }

    @Throws(Exception::class)
    abstract fun fetch(credential: T): ProviderAccountModel?

    @Throws(Exception::class)
    open fun saveAuthAccountInfo(accountModel: ProviderAccountModel) {
        // A 1005 error thrown here is not retried: saving runs after the retry loop, so the error
        // leaves execute directly.
        if (ProviderAccountModelUtils.queryAccount(providerName, accountModel.accountId) != null) {
            throw CloudNoteException(1005, "$providerName duplicate binding")
        }
        ProviderAccountModelUtils.saveAccount(listOf(accountModel), providerName)
    }
}
