/*
 * Creates a library with the given name and parent after a duplicate-name check, emitting either
 * the stored Library or the failed check result wrapped in ResultData.
 */
package com.vallezo.android.sdk.transfer.library.action

import com.vallezo.android.sdk.data.account.bean.ResultData
import com.vallezo.android.sdk.reader.db.model.Library
import com.vallezo.android.sdk.reader.db.request.AddLibraryRequest
import com.vallezo.android.sdk.transfer.common.extension.mapNullStringToNullObject
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.rx3.rxObservable

class CreateLibraryAction(private val libraryName: String, private val parent: String? = null) : BaseLibraryAction<ResultData<Library>>() {

    override suspend fun create(): Observable<ResultData<Library>> {
        return rxObservable(dispatcher) {
            val library = Library()
            library.name = libraryName
            // A null parent, or one that mapNullStringToNullObject turns into null, becomes the
            // empty string, which the duplicate check then matches against parentUniqueId.
            library.parentUniqueId = mapNullStringToNullObject(parent) ?: ""

            val result = CheckLibraryNameDuplicationAction(library).awaitLast()
            if (!result.isSuccessful) {
                send(ResultData.create(result))
                // Returning here skips the insert, so a duplicate is never written.
                return@rxObservable
            }
            AddLibraryRequest(dbBundle, library).execute()
            send(ResultData(library))
        }
    }
}
