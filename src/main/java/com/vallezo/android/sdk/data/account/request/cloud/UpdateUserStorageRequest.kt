/*
 * Fetches how much storage the user has left from the V1 account service. The server is told
 * whether to recalculate the figure, as set through setRecalculate, which defaults to false. The
 * result is both returned and kept in userStorageBean for later reads.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.data.account.CloudAccountService
import com.vallezo.android.sdk.data.account.bean.UserStorageBean
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.utils.RetrofitExt

class UpdateUserStorageRequest : BaseCloudRequest() {

    private var recalculate = false
    /**
     * Null until execute succeeds. After that it holds the last fetched value, and a failed
     * execute keeps the previous one.
     */
    var userStorageBean: UserStorageBean? = null
        private set

    override fun execute(): UserStorageBean {
        val responseData = RetrofitExt.executeAndGetData(ServiceFactory.getOnyxApiV1Service(CloudAccountService::class.java)
                .getUserStorageLeft(recalculate)) as UserStorageBean
        userStorageBean = responseData
        return responseData
    }

    fun setRecalculate(recalculate: Boolean) : UpdateUserStorageRequest {
        this.recalculate = recalculate
        return this
    }
}
