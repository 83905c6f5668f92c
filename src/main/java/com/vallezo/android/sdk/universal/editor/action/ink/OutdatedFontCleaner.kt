/*
 * Maps each font through cleanOutdatedFont and passes on whatever that returns, so the next stage
 * in FetchInkFontListAction gets that result, not necessarily the input.
 */
package com.vallezo.android.sdk.universal.editor.action.ink

import com.vallezo.android.sdk.replicator.note.db.model.FontModel
import com.vallezo.android.sdk.replicator.note.db.model.FontModelExt

import io.reactivex.rxjava3.functions.Function
import com.vallezo.android.sdk.replicator.note.db.model.FontModelExt.cleanOutdatedFont

object OutdatedFontCleaner : Function<FontModel, FontModel> {
    override fun apply(it: FontModel): FontModel {
        return it.cleanOutdatedFont()
    }
}
