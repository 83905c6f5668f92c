/*
 * Copies Onyx cloud files, or moves them when cut is set, for the CopyCloudFileAction base. The
 * cloud side runs as one OnyxCopyFileRequest over the whole operation. Local copies are left to
 * the base class, and on a cut the source's record is then removed from the record store. Child
 * listing and target-path lookup let the base class walk folders one level at a time.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onxy.action

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.CopyCloudFileAction
import com.vallezo.android.sdk.cloudstorage.provider.onxy.OnyxCloudProvider
import com.vallezo.android.sdk.cloudstorage.provider.onxy.OnyxCloudUtils
import com.vallezo.android.sdk.cloudstorage.provider.onxy.request.OnyxCopyFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.onxy.request.OnyxFetchAllFileListRequest
import com.vallezo.android.sdk.data.common.oss.GetListObjectBean
import java.io.File

class OnyxCopyFileAction(private val onyxCloudProvider: OnyxCloudProvider, fileOperation: CloudFileOperation) : CopyCloudFileAction(fileOperation) {
    override fun getProvider(): OnyxCloudProvider {
        return onyxCloudProvider
    }

    override fun copyCloudData(): CloudFileListResult {
        val ossManager = onyxCloudProvider.getOssManager(clusterInfo!!)
        val request = OnyxCopyFileRequest(onyxCloudProvider, ossManager, fileOperation)
        // Passes the action's cut flag to the request, so the cloud copy and the local-copy step
        // below use the same mode.
        request.cut = cut
        val result = request.execute()
        val listResult = CloudFileListResult()
        listResult.code = result.code
        listResult.list = result.ensureList()
        // count is taken from the size of the returned list, not from a value the request reports,
        // so an empty list gives 0.
        listResult.count = listResult.ensureList().size.toLong()
        return listResult
    }

    override fun copyLocalFile(fileBean: CloudFileBean, destDir: String) {
        super.copyLocalFile(fileBean, destDir)
        // On a cut, the source record is deleted only when its local path differs from destDir
        // plus name. A file that already sits at its destination keeps its record. name must be
        // non-null here.
        if (cut && !fileBean.localFilePath.equals(File(destDir, fileBean.name!!).absolutePath)) {
            onyxCloudProvider.cloudStorageRecordProvider.delete(fileBean)
        }
    }

    @Throws(ClientException::class, ServiceException::class)
    override fun fetchAllChildCloudFiles(parentData: CloudFileOperation.OperationData): MutableList<CloudFileBean> {
        val list: MutableList<CloudFileBean> = mutableListOf()
        val ossManager = onyxCloudProvider.getOssManager(clusterInfo!!)
        // Only list the direct children of the parent folder
        val request = object : OnyxFetchAllFileListRequest(ossManager) {
            override fun createGetListBean(): GetListObjectBean {
                val bean = super.createGetListBean()
                // With the path separator as the delimiter, objects in nested folders are left out
                // of the listing.
                bean.delimiter = File.separator
                return bean
            }
        }
        request.path = parentData.path
        val summaryList = request.execute()
        // Each listed object summary is converted into a CloudFileBean through the provider's
        // record store.
        val cloudFileList = summaryList.map {
            OnyxCloudUtils.toCloudFile(onyxCloudProvider.cloudStorageRecordProvider, it)
        }

        safeAddAll(list, cloudFileList)

        Debug.d(OnyxCopyFileAction::class.java, "fetch parent(%s) child files:%d", parentData.path, list.size)
        return list
    }

    override fun getTargetCloudPath(targetFolder: CloudFileOperation.OperationData): String? {
        // The target path comes from targetFolder.origin with an empty second argument, and a null
        // result is passed straight back to the caller.
        return onyxCloudProvider.cloudStorageRecordProvider.getCloudFilePath(targetFolder.origin, "")
    }
}
