/*
 * Runs a library listing query on the action's dispatcher and emits one LibraryResultData. It
 * normalizes queryArgs in place and hands them to LibraryLoadRequest. It then wraps that request's
 * book metadata list and library list, each with its own count, into two QueryResults.
 */
package com.vallezo.android.sdk.transfer.library.action

import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.data.common.data.BookFilter
import com.vallezo.android.sdk.data.common.data.QueryResult
import com.vallezo.android.sdk.reader.db.model.Library
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.transfer.library.data.LibraryModel
import com.vallezo.android.sdk.transfer.library.data.MetadataModel
import com.vallezo.android.sdk.transfer.library.data.LibraryQueryArgs
import com.vallezo.android.sdk.transfer.library.data.LibraryResultData
import com.vallezo.android.sdk.transfer.library.request.LibraryLoadRequest

import io.reactivex.rxjava3.core.Observable

import kotlinx.coroutines.rx3.rxObservable

import org.apache.commons.lang3.StringUtils

class LibraryQueryAction(val queryArgs: LibraryQueryArgs = LibraryQueryArgs()) : BaseLibraryAction<LibraryResultData>() {

    override suspend fun create(): Observable<LibraryResultData> = rxObservable(dispatcher) {
        // A non-null search switches the filter to SEARCH and clears the library scope, so the
        // search is not limited to one library; this changes the caller's queryArgs object too.
        queryArgs.search?.let {
            queryArgs.filter = BookFilter.SEARCH
            queryArgs.libraryUniqueId = ""
        }
        // Blank or whitespace ids collapse to an empty string, e.g. "  " becomes "", so the load
        // request never receives null here.
        queryArgs.libraryUniqueId = StringUtils.trimToNull(queryArgs.libraryUniqueId) ?: ""
        val loadRequest = LibraryLoadRequest(dbBundle, queryArgs)
        loadRequest.execute()

        val metadataQueryResult = QueryResult<MetadataModel>()
        metadataQueryResult.ensureList().safeAddAll(loadRequest.metadataList)
        // The count is set from the request on its own, not from the size of the list added above.
        metadataQueryResult.count = loadRequest.bookCount

        val libraryQueryResult = QueryResult<LibraryModel>()
        libraryQueryResult.ensureList().safeAddAll(loadRequest.libraryList)
        libraryQueryResult.count = loadRequest.libraryCount

        val result = LibraryResultData.create(metadataQueryResult, libraryQueryResult)
        send(result)
    }
}
