/*
 * Describes one document's sync progress under a scope and account, paired with the KSyncStatus it
 * reached. Properties are public to read but are written only through fluent setters that return
 * the same instance, so calls can be chained. The push-ready check, the debug text and the
 * push-time stamp all read syncStatus and need it set first.
 */
package com.vallezo.android.sdk.replicator.bean

import com.alibaba.fastjson2.annotation.JSONField
import java.util.Date

class DocProgressBean {
    var scope: String? = null
        private set
    var documentId: String? = null
        private set
    var syncType: Int = 0
        private set
    var syncStatus: KSyncStatus? = null
        private set
    var isForceSave: Boolean = false
        private set
    var accountId: String? = null
        private set

    fun setAccountId(accountId: String?): DocProgressBean {
        this.accountId = accountId
        return this
    }

    fun setDocumentId(documentId: String?): DocProgressBean {
        this.documentId = documentId
        return this
    }

    fun setForceSave(forceSave: Boolean): DocProgressBean {
        isForceSave = forceSave
        return this
    }

    fun setScope(scope: String?): DocProgressBean {
        this.scope = scope
        return this
    }

    fun setSyncStatus(syncStatus: KSyncStatus?): DocProgressBean {
        this.syncStatus = syncStatus
        return this
    }

    fun setSyncType(syncType: Int): DocProgressBean {
        this.syncType = syncType
        return this
    }

    /**
     * True only when the status reports success and syncType is none of the three excluded types.
     * The annotation keeps it out of JSON in both directions. It throws NullPointerException if
     * syncStatus is null.
     */
    @get:JSONField(deserialize = false, serialize = false)
    val isPushReady: Boolean
        get() = syncStatus!!.isSyncSuccess && syncType != KSyncType.ONYX_CONTENT_SYNC && syncType != KSyncType.APP_PUSH_KSYNC && syncType != KSyncType.APP_PULL_KSYNC
    val debugInfo: String
        get() = "DocProgressBean{scope='$scope', documentId='$documentId', syncType=${KSyncType.toString(syncType)}, syncStatus=${syncStatus!!.debugInfoString}, forceSave=$isForceSave, accountId=$accountId}"

    /**
     * Stamps pushAt with the current time, but only when isPushReady holds; otherwise the status
     * is left untouched.
     */
    fun updateDocProgressBeanPushTime() {
        if (isPushReady) {
            syncStatus!!.setPushAt(Date())
        }
    }
}
