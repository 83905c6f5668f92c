/*
 * Fetches the server list from the index service at apiHost, sending the default locale string and
 * Build.MODEL. It keeps only the entries whose isValid() returns true. execute() runs the fetch,
 * and result is read afterwards; result stays null until a response carries a non-null results
 * list. Any exception is printed and swallowed, which leaves result unchanged.
 */
package com.vallezo.android.sdk.data.cluster.request

import android.os.Build
import com.vallezo.android.sdk.base.utils.LocaleUtils
import com.vallezo.android.sdk.data.cluster.bean.ClusterBean
import com.vallezo.android.sdk.data.cluster.bean.ClusterResultBean
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import java.util.Locale

class GetClusterListRequest(
    private val apiHost: String
) : BaseCloudRequest() {
    private var clusterBeans: List<ClusterBean>? = null

    override fun execute() {
        fetchClusterList()
    }

    fun fetchClusterList() {
        try {
            val onyxCloudIndexService = ServiceFactory.getIndexService(apiHost)
            val response = onyxCloudIndexService.getSSLServerInfos(
                LocaleUtils.getLocaleStr(Locale.getDefault()),
                Build.MODEL
            )
            val checkedBody = getCheckedBody(executeCall(response))
            // If the checked body is not a ClusterResultBean, the cast throws, and the catch below
            // absorbs it.
            checkClusterData((checkedBody as ClusterResultBean).data?.results)
        } catch (throwable: Exception) {
            throwable.printStackTrace()
        }
    }

    private fun checkClusterData(result: List<ClusterBean>?) {
        // A null results list leaves any earlier clusterBeans in place instead of clearing them.
        if (result == null) {
            return
        }
        // This replaces the stored list with the valid subset, which may be empty if no entry
        // passes isValid().
        clusterBeans = result.filter { obj: ClusterBean -> obj.isValid() }.toList()
    }

    val result: List<ClusterBean>?
        get() {
        return clusterBeans
    }

}
