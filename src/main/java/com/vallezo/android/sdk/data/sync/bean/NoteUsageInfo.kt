/*
 * Usage counts posted by submitNoteUsageInfo; any count left unset is sent as zero.
 */
package com.vallezo.android.sdk.data.sync.bean

class NoteUsageInfo {
    var docCount: Int = 0
    var docCountIncludeDustbin: Int = 0
    var folderCount: Int = 0
    var folderCountIncludeDustbin: Int = 0
    var docHistoryCount: Int = 0
    var folderHistoryCount: Int = 0
}
