/*
 * Restarts execution after the metadata-based removal and its delay; the emitted action is not
 * used.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.data

import com.vallezo.galaxy.booxreader.cloudstorage.action.RemoveAutoBackupTaskAction
import io.reactivex.rxjava3.functions.Consumer

object RemoveByMetadataConsumer : Consumer<RemoveAutoBackupTaskAction>{
    override fun accept(action: RemoveAutoBackupTaskAction) {
        AutoBackupBundle.executeAutoBackupTasks()
    }
}
