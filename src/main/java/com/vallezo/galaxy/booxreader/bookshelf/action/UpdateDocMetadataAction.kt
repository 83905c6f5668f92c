/*
 * Copies an edited title, author list and series from one view model onto a metadata record, and
 * marks both that record and the model's own metadata with setDocumentMetadata(true). The single
 * model is wrapped in a one-item list for the list-update base class. The create method maps the
 * base update observable to this action, so subscribers receive the action itself.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.extension.setDocumentMetadata
import com.vallezo.galaxy.booxreader.common.action.UpdateMetadataListAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import io.reactivex.rxjava3.core.Observable

class UpdateDocMetadataAction(bundle: DocumentCollectionBundle,
                              val dataModel: MetadataViewModel)
    : UpdateMetadataListAction<UpdateDocMetadataAction>
        (bundle, listOf(dataModel)) {

    override fun create(): Observable<UpdateDocMetadataAction> = createUpdateObservable().map { this }

    override fun updateDbData(metadata: Metadata) {
        metadata.title = dataModel.metadata.title
        metadata.authors = dataModel.metadata.authors
        metadata.series = dataModel.metadata.series
        metadata.setDocumentMetadata(true)
    }

    override fun updateInputData(model: MetadataViewModel) {
        model.metadata.setDocumentMetadata(true)
    }
}
