/*
 * Resets a document theme style to its defaults after the user confirms in a dialog. The steps
 * are: skip if the theme is unchanged, show the dialog on the main thread, stop unless the answer
 * is true, then reset and save on the database scheduler. The dialog's answer reaches the stream
 * through a PublishSubject, which flatMap subscribes to.
 */
package com.vallezo.galaxy.booxreader.read.action.style

import com.vallezo.android.sdk.base.extension.done
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.reader.db.model.DocThemeStyleData
import com.vallezo.android.sdk.ui.CommonDialog
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.getReaderDBBundle
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.read.utils.DocThemeStyleDataFactory

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class ResetDocThemeStyleDataAction(editorBundle: EditorBundle, val docTheme: DocThemeStyleData) :
    RxBaseAppAction<ResetDocThemeStyleDataAction>(editorBundle) {
    override fun create(): Observable<ResetDocThemeStyleDataAction> {
        return Observable.just(this)
            .filter { docTheme.isThemeChanged() }
            .observeOn(mainUIScheduler)
            .flatMap { showConfirmDialog() }
            .filter { it }
            .observeOn(editorBundle.getReaderDBBundle().observeOn)
            .map { resetDocTheme() }
    }

    /**
     * Changes docTheme in place through the factory before saving, so the stored record holds the
     * reset values. It runs on the database scheduler chosen in create().
     */
    fun resetDocTheme(): ResetDocThemeStyleDataAction {
        val docThemeStyleProvider = editorBundle.getReaderDBBundle().docThemeStyleProvider
        DocThemeStyleDataFactory.resetDocTheme(docTheme)
        docThemeStyleProvider.saveMode(docTheme)
        return this
    }

    /**
     * The subject carries the user's answer: true on confirm, false on cancel.
     */
    fun showConfirmDialog(): Observable<Boolean> {
        val subject = PublishSubject.create<Boolean>()
        val activity = editorBundle.uiBundle.activityHelper.activity
        // Without an attached activity, no dialog is shown. Instead, false is handed to done and
        // an error is logged.
        if (activity == null) {
            done(subject, false)
            Debug.e(ResetDocThemeStyleDataAction::class.java, "Activity not attach")
            return subject
        }
        // The dialog has no title and is set not cancelable, so the answer comes from the confirm
        // or cancel callback.
        CommonDialog.Builder(activity).hideTitle(true).setMessage(R.string.reader_reset_theme_tips)
            .setConfirmText(R.string.reset).setCancelText(R.string.cancel)
            .setConfirmCallback { _, _ -> done(subject, true) }
            .setCancelCallback { done(subject, false) }
            .setCancelable(false).create().show()
        return subject
    }
}
