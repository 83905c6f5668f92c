/*
 * Loads a Typeface for each font path on RxJava's io scheduler. It emits a map from each path to
 * its typeface.
 */
package com.vallezo.android.sdk.universal.editor.action.fonts

import android.graphics.Typeface
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.FontUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class TypefaceBatchLoadAction(private val files: List<String>) : RxBaseAction<Map<String, Typeface>>() {

    override fun create(): Observable<Map<String, Typeface>> {
        return Observable.just(files).observeOn(Schedulers.io())
                .map { loadTypefaces() }
    }

    fun loadTypefaces(): Map<String, Typeface> {
        // Paths are loaded one after another, in list order. When a path appears twice, toMap
        // keeps the typeface from its last occurrence under that single key.
        return files.map { it to FontUtils.loadTypefaceFromFile(it) }
                .toMap()
    }
}
