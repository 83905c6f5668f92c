/*
 * Converts local documents through an object-storage bucket. uploadFile stores the file under a
 * random key, docConvert asks the conversion service to turn the stored object into PDF,
 * queryDocConvert checks a task by its ticket, and downloadFile fetches the result into the app's
 * external cache directory. One CosManager is built during construction from the cluster's storage
 * settings. It supplies the bucket and region for every request and carries the transfers, and
 * release frees it.
 */
package com.vallezo.android.sdk.data.serverconvert.convertor

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.cluster.model.ClusterInfo
import com.vallezo.android.sdk.data.common.cos.CosConfigInfo
import com.vallezo.android.sdk.data.common.cos.CosManager
import com.vallezo.android.sdk.data.serverconvert.bean.ConvertEntry
import com.vallezo.android.sdk.data.serverconvert.bean.ConvertResultType
import com.vallezo.android.sdk.data.serverconvert.convertor.bean.DocConvertBean
import com.vallezo.android.sdk.data.serverconvert.convertor.bean.DocConvertComponentBean
import com.vallezo.android.sdk.data.serverconvert.convertor.bean.DocConvertResponse
import com.vallezo.android.sdk.data.serverconvert.convertor.bean.QueryBean
import com.vallezo.android.sdk.data.serverconvert.convertor.bean.QueryResponse
import com.vallezo.android.sdk.data.serverconvert.convertor.bean.QueryTaskBean
import com.vallezo.android.sdk.data.serverconvert.service.DocConvertExecutor
import com.vallezo.android.sdk.data.utils.UUIDUtils

class TencentDocConvertor(val clusterInfo: ClusterInfo): IDocConvertor {
    /**
     * Assigned only in init(), and every other method reads it, so it must be set before any of
     * them runs.
     */
    private lateinit var cosManager: CosManager
    init {
        // Running init() here means cosManager exists as soon as the constructor returns.
        init()
    }
    /**
     * Sends a single component with the configured bucket and region, the entry's file name and
     * platform, and its upload key, and asks for "pdf" output; the executor's result is returned
     * as is and may be null.
     */
    override fun docConvert(convertEntry: ConvertEntry): DocConvertResponse? {
        val docConvertComponentBean = DocConvertComponentBean()
        docConvertComponentBean.bucket = cosManager.cosConfig.bucket
        docConvertComponentBean.region = cosManager.cosConfig.region
        docConvertComponentBean.filename = convertEntry.file.name
        docConvertComponentBean.platform = convertEntry.convertType.platform
        docConvertComponentBean.format = ""
        docConvertComponentBean.objectKey = convertEntry.ossUploadKey
        val docConvertBean = DocConvertBean(arrayListOf(docConvertComponentBean), "pdf")
        return DocConvertExecutor().docConvertV2(docConvertBean)
    }

    /**
     * Writes into the external cache directory under the entry's generated converted-document
     * name; progress and the outcome go to the listener.
     */
    override fun downloadFile(convertEntry: ConvertEntry, listener: OnFileTransferListener) {
        val downloadFilePath = ResManager.appContext.externalCacheDir!!.absolutePath
        cosManager.downLoadFile(ResManager.appContext, convertEntry.ossDownloadKey ?:"",
                downloadFilePath, convertEntry.generateConvertDocName(), listener)
    }

    /**
     * The bucket and endpoint are copied only when non-null; otherwise the CosConfigInfo values
     * stay, and the endpoint is used as the region.
     */
    override fun init() {
        val cosConfigInfo = CosConfigInfo()
        val ossConfigInfo = clusterInfo.ossConfig
        ossConfigInfo.cosImmBucket?.let {
            cosConfigInfo.bucket =it
        }
        ossConfigInfo.cosImmEndpoint?.let {
            cosConfigInfo.region = it
        }
        cosManager = CosManager(cosConfigInfo)
    }

    /**
     * Builds a one-task query from the entry's ticket, the same bucket and region as docConvert,
     * and the entry's platform.
     */
    override fun queryDocConvert(convertEntry: ConvertEntry): QueryResponse? {
        val queryTaskBean = QueryTaskBean()
        queryTaskBean.ticket = convertEntry.ticket
        queryTaskBean.bucket = cosManager.cosConfig.bucket
        queryTaskBean.region = cosManager.cosConfig.region
        queryTaskBean.platform = convertEntry.convertType.platform
        val queryBean = QueryBean(listOf(queryTaskBean))
        return DocConvertExecutor().queryConvertResultV2(queryBean)
    }

    override fun release() {
        cosManager.release()
    }

    override fun uploadFile(convertEntry: ConvertEntry, listener: OnFileTransferListener) {
        val file = convertEntry.file
        // A missing file marks the entry failed and reports false without touching storage.
        if (!file.exists()) {
            convertEntry.status = ConvertResultType.RESULT_FAILED
            listener.onResult(false)
            return
        }
        // The key is a random UUID plus the file's own extension, so "report.docx" is stored as
        // "<uuid>.docx".
        val uploadObjectKey = UUIDUtils.rawUUID() + "." + file.extension
        cosManager.upload(uploadObjectKey, file.absolutePath, listener)
    }
}
