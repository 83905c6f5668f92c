package com.vallezo.android.sdk.transfer.socket.action

import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.transfer.common.base.RxBaseCoroutineAction
import com.vallezo.android.sdk.transfer.common.extension.downloadSuccess
import com.vallezo.android.sdk.transfer.socket.data.ApiQueryData
import com.vallezo.android.sdk.transfer.socket.data.OSSQueryData
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.rx3.rxObservable
import java.io.File

/**
 * Socket OSS 文件下载Action
 */
class SocketOSSFileDownloadAction(private var queryData: ApiQueryData) : RxBaseCoroutineAction<OSSQueryData>() {

    override suspend fun create(): Observable<OSSQueryData> = rxObservable {
        val ossQueryData = JSONUtils.parseObject(queryData.ossParams, OSSQueryData::class.java)
                ?: return@rxObservable
        val otherParams =  JSONUtils.parseObject(queryData.params)
        val result = SocketOSSQueryAction(ossQueryData).awaitLast()
        if (result.isSuccessful) {
            downloadSuccess(File(ossQueryData.path!!), otherParams["sender"] as String?)
        }
        send(ossQueryData)
    }

}
