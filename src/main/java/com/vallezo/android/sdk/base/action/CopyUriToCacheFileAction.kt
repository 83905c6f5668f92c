/*
 * Copies each URI's content into a cache file on the IO scheduler and emits the files that were
 * created.
 */
package com.vallezo.android.sdk.base.action

import android.net.Uri
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.UriUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File

class CopyUriToCacheFileAction(val uris: List<Uri>): RxBaseAction<List<File>>() {

    override fun create(): Observable<List<File>> {
        return Observable.just(this)
            .observeOn(Schedulers.io())
            .map { copyUrisToCache() }
    }

    private fun copyUrisToCache(): List<File> {
        val result = mutableListOf<File>()
        uris.forEach {
            // URIs for which copyUri2Cache returns null are skipped. The result can then be
            // shorter than uris, and positions no longer line up with the input.
            UriUtils.copyUri2Cache(it)?.let { file ->
                result.add(file)
            }
        }
        return result
    }
}
