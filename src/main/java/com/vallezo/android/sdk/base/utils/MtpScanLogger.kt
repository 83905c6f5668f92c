/*
 * Callback taking a path and a Uri that logs the successful scan at info level under
 * FileUtils.TAG.
 */
package com.vallezo.android.sdk.base.utils

import android.net.Uri

internal object MtpScanLogger : (String, Uri) -> Unit {
    override fun invoke(path: String, uri: Uri) {
        Debug.i(FileUtils.TAG, "file $path was scanned successfully: $uri")
    }
}
