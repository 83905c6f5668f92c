/*
 * Deletes leftover upload temp files from the app cache directory; create runs
 * deleteUploadTempFiles on the TransferBundle.observeOn scheduler and emits its result, which is
 * always true.
 */
package com.vallezo.android.sdk.transfer.common.action

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.transfer.common.bundle.TransferBundle

import io.reactivex.rxjava3.core.Observable

import java.io.File

import org.apache.commons.io.FileUtils

class ClearUploadTempFilesAction : RxBaseAction<Boolean>() {
    override fun create(): Observable<Boolean> {
        return Observable.just(this).observeOn(TransferBundle.observeOn).map {
            deleteUploadTempFiles()
        }
    }

    fun deleteUploadTempFiles(): Boolean {
        // Only names that start with file-upload and end with tmp match; listFiles gives null if
        // the directory cannot be listed, and then nothing is deleted.
        val tempFiles: Array<File>? = ResManager.appContext.cacheDir.listFiles { file ->
            file.name.startsWith("file-upload") && file.name.endsWith("tmp")
        }
        tempFiles?.forEach {
            FileUtils.deleteQuietly(it)
        }
        return true
    }
}
