/*
 * Renames a file on Huawei drive for RenameCloudFileAction, which is given the provider, a way to
 * create a missing parent folder and a blocking rename step. The rename step reports its outcome
 * inside a CloudFileListResult instead of throwing for a CloudNoteException.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.RenameCloudFileAction
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.HuaweiYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.request.HuaweiYunRenameFileRequest
import com.vallezo.android.sdk.data.common.exception.CloudNoteException

import io.reactivex.rxjava3.core.Observable

class HuaweiYunRenameFileAction(
        private val huaweiYunProvider: HuaweiYunProvider,
        fileOperation: CloudFileOperation
) : RenameCloudFileAction(fileOperation) {

	override fun getProvider(): HuaweiYunProvider = huaweiYunProvider

	override fun createParentFolder(fileBean: CloudFileBean): Observable<CloudFileListResult> {
		return HuaweiYunCreateFolderAction(huaweiYunProvider, fileBean).create()
	}

	/**
	 * On success the result holds the renamed file; a CloudNoteException with code 403 sets code
	 * 1001, while one with any other code leaves the default code and no files. Exceptions of
	 * other types propagate to the caller.
	 */
	override fun rename(fileOperation: CloudFileOperation): CloudFileListResult {
        return CloudFileListResult().apply {
            try {
                val result = HuaweiYunRenameFileRequest(huaweiYunProvider, fileOperation).execute()
                ensureList().add(huaweiYunProvider.toCloudFile(result))
            } catch (exception: CloudNoteException) {
                if (exception.code == 403) {
                    this.code = 1001
                }
            }
        }
	}
}
