/*
 * Passes each list of deleted metadata to AutoBackupBundle.removeAutoBackupTask, so it can be used
 * directly as an RxJava doOnNext consumer.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.galaxy.booxreader.cloudstorage.data.AutoBackupBundle
import io.reactivex.rxjava3.functions.Consumer

object AutoBackupRemover : Consumer<List<Metadata>> {
    override fun accept(t: List<Metadata>) {
        AutoBackupBundle.removeAutoBackupTask(t)
    }
}
