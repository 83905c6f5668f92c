/*
 * Registers the logged-in account's sync channels with the sync service in a single "add" call.
 * execute delegates to addCommonChannels. That method builds a channel name for each of seven
 * fixed database names from the account's uniqueId, and addFamilyChannel may append one more built
 * from the parent id. The list is then sent to the sync service host taken from clusterInfo, with
 * the account's bearer token. A missing account or an unsuccessful response ends in an exception.
 */
package com.vallezo.android.sdk.replicator.replicator.request

import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.data.cluster.model.ClusterInfo
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.common.exception.ResponseException
import com.vallezo.android.sdk.data.couchbase.CouchDBManager
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.data.sync.bean.UpdateSyncChannelBody
import org.apache.commons.lang3.StringUtils

class AddCommonChannelsRequest : BaseCloudRequest() {

    @Throws(Exception::class)
    override fun execute() {
        addCommonChannels()
    }

    @Throws(Exception::class)
    fun addCommonChannels() {
        // The elvis throw stops the request before any network work when no account is logged in.
        val account = CouchDBManager.onyxAccountProvider.loggedInAccount ?: throw Exception("null account logged")
        val benchmark = Benchmark()
        val channels = mutableListOf<String>()
        channels.add(CouchUtils.dbFullName(account.uniqueId, "NOTE_TREE"))
        channels.add(CouchUtils.dbFullName(account.uniqueId, "READER_LIBRARY"))
        channels.add(CouchUtils.dbFullName(account.uniqueId, "CALENDAR_TREE"))
        channels.add(CouchUtils.dbFullName(account.uniqueId, "CONFIG"))
        channels.add(CouchUtils.dbFullName(account.uniqueId, "APP_DATA"))
        channels.add(CouchUtils.dbFullName(account.uniqueId, "MESSAGE"))
        channels.add(CouchUtils.dbFullName(account.uniqueId, "CloudConfig"))
        // The family channel is appended to the same list, so when present it is sent after the
        // seven per-account channels.
        addFamilyChannel(account.parent, channels)
        val body = UpdateSyncChannelBody().setAction("add").setChannels(channels)
        val response = ServiceFactory.getSyncService(ClusterInfo.getSendToBooxApiHost(clusterInfo))
            .updateSyncChannels(getBearerToken(account.token), body).execute()
        // The report runs before the status check, so failed calls are timed too.
        benchmark.report("add common channel")
        if (!response.isSuccessful) {
            throw ResponseException("add common channel error: " + response.message())
        }
    }

    fun addFamilyChannel(parentId: String?, channels: MutableList<String>) {
        // isNotBlank rejects null, empty and whitespace-only ids, so an account without a parent
        // sends only the seven channels.
        if (StringUtils.isNotBlank(parentId)) {
            channels.safeAdd(CouchUtils.dbFullName(parentId, "FAMILY"))
        }
    }
}
