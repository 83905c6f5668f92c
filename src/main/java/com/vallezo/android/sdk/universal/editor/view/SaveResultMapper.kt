package com.vallezo.android.sdk.universal.editor.view

import com.vallezo.android.sdk.universal.editor.action.SaveDocumentAction
import io.reactivex.rxjava3.functions.Function

/**
 * Maps every save action to Unit, so both save branches share one type.
 */
object SaveResultMapper : Function<SaveDocumentAction, Unit> {
    override fun apply(it: SaveDocumentAction) {
        // the save result itself is not needed, only the completion
    }
}
