/*
 * Uploads a local file to Huawei Drive through a resumable session and returns the resulting cloud
 * file's metadata. The flow is fixed: the session is created under a timestamp-suffixed name, the
 * file is sent in slice-sized byte ranges, the upload is completed, and then the result is
 * reconciled with any older cloud copy. The session's Location header, stored in
 * createUploadSession, is read with a non-null assertion by uploadBlock and completeUpload. Those
 * two calls therefore need createUploadSession to run first. Progress is reported through the
 * inherited progressInfo while blocks are sent.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.request

import com.vallezo.android.sdk.base.extension.equals
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileExtensionUtils
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.common.SyncStatus
import com.vallezo.android.sdk.cloudstorage.provider.common.request.TransferCloudFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.HuaweiYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunError
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunFileListResult
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunUpdateParam
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunUploadSession
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunUploadSessionParam
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.utils.HuaweiYunUtils
import okhttp3.RequestBody.Companion.toRequestBody
import onyx.org.apache.commons.io.FileUtils
import onyx.org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils
import java.io.File

/**
 * Holds the provider, whose drive client serves every network call, and the file bean, which
 * supplies the local path, target name, parent id and timestamps.
 */
class HuaweiYunUploadRequest(val provider: HuaweiYunProvider, val fileBean: CloudFileBean) : TransferCloudFileRequest<HuaweiYunFileListResult.File>() {
    override fun execute(): HuaweiYunFileListResult.File {
        // 1，创建上传会话。
        val uploadSession = createUploadSession()

        // 2，分片上传本地文件。
        uploadAllBlocks(uploadSession)

        // 3，完成上传，获取云端文件信息。
        val uploadedFileInfo = completeUpload(uploadSession)

        // 4，处理云端的旧文件，并把上传的文件改回原文件名。
        return resolveUploadedFile(uploadedFileInfo)
    }

    /**
     * Returns the uploaded file unchanged when its name already matches the bean's name. Otherwise
     * it renames it to the bean's name, but only if handleExistingFile reports that the way is
     * clear.
     */
    @Throws(java.lang.Exception::class)
    fun resolveUploadedFile(uploadedFileInfo: HuaweiYunFileListResult.File): HuaweiYunFileListResult.File {
        if (StringUtils.equals(uploadedFileInfo.fileName, fileBean.name)) {
            return uploadedFileInfo
        }
        // When false, the file keeps its suffixed name, so an existing cloud file with the
        // original name is left untouched.
        if (!handleExistingFile(uploadedFileInfo, fileBean)) {
            return uploadedFileInfo
        } else {
            return renameCloudFile(uploadedFileInfo)
        }
    }

    @Throws(java.lang.Exception::class)
    fun completeUpload(uploadSession: HuaweiYunUploadSession): HuaweiYunFileListResult.File {
        // The Location URL identifies the session, and calling upload on it with no body is
        // expected to return the finished file's metadata.
        return provider.driveClient.executeCall { service ->
            service.upload(uploadSession.location!!)
        }.body() as HuaweiYunFileListResult.File
    }

    @Throws(java.lang.Exception::class)
    fun createUploadSession(): HuaweiYunUploadSession {
        Debug.d(HuaweiYunUploadRequest::class.java, "createUploadSession start:${fileBean.cloudFilePath}")
        val length = FileUtils.sizeOf(File(fileBean.localFilePath!!))
        val extension = FilenameUtils.getExtension(fileBean.name)
        // A suffix avoids a name clash with a file already in the folder, for example "notes.txt"
        // becomes "notes_123456.txt"; resolveUploadedFile renames it back later.
        val fileName = FilenameUtils.getBaseName(fileBean.name) + "_" + System.currentTimeMillis() + "." + extension
        val parentId = HuaweiYunUtils.normalizeToCloudParentId(fileBean.uniqueId)
        // A null mime type for the extension fails here with NullPointerException.
        val mimeType = FileExtensionUtils.mimeType(extension)!!
        val sessionParam = HuaweiYunUploadSessionParam(
            fileName,
            arrayOf(parentId),
            DateTimeUtil.DATE_FORMAT_RFC3339.format(fileBean.createdAt),
            DateTimeUtil.DATE_FORMAT_RFC3339.format(fileBean.updatedAt),
            mimeType
        )
        val response = provider.driveClient.executeCall { service ->
            service.createUploadSession("https://driveapis.cloud.huawei.com.cn/upload/drive/v1/files?uploadType=resume",
                sessionParam, length, mimeType
            )
        }
        // Only this call checks success explicitly and turns a failed response into a
        // HuaweiYunError.
        if (!response.isSuccessful) {
            throw HuaweiYunError.parse(response)
        }
        val uploadSession = response.body() as HuaweiYunUploadSession
        // Later block uploads and completion are sent to this URL.
        uploadSession.location = response.headers()["Location"]
        return uploadSession
    }

