/*
 * Moves the selected files under parent by running CopyFilesAction with the optional search string
 * and a final true flag, then emitting its last result.
 */
package com.vallezo.android.sdk.transfer.storage.action

import com.vallezo.android.sdk.data.common.data.ResultCode
import com.vallezo.android.sdk.data.utils.SelectionHelper
import com.vallezo.android.sdk.transfer.common.base.RxBaseCoroutineAction
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.rx3.rxObservable

class MoveFilesAction(val parent: String, val selectionHelper: SelectionHelper<String>,var search: String?=null):
    RxBaseCoroutineAction<ResultCode>() {
    override suspend fun create(): Observable<ResultCode> {
        return rxObservable {
            // search is passed through unchanged, so a null search reaches CopyFilesAction as
            // null.
            send(CopyFilesAction(parent, selectionHelper, search,true).awaitLast())
        }
    }

}
