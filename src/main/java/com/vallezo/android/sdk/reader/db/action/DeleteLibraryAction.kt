/*
 * Deletes a library by submitting a DeleteLibraryRequest through the bundle. The stream emits this
 * action itself rather than any result, so the emission only signals that the delete went through.
 */
package com.vallezo.android.sdk.reader.db.action

import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.db.model.Library
import com.vallezo.android.sdk.reader.db.request.DeleteLibraryRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class DeleteLibraryAction(dbBundle: ReaderDBBundle, private val library: Library) : BaseReaderDBAction<DeleteLibraryAction>(dbBundle) {
    override fun create(): Observable<DeleteLibraryAction> {
        return submitDBRequest(DeleteLibraryRequest(dbBundle, library)).map(object : Function<DeleteLibraryRequest, DeleteLibraryAction> {
            override fun apply(it: DeleteLibraryRequest): DeleteLibraryAction {
                // The qualified this returns the outer action, not the anonymous Function.
                return this@DeleteLibraryAction
            }
        })
    }
}
