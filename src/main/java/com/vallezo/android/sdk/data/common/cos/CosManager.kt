/*
 * Wraps a Tencent COS TransferManager to download and upload files in the configured bucket,
 * passing progress and results to an OnFileTransferListener. The client is built once, at
 * construction, from the region, and OnyxSessionCredentialProvider supplies credentials when they
 * are needed. Each started task stays in a concurrent queue until its result callback removes it,
 * so release() can cancel whatever is still running.
 */
package com.vallezo.android.sdk.data.common.cos

import android.content.Context

import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.serverconvert.convertor.OnFileTransferListener
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.COSXMLTask
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager

import java.util.concurrent.ConcurrentLinkedQueue

class CosManager(val cosConfig: CosConfigInfo) {

    /**
     * Built during construction, so cosConfig.region must already be set; building also assigns
     * cosXmlService.
     */
    private var transferManager = buildCosClient(cosConfig)
    private lateinit var cosXmlService: CosXmlService

    private fun buildCosClient(cosConfig: CosConfigInfo): TransferManager {
        val configBuilder = CosXmlServiceConfig.Builder()
            .setRegion(cosConfig.region)
            .isHttps(true)
            .builder()

        var cosCredentialProvider = OnyxSessionCredentialProvider(cosConfig)

        cosXmlService = CosXmlService(ResManager.appContext, configBuilder, cosCredentialProvider)
        // Forcing simple upload makes the transfer manager send each upload as a single request
        // instead of splitting it into parts.
        val transferConfig = TransferConfig.Builder().setForceSimpleUpload(true).build()
        return TransferManager(cosXmlService, transferConfig)
    }

    fun downLoadFile(context: Context, downloadKey: String, saveDirPath: String,
                     saveName: String, listener: OnFileTransferListener){
        val task = transferManager.download(context, cosConfig.bucket, downloadKey, saveDirPath, saveName)
        task.setCosXmlProgressListener{progress, max -> listener.onProgress(progress, max)}
        task.setCosXmlResultListener(object : CosXmlResultListener{
            override fun onFail(request: CosXmlRequest?, clientException: CosXmlClientException?, serviceException: CosXmlServiceException?) {
                listener.onResult(false)
                runningTaskQueue.remove(task)
            }

            override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult?) {
                // Success reports the key and the absolute path of the saved file, built from
                // saveDirPath and saveName; failure reports only false.
                listener.onResult(true, downloadKey, Paths.append(Paths.toPath(saveDirPath), saveName).toFile().absolutePath)
                runningTaskQueue.remove(task)
            }

        })
        // Tracked so release() can cancel it; either result callback removes it again.
        runningTaskQueue.add(task)
    }

    /**
     * Shared by both transfer methods and release(); a concurrent queue lets callbacks and
     * release() add and remove tasks without extra locking.
     */
    private val runningTaskQueue = ConcurrentLinkedQueue<COSXMLTask>()

    fun release(){
        // Drains the queue one task at a time, clearing the progress listener before cancel so
        // progress stops reaching the caller; the result listener stays attached.
        var task = runningTaskQueue.poll()
        while (task != null){
            task.setCosXmlProgressListener(null)
            task.cancel()
            task = runningTaskQueue.poll()
        }
    }

    fun upload(uploadKey: String, srcPath: String, listener: OnFileTransferListener){
        // A null upload id starts a fresh upload rather than resuming one.
        val task = transferManager.upload(cosConfig.bucket, uploadKey, srcPath, null)
        task.setCosXmlProgressListener { complete, target -> listener.onProgress(complete, target) }
        task.setCosXmlResultListener(object : CosXmlResultListener {
            override fun onFail(request: CosXmlRequest?, clientException: CosXmlClientException?, serviceException: CosXmlServiceException?) {
                Debug.d("cos doc upload failed!")
                listener.onResult(false)
                runningTaskQueue.remove(task)
            }

            override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult?) {
                Debug.d("cos doc upload success!")
                // On success the caller gets back the key and the original local path.
                listener.onResult(true, uploadKey, srcPath)
                runningTaskQueue.remove(task)
            }

        })
        runningTaskQueue.add(task)
    }

}
