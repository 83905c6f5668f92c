/*
 * Loads the account's permission list as an Rx request and returns the items from the
 * AccountPermissionData payload.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.data.account.CloudAccountService
import com.vallezo.android.sdk.data.account.bean.AccountPermissionData
import com.vallezo.android.sdk.data.account.bean.AccountPermissionItem
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.utils.RetrofitExt

class FetchAccountPermissionRequest: RxBaseRequest<List<AccountPermissionItem>>() {

    override fun execute(): List<AccountPermissionItem> {
        // The cast fixes the payload type. A payload of another type, or a null one (the target
        // type is non-nullable), makes it throw.
        val realAccountPermissionData = RetrofitExt.executeAndGetData(ServiceFactory
            .getOnyxApiV2Service(CloudAccountService::class.java)
            .loadAccountPermissions()) as AccountPermissionData
        return realAccountPermissionData.items
    }
}
