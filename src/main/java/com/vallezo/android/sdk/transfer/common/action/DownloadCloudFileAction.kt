package com.vallezo.android.sdk.transfer.common.action

import com.vallezo.android.sdk.base.extension.safelyEquals
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.transfer.common.base.RxBaseCoroutineAction
import com.vallezo.android.sdk.transfer.common.bundle.TransferBundle
import com.vallezo.android.sdk.transfer.common.extension.renameTo

import io.reactivex.rxjava3.core.Observable

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.rx3.rxObservable

class DownloadCloudFileAction(
    val url: String,
    val filePath: String,
    val md5: String? = null
) : RxBaseCoroutineAction<Boolean>() {

    override suspend fun create(): Observable<Boolean> {
        return rxObservable<Boolean> {
            // Downloading to a sibling like "b.pdf_<millis>" leaves any existing file at filePath
            // intact until the checksum and rename succeed.
            val downloadFilePath = "${filePath}_${System.currentTimeMillis()}"
            try {
                downloadFile(TransferBundle.httpClient, url, FileOutputStream(downloadFilePath))
                // A null md5 skips verification. Only a mismatch throws.
                if (md5?.let { it.safelyEquals(FileUtils.computeFullMD5Safely(downloadFilePath)) } == false) {
                    throw RuntimeException("file md5 check failed:$filePath")
                }
                if (!File(downloadFilePath).renameTo(File(filePath), true)) {
                    throw Exception("download file rename error:$filePath")
                }
                send(true)
            } catch (e: Throwable) {
                FileUtils.deleteFile(downloadFilePath)
                throw e
            }
            FileUtils.deleteFile(downloadFilePath)
        }
    }
}
