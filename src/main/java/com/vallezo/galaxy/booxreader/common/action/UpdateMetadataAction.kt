/*
 * Updates one stored metadata record by its uniqueId in an Rx chain. The caller's metadata is
 * first adjusted through updateInputData. The stored record with the same uniqueId is then loaded,
 * changed through updateDBData and saved. Subclasses plug in by overriding those two empty hooks,
 * and createUpdateObservable runs the db steps on observeOn.
 */
package com.vallezo.galaxy.booxreader.common.action

import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.db.request.LoadMetadataByUniqueIdRequest
import com.vallezo.android.sdk.reader.db.request.SaveMetadataRequest
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

abstract class UpdateMetadataAction<T>(bundle: DocumentCollectionBundle, val metadata: Metadata): BaseAppAction<T>(bundle) {

    open fun createUpdateObservable(): Observable<*> {
        return Observable.just(this).observeOn(observeOn)
            .doOnNext {
                updateInputData(metadata);
            }
            .flatMap<Optional<Metadata>>{
                return@flatMap loadMetadata()
            }
            .observeOn(observeOn)
            .flatMap {
                return@flatMap saveMetadata(it)
            }
    }

    fun loadMetadata(): Observable<Optional<Metadata>> {
        // A missing record becomes an empty Optional, so saveMetadata can choose between saving
        // and just passing the action through.
        return executeDBRequest(LoadMetadataByUniqueIdRequest(dbBundle(), metadata.uniqueId))
            .map { Optional.ofNullable<Metadata>(it.metadata) }
    }

    // Saves the stored metadata after updating it; emits this action when nothing was found in the db.
    fun saveMetadata(metadataOptional: Optional<Metadata>): Observable<*> {
        if (metadataOptional.isPresent) {
            val metadata: Metadata = metadataOptional.get()
            updateDBData(metadata)
            return executeDBRequest(SaveMetadataRequest(dbBundle(), metadata))
        }

        return Observable.just(this)
    }
    /**
     * Receives the record loaded from the db, not the caller's metadata, just before it is saved;
     * the default leaves it as it is.
     */
    open fun updateDBData(metadata: Metadata) {}
    open fun updateInputData(metadata: Metadata) {}

}
