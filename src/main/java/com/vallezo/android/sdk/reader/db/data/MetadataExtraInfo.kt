/*
 * Holds three sync-related flags with fluent setters for chaining and is-style getters. A new
 * instance starts with autoSync off and the other two flags on, so
 * MetadataExtraInfo().withAutoSync(true) yields all three true.
 */
package com.vallezo.android.sdk.reader.db.data

class MetadataExtraInfo {
    var autoSync: Boolean = false
    var embedPdfAfterSync: Boolean = true
    var syncStyle: Boolean = true

    fun withAutoSync(autoSync: Boolean): MetadataExtraInfo {
        this.autoSync = autoSync
        return this
    }

    fun withEmbedPdfAfterSync(embedPdfAfterSync: Boolean): MetadataExtraInfo {
        this.embedPdfAfterSync = embedPdfAfterSync
        return this
    }

    fun withSyncStyle(syncStyle: Boolean): MetadataExtraInfo {
        this.syncStyle = syncStyle
        return this
    }

    fun isAutoSync(): Boolean {
        return autoSync
    }

    fun isEmbedPdfAfterSync(): Boolean {
        return embedPdfAfterSync
    }

    fun isSyncStyle(): Boolean {
        return syncStyle
    }
}
