/*
 * Forwards an error to the progress ReplaySubject, which ends it; any later onNext calls on that
 * subject are ignored.
 */
package com.vallezo.android.sdk.universal.editor.action.import_

import com.vallezo.android.sdk.data.common.download.data.ProgressInfo
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.ReplaySubject

class ErrorPropagator(private val subject: ReplaySubject<ProgressInfo>) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        subject.onError(t)
    }
}
