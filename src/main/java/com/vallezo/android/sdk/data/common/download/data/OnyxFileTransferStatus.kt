/*
 * Holds the state of one upload or download: a generic entry, tags, a status code, the latest
 * ProgressInfo and an optional error ResultCode. Each progress update replaces progressInfo and
 * sets status to 3. The set*Status methods write -3, -1 or 0, and isCompleted and isError read
 * those values back. The JSONField annotations keep these helpers and the derived progress out of
 * fastjson2 serialization.
 */
package com.vallezo.android.sdk.data.common.download.data

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.data.common.data.ResultCode

import java.io.Serializable

class OnyxFileTransferStatus<T> : Serializable {

    var tag: Any? = null
    var newTag: Any? = null
    var isUpload = false

    var entry: T? = null

    var errorResultCode: ResultCode? = null

    var status: Int = 0
    var progressInfo = ProgressInfo()

    constructor() {}
    constructor(data: T?) {
        entry = data
    }

    @JSONField(serialize = false, deserialize = false)
    fun updateProgressInfo(currentOffset: Long, totalLength: Long) {
        val progressInfo = ProgressInfo()
        progressInfo.soFarBytes = currentOffset
        progressInfo.totalBytes = totalLength
        // The division is floating-point, so 512 of 2048 bytes gives 25.0, and a totalLength of 0
        // gives NaN or Infinity instead of throwing.
        progressInfo.progress = progressInfo.soFarBytes.toDouble() * 100 / progressInfo.totalBytes
        updateProgressInfo(progressInfo)
    }

    // Sets the progress, marks the transfer as in progress and returns this instance
    @JSONField(serialize = false, deserialize = false)
    fun setProgressInfo_2(progressInfo: ProgressInfo): OnyxFileTransferStatus<T> {
        this.progressInfo = progressInfo
        status = 3
        return this
    }

    @JSONField(serialize = false, deserialize = false)
    fun updateProgressInfo(progressInfo: ProgressInfo) {
        this.progressInfo = progressInfo
        status = 3
    }

    @get:JSONField(serialize = false, deserialize = false)
    val progress: Double
        get() = progressInfo.progress

    @JSONField(serialize = false, deserialize = false)
    fun isCompleted(): Boolean {
        // Only the low byte of status is compared, so the -3 written by setCompleteStatus matches,
        // and so does any value with that same low byte.
        return status.toByte().toInt() == -3
    }

    @JSONField(serialize = false, deserialize = false)
    fun isError(): Boolean {
        return status.toByte().toInt() == -1
    }

    fun setCompleteStatus() {
        status = -3
    }

    fun setErrorStatus() {
        status = -1
    }

    fun setInvalidStatus() {
        status = 0
    }

    /**
     * Replaces any earlier error code; status is left unchanged, and setErrorStatus sets it
     * separately.
     */
    fun updateErrorResultCode(code: Int, message: String) {
        val resultCode = ResultCode()
        resultCode.code = code
        resultCode.message = message
        errorResultCode = resultCode
    }
}
