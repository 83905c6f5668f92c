/*
 * Model for one file transfer, stored through the couchbase BaseReplicatorModel base and built by
 * the companion factories from a File, a sender and a direction code. createRecord copies the
 * file's absolute path and its length at that moment, so size does not follow later changes to the
 * file. A null sender becomes an empty target. uri is left out of fastjson serialization in both
 * directions, so it exists only in memory.
 */
package com.vallezo.android.sdk.transfer.common.model

import android.net.Uri
import android.os.Environment
import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel
import java.io.File

class TransferRecord : BaseReplicatorModel() {

    @JSONField(serialize = false, deserialize = false)
    var uri:Uri? = null

    var filePath: String = ""

    var target: String = ""

    var size: Long = 0L

    var type: Int = 0

    var exist: Boolean = true

    fun filename(): String {
        return FileUtils.getValidFileName(filePath)
    }

    fun simplifiedFilePath(): String {
        // Removes the first literal occurrence of the storage root plus slash. For example,
        // <root>/Download/a.pdf becomes Download/a.pdf, and a path without the root is returned
        // unchanged.
        return filePath.replaceFirst(externalStorageDir, "")
    }

    companion object {

        val externalStorageDir = Environment.getExternalStorageDirectory().absolutePath + "/"

        const val TRANSFER_TYPE_DOWNLOAD = 0
        const val TRANSFER_TYPE_UPLOAD = 1

        const val TARGET_WEB = "web"
        const val TARGET_MOBILE = "mobile"
        const val TARGET_ANDROID = "android"
        const val TARGET_IOS = "ios"

        fun createDownloadRecord(file: File, sender: String?): TransferRecord {
            return createRecord(file, sender, TRANSFER_TYPE_DOWNLOAD)
        }

        fun createUploadRecord(file: File, sender: String?, uri: Uri? = null): TransferRecord {
            return createRecord(file, sender, TRANSFER_TYPE_UPLOAD, uri)
        }

        fun createRecord(file: File, sender: String?, type: Int, uri: Uri? = null): TransferRecord {
            val record = TransferRecord()
            record.filePath = file.absolutePath
            record.target = sender ?: ""
            record.type = type
            record.uri = uri
            record.size = file.length()
            return record
        }
    }
}
