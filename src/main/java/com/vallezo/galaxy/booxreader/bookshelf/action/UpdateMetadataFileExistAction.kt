/*
 * Refreshes each view model's file-exists state and passes the same list on. The create method
 * emits the list once and moves to the bundle's observeOn scheduler. It then calls
 * updateMetadataExist on every model and delivers the unchanged list. An empty list passes through
 * with no updates.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import io.reactivex.rxjava3.core.Observable

class UpdateMetadataFileExistAction(bundle: DocumentCollectionBundle,
                                    val list: List<MetadataViewModel>)
    : BaseAppAction<List<MetadataViewModel>>(bundle) {

    override fun create(): Observable<List<MetadataViewModel>> = Observable.just(list)
            .observeOn(bundle.observeOn)
            .doOnNext {
                list.forEach { model ->
                    model.updateMetadataExist()
                }
            }
}
