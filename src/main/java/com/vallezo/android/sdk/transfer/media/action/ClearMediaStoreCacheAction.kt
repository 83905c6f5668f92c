/*
 * Wraps clearing a MediaStoreManager's result cache in an Rx action. When the manager is null,
 * running the action does nothing.
 */
package com.vallezo.android.sdk.transfer.media.action

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.transfer.media.MediaStoreManager

import io.reactivex.rxjava3.core.Observable

import kotlinx.coroutines.rx3.rxObservable

class ClearMediaStoreCacheAction(private val mediaStoreManager: MediaStoreManager?) : RxBaseAction<Boolean>() {

    override fun create(): Observable<Boolean> {
        return rxObservable {
            mediaStoreManager?.clearCacheMap()
        }
    }
}
