/*
 * Deletes one library through a database request on the library dispatcher and emits success
 * afterward. An exception thrown by the request is not caught here, so no failed code is produced.
 */
package com.vallezo.android.sdk.transfer.library.action

import com.vallezo.android.sdk.data.common.data.ResultCode
import com.vallezo.android.sdk.reader.db.model.Library
import com.vallezo.android.sdk.reader.db.request.DeleteLibraryRequest
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.rx3.rxObservable

class DeleteLibraryAction(val library: Library) : BaseLibraryAction<ResultCode>() {

    override suspend fun create(): Observable<ResultCode> {
        return rxObservable(dispatcher) {
            DeleteLibraryRequest(dbBundle, library).execute()
            send(ResultCode.createSuccess())
        }
    }
}
