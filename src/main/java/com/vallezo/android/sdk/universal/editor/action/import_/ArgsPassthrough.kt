/*
 * Maps an input of any type to the NoteImportArgs fixed at construction, discarding the input
 * value.
 */
package com.vallezo.android.sdk.universal.editor.action.import_

import com.vallezo.android.sdk.universal.editor.data.NoteImportArgs
import io.reactivex.rxjava3.functions.Function

class ArgsPassthrough(private val args: NoteImportArgs) : Function<Any, NoteImportArgs> {
    override fun apply(t: Any): NoteImportArgs {
        return args
    }
}
