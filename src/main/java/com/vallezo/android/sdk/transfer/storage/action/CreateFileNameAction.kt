/*
 * Works out the absolute path for a new entry under parent by joining name with the optional
 * extension. It emits that path as the message of a successful ResultCode without creating
 * anything on disk.
 */
package com.vallezo.android.sdk.transfer.storage.action

import com.vallezo.android.sdk.data.common.data.ResultCode
import com.vallezo.android.sdk.transfer.common.base.RxBaseCoroutineAction
import com.vallezo.android.sdk.transfer.common.extension.ensureCreateNewFile

import io.reactivex.rxjava3.core.Observable

import java.io.File

import kotlinx.coroutines.rx3.rxObservable

class CreateFileNameAction(val parent: String,
                           val name: String,
                           val extension: String? = null,
                           private val checkDuplicatedName: Boolean = true) : RxBaseCoroutineAction<ResultCode>() {

    override suspend fun create(): Observable<ResultCode> = rxObservable {
        var destFile = File(parent, com.vallezo.android.sdk.base.utils.FileUtils.combine(name, extension))
        if (com.vallezo.android.sdk.base.utils.FileUtils.fileExist(destFile)){
            // With checkDuplicatedName, the default, an existing entry produces a failed code;
            // otherwise ensureCreateNewFile supplies a different path.
            if (checkDuplicatedName) {
                val code = ResultCode.createFailed("There is file with the same name")
                send(code)
                // Returning here keeps the failed code as the only emission, so callers using
                // awaitLast receive it.
                return@rxObservable
            } else {
                destFile = ensureCreateNewFile(parent, name, extension)
            }
        }
        val code = ResultCode.createSuccess(destFile.absolutePath)
        send(code)
    }
}
