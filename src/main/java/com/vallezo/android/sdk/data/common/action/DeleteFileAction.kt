/*
 * Deletes the file at the given path on the IO scheduler and emits one Boolean for the outcome.
 */
package com.vallezo.android.sdk.data.common.action

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.FileUtils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class DeleteFileAction(private val filePath: String?) : RxBaseAction<Boolean>() {

    private fun delete(path: String): Boolean {
        // A path with no file counts as already deleted, so this emits true without calling
        // deleteFile.
        if (!FileUtils.fileExist(path)) {
            return true
        }
        return FileUtils.deleteFile(path)
    }

    override fun create(): Observable<Boolean> {
        return Observable.just(filePath.toString()).observeOn(Schedulers.io()).map(::delete)
    }
}
