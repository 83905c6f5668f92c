/*
 * Uploads one document described by ossParams and emits the updated OSS parameters as JSON. The
 * target file is placed in the Document media directory under the name taken from the original
 * path. The upload itself is delegated to SocketOSSQueryAction.
 */
package com.vallezo.android.sdk.transfer.socket.action

import com.vallezo.android.sdk.cloudstorage.model.common.MediaCategory
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.transfer.common.base.RxBaseCoroutineAction
import com.vallezo.android.sdk.transfer.common.extension.uploadSuccess
import com.vallezo.android.sdk.transfer.route.storage.action.mapToMediaDirectory
import com.vallezo.android.sdk.transfer.socket.data.ApiQueryData
import com.vallezo.android.sdk.transfer.socket.data.OSSQueryData
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.rx3.rxObservable
import java.io.File

// This impl only handle single file.
class SocketOSSBookUploadAction(var queryData: ApiQueryData) : RxBaseCoroutineAction<String>() {

    override suspend fun create(): Observable<String> = rxObservable {
        // If ossParams does not parse, the block returns without sending, so the Observable
        // completes empty.
        val ossQueryData = JSONUtils.parseObject(queryData.ossParams, OSSQueryData::class.java) ?: return@rxObservable
        val paramsMap = JSONUtils.parseObject(queryData.params)
        val file = File(mapToMediaDirectory(MediaCategory.Document.name), ossQueryData.fileNameFromPath)
        // The request's path is overwritten with the media-directory location. Both the upload and
        // the emitted JSON use this new path.
        ossQueryData.path = file.absolutePath
        val result = SocketOSSQueryAction(ossQueryData).awaitLast()
        if (result.isSuccessful) {
            // The upload is recorded with the "sender" value from params only when the OSS query
            // succeeds. The JSON is sent in both cases.
            uploadSuccess(file, paramsMap.getString("sender"))
        }
        // An empty string is emitted if serialization yields null.
        send(JSONUtils.toJson(ossQueryData) ?: "")
    }
}
