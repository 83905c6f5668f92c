/*
 * Links an external account of a given type to the user. The profile is sent as JSON with a bearer
 * token read from the local database. A non-2xx response becomes an Exception carrying the error
 * body; otherwise a debug line is logged.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.bean.AccountProfile
import com.vallezo.android.sdk.data.cluster.model.ClusterInfo
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.utils.JSONUtils

class BindAccountRequest constructor(private val type: String,
                                     private val profile: AccountProfile) : BaseCloudRequest() {

    override fun execute() {
        val token = AccountDataBundle.getTokenFromDB()
        val response = ServiceFactory.getAccountService(ClusterInfo.getContentApiHost(clusterInfo))
                .bindAccount(BaseCloudRequest.getBearerToken(token), type,
                        JSONUtils.toJson(profile)).execute()
        // isSuccessful is false outside the 2xx range. The error body is then taken as present, so
        // the !! throws NullPointerException if it is missing.
        if (!response.isSuccessful) {
            throw Exception(response.errorBody()!!.string())
        }
        Debug.d(BindAccountRequest::class.java, type + " : bind success")
    }
}
