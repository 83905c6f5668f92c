/*
 * Checks whether a library with the same name already exists under the same parent, emitting one
 * ResultCode from an observable built on the library dispatcher.
 */
package com.vallezo.android.sdk.transfer.library.action

import com.vallezo.android.sdk.data.common.data.ResultCode
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.reader.db.extenstion.enableReaderStatus
import com.vallezo.android.sdk.reader.db.model.Library
import com.vallezo.android.sdk.reader.db.request.LoadLibraryByQueryArgsRequest
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.rx3.rxObservable

/**
 * code: failed: has duplicated name of library in same level
 * code: success: check pass
 */
class CheckLibraryNameDuplicationAction(
    val library: Library
) : BaseLibraryAction<ResultCode>() {


    override suspend fun create(): Observable<ResultCode> {
        return rxObservable(dispatcher) {
            // The conditions are ANDed: the reader status filter, an exact name and an exact
            // parentUniqueId. Libraries with the same name under other parents do not count.
            val cbQueryArgs = CBQueryArgs().enableReaderStatus().andWith(CouchUtils.equalExpression("name", library.name))
                .andWith(CouchUtils.equalExpression("parentUniqueId", library.parentUniqueId))
            val request = LoadLibraryByQueryArgsRequest(dbBundle, cbQueryArgs)
            request.execute()
            // A single match is enough to fail. A library that is already stored with this name
            // and parent would also fail its own check.
            send(if (request.libraryList.isEmpty()) ResultCode.createSuccess() else ResultCode.createFailed("exist same name bookshelf"))
        }
    }

}
