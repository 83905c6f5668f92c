/*
 * Saves the body of an OSS GetObjectResult to disk by writing it to a sibling temp file, checking
 * its MD5 against the object metadata, and renaming it onto the target path. create() runs these
 * steps inside a coroutine Observable and emits true on success. The temp file is deleted on both
 * success and failure, so no partial download is left behind.
 */
package com.vallezo.android.sdk.transfer.common.action

import com.alibaba.sdk.android.oss.common.utils.BinaryUtil
import com.alibaba.sdk.android.oss.model.GetObjectResult
import com.vallezo.android.sdk.base.extension.safelyEquals
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.transfer.common.base.RxBaseCoroutineAction
import com.vallezo.android.sdk.transfer.common.extension.renameTo
import io.reactivex.rxjava3.core.Observable
import java.io.File
import java.io.IOException
import kotlinx.coroutines.rx3.rxObservable

class SaveOssFileAction constructor(val objectResult: GetObjectResult,
                                    val filePath: String) : RxBaseCoroutineAction<Boolean>() {

    @Throws(IOException::class)
    fun downloadToFile(filePath: String) {
        val buffer = ByteArray(2048)
        var len: Int
        // Deleting and then recreating the file makes the download start empty, because each chunk
        // is appended afterwards.
        FileUtils.deleteFile(filePath)
        FileUtils.ensureFileExists(filePath)
        try {
            objectResult.objectContent.use { input ->
                while (input.read(buffer).also { len = it } != -1) {
                    FileUtils.appendContentToFile(filePath, buffer, len)
                }
            }
        } finally {
            FileUtils.closeQuietly(objectResult.objectContent)
        }
    }

    override suspend fun create(): Observable<Boolean> {
        return rxObservable<Boolean> {
            val tempPath = getTempPath(filePath)
            try {
                downloadToFile(tempPath)
                // The check is skipped when the metadata has no MD5. A mismatch throws, which
                // reaches the catch below and deletes the temp file.
                if (objectResult.metadata.contentMD5.isNotBlank() && !BinaryUtil.calculateBase64Md5(tempPath).safelyEquals(objectResult.metadata.contentMD5)){
                    throw Exception("pull file md5 error:$filePath")
                }
                // A false result from renameTo is turned into an exception, so the catch below
                // cleans up the temp file.
                if (!File(tempPath).renameTo(File(filePath), true)) {
                    throw Exception("pull file rename error:$filePath")
                }
            } catch (e: Throwable) {
                FileUtils.deleteFile(tempPath)
                throw e
            }
            FileUtils.deleteFile(tempPath)
            Debug.d(javaClass, "save oss file success:$filePath,length:${FileUtils.getFileSize(FileUtils.getFileSize(filePath))}")
            send(true)
        }
    }

    fun getTempPath(originPath: String): String {
        // For example, /data/a.zip becomes /data/a.zip_temp.
        return "${originPath}_temp"
    }
}
