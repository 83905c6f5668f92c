/*
 * Receives the result of an upload or download and its byte progress.
 */
package com.vallezo.android.sdk.data.serverconvert.convertor

interface OnFileTransferListener {
    fun onResult(isSuccess: Boolean, fileKey: String? = null, filePath: String? = null)
    fun onProgress(progress: Long, total: Long)
}
