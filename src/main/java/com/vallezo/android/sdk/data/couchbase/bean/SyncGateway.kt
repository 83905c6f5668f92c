/*
 * Mutable holder for one Sync Gateway connection: its auth fields, replicator direction, URL,
 * account, cluster info and an error text. Setters return the same instance so calls can be
 * chained, as clone does, and a non-blank error marks the object invalid.
 */
package com.vallezo.android.sdk.data.couchbase.bean

import com.couchbase.lite.ReplicatorType
import com.vallezo.android.sdk.data.account.model.OnyxAccountModel
import com.vallezo.android.sdk.data.cluster.model.ClusterInfo
import org.apache.commons.lang3.StringUtils

class SyncGateway {
    var sessionID: String? = null
    var cookieName: String? = "SyncGatewaySession"
    /**
     * Defaults to SyncAuthType.SESSION_TYPE.
     */
    var authType: Int = 0

    var username: String? = null
    var password: String? = null

    private var account: OnyxAccountModel? = null

    var replicatorType: ReplicatorType = ReplicatorType.PUSH_AND_PULL

    var url: String? = null

    private var clusterInfo: ClusterInfo? = null

    /**
     * Any non-blank text here makes isInValid return true.
     */
    var error: String? = null

    fun setAuthType(authType: Int): SyncGateway {
        this.authType = authType
        return this
    }

    fun setCookieName(cookieName: String?): SyncGateway {
        this.cookieName = cookieName
        return this
    }

    fun setError(error: String?): SyncGateway {
        this.error = error
        return this
    }

    fun setPassword(password: String?): SyncGateway {
        this.password = password
        return this
    }

    fun setReplicatorType(replicatorType: ReplicatorType): SyncGateway {
        this.replicatorType = replicatorType
        return this
    }

    fun setSessionID(sessionID: String?): SyncGateway {
        this.sessionID = sessionID
        return this
    }

    fun setUrl(url: String?): SyncGateway {
        this.url = url
        return this
    }

    fun setUsername(username: String?): SyncGateway {
        this.username = username
        return this
    }

    fun getAccount(): OnyxAccountModel? = account

    fun getClusterInfo(): ClusterInfo? = clusterInfo

    fun getUserId(): String {
        // Falls back to the shared id when no account is set or its uniqueId is null.
        return getAccount()?.uniqueId ?: "share_user"
    }

    fun isInValid(): Boolean {
        // Blank means null, empty or whitespace only, so an error made only of spaces still counts
        // as valid.
        return StringUtils.isNotBlank(error)
    }

    fun setAccount(account: OnyxAccountModel?): SyncGateway {
        this@SyncGateway.account = account
        return this
    }

    fun setClusterInfo(clusterInfo: ClusterInfo?): SyncGateway {
        this@SyncGateway.clusterInfo = clusterInfo
        return this
    }

    fun toSimpleString(): String {
        // Reports only whether the session and URL are blank, never their values.
        val blankSession = StringUtils.isBlank(sessionID)
        val blankUrl = StringUtils.isBlank(url)
        return "error: $error,sessionID is empty: $blankSession,url is empty: $blankUrl,authType: $authType"
    }

    override fun toString(): String {
        // Leaves out username, password, URL and replicator type; a null account prints as empty.
        return "sessionID:$sessionID,cookieName:$cookieName,authType:$authType,account:${account?.toString() ?: ""}"
    }

    companion object {

        /**
         * Copies every field except error, so a clone of an invalid gateway is valid. The account
         * and cluster info are the same objects, not copies. Returns null for null input.
         */
        fun clone(syncGateway: SyncGateway?): SyncGateway? = syncGateway?.let {
            SyncGateway()
                .setAuthType(it.authType)
                .setUsername(it.username)
                .setPassword(it.password)
                .setCookieName(it.cookieName)
                .setSessionID(it.sessionID)
                .setAccount(it.getAccount())
                .setReplicatorType(it.replicatorType)
                .setUrl(it.url)
                .setClusterInfo(syncGateway.getClusterInfo())
        }

        /**
         * Null-tolerant form that yields a fixed text when there is no gateway.
         */
        fun toSimpleString(syncGateway: SyncGateway?): String = syncGateway?.toSimpleString() ?: "null gateway"
    }
}
