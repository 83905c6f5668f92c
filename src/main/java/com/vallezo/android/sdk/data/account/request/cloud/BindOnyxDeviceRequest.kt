/*
 * Registers the current device with the account service, using the token held in the
 * AccountContext. If device info cannot be produced, the request returns quietly. A successful
 * response ends the call. Any other response is thrown as CloudNoteException with the HTTP code
 * and error body, and a 401 also gets an extra error log line first.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.account.bean.AccountContext
import com.vallezo.android.sdk.data.account.bean.Device
import com.vallezo.android.sdk.data.cluster.model.ClusterInfo
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.common.exception.CloudNoteException

class BindOnyxDeviceRequest constructor(accountContext: AccountContext) : BaseAccountRequest(accountContext) {

    override fun execute() {
        // Null device info means there is nothing to bind, so return before any network call is
        // made.
        val device = Device.updateCurrentDeviceInfo(ResManager.getAppContext()) ?: return
        val token = accountContext.token
        val response = ServiceFactory.getAccountService(ClusterInfo.getContentApiHost(clusterInfo))
            .bindDevice(device, BaseCloudRequest.getBearerToken(token)).execute()
        if (response.isSuccessful()) {
            return
        }
        if (response.code() == 401) {
            Debug.e(BindOnyxDeviceRequest::class.java, "error token")
        }
        throw CloudNoteException(response.code(), response.errorBody()!!.string())
    }
}
