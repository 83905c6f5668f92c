/*
 * Holds one sync status for a pair of sync type and account, with chainable setters. Equality,
 * hashing and ordering all use only the type and the account, so a HashSet of these beans keeps
 * one bean per pair whatever its status.
 */
package com.vallezo.android.sdk.replicator.progress.bean

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.replicator.bean.KSyncStatus
import org.apache.commons.lang3.StringUtils
import java.util.Objects

class SyncDocProgressBean : Comparable<SyncDocProgressBean> {
     var syncType = 0
     var accountId: String? = null
     var syncStatus: KSyncStatus = KSyncStatus()

    /**
     * Orders by syncType, then by accountId, and StringUtils.compare places a null account before
     * any non-null one.
     */
    override fun compareTo(other: SyncDocProgressBean): Int {
        var result = syncType.compareTo(other.syncType)
        return if (result == 0) StringUtils.compare(accountId, other.accountId) else result
    }

    fun setAccountId(accountId: String): SyncDocProgressBean {
        this.accountId = accountId
        return this
    }

    fun setSyncStatus(syncStatus: KSyncStatus): SyncDocProgressBean {
        this.syncStatus = syncStatus
        return this
    }

    fun setSyncType(syncType: Int): SyncDocProgressBean {
        this.syncType = syncType
        return this
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as SyncDocProgressBean
        return syncType == that.syncType && StringUtils.equals(accountId, that.accountId)
    }

    @JSONField(serialize = false)
    fun getDebugInfoString(): String {
        return "KSyncDocProgressBean{" +
                "syncType=" + syncType +
                ", accountId='" + accountId + '\'' +
                ", syncStatus=" + syncStatus.debugInfoString +
                '}'
    }

    /**
     * Matches equals. Changing syncType or accountId while the bean is in a hash set leaves it
     * stored under its old hash.
     */
    override fun hashCode(): Int {
        return Objects.hash(syncType, accountId)
    }
}
