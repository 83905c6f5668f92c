/*
 * Appends to a cloud object only the tail of a local file that the object does not yet hold.
 * execute reads the object's current append position from its head metadata and compares it with
 * the local file size. If there is more to send, appendFile reads the rest of the file from a
 * channel in blocks and passes each block to the OSS manager's append call. It moves on by the
 * next position the service returns and reports progress as it goes. It then heads the object
 * again and returns the fresh metadata, with a 404 turned into an empty result.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onxy.request

import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.HeadObjectResult
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileExtensionUtils
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.common.request.TransferCloudFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.onxy.OnyxCloudUtils
import com.vallezo.android.sdk.data.common.oss.AppendObjectBean
import com.vallezo.android.sdk.data.common.oss.GetObjectBean
import com.vallezo.android.sdk.data.common.oss.RxOSSManager
import onyx.org.apache.commons.io.FilenameUtils
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.util.concurrent.atomic.AtomicLong

class OnyxAppendFileRequest(val ossManager: RxOSSManager,
                            val fileBean: CloudFileBean) : TransferCloudFileRequest<ObjectMetadata>() {

    override fun execute(): ObjectMetadata {
        val cloudPath = OnyxCloudUtils.getCompleteCloudPrefix(fileBean.cloudFilePath)
        val fileSize = FileUtils.getFileSize(fileBean.localFilePath)
        val headResult = ossManager.syncHeadObject(GetObjectBean(cloudPath))
        val position = OnyxCloudUtils.getHeaderAppendPosition(headResult.metadata)
        Debug.d(javaClass, "$cloudPath append position:$position,fileSize:$fileSize")
        // If the cloud object is already at least as long as the local file, nothing is uploaded.
        // For example, position 500 and fileSize 500 return the first head metadata unchanged.
        if (position >= fileSize) {
            Debug.d(javaClass, "append no changes to cloud file")
            return headResult.metadata
        }
        return appendFile(cloudPath, position, fileSize)
    }

    fun appendFile(cloudPath: String, position: Long, fileSize: Long): ObjectMetadata {
        val lastModified = fileBean.updatedAt
        Debug.d(javaClass, "start append file:$cloudPath,lastModified:$lastModified")
        var nextPosition = position
        val benchmark = Benchmark()
        var inputChannel: FileChannel? = null
        // The progress total counts only the bytes still to send: a 3145728-byte file with 1048576
        // bytes already in the cloud gives 2097152.
        progressInfo.totalBytes = fileSize - position
        val objectMetadata = ObjectMetadata()
        val ext = FilenameUtils.getExtension(fileBean.name)
        // The content type comes from the extension of the bean's name, so every block is sent
        // with the same MIME type.
        objectMetadata.contentType = FileExtensionUtils.mimeType(ext)
        val length = fileBean.localFilePath
        try {
            // The channel starts at the cloud position, so the first block begins at the first
            // byte the cloud object lacks.
            inputChannel = FileInputStream(length).channel.position(position)
            do {
                val soFarBytes = AtomicLong(0)
                // append in blocks of at most 1 MiB
                val blockSize = Math.min(1048576L, fileSize - nextPosition)
                // With fileSize 2500000 and nextPosition 2097152, the last block is 402848 bytes,
                // so the buffer is sized to exactly the remaining tail.
                val inputStream = ByteBuffer.allocate(blockSize.toInt())
                inputChannel.read(inputStream)
                val blockData = inputStream.array()
                // The progress callback adds the bytes sent in the current request to soFarBytes
                // and forwards the sum through onProgress.
                val appendResult = ossManager.syncAppendObject(AppendObjectBean(objectMetadata, cloudPath, blockData, position) { _, currentSize, _ ->
                    progressInfo.soFarBytes = soFarBytes.get() + currentSize
                    onProgress(progressInfo, progressInfo.soFarBytes)
                    Debug.d(javaClass, "append processInfo:${progressInfo}")
                })
                soFarBytes.addAndGet(blockSize)
                // The loop advances by the position the service reports rather than by blockSize,
                // and it ends once that position reaches fileSize.
                nextPosition = appendResult.nextPosition
                Debug.d(javaClass, "nextPosition:$nextPosition")
            } while (nextPosition < fileSize)
        } finally {
            // Runs even when a read or append throws, so the local file handle is released on
            // failure too.
            FileUtils.closeQuietly(inputChannel)
        }
        val resultMetaData = headCloudObject(cloudPath).metadata
        benchmark.report("javaClass onyx append done:${fileBean.localFileString()},lastModified:${resultMetaData.lastModified}")
        Debug.d(javaClass, "onyx append objectMetadata:${resultMetaData}")
        return resultMetaData
    }

    /**
     * Stores the cloud path in the returned metadata. A 404 gives an empty HeadObjectResult
     * instead of an error, and any other service error is rethrown.
     */
    fun headCloudObject(cloudPath: String): HeadObjectResult {
        try {
            val headResult = ossManager.syncHeadObject(GetObjectBean(cloudPath))
            OnyxCloudUtils.setCloudPath(headResult.metadata, cloudPath)
            return headResult
        } catch (e: ServiceException) {
            if (e.statusCode == 404) {
                return HeadObjectResult()
            }
            throw e
        }
    }
}
