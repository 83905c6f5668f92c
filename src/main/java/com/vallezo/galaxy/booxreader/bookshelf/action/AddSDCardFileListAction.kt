package com.vallezo.galaxy.booxreader.bookshelf.action

import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.galaxy.booxreader.bookshelf.data.SDCardViewModel
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import io.reactivex.rxjava3.core.Observable

/**
 * Adds the selected device files to the bookshelf by path, with AddMetadataListAction's toasts and
 * events, and emits the books added. Folders in the selection are skipped.
 */
class AddSDCardFileListAction(bundle: DocumentCollectionBundle,
                              val modelList: List<SDCardViewModel>) : BaseAppAction<List<Metadata>>(bundle) {

    override fun create(): Observable<List<Metadata>> {
        val addAction = AddMetadataListAction(bundle)
        addAction.pathList.addAll(modelList.filter { !it.isDirectory }.map { it.file.absolutePath })
        return addAction.build().map { it.metadataList.toList() }
    }
}
