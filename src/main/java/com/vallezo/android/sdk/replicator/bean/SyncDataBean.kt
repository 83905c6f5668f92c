/*
 * Carries one record's sync data: an id, an integer type and status, a remote storage path, a
 * local save path and an optional retry path. Most setters return the same instance so calls can
 * be chained, but setRetryOssPath returns nothing, so it ends a chain. Fields are also exposed
 * directly to Java through JvmField.
 */
package com.vallezo.android.sdk.replicator.bean

import org.apache.commons.lang3.StringUtils

class SyncDataBean {
    @JvmField
    var recordId: String? = null

    @JvmField
    var recordType: Int = 0

    @JvmField
    var syncStatus = 0

    @JvmField
    var ossFilePath: String? = null

    @JvmField
    var localSavePath: String? = null

    @JvmField
    var retryOssPath: String? = null

    fun getLocalSavePath(): String? {
        return localSavePath
    }

    fun getOssFilePath(): String? {
        return ossFilePath
    }

    fun getRecordId(): String? {
        return recordId
    }

    fun getRecordType(): Int {
        return recordType
    }

    fun getRetryOssPath(): String? {
        return retryOssPath
    }

    // Prefers the retry path when one is set
    val syncOssPath: String?
        get() {
        // StringUtils.isNotBlank is false for null, empty or whitespace-only text, so a retry path
        // of three spaces falls back to ossFilePath, which may itself be null.
        if (StringUtils.isNotBlank(retryOssPath)) {
            return retryOssPath
        }
        return ossFilePath
    }

    fun getSyncStatus(): Int {
        return syncStatus
    }

    fun setLocalSavePath(localSavePath: String?): SyncDataBean {
        this.localSavePath = localSavePath
        return this
    }

    fun setOssFilePath(ossFilePath: String?): SyncDataBean {
        this.ossFilePath = ossFilePath
        return this
    }

    fun setRecordId(recordId: String?): SyncDataBean {
        this.recordId = recordId
        return this
    }

    fun setRecordType(recordType: Int): SyncDataBean {
        this.recordType = recordType
        return this
    }

    fun setRetryOssPath(retryOssPath: String?) {
        this.retryOssPath = retryOssPath
    }

    fun setSyncStatus(syncStatus: Int): SyncDataBean {
        this.syncStatus = syncStatus
        return this
    }
}
