/*
 * Turns a metadata list into one AutoBackupTask per item, all tagged with the same providerName.
 * Order and duplicates follow the input, and an empty list gives an empty task list.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.data

import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.replicator.note.db.model.AutoBackupTask
import io.reactivex.rxjava3.functions.Function

class TaskFactoryMapper(val providerName: String) : Function<List<Metadata>, List<AutoBackupTask>> {
    override fun apply(metadataList: List<Metadata>) =
        mutableListOf<AutoBackupTask>().also {
            metadataList.forEach { metadata ->
                it.add(AutoBackupBundle.toAutoBackupTask(metadata, providerName))
            }
        }
}
