/*
 * Uploads one local file to Google Drive for the provider's account and returns the Drive File the
 * manager produces. execute first sets the progress total from the local file size, then resolves
 * the target folder through normalizeParentId, and uploads through saveFile while relaying each
 * progress callback to onProgress. The elapsed time is reported only after saveFile returns.
 */
package com.vallezo.android.sdk.cloudstorage.provider.googledriver.request

import com.google.api.services.drive.model.File
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.common.request.TransferCloudFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriveManager
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriverProvider
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.data.UploadFileContent
import com.vallezo.android.sdk.data.common.download.data.ProgressInfo
import onyx.org.apache.commons.io.FileUtils

open class GoogleDriverUploadRequest(private val googleDriverProvider: GoogleDriverProvider,
                                private val fileBean: CloudFileBean) : TransferCloudFileRequest<File>() {
    override fun execute(): File {
        // Set before the upload starts so every progress report has a total; a null localFilePath
        // throws here.
        progressInfo.totalBytes = FileUtils.sizeOf(java.io.File(fileBean.localFilePath!!))
        val benchmark = Benchmark()
        val accountId = googleDriverProvider.accountId
        val result: File = GoogleDriveManager.ourInstance.saveFile(accountId,
                GoogleDriveManager.ourInstance.normalizeParentId(accountId, fileBean.parentId),
                fileBean.name!!, fileBean.localFilePath!!,
                object : UploadFileContent.ProgressListener {
                    override fun notifyProgress(progressInfo: ProgressInfo) = onProgress(progressInfo, progressInfo.soFarBytes)
                }
        )
        benchmark.report("CloudStorage google driver upload: " + fileBean.localFileString())
        return result
    }
}
