/*
 * Loads a Typeface from one font file path by handing the loading call and the RxJava IO scheduler
 * to RxCommonAction, then returns the observable it builds.
 */
package com.vallezo.android.sdk.universal.editor.action.fonts

import android.graphics.Typeface

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.rx.RxCommonAction
import com.vallezo.android.sdk.base.utils.FontUtils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class LoadFontTypefaceAction(val filePath: String) : RxBaseAction<Typeface>() {
    override fun create(): Observable<Typeface> {
        return RxCommonAction(Schedulers.io(), { FontUtils.loadTypefaceFromFile(filePath) }).build()
    }
}
