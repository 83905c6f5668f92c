package com.vallezo.android.sdk.transfer.socket.action

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.transfer.common.base.RxBaseCoroutineAction
import com.vallezo.android.sdk.transfer.common.data.FileUploadParams
import com.vallezo.android.sdk.transfer.common.extension.getMediaTypeFromExtension
import com.vallezo.android.sdk.transfer.common.extension.isRecentMedia
import com.vallezo.android.sdk.transfer.common.extension.uploadSuccess
import com.vallezo.android.sdk.transfer.route.storage.action.mapToMediaDirectory
import com.vallezo.android.sdk.transfer.socket.data.ApiQueryData
import com.vallezo.android.sdk.transfer.socket.data.OSSQueryData
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.rx3.rxObservable
import org.apache.commons.io.FilenameUtils
import java.io.File

/**
 * Socket OSS 文件上传Action
 */
class SocketOSSFileUploadAction(private var queryData: ApiQueryData) : RxBaseCoroutineAction<OSSQueryData>() {

    override suspend fun create(): Observable<OSSQueryData> = rxObservable {
        val ossQueryData = JSONUtils.parseObject(queryData.ossParams, OSSQueryData::class.java)
        val fileUploadParams = JSONUtils.parseObject(queryData.params, FileUploadParams::class.java)
        if (ossQueryData == null) return@rxObservable
        if (fileUploadParams == null) return@rxObservable
        //使用本地存储目录，否则使用推送下来的目录
        val dir = if (FileUtils.fileExist(fileUploadParams.dir))
            fileUploadParams.dir else {
            if (isRecentMedia(fileUploadParams.dir ?: "")) {
                val extension = FilenameUtils.getExtension(ossQueryData.path)
                mapToMediaDirectory(getMediaTypeFromExtension(extension).name)
            } else {
                mapToMediaDirectory(fileUploadParams.dir)
            }
        }
        val targetFile = File(dir, ossQueryData.fileNameFromPath)
        Debug.d(javaClass, "upload file:" + targetFile.absolutePath)
        ossQueryData.path = targetFile.absolutePath
        val result = SocketOSSQueryAction(ossQueryData).awaitLast()
        if (result.isSuccessful) {
            uploadSuccess(targetFile, fileUploadParams.sender)
            ossQueryData.message = targetFile.absolutePath
        }
        send(ossQueryData)
    }

}
