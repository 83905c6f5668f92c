/*
 * Deletes one given File through FileUtils on the shared single tts thread, then emits this action
 * so the deletion can be chained.
 */
package com.vallezo.android.sdk.tts.action

import com.vallezo.android.sdk.base.utils.FileUtils
import io.reactivex.rxjava3.core.Observable
import java.io.File

class DeleteFileAction(val deleteFile: File) : RxBaseTtsAction<DeleteFileAction>() {

    override fun create(): Observable<DeleteFileAction> {
        return createObservable()
                .map { deleteTargetFile() }
    }

    fun deleteTargetFile(): DeleteFileAction {
        FileUtils.deleteFile(deleteFile)
        return this
    }
}
