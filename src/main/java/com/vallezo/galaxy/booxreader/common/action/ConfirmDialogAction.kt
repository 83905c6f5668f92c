/*
 * Shows a non-cancelable dialog with the given title and message and emits the user's choice as a
 * Boolean: true on confirm, false on cancel. The dialog opens only after the base createObservable
 * emits, through flatMap.
 */
package com.vallezo.galaxy.booxreader.common.action

import android.app.Activity
import com.vallezo.android.sdk.base.extension.done
import com.vallezo.android.sdk.ui.CommonDialog
import com.vallezo.galaxy.booxreader.common.base.BaseUiAction
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class ConfirmDialogAction(activityContext: Activity,
                          private val titleResId: Int,
                          private val messageResId: Int) : BaseUiAction<Boolean>(activityContext) {

    override fun create(): Observable<Boolean> {
        return createObservable().flatMap {
            showConfirmDialog()
        }
    }

    private fun showConfirmDialog(): Observable<Boolean> {
        val subject: PublishSubject<Boolean> = PublishSubject.create()
        CommonDialog.Builder(context)
                .setTitle(titleResId)
                .setMessage(messageResId)
                .setConfirmCallback { _, _ ->
                    subject.done(true)
                }
                .setCancelCallback { _ ->
                    subject.done(false)
                }
                .setCancelable(false)
                .create()
                .show()
        // The subject is returned before any button can be tapped, so flatMap is already
        // subscribed when a callback fires and the choice is not lost.
        return subject
    }
}
