/*
 * Stores a new permission on the current account in the local CouchDBManager store; no request is
 * sent, and the cloud observable only sets when the write happens.
 */
package com.vallezo.android.sdk.data.account.action

import com.vallezo.android.sdk.data.account.bean.AccountPermission
import com.vallezo.android.sdk.data.couchbase.CouchDBManager
import io.reactivex.rxjava3.core.Observable

class UpdateAccountPermissionAction(private val accountPermission: AccountPermission) : BaseRxAccountAction<UpdateAccountPermissionAction>() {

    private fun updateAccountInfo(): UpdateAccountPermissionAction {
        // Reading the current account before setting one field keeps its other fields when it is
        // saved back.
        CouchDBManager.also { couchDb ->
            val account = couchDb.onyxAccountProvider.getCurrentAccount()
            account.accountPermission = accountPermission
            couchDb.onyxAccountProvider.saveAccount(account)
        }
        // Returns the action itself as the emitted value.
        return this
    }

    override fun create(): Observable<UpdateAccountPermissionAction> = createCloudObservable()
            .map { updateAccountInfo() }
}
