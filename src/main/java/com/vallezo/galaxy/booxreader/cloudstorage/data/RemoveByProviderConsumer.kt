/*
 * Restarts execution after removal by provider name and its delay; the emitted action is not used.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.data

import com.vallezo.galaxy.booxreader.cloudstorage.action.RemoveAutoBackupTaskAction
import io.reactivex.rxjava3.functions.Consumer

object RemoveByProviderConsumer: Consumer<RemoveAutoBackupTaskAction> {
    override fun accept(action: RemoveAutoBackupTaskAction) {
        AutoBackupBundle.executeAutoBackupTasks()
    }
}
