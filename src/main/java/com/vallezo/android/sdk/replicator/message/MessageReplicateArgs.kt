/*
 * Describes one message replication by its channel and whether it runs anonymously, and derives
 * the gateway, user id and cache key from that choice.
 */
package com.vallezo.android.sdk.replicator.message

import com.vallezo.android.sdk.data.couchbase.bean.SyncGateway
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.bean.ReplicatorArgs

data class MessageReplicateArgs(val channel: String, val anonymous: Boolean) {
    fun getGateway(): SyncGateway {
        return if (anonymous) {
            KSyncBundle.getAnonymousSyncGateway()!!
        } else {
            KSyncBundle.getSyncGateway()!!
        }
    }

     fun baseReplicatorArgs(): ReplicatorArgs {
         return ReplicatorArgs(userId)
    }

    val cacheKey: String get() {
        return MessageReplicator.cacheKey(userId, channel)
    }

    /**
     * Recomputed on each access from the selected gateway, and throws if its username is null.
     */
    val userId get() = getGateway().username!!
}
