/*
 * Copies the content at uri into file on the RxJava io scheduler. create() emits the action,
 * switches thread, then executes a SaveUriToFileRequest whose filePath is the file's absolute
 * path.
 */
package com.vallezo.android.sdk.universal.editor.action.common

import android.net.Uri
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.universal.editor.request.common.SaveUriToFileRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File

class UriToFileAction(val uri: Uri, val file: File) : RxBaseAction<Any>() {
    override fun create(): Observable<Any> {
        return Observable.just(this)
                .observeOn(Schedulers.io())
                .map {
                    // Emits Unit, since saveToFile returns nothing.
                    it.saveToFile()
                }
    }

    private fun saveToFile() {
        SaveUriToFileRequest(uri).apply {
            filePath = file.absolutePath
        }.execute()
    }
}
