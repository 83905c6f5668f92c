package com.vallezo.android.sdk.universal.editor.action.import_

import com.vallezo.android.sdk.data.common.download.data.ProgressInfo
import com.vallezo.android.sdk.universal.editor.data.NoteImportArgs

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * ProgressSourceFunction is a function that processes a NoteImportArgs object and returns the given Observable of ProgressInfo.
 */
class ProgressSourceFunction(
    private val observable: Observable<ProgressInfo>
) : Function<NoteImportArgs, ObservableSource<out ProgressInfo>> {
    override fun apply(it: NoteImportArgs): ObservableSource<out ProgressInfo> {
        // The input is ignored; every call returns the same Observable instance captured at
        // construction.
        return observable
    }
}
