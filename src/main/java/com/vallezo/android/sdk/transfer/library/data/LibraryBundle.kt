/*
 * Holds one shared ReaderDBBundle and a coroutine dispatcher built on that bundle's observeOn
 * scheduler, so library code can query the database and switch threads through it.
 */
package com.vallezo.android.sdk.transfer.library.data

import androidx.annotation.WorkerThread

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.db.extenstion.enableReaderStatus

import kotlinx.coroutines.rx3.SchedulerCoroutineDispatcher

object LibraryBundle {

    val readerDBBundle: ReaderDBBundle = ReaderDBBundle.instance

    val dispatcher: SchedulerCoroutineDispatcher = SchedulerCoroutineDispatcher(readerDBBundle.observeOn)

    @WorkerThread
    fun queryMetadataCount(): Long {
        // The count goes through the same enableReaderStatus() query setup that the library
        // requests use for their metadata queries.
        val queryArgs = CBQueryArgs().enableReaderStatus()
        return readerDBBundle.metadataProvider.queryCount(queryArgs)
    }

}
