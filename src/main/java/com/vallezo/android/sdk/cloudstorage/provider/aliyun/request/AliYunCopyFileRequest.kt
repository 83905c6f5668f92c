/*
 * Copies or moves files on the AliYun drive for a batch of operations. copy walks each operation
 * and resolves the destination folder id and the source file id through the local record store. It
 * then sends one copy or move call per item, chosen by the cut flag from the base request.
 * fetchCloudFileList lists the direct children of a folder with a limit of 100, and
 * getTargetCloudPath maps a target folder's origin id to its recorded path.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.request

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.AliYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunFileCopy
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.utils.AliYunUtils
import com.vallezo.android.sdk.cloudstorage.provider.common.request.CopyCloudFileRequest
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.data.utils.JSONUtils

import java.io.File

import org.apache.commons.lang3.StringUtils

class AliYunCopyFileRequest(private val aliYunProvider: AliYunProvider, args: CloudFileOperation) : CopyCloudFileRequest(aliYunProvider, args) {

	/**
	 * Both calls apply !! to the reply body, so an empty body throws NullPointerException.
	 */
	fun copyFile(body: AliYunFileCopy): AliYunFileInfo {
		return aliYunProvider.driveClient.executeCall { it.copyFile(body) }.body()!!
	}

	fun moveFile(body: AliYunFileCopy): AliYunFileInfo {
		return aliYunProvider.driveClient.executeCall { it.moveFile(body) }.body()!!
	}

	override fun copy(dataList: MutableList<CloudFileOperation.OperationData>) {
		Debug.d(AliYunCopyFileRequest::class.java, "copy cloud file list:" + dataList.size)
		dataList.forEach {
			Debug.d(AliYunCopyFileRequest::class.java, "operationData:" + JSONUtils.toJson(it))
			val dest = it.dest
			// A null, empty or separator-only destination means the drive root, taken from
			// normalizeToCloudParentId(null). Otherwise the destination path is looked up in the
			// local records, and an unrecorded folder leaves the id null.
			val toParentFileId: String? = if (dest.isNullOrEmpty().not() && StringUtils.equals(it.dest, File.separator).not()) {
				val cloudFile = aliYunProvider.cloudStorageRecordProvider.queryFileInfoByLocalPath(
					AliYunUtils.getCloudFileLocalPath(aliYunProvider, it.dest!!)
				)
				cloudFile?.uniqueId
			} else {
				AliYunUtils.normalizeToCloudParentId(null)
			}
			// origin is used as the file id when set. Otherwise the source path is resolved
			// through the local records, and the id stays null if neither gives one.
			val fileId = it.origin ?: it.path?.let { path ->
				aliYunProvider.cloudStorageRecordProvider.queryFileInfoByLocalPath(
					AliYunUtils.getCloudFileLocalPath(aliYunProvider, path)
				)?.uniqueId
			}
			val body = AliYunFileCopy()
			body.driveId = aliYunProvider.defaultDriveId
			body.fileId = fileId
			body.toParentFileId = toParentFileId
			body.newName = it.newName
			// true sends a move and false a copy; the returned file info is discarded.
			if (cut) {
				moveFile(body)
			} else {
				copyFile(body)
			}
		}
	}

	override fun fetchCloudFileList(parent: CloudFileBean): MutableList<CloudFileBean> {
		val parentId = parent.uniqueId
		val cloudFileQueryArgs = CloudFileQueryArgs()
		cloudFileQueryArgs.provider = Provider.ALI_YUN.title
		cloudFileQueryArgs.parentId = AliYunUtils.normalizeToCloudParentId(parentId)
		cloudFileQueryArgs.limit = 100
		val aliYunQueryArgs = AliYunQueryArgs.from(aliYunProvider.defaultDriveId, cloudFileQueryArgs)
		val aliYunFetchAllFileListRequest = AliYunFetchAllFileListRequest(aliYunProvider, aliYunQueryArgs)
		// With recursive off, only direct children of parent are listed, not deeper levels.
		aliYunFetchAllFileListRequest.recursive = false
		return aliYunProvider.toCloudFiles(aliYunFetchAllFileListRequest.execute()).toMutableList()
	}

	override fun getTargetCloudPath(targetFolder: CloudFileOperation.OperationData): String? {
		return aliYunProvider.cloudStorageRecordProvider.getCloudFilePath(targetFolder.origin, "/")
	}
}
