/*
 * Renames a stored library after a duplicate-name check and emits one ResultCode.
 */
package com.vallezo.android.sdk.transfer.library.action

import com.vallezo.android.sdk.data.common.data.ResultCode
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.reader.db.model.Library

import io.reactivex.rxjava3.core.Observable

import kotlinx.coroutines.rx3.rxObservable

class RenameLibraryAction(val library: Library) : BaseLibraryAction<ResultCode>() {

    override suspend fun create(): Observable<ResultCode> = rxObservable(dispatcher) {
        // awaitLast waits for the check's final result; a failed check is forwarded unchanged and
        // nothing is saved.
        CheckLibraryNameDuplicationAction(library).awaitLast().let {
            if (!it.isSuccessful) {
                send(it)
                return@rxObservable
            }
            dbBundle.libraryProvider.let { provider ->
                val old = provider.findLibraryById(library.uniqueId)
                if (old == null) {
                    send(ResultCode.createFailed("Not found library"))
                } else {
                    old.name = library.name
                    provider.saveMode(old)
                    send(ResultCode.createSuccess(JSONUtils.toJson(old)))
                }
            }
        }
    }
}
