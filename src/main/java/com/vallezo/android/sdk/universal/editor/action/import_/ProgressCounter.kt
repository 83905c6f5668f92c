/*
 * Emits one progress step for each received value, whatever the Boolean is, and keeps the count in
 * an IntRef shared across calls.
 */
package com.vallezo.android.sdk.universal.editor.action.import_

import com.vallezo.android.sdk.data.common.download.data.ProgressInfo
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.ReplaySubject
import kotlin.jvm.internal.Ref

class ProgressCounter(private val subject: ReplaySubject<ProgressInfo>, private val counter: Ref.IntRef, private val total: Int) : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        // With a total of 3, three calls emit 1/3, 2/3 and 3/3; counts past the total are not
        // capped.
        counter.element += 1
        subject.onNext(ProgressInfo(counter.element, total))
    }
}
