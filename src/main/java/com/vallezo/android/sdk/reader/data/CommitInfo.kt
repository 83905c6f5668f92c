/*
 * Holds a file size and an update time. Both setters return the same instance so calls can be
 * chained. The record counts as valid only when the size is above zero.
 */
package com.vallezo.android.sdk.reader.data

import com.alibaba.fastjson2.annotation.JSONField

class CommitInfo {
    private var fileSize: Long = 0
    private var updateTime: Long = 0

    fun getFileSize(): Long {
        return fileSize
    }

    fun getUpdateTime(): Long {
        return updateTime
    }

    /**
     * Excluded from JSON in both directions, so this derived flag is neither written nor read
     * back. A fresh or zero-size record reports false.
     */
    @get:JSONField(serialize = false, deserialize = false)
    val isValidInfo: Boolean
        get() = fileSize > 0

    fun setFileSize(fileSize: Long): CommitInfo {
        this.fileSize = fileSize
        return this
    }

    fun setUpdateTime(updateTime: Long): CommitInfo {
        this.updateTime = updateTime
        return this
    }

    override fun toString(): String {
        return "CommitInfo{" +
                "fileSize=" + fileSize +
                ", updateTime=" + updateTime +
                '}'
    }

    companion object {
        const val STATE_NEW = 1
        const val STATE_FILE_CHANGED = 2
        const val STATE_FILE_NOT_CHANGED = 3
    }
}
