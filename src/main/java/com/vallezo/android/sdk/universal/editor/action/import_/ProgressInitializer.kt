/*
 * Puts a fresh NoteProgressInfo under uniqueId in the args' map each time it receives a
 * Disposable, which it ignores.
 */
package com.vallezo.android.sdk.universal.editor.action.import_

import com.vallezo.android.sdk.universal.editor.data.NoteImportArgs
import com.vallezo.android.sdk.universal.editor.data.NoteProgressInfo
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class ProgressInitializer(private val args: NoteImportArgs, private val uniqueId: String) : Consumer<Disposable> {
    override fun accept(it: Disposable) {
        // Any earlier entry for the same id is replaced by the new one.
        args.noteProgressInfoMap[uniqueId] = NoteProgressInfo()
    }
}
