/*
 * Reports progress for downloading a resource: status takes the companion codes, progress holds a
 * percentage, and info builds a one-line summary.
 */
package com.vallezo.android.sdk.hwr.data.event

import com.vallezo.android.sdk.hwr.data.bean.HWRResource

class HWRLangDownloadEvent : HWRBaseEvent<HWRLangDownloadEvent>() {

    /**
     * Lateinit, so calling info before this is assigned throws.
     */
    lateinit var resource: HWRResource

    // 0 -> not start
    // 1 -> progress
    // 2 -> unzip
    // 3 -> complete
    // 4 -> error
    var status: Int = DOWNLOAD_STATUS_NOT_START
    var url: String? = null
    var progress = 0
    /**
     * Separate from the base class throwable; calling failed() does not set this field.
     */
    var e: Throwable? = null

    fun isComplete(): Boolean {
       return status == DOWNLOAD_STATUS_COMPLETE
    }

    /**
     * Shows the error message when e is set; otherwise shows the percentage, so progress 40 gives
     * the resource name followed by 40%.
     */
    fun info(): String {
        if (e == null) {
            return "${resource.name()} $progress%"
        }
        return "${resource.name()} ${e?.message}"
    }

    companion object {
        const val DOWNLOAD_STATUS_NOT_START = 0
        const val DOWNLOAD_STATUS_PROGRESS = 1
        const val DOWNLOAD_STATUS_UNZIP = 2
        const val DOWNLOAD_STATUS_COMPLETE = 3
        const val DOWNLOAD_STATUS_ERROR = 4
    }
}
