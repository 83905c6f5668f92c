/*
 * Builds one task per provider and metadata pair, using provider.title as the task's provider
 * name.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.data

import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.replicator.note.db.model.AutoBackupTask
import io.reactivex.rxjava3.functions.Function

class ProviderTaskMapper(val metadataList: List<Metadata>): Function<List<Provider>, List<AutoBackupTask>> {
    override fun apply(providers: List<Provider>) =
        mutableListOf<AutoBackupTask>().also {
            // The outer loop runs over providers, so tasks stay grouped by provider: 2 providers
            // and 3 metadata items give 6 tasks, the first 3 for the first provider. An empty list
            // on either side gives no tasks.
            providers.forEach { provider ->
                metadataList.forEach {metadata ->
                    it.add(
                        AutoBackupBundle.toAutoBackupTask(metadata, provider.title)
                    )
                }
            }
        }
}
