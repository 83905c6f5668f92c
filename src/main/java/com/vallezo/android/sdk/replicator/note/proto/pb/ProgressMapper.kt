/*
 * Adapts a per-entry action into an RxJava concatMap function. Each entry is processed
 * synchronously, then one ProgressInfo is emitted with the counter's new value and the fixed
 * total.
 */
package com.vallezo.android.sdk.replicator.note.proto.pb

import com.vallezo.android.sdk.data.common.download.data.ProgressInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.reflect.KClass

class ProgressMapper(
    private val action: (Map.Entry<Int, KClass<out PBData>>) -> Unit,
    private val onNextEntry: () -> Int,
    private val total: Int
) : Function<Map.Entry<Int, KClass<out PBData>>, ObservableSource<out ProgressInfo>> {

    /**
     * The action runs before the counter moves, so a throwing action leaves the count unchanged
     * and surfaces as a stream error.
     */
    fun emitProgress(entry: Map.Entry<Int, KClass<out PBData>>): ObservableSource<out ProgressInfo> {
        action(entry)
        val progress = onNextEntry() // Increment and get the current progress
        return Observable.just(ProgressInfo(progress, total))
    }

    override fun apply(t: Map.Entry<Int, KClass<out PBData>>): ObservableSource<out ProgressInfo> {
        return emitProgress(t)
    }
}
