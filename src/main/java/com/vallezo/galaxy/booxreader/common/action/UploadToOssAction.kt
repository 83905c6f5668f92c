/*
 * Uploads a list of local files through UploadToOssRequest and emits the list of strings it
 * returns. The blocking upload runs on observeOn, and the result is delivered on mainUIScheduler.
 * An exception thrown by execute reaches subscribers as onError.
 */
package com.vallezo.galaxy.booxreader.common.action

import android.content.Context

import com.vallezo.android.sdk.data.common.oss.RxOSSManager
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.common.request.UploadToOssRequest

import io.reactivex.rxjava3.core.Observable

import java.io.File

class UploadToOssAction(bundle: DocumentCollectionBundle,
                        @JvmField val context: Context,
                        @JvmField val rxOSSManager: RxOSSManager,
                        @JvmField val files: List<File>): BaseAppAction<List<String>>(bundle) {

    override fun create(): Observable<List<String>> {
        return Observable.just(this)
            .observeOn(observeOn)
            .map { uploadFiles() }
            .observeOn(mainUIScheduler);
    }

    @Throws(Exception::class)
    fun uploadFiles(): List<String> {
        // Runs synchronously on whichever thread calls it, which inside create is observeOn.
        return UploadToOssRequest(context, rxOSSManager, files).execute()
    }
}
