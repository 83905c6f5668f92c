/*
 * Sets a chosen cover type on a metadata record through two hooks of the single-record update base
 * class. Both updateDBData and updateInputData apply setCoverType with the same coverType value,
 * so the record handed to each hook ends up with the identical cover type. The create method emits
 * this action from the base update observable.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import com.vallezo.android.sdk.reader.data.CoverType
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.extension.setCoverType
import com.vallezo.galaxy.booxreader.common.action.UpdateMetadataAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import io.reactivex.rxjava3.core.Observable

class UpdateMetadataCoverTypeAction(bundle: DocumentCollectionBundle,
                                    metadata: Metadata,
                                    val coverType: CoverType)
    : UpdateMetadataAction<UpdateMetadataCoverTypeAction>(bundle, metadata) {

    override fun create(): Observable<UpdateMetadataCoverTypeAction> = createUpdateObservable().map { this }

    override fun updateDBData(metadata: Metadata) {
        metadata.setCoverType(coverType)
    }

    override fun updateInputData(metadata: Metadata) {
        metadata.setCoverType(coverType)
    }

}
