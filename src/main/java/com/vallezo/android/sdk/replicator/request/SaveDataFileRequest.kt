/*
 * Writes a downloaded OSS object to the bean's local path through a temporary file, and checks its
 * MD5 against the object's metadata before replacing the old file.
 */
package com.vallezo.android.sdk.replicator.request

import com.alibaba.sdk.android.oss.common.utils.BinaryUtil
import com.alibaba.sdk.android.oss.model.GetObjectResult
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.replicator.bean.SyncDataBean
import com.vallezo.android.sdk.replicator.utils.KSyncLogUtils
import java.io.File
import org.apache.commons.lang3.StringUtils

class SaveDataFileRequest(private val dataBean: SyncDataBean,
                          private val result: GetObjectResult) : RxBaseRequest<SaveDataFileRequest>() {

    override fun execute(): SaveDataFileRequest {
        val buffer = ByteArray(2048)
        val localSavePath: String = dataBean.localSavePath!!
        // The temp file sits beside the target under a random UUID name, so the final rename stays
        // within one directory and a partial download never overwrites the existing file.
        val tempSaveFilePath = FileUtils.getParent(localSavePath) + File.separator + UUIDUtils.rawUUID()
        FileUtils.deleteFile(tempSaveFilePath)
        FileUtils.ensureFileExists(tempSaveFilePath)
        // If the temp file cannot be created, the request logs and returns without reading the
        // stream or touching the local file.
        if (!FileUtils.fileExist(tempSaveFilePath)) {
            KSyncLogUtils.e(SaveDataFileRequest::class.java, "can not create tempSaveFilePath: $tempSaveFilePath")
            return this
        }
        result.objectContent.use { inputStream ->
            while (true) {
                val read: Int = inputStream.read(buffer)
                if (read == -1) {
                    break
                }
                FileUtils.appendContentToFile(tempSaveFilePath, buffer, read)
            }
        }
        FileUtils.closeQuietly(result.objectContent)
        val localMD5: String = BinaryUtil.calculateBase64Md5(tempSaveFilePath)
        // On a mismatch the temp file is removed, and the thrown exception leaves any existing
        // local file as it was.
        if (!StringUtils.equals(localMD5, result.metadata.contentMD5)) {
            FileUtils.deleteFile(tempSaveFilePath)
            throw java.lang.Exception("pull data file md5 error:$localSavePath")
        }
        FileUtils.deleteFile(localSavePath)
        File(tempSaveFilePath).renameTo(File(localSavePath))
        // Copies the server's modification time onto the saved file when the metadata provides
        // one.
        if (result.metadata != null && result.metadata.lastModified != null) {
            File(localSavePath).setLastModified(result.metadata.lastModified.time)
        }
        return this
    }
}
