/*
 * Sets the favorite value on a list of metadata view models through the list-update base class's
 * filter, updateDbData and updateInputData hooks. The create method maps the base update
 * observable to this action.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.galaxy.booxreader.common.action.UpdateMetadataListAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import io.reactivex.rxjava3.core.Observable

class UpdateMetadataFavoriteAction(bundle: DocumentCollectionBundle,
                                   modelList: MutableList<MetadataViewModel>,
                                   val favorite: Long)
    : UpdateMetadataListAction<UpdateMetadataFavoriteAction>(bundle, modelList) {

    val metadataList = mutableListOf<MetadataViewModel>()

    override fun create(): Observable<UpdateMetadataFavoriteAction> = createUpdateObservable().map { this }

    /**
     * Keeps only models whose stored favorite differs from the target, widening the stored Int to
     * Long for the comparison. For example, with favorite = 1, models holding 0 and 1 leave just
     * the one holding 0.
     */
    override fun filter(modelList: List<MetadataViewModel>): List<MetadataViewModel> {
        return modelList.filter { it.metadata.favorite.toLong() != favorite }
    }

    override fun updateDbData(metadata: Metadata) {
        metadata.favorite = favorite.toInt()
    }

    override fun updateInputData(model: MetadataViewModel) {
        model.setFavorite(favorite)
    }

}
