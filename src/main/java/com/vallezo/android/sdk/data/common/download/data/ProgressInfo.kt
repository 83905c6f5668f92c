/*
 * Records the bytes transferred, the total bytes and a derived percentage for one transfer;
 * fastjson2 builds instances through the no-arg constructor and then fills the fields.
 */
package com.vallezo.android.sdk.data.common.download.data

import com.alibaba.fastjson2.annotation.JSONCreator

class ProgressInfo {
    var soFarBytes: Long = 0
    var totalBytes: Long = 0
    var progress = 0.0

    @JSONCreator
    constructor() {}
    constructor(current: Int, total: Int) : this(current.toLong(), total.toLong())

    constructor(current: Long, total: Long) {
        soFarBytes = current
        totalBytes = total
        // 30 of 120 gives 25.0; a total of 0 gives NaN or Infinity.
        progress = current.toDouble() * 100 / total
    }

    /**
     * Recomputes progress from the byte counts rather than copying it.
     */
    constructor(progressInfo: ProgressInfo) : this(progressInfo.soFarBytes, progressInfo.totalBytes) {}

    val isComplete: Boolean
        get() = progress >= 100

    override fun toString(): String {
        return "ProgressInfo{" +
                "soFarBytes=" + soFarBytes +
                ", totalBytes=" + totalBytes +
                ", progress=" + progress +
                '}'
    }

    companion object {

        fun onComplete(): ProgressInfo {
            return ProgressInfo(100, 100)
        }
    }
}
