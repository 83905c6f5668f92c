/*
 * Moves documents to new absolute paths and saves them. The create method first sets each new path
 * on the passed-in metadata keys. It then loads the matching database records by uniqueId, sets
 * the same paths on those loaded records, saves the loaded list and emits this action. Both the
 * caller's objects and the stored records get the path, because the saved list comes from the
 * query rather than from the map keys. Steps after the start and after the load run on the
 * bundle's observeOn scheduler.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import com.vallezo.android.sdk.base.extension.toMap
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.db.request.LoadMetadataByQueryArgsRequest
import com.vallezo.android.sdk.reader.db.request.SaveMetadataListRequest
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import io.reactivex.rxjava3.core.Observable

class UpdateMetadataPathAction(bundle: DocumentCollectionBundle,
                               val metadataMap: Map<Metadata, String>)
    : BaseAppAction<UpdateMetadataPathAction>(bundle) {

    override fun create(): Observable<UpdateMetadataPathAction> {
        return Observable.just(metadataMap)
                .observeOn(bundle.observeOn)
                .doOnNext { applyPaths(it) }
                .flatMap { loadMetadataByPaths(it) }
                .flatMap { saveMetadataList(it) }
                .map { this }
    }

    // Logs the metadata entries that could not be found in the database.
    private fun checkDbResult(list: List<Metadata>) {
        // The sizes differ when some ids are not stored. For example, three map entries but two
        // loaded records logs the one absent entry as its id and name, with entries joined by ";".
        if (list.size != metadataMap.size) {
            val builder = java.lang.StringBuilder()
            val dbIdMap = list.toMap { it.uniqueId }
            metadataMap.entries.forEach {
                if (!dbIdMap.containsKey(it.key.uniqueId)) {
                    if (builder.isNotEmpty()) { builder.append(";") }
                    builder.append("id:").append(it.key.uniqueId).append(", name:").append(it.key.name)
                }
            }
            Debug.e(UpdateMetadataPathAction::class.java.simpleName, "Not found in db: $builder")
        }
    }

    private fun loadMetadataByPaths(metadataMap: Map<Metadata, String>): Observable<List<Metadata>> {
        // Keyed by uniqueId, so if two map entries share an id, the later entry's path wins and
        // the query lists that id once.
        val idPathMap = mutableMapOf<String, String>()
        metadataMap.forEach {
            idPathMap[it.key.uniqueId] = it.value
        }
        val args = CBQueryArgs()
                .andWith(CouchUtils.nestedInExpression(idPathMap.keys.toList(), "uniqueId"))
        // The query matches only records whose uniqueId is in the key list, so only records
        // already stored are updated and saved. Ids with no stored record are just logged.
        return executeDBRequest(LoadMetadataByQueryArgsRequest(dbBundle(), args))
                .observeOn(bundle.observeOn)
                .doOnNext { checkDbResult(it.metadataList) }
                .doOnNext { applyIdPaths(idPathMap, it.metadataList) }
                .map { it.metadataList }
    }

    private fun saveMetadataList(metadataList: List<Metadata>): Observable<*> {
        return executeDBRequest(SaveMetadataListRequest(dbBundle(), metadataList))
    }

    private fun applyIdPaths(idPathMap: Map<String, String>, metadataList: List<Metadata>) {
        metadataList.forEach {
            // A loaded record whose uniqueId has no path in the map keeps its current path.
            idPathMap[it.uniqueId]?.let { path ->
                it.updateAbsolutePath(path)
            }
        }
    }

    private fun applyPaths(metadataMap: Map<Metadata, String>) {
        metadataMap.forEach { it.key.updateAbsolutePath(it.value) }
    }

}
