/*
 * Reads font metadata for a list of file paths on the RxJava IO scheduler and emits a single list
 * with one FontInfo per non-empty path, in input order.
 */
package com.vallezo.android.sdk.universal.editor.action.fonts

import com.vallezo.android.sdk.base.data.font.FontInfo
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.FontUtils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File

class LoadFontInfoAction(val pathList: List<String>) : RxBaseAction<List<FontInfo>>() {
    override fun create(): Observable<List<FontInfo>> {
        return Observable.just(this)
                .observeOn(Schedulers.io())
                .map { loadFontInfos() }
    }

    fun loadFontInfos(): List<FontInfo> {
        // Empty paths are dropped, so the result can be shorter than pathList.
        val list = pathList.filter { it.isNotEmpty() }
        return list.map {
            FontUtils.loadFontInfo(File(it))
        }
    }
}
