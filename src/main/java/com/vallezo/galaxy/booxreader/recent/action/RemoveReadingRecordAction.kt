/*
 * Asks the user to confirm removal of reading records and, only if they confirm, sets recordStatus
 * to 1 on the given books. create() shows the dialog on the main UI scheduler and then switches to
 * observeOn. A false answer is filtered out, so a cancel emits nothing. A true answer runs the
 * inherited createUpdateObservable and maps its result to true.
 */
package com.vallezo.galaxy.booxreader.recent.action

import android.content.Context
import com.vallezo.android.sdk.base.extension.done
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.ui.CommonDialog
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.action.UpdateMetadataListAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class RemoveReadingRecordAction(private val context: Context, bundle: DocumentCollectionBundle,
                                removeBooks: List<MetadataViewModel>,
                                val removeMessageId: Int = R.string.remove_reading_record_tip)
    : UpdateMetadataListAction<Boolean>(bundle, removeBooks) {

    override fun create(): Observable<Boolean> {
        return Observable.just(this)
            .observeOn(mainUIScheduler)
            .flatMap { showConfirmDialog() }
            .observeOn(observeOn)
            .filter { it }
            .flatMap { createUpdateObservable() }
            .map { true }
    }

    /**
     * The confirm or cancel callback feeds the returned subject. Because setCancelable(false) is
     * set, the dialog cannot be dismissed without one of the two buttons.
     */
    private fun showConfirmDialog(): Observable<Boolean> {
        val subject = PublishSubject.create<Boolean>()
        CommonDialog.Builder(context)
            .hideTitle(true)
            .setMessage(removeMessageId)
            .setConfirmText(R.string.delete)
            .setCancelText(R.string.cancel)
            .setConfirmCallback { _, _ -> subject.done(true) }
            .setCancelCallback { _ -> subject.done(false) }
            .setCancelable(false)
            .create()
            .show()
        return subject
    }

    /**
     * Both overrides set the same status: one on the stored record, the other on the in-memory
     * model.
     */
    override fun updateDbData(metadata: Metadata) {
        metadata.recordStatus = 1
    }

    override fun updateInputData(model: MetadataViewModel) {
        model.metadata.recordStatus = 1
    }
}
