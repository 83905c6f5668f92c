/*
 * Uploads one local file to its cloud path and returns the stored object's metadata. The MD5 of
 * the local file goes into the upload metadata, progress is reported as the put advances, and a
 * head request afterwards reads the server's metadata, which is tagged with the cloud path before
 * it is returned.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onxy.request

import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.common.request.TransferCloudFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.onxy.OnyxCloudUtils
import com.vallezo.android.sdk.data.common.oss.GetObjectBean
import com.vallezo.android.sdk.data.common.oss.PutObjectBean
import com.vallezo.android.sdk.data.common.oss.RxOSSManager
import java.io.File

class OnyxUploadRequest(private val ossManager: RxOSSManager,
                        private val fileBean: CloudFileBean) : TransferCloudFileRequest<ObjectMetadata>() {

    override fun execute(): ObjectMetadata {
        return upload()
    }

    @Throws(Exception::class)
    private fun upload(): ObjectMetadata {
        val sourceFile = File(fileBean.localFilePath!!)
        // The total comes from the file's size on disk, so the progress callbacks are measured
        // against that length.
        progressInfo.totalBytes = sourceFile.length()
        val benchmark = Benchmark()
        // The full cloud key is built once and shared by the put and by the later head request, so
        // both address the same object.
        var cloudPath = OnyxCloudUtils.getCompleteCloudPrefix(fileBean.cloudFilePath)
        val getObjectBean = GetObjectBean(cloudPath)
        val metadata = ObjectMetadata()
        // The MD5 is computed from the local file before the upload and sent as the object's
        // content MD5.
        metadata.contentMD5 = FileUtils.computeMD5(fileBean.localFilePath)
        val putObjectBean = PutObjectBean(metadata, sourceFile.absolutePath, cloudPath)
        Debug.d(OnyxUploadRequest::class.java, "start upload cloudPath:$cloudPath,lastModified:" + fileBean.updatedAt)

        ossManager.syncPutObject(putObjectBean) { currentSize, _ ->
            onProgress(progressInfo, currentSize)
        }

        // The head request runs after the put returns, so the metadata describes the object as
        // stored. A null metadata throws at !!.
        val objectMetadata = ossManager.syncHeadObject(getObjectBean).metadata!!
        // Records the cloud path on the metadata so callers of execute can tell which object it
        // describes.
        OnyxCloudUtils.setCloudPath(objectMetadata, cloudPath)
        benchmark.report("javaClass onyx upload done:${fileBean.localFileString()},lastModified:${objectMetadata.lastModified}")
        return objectMetadata
    }

}
