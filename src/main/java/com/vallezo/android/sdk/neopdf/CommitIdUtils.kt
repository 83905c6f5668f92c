package com.vallezo.android.sdk.neopdf

import com.vallezo.android.sdk.neopdf.lib.UUIDUtils

/**
 * let each commit or operation unique
 */
object CommitIdUtils {

    /**
     * Delegates to UUIDUtils.shortUUID on each call; nothing is cached here.
     */
    fun generateCommitId(): String {
        return UUIDUtils.shortUUID()
    }
}
