/*
 * Starts an execution run once inserted tasks pass the delay; the Boolean result is ignored.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.data

import io.reactivex.rxjava3.functions.Consumer

object ExecuteTasksConsumer : Consumer<Boolean> {
    override fun accept(result: Boolean) {
        AutoBackupBundle.executeAutoBackupTasks()
    }
}
