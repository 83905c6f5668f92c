/*
 * Answers one socket API query with one "response" SocketMessage. create picks a branch: paths
 * ending in a storage suffix go to routeRequest, which hands them to an OSS upload or download
 * action chosen by exact path, and all other paths go to ApiQueryAction. Every branch ends in
 * createResponse, which stores the result string in queryData and serializes the whole queryData
 * as the message data.
 */
package com.vallezo.android.sdk.transfer.socket.action

import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.transfer.common.base.RxBaseCoroutineAction
import com.vallezo.android.sdk.transfer.route.storage.API_STORAGE_BAT_DOWNLOAD
import com.vallezo.android.sdk.transfer.route.storage.API_STORAGE_DOWNLOAD
import com.vallezo.android.sdk.transfer.route.storage.API_STORAGE_FILE
import com.vallezo.android.sdk.transfer.route.storage.API_STORAGE_UPLOAD
import com.vallezo.android.sdk.transfer.socket.data.ApiQueryData
import com.vallezo.android.sdk.transfer.socket.data.OSSQueryData
import com.vallezo.android.sdk.transfer.socket.data.SocketMessage
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.rx3.rxObservable
import org.apache.commons.io.FileUtils
import org.apache.commons.lang3.StringUtils
import java.io.File

class SocketApiQueryAction(var queryData: ApiQueryData) : RxBaseCoroutineAction<SocketMessage>() {

    override suspend fun create(): Observable<SocketMessage> = rxObservable {
        // Exactly one message is sent per create call, and an exception thrown by the chosen
        // branch reaches subscribers as an Observable error.
        val message = if (isFileRequest()) {
            routeRequest()
        } else {
            queryApi()
        }
        send(message)
    }

    private fun isFileRequest(): Boolean {
        val patterns = listOf(
                "download",
                "upload",
                "file",
        )
        patterns.forEach {
            // The match is by suffix and case-insensitive, and a null path counts as empty, so it
            // falls through to queryApi. For example, "/Storage/Download" passes here even though
            // routeRequest compares exact constants.
            if (StringUtils.endsWithIgnoreCase(queryData.path ?: "", it)) {
                return true
            }
        }
        return false
    }

    private suspend fun queryApi(): SocketMessage {
        val result = ApiQueryAction(queryData).awaitLast()
        return createResponse(result)
    }

    private fun createResponse(data: String): SocketMessage {
        val message = SocketMessage("response")
        // This mutates the shared queryData, so the reply echoes the request's own fields with
        // data replaced by the result.
        queryData.data = data
        message.data = JSONUtils.toJson(queryData)
        return message
    }

    private suspend fun routeRequest(): SocketMessage {
        // This uses exact equality. A path that passed the suffix test but equals no constant gets
        // a "missing impl" text reply instead of an API query.
        return when (queryData.path) {
            API_STORAGE_UPLOAD -> {
                uploadFileToStorage()
            }

            API_STORAGE_FILE,
            API_STORAGE_DOWNLOAD -> {
                downloadFile()
            }

            API_STORAGE_BAT_DOWNLOAD -> {
                batDownloadFile()
            }
            else -> {
                createResponse("missing impl for ${queryData.path}")
            }
        }
    }

    private suspend fun uploadFileToLibrary(): SocketMessage {
        val result = SocketOSSBookUploadAction(queryData).awaitLastJSON()
        return createResponse(result)
    }


    private suspend fun uploadFileToStorage(): SocketMessage {
        val result = SocketOSSFileUploadAction(queryData).awaitLastJSON()
        return createResponse(result)
    }

    private suspend fun downloadFile(): SocketMessage {
        val result = SocketOSSFileDownloadAction(queryData).awaitLastJSON()
        return createResponse(result)
    }

    private suspend fun batDownloadFile(): SocketMessage {
        try {
            val result = SocketOSSFileDownloadAction(queryData).awaitLastJSON()
            return createResponse(result)
        } finally {
            // delete temp file when finish.
            JSONUtils.parseObject(queryData.ossParams, OSSQueryData::class.java)?.let {
                FileUtils.deleteQuietly(File(it.path!!))
            }
        }
    }
}
