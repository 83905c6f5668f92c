/*
 * Turns edits in a TextView into a debounced stream of strings delivered on the main UI scheduler.
 * skipInitialValue drops the text already present, so only edits emit, and debounce emits only
 * after timeOutMils of quiet. For example, typing a, ab and abc within 500 ms yields abc once. The
 * listener registered on subscription disposes the action when the view detaches.
 */
package com.vallezo.galaxy.booxreader.common.action

import android.view.View
import android.widget.TextView
import com.jakewharton.rxbinding4.widget.textChanges
import com.vallezo.android.sdk.base.rx.RxBaseAction
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

class TextChangeDebounceAction(
        private val textView: TextView,
        private val timeOutMils: Long = 500

) : RxBaseAction<String>() {
    override fun create(): Observable<String> {
        return textView
                .textChanges()
                .skipInitialValue()
                .doOnSubscribe { registerAttachmentListener() }
                .debounce(timeOutMils, TimeUnit.MILLISECONDS)
                .map { it.toString() }
                .observeOn(mainUIScheduler)
    }

    // Stops listening once the view leaves the window.
    private fun registerAttachmentListener() {
        textView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            // Attaching again does nothing, so the stream does not resume after the view comes
            // back.
            override fun onViewAttachedToWindow(v: View) {
                return
            }

            override fun onViewDetachedFromWindow(v: View) {
                dispose()
            }
        })
    }
}
