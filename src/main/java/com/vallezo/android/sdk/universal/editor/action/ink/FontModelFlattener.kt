/*
 * Turns a fetched FontList into a stream of its FontModel items, in list order, so each font is
 * processed on its own.
 */
package com.vallezo.android.sdk.universal.editor.action.ink

import com.vallezo.android.sdk.replicator.font.FontList
import com.vallezo.android.sdk.replicator.note.db.model.FontModel

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * An empty list would give a stream that completes with no items; create filters out empty lists
 * before this step.
 */
object FontModelFlattener : Function<FontList, ObservableSource<out FontModel>> {
    override fun apply(it: FontList): ObservableSource<out FontModel> {
        return Observable.fromIterable(it)
    }
}
