/*
 * Does the same delegation as InsertTaskListMapper, used by the single-provider insert path after
 * TaskFactoryMapper builds the tasks.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.data

import com.vallezo.android.sdk.replicator.note.db.model.AutoBackupTask
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

object InsertTasksMapper : Function<List<AutoBackupTask>, ObservableSource<out Boolean>> {
    override fun apply(tasks: List<AutoBackupTask>)  =
        AutoBackupBundle.insertAutoBackupTaskImpl(tasks)
}
