/*
 * Batch form of a metadata update. The view models are filtered, their unique ids collected, and
 * the matching stored records loaded with one query. Each record is then changed through
 * updateDbData and all are saved in one request. updateInputData runs on each kept model while ids
 * are extracted, so it sees only filtered models. Records missing from the db are logged and
 * skipped, never created.
 */
package com.vallezo.galaxy.booxreader.common.action

import com.vallezo.android.sdk.base.extension.toMap
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.db.request.LoadMetadataByQueryArgsRequest
import com.vallezo.android.sdk.reader.db.request.SaveMetadataListRequest
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel

import io.reactivex.rxjava3.core.Observable

abstract class UpdateMetadataListAction<T>(bundle: DocumentCollectionBundle, modelList: List<MetadataViewModel>): BaseAppAction<T>(bundle) {

    @JvmField
    val models: List<MetadataViewModel> = modelList

    /**
     * Applied to every record the query returned, in result order, before the whole list is saved.
     */
    abstract fun updateDbData(metadata: Metadata)

    /**
     * The default keeps every model; an override can drop models before their ids are extracted
     * and queried.
     */
    open fun filter(modelList: List<MetadataViewModel>): List<MetadataViewModel> {
        return modelList
    }

    open fun updateInputData(model: MetadataViewModel) {}

    fun createUpdateObservable(): Observable<SaveMetadataListRequest> {
        return Observable.just(models)
            .observeOn(bundle.observeOn)
            .map { modelList -> filter(modelList) }
            .map { modelList -> extractUniqueIds(modelList) }
            .flatMap { idList -> loadMetadataList(idList)}
            .map { checkDbResult(it.metadataList) }
            .map { updateAllDbData(it) }
            .flatMap { metadataList -> saveMetadataList(metadataList) }
    }

    // Logs the models whose metadata was not found in the db.
    fun checkDbResult(list: List<Metadata>): List<Metadata> {
        // Compares against all models, not the filtered list, so models dropped by filter are also
        // reported as not found.
        if (list.size != models.size) {
            val builder = StringBuilder()
            val mapResult = list.toMap { it.uniqueId }
            for (model in models) {
                if (!mapResult.containsKey(model.metadata.uniqueId)) {
                    // Entries are joined with semicolons, e.g. "id:a, name:x;id:b, name:y".
                    if (builder.length > 0) {
                        builder.append(";")
                    }
                    builder.append("id:").append(model.metadata.uniqueId)
                        .append(", name:").append(model.metadata.name)
                }
            }

            Debug.e(this.javaClass.simpleName, "Not found in db: $builder")
        }
        // The list comes back unchanged, so a mismatch is only logged and never stops the chain.
        return list;
    }

    fun loadMetadataList(list: List<String>): Observable<LoadMetadataByQueryArgsRequest> {
        // One query matches every uniqueId in the list, so the number of records loaded does not
        // depend on how many models there are.
        val args = CBQueryArgs().andWith(CouchUtils.nestedInExpression(list, "uniqueId"))
        return submitDBRequest(LoadMetadataByQueryArgsRequest(dbBundle(), args))
    }

    fun saveMetadataList(list: List<Metadata>): Observable<SaveMetadataListRequest> {
        return submitDBRequest(SaveMetadataListRequest(dbBundle(), list))
    }

    fun updateAllDbData(list: List<Metadata>): List<Metadata> {
        for(metadata in list) {
            updateDbData(metadata)
        }

        return list
    }

    fun extractUniqueIds(modelList: List<MetadataViewModel>): List<String> {
        // updateInputData runs here as a side effect, once per model in list order, before any db
        // access.
        return modelList.map { it -> updateInputData(it); it.metadata.uniqueId }
    }

}
