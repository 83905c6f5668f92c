/*
 * Moves the selected directories under parent by running CopyDirectoryAction with its final flag
 * set to true and passing on that action's result.
 */
package com.vallezo.android.sdk.transfer.storage.action

import com.vallezo.android.sdk.data.common.data.ResultCode
import com.vallezo.android.sdk.data.utils.SelectionHelper
import com.vallezo.android.sdk.transfer.common.base.RxBaseCoroutineAction
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.rx3.rxObservable

class MoveDirectoryAction(val parent: String, val selectionHelper: SelectionHelper<String>) :
    RxBaseCoroutineAction<ResultCode>() {
    override suspend fun create(): Observable<ResultCode> {
        return rxObservable {
            // Exactly one value is sent: whatever awaitLast returns for the copy.
            send(CopyDirectoryAction(parent, selectionHelper, true).awaitLast())
        }
    }
}
