/*
 * Flat-maps a NoteImportArgs into an Observable that emits each file of the list fixed at
 * construction, in list order, and ignores the args; an empty list completes at once.
 */
package com.vallezo.android.sdk.universal.editor.action.import_

import com.vallezo.android.sdk.universal.editor.data.NoteImportArgs
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.io.File

class FileListMapper(private val lst: List<File>) : Function<NoteImportArgs, ObservableSource<out File>> {

    override fun apply(args: NoteImportArgs): ObservableSource<out File> {
        return Observable.fromIterable(lst)
    }
}
