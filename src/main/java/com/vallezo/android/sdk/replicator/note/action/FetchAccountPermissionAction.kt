/*
 * Fetches the account's permission list on the cloud scheduler and stores it in
 * `AccountDataBundle` on the main UI scheduler. A failed request does not error the stream. It is
 * turned into an empty `ResultData` with code -1 and the exception's message, so subscribers
 * always get a result. They must check its code.
 */
package com.vallezo.android.sdk.replicator.note.action

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.bean.AccountPermissionItem
import com.vallezo.android.sdk.data.account.bean.ResultData
import com.vallezo.android.sdk.data.account.request.cloud.FetchAccountPermissionRequest
import com.vallezo.android.sdk.data.cluster.ClusterManager
import io.reactivex.rxjava3.core.Observable

class FetchAccountPermissionAction : BaseNoteSyncAction<ResultData<List<AccountPermissionItem>>>() {

    override fun create(): Observable<ResultData<List<AccountPermissionItem>>> {
        return Observable.just(this)
                .observeOn(ClusterManager.getCloudObserveOn())
                .map { return@map fetchPermissions() }
                .observeOn(mainUIScheduler)
                .doOnNext { AccountDataBundle.updateAccountPermission(it.data) }
    }

    private fun fetchPermissions(): ResultData<List<AccountPermissionItem>> {
        var data: ResultData<List<AccountPermissionItem>>
        try {
            val permissions = FetchAccountPermissionRequest().execute()
            data = ResultData(permissions)
        } catch (e: Exception) {
            Debug.e(e)
            data = ResultData()
            data.code = -1
            data.message = e.localizedMessage
        }
        return data
    }
}