    @Throws(java.lang.Exception::class)
    fun handleExistingFile(uploadedFileInfo: HuaweiYunFileListResult.File, fileBean: CloudFileBean): Boolean {
        // Without a cloud id on the bean, the stored record found by local path is used instead.
        // That record may be null.
        val tempFileBean = if (fileBean.uniqueId.isNullOrEmpty()) {
            val localFilePath = fileBean.localFilePath
            if (localFilePath.isNullOrEmpty()) {
                fileBean
            } else {
                provider.cloudStorageRecordProvider.queryFileInfoByLocalPath(localFilePath)
            }
        } else {
            fileBean
        }
        // A known cloud id on a file that was not newly created locally points to the previous
        // version, which is deleted by id.
        if (tempFileBean != null &&
            StringUtils.isNotBlank(tempFileBean.uniqueId) &&
            tempFileBean.syncStatus != SyncStatus.NEW_FROM_LOCAL) {
            tempFileBean.uniqueId?.let { deleteHuaweiYunFile(it) }
            return true
        }
        // Otherwise the old copy is looked up by name in the uploaded file's parent folder.
        val tempCloudFile = findOldCloudFile(uploadedFileInfo, fileBean)
        if (tempCloudFile != null) {
            deleteHuaweiYunFile(tempCloudFile.id)
            return true
        } else {
            // No old copy found: renaming is allowed only for a file new from local, where no
            // clash is expected.
            return fileBean.syncStatus == SyncStatus.NEW_FROM_LOCAL
        }
    }

    @Throws(java.lang.Exception::class)
    fun deleteHuaweiYunFile(fileId: String) {
        provider.driveClient.executeCall { service ->
            service.deleteFile(fileId)
        }
    }

    @Throws(java.lang.Exception::class)
    fun findOldCloudFile(uploadedFileInfo: HuaweiYunFileListResult.File, cloudFileBean: CloudFileBean): HuaweiYunFileListResult.File? {
        // Only the first parent folder is compared, both for the query and for the matching below.
        val parentId = uploadedFileInfo.parentFolder.firstOrNull()
        val fileQueryArgs = CloudFileQueryArgs().also {
            it.query = cloudFileBean.name
            it.parentId = HuaweiYunUtils.normalizeToDBParentId(parentId)
            it.precisionSearch = true
        }
        val queryArgs = HuaweiYunQueryArgs.from(fileQueryArgs)
        val result = provider.driveClient.executeCall { service ->
            service.fetchFiles(queryArgs.queryParam, queryArgs.orderBy, queryArgs.pageSize, queryArgs.cursor)
        }.body() as HuaweiYunFileListResult
        if (result.files.isEmpty()) {
            return null
        }
        // The query result is filtered again by exact name and parent. The return inside map exits
        // the whole function with the first match.
        result.files.filter { equals(cloudFileBean.name, it.fileName) }.map {
            if (equals(it.parentFolder.firstOrNull(), parentId)) {
                return it
            }
        }
        return null
    }

    @Throws(java.lang.Exception::class)
    fun renameCloudFile(fileInfo: HuaweiYunFileListResult.File): HuaweiYunFileListResult.File {
        return provider.driveClient.executeCall { service ->
            service.updateFile(fileInfo.id, HuaweiYunUpdateParam(fileBean.name))
        }.body() as HuaweiYunFileListResult.File
    }

    /**
     * 按分片大小依次上传本地文件的每个分片
     */
    @Throws(java.lang.Exception::class)
    fun uploadAllBlocks(uploadSession: HuaweiYunUploadSession) {
        fileBean.localFilePath?.let { path ->
            val totalSize = FileUtils.sizeOf(File(path))
            progressInfo.totalBytes = totalSize
            // Offsets advance by sliceSize, so a 10-byte file with sliceSize 4 sends blocks at 0,
            // 4 and 8. An empty file sends no blocks, and a non-positive sliceSize makes the step
            // throw.
            for (offset in 0..< totalSize step uploadSession.sliceSize) {
                uploadBlock(uploadSession, offset)
            }
        }
    }

    @Throws(java.lang.Exception::class)
    fun uploadBlock(uploadSession: HuaweiYunUploadSession, offset: Long) {
        Debug.d(HuaweiYunUploadRequest::class.java, "uploadBlock start: $offset")
        // Progress is reported before the block is sent, so it counts only the bytes already
        // uploaded.
        onProgress(progressInfo, offset)
        fileBean.localFilePath?.let { path ->
            val totalSize = FileUtils.sizeOf(File(path))
            // The last block may be shorter than sliceSize, so the range and length use data.size.
            val data = com.vallezo.android.sdk.base.utils.FileUtils.getBlock(path, offset, uploadSession.sliceSize)
            // For offset 8, a 2-byte block and a total of 10, the header is "bytes 8-9/10".
            val range = "bytes $offset-${offset + data.size - 1}/$totalSize"

            provider.driveClient.executeCall { service ->
                service.upload(uploadSession.location!!,
                    data.toRequestBody(), range, data.size)
            }
            Debug.i(HuaweiYunUploadRequest::class.java, "uploadBlock finish: $offset")
        }
    }
}
