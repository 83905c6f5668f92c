/*
 * Stores a new quota on the current account in the local CouchDBManager store, mirroring the
 * permission update; nothing here is sent over the network.
 */
package com.vallezo.android.sdk.data.account.action

import com.vallezo.android.sdk.data.account.bean.AccountQuota
import com.vallezo.android.sdk.data.couchbase.CouchDBManager
import io.reactivex.rxjava3.core.Observable

class UpdateAccountQuotaAction(private val accountQuota: AccountQuota) : BaseRxAccountAction<UpdateAccountQuotaAction>() {

    private fun updateAccountInfo(): UpdateAccountQuotaAction {
        CouchDBManager.also { couchDb ->
            val account = couchDb.onyxAccountProvider.getCurrentAccount()
            // Only the quota field changes, because the account saved back is the one just read
            // from the provider.
            account.accountQuota = accountQuota
            couchDb.onyxAccountProvider.saveAccount(account)
        }
        return this
    }

    override fun create(): Observable<UpdateAccountQuotaAction> = createCloudObservable()
            .map { updateAccountInfo() }
}
