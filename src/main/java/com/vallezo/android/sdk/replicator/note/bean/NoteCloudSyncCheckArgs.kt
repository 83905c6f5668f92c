/*
 * Selects which checks run before cloud sync. Config and permission checks are on by default, and
 * the others are off.
 */
package com.vallezo.android.sdk.replicator.note.bean

class NoteCloudSyncCheckArgs {
    var checkWifi: Boolean = false
    var checkSpace: Boolean = false
    var checkConfig: Boolean = true
    var checkPermission: Boolean = true
    var showNetworkErrorToast: Boolean = false
}
