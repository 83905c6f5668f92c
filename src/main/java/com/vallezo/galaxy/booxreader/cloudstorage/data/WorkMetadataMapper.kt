/*
 * Extracts the metadata list from each WorkBundle emitted by createWorkObservable, feeding the
 * single-provider insert path.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.data

import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.galaxy.booxreader.common.data.WorkBundle
import io.reactivex.rxjava3.functions.Function

object WorkMetadataMapper: Function<WorkBundle, List<Metadata>> {
    override fun apply(bundle: WorkBundle): List<Metadata> {
        return bundle.getMetadataList()
    }

}
