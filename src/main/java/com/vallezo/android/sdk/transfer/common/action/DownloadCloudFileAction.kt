/*
 * Downloads a URL into a timestamped temporary file, optionally checks its MD5, then renames it
 * onto filePath and emits true. Any failure deletes the temporary file and rethrows the error.
 * downloadFile streams the HTTP response body into the given stream and always closes that stream.
 */
package com.vallezo.android.sdk.transfer.common.action

import com.vallezo.android.sdk.base.extension.safelyEquals
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.transfer.common.base.RxBaseCoroutineAction
import com.vallezo.android.sdk.transfer.common.bundle.TransferBundle
import com.vallezo.android.sdk.transfer.common.extension.renameTo

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.utils.io.jvm.javaio.copyTo
import io.reactivex.rxjava3.core.Observable

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

import kotlinx.coroutines.rx3.rxObservable

class DownloadCloudFileAction(
    val url: String,
    val filePath: String,
    val md5: String? = null
) : RxBaseCoroutineAction<Boolean>() {

    override suspend fun create(): Observable<Boolean> {
        return rxObservable<Boolean> {
            // The epoch-millis suffix keeps a partial download off filePath, so a.bin downloads to
            // a.bin_ followed by the current time.
            val downloadFilePath = "${filePath}_${System.currentTimeMillis()}"
            try {
                TransferBundle.httpClient.downloadFile(url, FileOutputStream(downloadFilePath))
                // When md5 is null, the let gives null, which is not false, so the check is
                // skipped; only an actual mismatch throws.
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
            // After a successful rename, this removes any file still left at the temporary path.
            FileUtils.deleteFile(downloadFilePath)
        }
    }
}

suspend fun HttpClient.downloadFile(url: String, output: OutputStream) {
    this.get<HttpStatement> { url(url) }.execute { httpResponse ->
        try {
            httpResponse.content.copyTo(output)
        } finally {
            // The stream is closed here even when the copy fails, so callers must not write to it
            // afterwards.
            FileUtils.closeQuietly(output)
        }
    }
}
