/*
 * Turns a finished slice render action into a stream of zero or one PageSliceInfo, for use with
 * flatMap.
 */
package com.vallezo.galaxy.booxreader.read.action.page

import com.vallezo.android.sdk.universal.editor.action.display.DisplayRenderSliceAction
import com.vallezo.android.sdk.universal.editor.data.PageSliceInfo

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object PageSliceExtractor : Function<DisplayRenderSliceAction, ObservableSource<out PageSliceInfo>> {
    override fun apply(t: DisplayRenderSliceAction): ObservableSource<out PageSliceInfo> {
        // An action without pageSliceInfo yields an empty stream, so its box adds nothing to the
        // collected list.
        return t.pageSliceInfo?.let {
            Observable.just(it)
        } ?: Observable.empty()
    }
}
