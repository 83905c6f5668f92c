/*
 * Tracks progress as bytes done out of a total, with a percentage filled in by create.
 */
package com.vallezo.android.sdk.reader.api

class ProgressInfo {
    var soFarBytes: Int = 0
    var progress: Float = 0f
    var totalBytes = 1

    override fun toString(): String {
        return "ProgressInfo{" +
                "soFarBytes=" + soFarBytes +
                ", totalBytes=" + totalBytes +
                ", progress=" + progress +
                '}'
    }

    companion object {
        fun create(current: Int, total: Int): ProgressInfo {
            val info = ProgressInfo()
            info.soFarBytes = current
            // Clamped to at least 1 so the percentage never divides by zero; create(50, 0) gives
            // totalBytes 1 and progress 5000, while create(25, 200) gives 12.5.
            info.totalBytes = Math.max(1, total)
            info.progress = info.soFarBytes * 100f / info.totalBytes
            return info
        }
    }
}
