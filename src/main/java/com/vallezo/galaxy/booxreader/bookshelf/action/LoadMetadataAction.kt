/*
 * Reloads the work bundle's metadata lists from the database. The pipeline clears the current list
 * and queries metadata for the given args, dropping one-time entries. It then loads thumbnails and
 * posts an event for entries still lacking a cover or document metadata. Finally it splits the
 * entries into an enabled list and a deleted list on the work bundle and emits view models for the
 * enabled ones. onFinally reports the load and removes auto-backup tasks for the resulting list.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.reader.data.CoverType
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.db.request.LoadMetadataByQueryArgsRequest
import com.vallezo.android.sdk.reader.db.request.LoadMetadataListThumbnailRequest
import com.vallezo.android.sdk.reader.db.utils.isOneTime
import com.vallezo.android.sdk.reader.extension.coverType
import com.vallezo.android.sdk.reader.extension.hasDocumentMetadata
import com.vallezo.galaxy.booxreader.bookshelf.event.ReadCoverAndMetadataEvent
import com.vallezo.galaxy.booxreader.cloudstorage.data.AutoBackupBundle
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import com.vallezo.galaxy.booxreader.common.event.LoadMetadataResultEvent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class LoadMetadataAction(bundle: DocumentCollectionBundle, private val queryArgs: CBQueryArgs) : BaseAppAction<List<MetadataViewModel>>(bundle) {

    override fun create(): Observable<List<MetadataViewModel>> {
        return Observable.just(this)
                .observeOn(bundle.observeOn)
                .map { workBundle().clearMetadataList() }
                .flatMap { loadMetadataQuery() }
                .flatMap(::loadThumbnails)
                .observeOn(bundle.observeOn)
                .doOnNext(::postMissingCoverEvent)
                .map(::updateMetadataLists)
    }

    // Metadata still lacking a cover or document metadata is sent off to be read
    private fun postMissingCoverEvent(metadataList: MutableList<Metadata>) {
        // An entry counts as complete only if its cover type is not NONE and it has document
        // metadata. For example, an entry with a cover but no document metadata is still sent.
        val missingCoverList = metadataList.filter { !(it.coverType != CoverType.NONE && it.hasDocumentMetadata()) }
        if (missingCoverList.isNotEmpty()) {
            bundle.postEvent(ReadCoverAndMetadataEvent(missingCoverList))
        }
    }

    private fun updateMetadataLists(metadataList: MutableList<Metadata>): MutableList<MetadataViewModel> {
        val enabled = mutableListOf<Metadata>()
        val disabled = mutableListOf<Metadata>()
        for (metadata in metadataList) {
            // Disabled entries go only to the deleted list and are left out of the returned view
            // models. Each list keeps the query order.
            if (metadata.isEnable) {
                enabled.add(metadata)
            } else {
                disabled.add(metadata)
            }
        }
        workBundle().setMetadataList(enabled)
        workBundle().setDeletedMetadataList(disabled)
        val result = mutableListOf<MetadataViewModel>()
        for (metadata in enabled) {
            result.add(MetadataViewModel(metadata))
        }
        return result
    }

    private fun loadMetadataQuery(): Observable<MutableList<Metadata>> {
        return submitDBRequest(LoadMetadataByQueryArgsRequest(dbBundle(), queryArgs))
                .map(NonOneTimeFilter)
    }

    private fun loadThumbnails(metadataList: MutableList<Metadata>): Observable<MutableList<Metadata>> {
        return submitDBRequest(LoadMetadataListThumbnailRequest(dbBundle(), metadataList))
                .map(CapturedListMapper(metadataList))
    }

    override fun onFinally() {
        super.onFinally()
        AppBundle.postEvent(LoadMetadataResultEvent(true))
        // This reads the list set by updateMetadataLists, or the cleared list if the chain stopped
        // after clearing.
        AutoBackupBundle.removeAutoBackupTask(workBundle().getMetadataList(), true)
    }

    /**
     * Drops every entry whose isOneTime is true, so such entries never reach the thumbnail load,
     * the event or the bundle lists.
     */
    private object NonOneTimeFilter : Function<LoadMetadataByQueryArgsRequest, MutableList<Metadata>> {
        override fun apply(result: LoadMetadataByQueryArgsRequest): MutableList<Metadata> {
            return result.metadataList.filter { !it.isOneTime }
                    .toMutableList()
        }
    }

    /**
     * Ignores the request and returns the list it was built with, so the query result keeps
     * flowing down the chain after the thumbnail step.
     */
    class CapturedListMapper(private val capturedList: MutableList<Metadata>) : Function<LoadMetadataListThumbnailRequest, MutableList<Metadata>> {
        override fun apply(it: LoadMetadataListThumbnailRequest): MutableList<Metadata> {
            return capturedList
        }
    }
}
