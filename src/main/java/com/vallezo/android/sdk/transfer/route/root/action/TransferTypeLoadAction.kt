/*
 * Emits the names of the defaultMediaTypeList entries as one Observable value, which the reactive
 * base action delivers.
 */
package com.vallezo.android.sdk.transfer.route.root.action

import com.vallezo.android.sdk.transfer.common.base.RxBaseCoroutineAction
import com.vallezo.android.sdk.transfer.common.extension.defaultMediaTypeList

import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.rx3.rxObservable

class TransferTypeLoadAction : RxBaseCoroutineAction<List<String>>(){

    override suspend fun create(): Observable<List<String>> {
        return rxObservable {
            // Sends a single list, and the stream ends when the block returns.
            send(defaultMediaTypeList().map { it.name })
        }
    }

}
