/*
 * Looks up one book's metadata in the work bundle by its unique id and wraps it as a view model,
 * emitting an empty Optional when nothing matches.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import io.reactivex.rxjava3.core.Observable
import java.util.Optional

class LoadBookDetailAction(bundle: DocumentCollectionBundle, private val uniqueId: String) : BaseAppAction<Optional<MetadataViewModel>>(bundle) {

    override fun create(): Observable<Optional<MetadataViewModel>> {
        // The id is emitted and then moved to the observeOn scheduler, so the lookup below runs
        // there rather than on the subscribing thread.
        return Observable.just(uniqueId)
                .observeOn(observeOn)
                .map(::loadMetadataById)
    }

    private fun loadMetadataById(id: String): Optional<MetadataViewModel> {
        // A null from findExistMetadata short-circuits to Optional.empty(), so callers never get
        // an error for an unknown id.
        val metadata = workBundle().findExistMetadata { it.uniqueId == id } ?: return Optional.empty()
        return Optional.ofNullable(MetadataViewModel(metadata))
    }
}
