/*
 * Shows a confirm-only message dialog and emits true once the user presses confirm.
 */
package com.vallezo.galaxy.booxreader.common.action

import android.content.Context
import com.vallezo.android.sdk.base.extension.done
import com.vallezo.android.sdk.ui.CommonDialog
import com.vallezo.galaxy.booxreader.common.base.BaseUiAction
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class MessageDialogAction(activityContext: Context,
                          private val titleResId: Int,
                          private val messageResId: Int) : BaseUiAction<Boolean>(activityContext) {

    override fun create(): Observable<Boolean> {
        return createObservable().flatMap { showMessageDialog() }
    }

    /**
     * The subject is returned before any tap and flatMap subscribes to it at once, so the confirm
     * value is not lost; with cancel hidden and the dialog not cancelable, confirm is the button
     * left to close it.
     */
    private fun showMessageDialog(): Observable<Boolean> {
        val subject: PublishSubject<Boolean> = PublishSubject.create()
        CommonDialog.Builder(context)
            .setTitle(titleResId)
            .setCancelButtonHide(true)
            .setMessage(messageResId)
            .setConfirmCallback { _, _ -> subject.done(true) }
            .setCancelable(false)
            .create().show()
        return subject
    }
}
