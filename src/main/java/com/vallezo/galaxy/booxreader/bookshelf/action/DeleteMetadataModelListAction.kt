/*
 * Deletes books from the database, then updates in-memory state and tells the app. create() maps
 * the view models to their Metadata records and submits one DeleteMetadataListRequest with the
 * given options. After the request emits, on the bundle's scheduler, it refreshes each model's
 * existence flag and moves the records from the work bundle's metadata to its deleted list. On the
 * main UI scheduler it then posts DeleteMetadataResultEvent and removes auto-backup tasks, and
 * finally emits the action itself.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import com.vallezo.android.sdk.reader.data.DeleteMetadataOptions
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.db.request.DeleteMetadataListRequest
import com.vallezo.galaxy.booxreader.bookshelf.event.DeleteMetadataResultEvent
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import com.vallezo.galaxy.booxreader.cloudstorage.data.AutoBackupBundle

import io.reactivex.rxjava3.core.Observable

class DeleteMetadataModelListAction constructor(bundle: DocumentCollectionBundle,
                                                private val modelList: List<MetadataViewModel>,
                                                private val options: DeleteMetadataOptions = DeleteMetadataOptions())
    : BaseAppAction<DeleteMetadataModelListAction>(bundle) {

    override fun create(): Observable<DeleteMetadataModelListAction> {
        return Observable.just(modelList)
            .observeOn(bundle.observeOn)
            .map {
                toMetadataList(it)
            }
            .flatMap {
                submitDeleteRequest(it)
            }
            .observeOn(bundle.observeOn)
            .doOnNext {
                updateMetadataExistence(modelList)
            }
            .doOnNext {
                updateBundleAfterDelete(it)
            }
            .observeOn(mainUIScheduler)
            .doOnNext {
                bundle.postEvent(DeleteMetadataResultEvent(modelList))
            }
            .doOnNext {
                AutoBackupBundle.removeAutoBackupTask(it)
            }
            .map {
                this
            }
    }

    /**
     * Removes the records from the work bundle's live list and records them as deleted, in that
     * order.
     */
    private fun updateBundleAfterDelete(list: List<Metadata>) {
        workBundle().removeMetadataList(list)
        workBundle().addDeletedMetadataList(list)
    }

    private fun submitDeleteRequest(list: List<Metadata>): Observable<List<Metadata>> {
        // Passes the input records downstream instead of the request's own result.
        return submitDBRequest(DeleteMetadataListRequest(dbBundle(), list, options)).map {
            list
        }
    }

    private fun toMetadataList(modelList: List<MetadataViewModel>): List<Metadata> {
        val list = mutableListOf<Metadata>()
        modelList.forEach {
            list.add(it.metadata)
        }
        return list
    }

    private fun updateMetadataExistence(modelList: List<MetadataViewModel>) {
        modelList.forEach {
            it.updateMetadataExist()
        }
    }

}
