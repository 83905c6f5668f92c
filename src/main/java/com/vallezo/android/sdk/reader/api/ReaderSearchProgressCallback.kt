/*
 * Receives search progress and batches of results; the increment limit defaults to 10.
 */
package com.vallezo.android.sdk.reader.api

interface ReaderSearchProgressCallback {
    fun onProgress(currentPage: Int, totalPage: Int)
    fun onSearchedData(searchedData: List<ReaderSelection>) {}
    fun getIncrementLimit(): Int {
        return 10
    }
}
