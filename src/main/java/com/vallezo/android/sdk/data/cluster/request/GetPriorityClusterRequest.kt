/*
 * Asks the index service at apiHost for the priority server for one user, sending the user info
 * wrapped in PriorityClusterParma. The returned bean is stored only if it passes isValid(), so
 * result stays null after an invalid reply, a missing server entry or any failure. Failures are
 * not rethrown. They are written to both the file log and the debug log, along with the host, the
 * Android ID, the user info serialized to JSON and the full stack trace. Callers run execute()
 * first and then read result.
 */
package com.vallezo.android.sdk.data.cluster.request

import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.cluster.bean.ClusterBean
import com.vallezo.android.sdk.data.cluster.bean.PriorityClusterParma
import com.vallezo.android.sdk.data.cluster.bean.PriorityClusterResultBean
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.SecurityUtils

class GetPriorityClusterRequest(
    private val user: PriorityClusterParma.ClusterUserInfo, private val apiHost: String
) : BaseCloudRequest() {
    private var clusterBean: ClusterBean? = null

    override fun execute() {
        fetchPriorityCluster()
    }

    fun fetchPriorityCluster() {
        try {
            val onyxCloudIndexService = ServiceFactory.getIndexService(apiHost)
            val response = onyxCloudIndexService.getPriorityServerInfo(
                PriorityClusterParma(user)
            )
            val checkedBody = getCheckedBody(executeCall(response))
            // A wrong body type makes this cast throw, which lands in logErrorMsg instead of
            // reaching the caller.
            checkClusterData((checkedBody as PriorityClusterResultBean).data.serverInfo)
        } catch (throwable: Exception) {
            logErrorMsg(throwable)
        }
    }

    private fun checkClusterData(result: ClusterBean?) {
        if (result == null) {
            return
        }
        // An invalid bean is dropped silently, so a previously stored bean survives.
        if (result.isValid()) {
            clusterBean = result
        }
    }

    private fun logErrorMsg(throwable: Exception) {
        val address = apiHost
        val androidId = SecurityUtils.getAndroidId()
        val clusterUserInfo = JSONUtils.toJson(user)
        val stackTrace = throwable.stackTraceToString()
        // The message puts host, device id, user JSON and stack trace on one line, separated by
        // semicolons.
        logMsg("getPriorityServerInfo failed,apiHost:$address;androidId:$androidId;ClusterUserInfo:$clusterUserInfo;e:$stackTrace")
    }

    private fun logMsg(msg: String) {
        // Writes the message to the persistent file log as well as the debug log, both under the
        // simple class name as tag.
        LogUtils.file(GetPriorityClusterRequest::class.java.simpleName, msg)
        Debug.i(GetPriorityClusterRequest::class.java.simpleName, msg)
    }

    val result: ClusterBean?
        get() {
        return clusterBean
    }
}
