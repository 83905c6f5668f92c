/*
 * Computes an MD5 string for a file as a chainable request; setFileLength must be called before
 * execute to select the full checksum from FileUtils, because the zero default selects the Base64
 * MD5 from the OSS BinaryUtil.
 */
package com.vallezo.android.sdk.replicator.request

import com.alibaba.sdk.android.oss.common.utils.BinaryUtil
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.FileUtils
import java.io.File

class ComputeDataFileMD5Request(private val filePath: String?) : RxBaseRequest<ComputeDataFileMD5Request>() {
    var md5: String? = null
    private var fileLength = 0L

    override fun execute(): ComputeDataFileMD5Request {
        md5 = if (fileLength > 0) {
            // compute full md5
            FileUtils.computeFullMD5Checksum(File(filePath))
        } else {
            BinaryUtil.calculateBase64Md5(filePath)
        }
        return this
    }

    fun setFileLength(fileLength: Long): ComputeDataFileMD5Request {
        this.fileLength = fileLength
        return this
    }
}
