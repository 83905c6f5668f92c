/*
 * Serializable page of a library listing: the visible libraries and books, plus totals. create
 * copies both query result lists. libraryCount is set only when the library result's list is
 * non-null, and bookCount stays 0 unless a caller sets it.
 */
package com.vallezo.android.sdk.transfer.library.data

import com.vallezo.android.sdk.data.common.data.QueryResult

import java.io.Serializable

class LibraryResultData: Serializable {

    val visibleLibraryList: MutableList<LibraryModel> = mutableListOf()
    val visibleBookList: MutableList<MetadataModel> = mutableListOf()
    var libraryCount = 0L
    var bookCount = 0L

    companion object {
        fun create(result: QueryResult<MetadataModel>, libraryResult: QueryResult<LibraryModel>): LibraryResultData {
            val resultData = LibraryResultData()
            result.list?.let { list -> resultData.visibleBookList.addAll(list) }
            libraryResult.list?.let { list ->
                resultData.visibleLibraryList.addAll(list)
                resultData.libraryCount = libraryResult.count
            }
            return resultData
        }

    }

}
