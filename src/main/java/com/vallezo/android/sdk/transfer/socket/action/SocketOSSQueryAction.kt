package com.vallezo.android.sdk.transfer.socket.action

import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.cluster.model.ClusterInfo
import com.vallezo.android.sdk.data.common.oss.GetObjectBean
import com.vallezo.android.sdk.data.model.BaseData
import com.vallezo.android.sdk.transfer.common.action.DownloadCloudFileAction
import com.vallezo.android.sdk.transfer.common.action.SaveOssFileAction
import com.vallezo.android.sdk.transfer.common.base.RxBaseCoroutineAction
import com.vallezo.android.sdk.transfer.common.bundle.TransferBundle
import com.vallezo.android.sdk.transfer.socket.data.OSSQueryData
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.rx3.rxObservable

/**
 * Socket OSS 查询消息Action（上传或下载文件）
 */
class SocketOSSQueryAction(private var queryData: OSSQueryData) : RxBaseCoroutineAction<OSSQueryData>() {

    private lateinit var clusterInfo: ClusterInfo

    override suspend fun create(): Observable<OSSQueryData> = rxObservable {
        clusterInfo = ClusterManager.getCurClusterInfo()
        if (queryData.download == true) {
            uploadFile(queryData)
        } else {
            downloadFile(queryData)
        }
        send(queryData)
    }

    /**
     * 上传文件
     */
    private fun uploadFile(queryData: OSSQueryData): Boolean {
        try {
            val key = "${TransferBundle.accountId!!}/push/temp/${FileUtils.combine(
                    BaseData.generateUniqueId(), FileUtils.getFileExtension(queryData.path))}"
            val manager = TransferBundle.getOssManager(clusterInfo)
            manager.syncUploadFile(ResManager.appContext, PutObjectRequest(manager.ossBucketName, key, queryData.path))
            queryData.ossFileKey = key
            return true
        } catch (e: Throwable) {
            onError(queryData, e)
        }
        return false
    }

    /**
     * 下载文件
     */
    private suspend fun downloadFile(queryData: OSSQueryData): Boolean {
        try {
            if (queryData.ossFileKey!!.startsWith("http")) {
                return DownloadCloudFileAction(queryData.ossFileKey!!, queryData.path!!).awaitLast()
            }
            val getObjectBean = GetObjectBean()
            getObjectBean.ossFileObjectKey = queryData.ossFileKey
            val result = TransferBundle.getOssManager(clusterInfo).syncGetObject(getObjectBean)
            return SaveOssFileAction(result, queryData.path!!).awaitLast()
        } catch (e: Throwable) {
            onError(queryData, e)
        }
        return false
    }

    private fun onError(queryData: OSSQueryData, e: Throwable) {
        queryData.message = e.stackTraceToString()
        queryData.code = -1
        Debug.w(SocketOSSQueryAction::class.java, e)
    }

}
