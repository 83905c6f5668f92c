/*
 * Loads the libraries that match the given query arguments into libraryList, which the caller
 * reads after execute runs.
 */
package com.vallezo.android.sdk.reader.db.request

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.data.LibraryList

class LoadLibraryByQueryArgsRequest(dbBundle: ReaderDBBundle,
                                    val queryArgs: CBQueryArgs) : BaseReaderDBRequest(dbBundle) {

    /**
     * Starts empty, and each execute appends to it, so running the request twice yields duplicate
     * entries.
     */
    val libraryList = LibraryList()

    override fun execute(dbBundle: ReaderDBBundle) {
        val list = dbBundle.libraryProvider.loadModelList(queryArgs)
        libraryList.addAll(list)
    }
}
