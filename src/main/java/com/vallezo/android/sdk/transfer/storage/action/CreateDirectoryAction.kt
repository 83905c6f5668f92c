/*
 * Creates a directory called name under parent. CreateFileNameAction first rejects a same-name
 * entry and, on success, returns the full path in message; that path is then made with forceMkdir,
 * including missing parents, and registered with the MTP database. The ResultCode is emitted
 * unchanged whether it failed or not.
 */
package com.vallezo.android.sdk.transfer.storage.action

import com.vallezo.android.sdk.data.common.data.ResultCode
import com.vallezo.android.sdk.transfer.common.base.RxBaseCoroutineAction

import io.reactivex.rxjava3.core.Observable

import java.io.File

import kotlinx.coroutines.rx3.rxObservable

import org.apache.commons.io.FileUtils

class CreateDirectoryAction(private val parent: String, private val name: String) : RxBaseCoroutineAction<ResultCode>() {

    override suspend fun create(): Observable<ResultCode> = rxObservable {
        val code = CreateFileNameAction(parent, name).awaitLast()
        code.apply {
            if (isSuccessful) {
                message?.let {
                    FileUtils.forceMkdir(File(it))
                    com.vallezo.android.sdk.base.utils.FileUtils.updateMtpDb(it)
                }
            }
        }
        send(code)
    }
}
