/*
 * Collects the uniqueId of each item in the constructor list, not the apply argument. The metadata
 * remove path passes the same list to both, so the result is identical. Order and duplicates are
 * kept.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.data

import com.vallezo.android.sdk.reader.db.model.Metadata
import io.reactivex.rxjava3.functions.Function

class MetadataIdMapper(val metadataList: List<Metadata>) : Function<List<Metadata>, List<String>> {
    override fun apply(input: List<Metadata>) : List<String> {
        return mutableListOf<String>().also{ idList ->
            metadataList.forEach {metadata ->
                idList.add(metadata.uniqueId)
            }
        }

    }
}
