/*
 * Account record for a socket peer, with identity, host, model and display fields. Its storage
 * fields are formatted strings. updateStorageInfo fills them from a root directory and returns the
 * same instance, so it can be chained after construction.
 */
package com.vallezo.android.sdk.transfer.socket.data

import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.StorageUtils

import java.io.File
import java.io.Serializable

class SocketAccount : Serializable {
    var avatarUrl: String? = null
    var mac: String? = null
    var id: String? = null
    var host: String? = null
    /**
     * Plain string default; nothing here restricts the allowed values.
     */
    var type = "server"
    var storageTotal: String? = null
    var storageUsed: String? = null
    var model: String? = null
    var nickname: String? = null

    fun updateStorageInfo(rootFile: File): SocketAccount {
        val freeBytes = StorageUtils.getFreeBytes(rootFile.absolutePath)
        // File.totalSpace gives the partition size, or 0 when the path names no partition.
        storageTotal = FileUtils.getFileSize(rootFile.totalSpace)
        storageUsed = FileUtils.getFileSize(freeBytes)
        return this
    }
}
