/*
 * Supplies the execute action's observable for executeAutoBackupTasks; the bundle argument is
 * ignored and the shared collection bundle is read directly.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.data

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

object ExecuteTasksMapper : Function<AutoBackupBundle, ObservableSource<out ExecuteAutoBackupTaskAction>> {
    override fun apply(bundle: AutoBackupBundle) =
        ExecuteAutoBackupTaskAction(AutoBackupBundle.docCollectionBundle).build()
}
