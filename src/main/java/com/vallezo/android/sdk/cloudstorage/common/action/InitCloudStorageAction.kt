/*
 * Loads the current account, initialises cloud note storage with that account's sync user id, and
 * then emits true. Whatever initCloudNote returns is discarded.
 */
package com.vallezo.android.sdk.cloudstorage.common.action

import android.content.Context

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.cloudstorage.CloudStorageManager
import com.vallezo.android.sdk.data.account.AccountDataBundle

import io.reactivex.rxjava3.core.Observable

class InitCloudStorageAction(val appContext: Context):RxBaseAction<Boolean>() {

    override fun create(): Observable<Boolean> {
        return AccountDataBundle.loadOnyxAccountObservable()
                .map { CloudStorageManager.initCloudNote(appContext, it.getSyncUserId()) }
                .map { true }
    }

}
