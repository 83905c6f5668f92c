/*
 * Sets the pin value on a list of metadata view models using the list-update base hooks. The
 * filter drops models already at the target pin, updateDbData writes the pin to a record, and
 * updateInputData sets it on a model.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.galaxy.booxreader.common.action.UpdateMetadataListAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import io.reactivex.rxjava3.core.Observable

class UpdateMetadataPinAction(bundle: DocumentCollectionBundle,
                              modelList: MutableList<MetadataViewModel>,
                              val pin: Int)
    : UpdateMetadataListAction<UpdateMetadataPinAction>(bundle, modelList) {

    override fun create(): Observable<UpdateMetadataPinAction> = createUpdateObservable().map { this }

    override fun filter(modelList: List<MetadataViewModel>): List<MetadataViewModel> {
        // For example, with pin = 1, models at 0 and 2 stay, while a model already at 1 is
        // skipped.
        return modelList.filter { it.metadata.pin != pin }
    }

    override fun updateDbData(metadata: Metadata) {
        metadata.pin = pin
    }

    override fun updateInputData(model: MetadataViewModel) {
        model.setPin(pin)
    }
}
