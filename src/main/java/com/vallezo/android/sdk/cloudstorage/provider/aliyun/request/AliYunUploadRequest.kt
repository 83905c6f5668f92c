/*
 * Uploads a local file to an AliYun drive in fixed-size blocks, then gives the result the file's
 * intended name. execute creates an upload session under a temporary name with one part per block,
 * sends each block to its part's upload URL, completes the session, and then resolves the name
 * against an older cloud copy. createUploadSession and uploadBlocks both step through the file by
 * BLOCK_LENGTH, so the part list and the block offsets line up index by index. Progress goes
 * through the inherited progressInfo before each block.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.request

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.common.SyncStatus
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.AliYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunFileRename
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunUploadSession
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.utils.AliYunUtils
import com.vallezo.android.sdk.cloudstorage.provider.common.request.TransferCloudFileRequest
import com.vallezo.android.sdk.data.utils.JSONUtils
import okhttp3.RequestBody.Companion.toRequestBody
import onyx.org.apache.commons.io.FileUtils
import onyx.org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils
import java.io.File

class AliYunUploadRequest(val provider: AliYunProvider, val fileBean: CloudFileBean) : TransferCloudFileRequest<AliYunFileInfo>() {

    companion object {
        /**
         * 2 MiB block size; a 5 MiB file gives offsets 0, 2 and 4 MiB, so three parts, while an
         * empty file or a null local path gives no parts and no block uploads.
         */
        const val BLOCK_LENGTH = 2 * 1024 * 1024L
    }

    /**
     * The steps must run in this order: parts get upload URLs only from the session, and the file
     * exists under its temporary name only after completion.
     */
    override fun execute(): AliYunFileInfo {
        val uploadSession = createUploadSession()
        uploadBlocks(uploadSession)
        return resolveNameConflict(completeUpload(uploadSession))
    }

    // The upload is created under a temporary name; restore the original name once the old copy is gone.
    private fun resolveNameConflict(uploadedFileInfo: AliYunFileInfo): AliYunFileInfo {
        if (StringUtils.equals(uploadedFileInfo.name, fileBean.name)) {
            return uploadedFileInfo
        }
        // When no older copy could be removed and the file is not NEW_FROM_LOCAL, the upload keeps
        // its temporary name instead of being renamed onto a name that may still be taken.
        if (!deleteExistingFile(uploadedFileInfo, fileBean)) {
            return uploadedFileInfo
        }
        return renameCloudFile(uploadedFileInfo)
    }

    private fun completeUpload(uploadSession: AliYunUploadSession): AliYunFileInfo {
        val request = AliYunUploadSession().also {
            it.driveId = uploadSession.driveId
            it.uploadId = uploadSession.uploadId
            it.fileId = uploadSession.fileId
        }
        // The non-null assertion throws if the completion response has no body.
        return provider.driveClient.executeCall { it.completeUpload(request) }.body()!!
    }

    private fun createUploadSession(): AliYunUploadSession {
        Debug.d(provider.javaClass, "createUploadSession start:" + fileBean.cloudFilePath)
        val request = AliYunUploadSession().also {
            it.driveId = provider.defaultDriveId
            it.parentFileId = AliYunUtils.normalizeToCloudParentId(fileBean.parentId)
            it.checkNameMode = "auto_rename"
            it.partInfoList = ArrayList()
            // The name is the base name with a millisecond timestamp appended, combined with the
            // extension, so it differs from an existing copy's name.
            it.name = FilenameUtils.concat(FilenameUtils.getBaseName(fileBean.name) + "-" + System.currentTimeMillis(), FilenameUtils.getExtension(fileBean.name))
        }

        // One part per block of the local file
        fileBean.localFilePath?.let { filePath ->
            (0 until FileUtils.sizeOf(File(filePath)) step BLOCK_LENGTH).forEach { _ ->
                val part = AliYunUploadSession.Part().also {
                    // Part numbers are 1-based and follow list order, so index i of partInfoList
                    // holds the part for offset i * BLOCK_LENGTH.
                    it.partNumber = request.partInfoList!!.size + 1
                }
                request.partInfoList!!.plusAssign(part)
            }
        }
        val sessionInfo = provider.driveClient.executeCall { it.createUploadSession(request) }.body()
        Debug.d(provider.javaClass, "createUploadSession finish: " + JSONUtils.toJson(sessionInfo))
        // Throws if the session response had no body.
        return sessionInfo!!
    }

    private fun deleteFile(fileId: String) {
        val request = AliYunFileInfo().also {
            it.driveId = provider.defaultDriveId
            it.fileId = fileId
        }
        provider.driveClient.executeCall { it.deleteFile(request) }
    }

    // Deletes the earlier cloud copy of the file; returns whether the uploaded file may take its name.
    private fun deleteExistingFile(uploadedFileInfo: AliYunFileInfo, cloudFileBean: CloudFileBean): Boolean {
        var foundFileBean: CloudFileBean? = cloudFileBean
        // Without a uniqueId, the local record for the same path is looked up to find the cloud id
        // of an earlier copy.
        if (cloudFileBean.uniqueId.isNullOrEmpty()) {
            if (!cloudFileBean.localFilePath.isNullOrEmpty()) {
                foundFileBean = provider.cloudStorageRecordProvider.queryFileInfoByLocalPath(cloudFileBean.localFilePath!!)
            }
        }

        // A record with a cloud id that did not originate locally points to an existing cloud
        // copy, which is deleted by that id.
        if (foundFileBean != null && StringUtils.isNotBlank(foundFileBean.uniqueId) && foundFileBean.syncStatus != SyncStatus.NEW_FROM_LOCAL) {
            foundFileBean.uniqueId?.let { deleteFile(it) }
            return true
        }

        val cloudFileInfo = findOldCloudFile(uploadedFileInfo, cloudFileBean)
        if (cloudFileInfo == null) {
            // If no copy exists by name either, renaming is allowed only for files that are new
            // from local.
            return cloudFileBean.syncStatus == SyncStatus.NEW_FROM_LOCAL
        }
        cloudFileInfo.fileId?.let { deleteFile(it) }
        return true
    }

    private fun findOldCloudFile(uploadedFileInfo: AliYunFileInfo, cloudFileBean: CloudFileBean): AliYunFileInfo? {
        val cloudFileQueryArgs = CloudFileQueryArgs().also {
            it.query = cloudFileBean.name
            it.parentId = uploadedFileInfo.parentFileId
            it.precisionSearch = true
        }

        val aliYunQueryArgs = AliYunQueryArgs.from(uploadedFileInfo.driveId, cloudFileQueryArgs)
        val fileList = provider.driveClient.executeCall { it.searchFile(aliYunQueryArgs) }.body()
        // Results are filtered again for an exact name and the same parent folder, and the first
        // match is taken.
        return fileList!!.items?.filter { StringUtils.equals(cloudFileBean.name, it.name) }?.find { StringUtils.equals(uploadedFileInfo.parentFileId, it.parentFileId) }
    }

    private fun renameCloudFile(fileInfo: AliYunFileInfo): AliYunFileInfo {
        val request = AliYunFileRename().also {
            it.driveId = fileInfo.driveId
            it.fileId = fileInfo.fileId
            it.name = fileBean.name
        }
        return provider.driveClient.executeCall { it.renameFile(request) }.body()!!
    }

    private fun uploadBlocks(uploadSession: AliYunUploadSession) {
        fileBean.localFilePath?.let { filePath ->
            val fileLength = FileUtils.sizeOf(File(filePath))
            // totalBytes is set once from the file length before any block is sent.
            progressInfo.totalBytes = fileLength
            (0 until fileLength step BLOCK_LENGTH).forEachIndexed { index, offset ->
                uploadBlock(uploadSession.partInfoList!![index], offset)
            }
        }
    }

    private fun uploadBlock(part: AliYunUploadSession.Part, offset: Long) {
        Debug.d(AliYunUploadRequest::class.java, "uploadBlock start: $offset")
        // Progress is reported with the block's start offset, so each call reflects the bytes sent
        // before this block.
        onProgress(progressInfo, offset)
        fileBean.localFilePath?.let { filePath ->
            val data = com.vallezo.android.sdk.base.utils.FileUtils.getBlock(filePath, offset, BLOCK_LENGTH)
            provider.driveClient.executeCall { it.upload(part.uploadUrl, data.toRequestBody()) }
            Debug.i(provider.javaClass, "uploadBlock finish: $offset")
        }
    }
}
