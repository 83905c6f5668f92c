/*
 * Integer codes for each sync channel, with a lookup that turns a code into a display label and a
 * check that groups the third-party channels. NUT_STORE_KSYNC is declared at the end but is an
 * ordinary constant, so the lookup can use it.
 */
package com.vallezo.android.sdk.replicator.bean

object KSyncType {
    const val ONYX_CONTENT_SYNC: Int = 0
    const val YNOTE_SYNC: Int = 1
    const val EVERNOTE_SYNC: Int = 2
    const val DROPBOX_SYNC: Int = 3
    const val ONENOTE_SYNC: Int = 4
    const val BAIDUYUN_SYNC: Int = 5
    const val APP_PUSH_KSYNC: Int = 6
    const val APP_PULL_KSYNC: Int = 7
    const val ONE_DRIVE_KSYNC: Int = 8
    const val GOOGLE_DRIVE_KSYNC: Int = 9
    const val WEBDAV_CLOUD_KSYNC: Int = 11
    const val ALIYUN_KSYNC: Int = 12
    const val ONYX_TREE_SYNC: Int = 13

    /**
     * Returns the constant's label, except that ONYX_CONTENT_SYNC prints as ONYX_SYNC. Any code
     * without a branch comes back as its decimal text, so 99 gives "99".
     */
    fun toString(syncType: Int): String {
        return when (syncType) {
            ONYX_CONTENT_SYNC -> "ONYX_SYNC"
            YNOTE_SYNC -> "YNOTE_SYNC"
            EVERNOTE_SYNC -> "EVERNOTE_SYNC"
            DROPBOX_SYNC -> "DROPBOX_SYNC"
            ONENOTE_SYNC -> "ONENOTE_SYNC"
            BAIDUYUN_SYNC -> "BAIDUYUN_SYNC"
            APP_PUSH_KSYNC -> "APP_PUSH_KSYNC"
            APP_PULL_KSYNC -> "APP_PULL_KSYNC"
            ONE_DRIVE_KSYNC -> "ONE_DRIVE_KSYNC"
            GOOGLE_DRIVE_KSYNC -> "GOOGLE_DRIVE_KSYNC"
            WEBDAV_CLOUD_KSYNC -> "WEBDAV_CLOUD_KSYNC"
            NUT_STORE_KSYNC -> "NUT_STORE_KSYNC"
            ONYX_TREE_SYNC -> "ONYX_TREE_SYNC"
            else -> syncType.toString()
        }
    }

    /**
     * True for exactly seven codes; the app push and pull types and all remaining codes return
     * false.
     */
    fun isThirdPartySyncType(syncType: Int): Boolean {
        return syncType == YNOTE_SYNC || syncType == EVERNOTE_SYNC ||
                syncType == DROPBOX_SYNC || syncType == BAIDUYUN_SYNC || syncType == ONE_DRIVE_KSYNC || syncType == GOOGLE_DRIVE_KSYNC || syncType == ONENOTE_SYNC
    }

    const val NUT_STORE_KSYNC: Int = 10
}
