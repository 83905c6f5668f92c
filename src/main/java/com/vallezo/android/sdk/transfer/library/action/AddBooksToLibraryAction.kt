/*
 * Adds the books picked through a selection helper to one library and reports the outcome as a
 * single ResultCode. The work runs in an rxObservable on the library dispatcher: it makes sure the
 * library has a unique id, loads the selected metadata, writes it with one add request, and then
 * emits success or failure.
 */
package com.vallezo.android.sdk.transfer.library.action

import com.vallezo.android.sdk.data.common.data.ResultCode
import com.vallezo.android.sdk.data.utils.SelectionHelper
import com.vallezo.android.sdk.reader.db.model.Library
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.db.request.AddBooksToLibraryRequest
import com.vallezo.android.sdk.transfer.library.data.LibraryQueryArgs
import com.vallezo.android.sdk.transfer.library.request.MetadataFromSelectionRequest
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.rx3.rxObservable

class AddBooksToLibraryAction(
    val selectionHelper: SelectionHelper<String>,
    val library: Library,
    val queryArgs: LibraryQueryArgs? = null
) : BaseLibraryAction<ResultCode>() {

    override suspend fun create(): Observable<ResultCode> {
        return rxObservable(dispatcher) {
            kotlin.runCatching {
                // An empty uniqueId is filled from idString. If that is empty too, the block
                // returns false and nothing is added.
                if (library.uniqueId.isEmpty()) {
                    library.uniqueId = library.idString
                }
                if (library.uniqueId.isNotEmpty()) {
                    val metadataFromSelectionRequest = MetadataFromSelectionRequest(dbBundle, selectionHelper, queryArgs)
                    metadataFromSelectionRequest.execute()
                    val metadataList = ArrayList<Metadata>()
                    // The selected metadata lists from every map entry are flattened into one list
                    // for the single add request.
                    metadataFromSelectionRequest.result.getSelectedItemMap { it }.entries.forEach {
                        metadataList.addAll(it.value.selectedList)
                    }
                    val request = AddBooksToLibraryRequest(dbBundle, listOf(library), metadataList)
                    request.execute()
                    return@runCatching true
                }
                return@runCatching false
            }.let {
                // isSuccess only shows whether the block threw. A false return from an id-less
                // library therefore still sends success, while an exception sends a failed code
                // carrying its stack trace.
                send(if (it.isSuccess) ResultCode.createSuccess() else ResultCode.createFailed(it.exceptionOrNull()?.stackTraceToString()))
            }
        }
    }
}
