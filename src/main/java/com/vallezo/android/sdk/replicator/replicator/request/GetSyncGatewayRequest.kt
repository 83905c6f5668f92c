/*
 * Fetches a sync gateway session for the logged-in account and fills syncGateway with it.
 * fetchSyncGateway calls the sync service with the account's bearer token and first checks the
 * HTTP status. It then requires a response body with a non-blank cookie name and session id, plus
 * a non-blank WSS host from clusterInfo. Only after every check passes are url, account, cookie,
 * session and clusterInfo written into syncGateway.
 */
package com.vallezo.android.sdk.replicator.replicator.request

import com.vallezo.android.sdk.data.cluster.model.ClusterInfo
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.common.exception.ResponseException
import com.vallezo.android.sdk.data.couchbase.CouchDBManager
import com.vallezo.android.sdk.data.couchbase.bean.SyncGateway
import org.apache.commons.lang3.StringUtils

class GetSyncGatewayRequest : BaseCloudRequest() {

    /**
     * Created empty at construction and filled in place by fetchSyncGateway. It keeps its empty
     * state if any check throws.
     */
    val syncGateway: SyncGateway = SyncGateway()

    @Throws(Exception::class)
    override fun execute() {
        fetchSyncGateway()
    }

    @Throws(Exception::class)
    fun fetchSyncGateway() {
        val account = CouchDBManager.onyxAccountProvider.loggedInAccount ?: throw Exception("null account logged")
        val response = ServiceFactory.getSyncService(ClusterInfo.getSendToBooxApiHost(clusterInfo))
            .getSyncGateway(getBearerToken(account.token)).execute()
        if (!response.isSuccessful) {
            throw ResponseException("get sync gateway error")
        }
        val sgResponse = response.body()?.data
        // The !! throws NullPointerException when clusterInfo is null, and this happens before the
        // body is checked.
        val url = clusterInfo!!.cbConfig.onyxCouchbaseWSSHost
        if (sgResponse == null) {
            throw Exception("error sync gateway response is null")
        }
        // All three values must be non-blank. The message carries the received values, so the
        // failing field shows in the exception text.
        if (StringUtils.isBlank(sgResponse.cookieName) ||
            StringUtils.isBlank(sgResponse.sessionId) ||
            StringUtils.isBlank(url)
        ) {
            throw Exception("error sync gateway cookieName: ${sgResponse.cookieName}, sessionId: ${sgResponse.sessionId}, url: $url")
        }
        syncGateway.setUrl(url).setAccount(account)
            .setCookieName(sgResponse.cookieName).setSessionID(sgResponse.sessionId).setClusterInfo(clusterInfo)
    }
}
