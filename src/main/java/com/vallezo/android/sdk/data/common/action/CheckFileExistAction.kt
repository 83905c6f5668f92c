/*
 * Emits one Boolean saying whether a file exists at the given path. The existence check runs on
 * the IO scheduler after the path is emitted.
 */
package com.vallezo.android.sdk.data.common.action

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.FileUtils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class CheckFileExistAction(private val filePath: String?) : RxBaseAction<Boolean>() {
    override fun create(): Observable<Boolean> {
        return Observable.just(filePath.toString()).observeOn(Schedulers.io()).map(FileUtils::fileExist)
    }
}
