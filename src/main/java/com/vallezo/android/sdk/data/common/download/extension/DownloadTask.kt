/*
 * Extends okdownload builders and tasks with two shortcuts: optional Basic authentication and a
 * direct status lookup through StatusUtil.
 */
package com.vallezo.android.sdk.data.common.download.extension

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.StatusUtil
import okhttp3.Credentials

fun DownloadTask.Builder.addBasicAuthentication(username: String?, password: String?): DownloadTask.Builder {
    if (!username.isNullOrEmpty() && !password.isNullOrEmpty()) {
        addHeader("authorization", Credentials.basic(username, password))
    }
    // Returns the same builder so the step can be chained with other builder calls.
    return this
}

fun DownloadTask.getStatus(): StatusUtil.Status {
    return StatusUtil.getStatus(this)
}
