/*
 * Adds a library with the given name by submitting an AddLibraryRequest through the bundle, then
 * emits the library that the completed request holds.
 */
package com.vallezo.android.sdk.reader.db.action

import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.db.model.Library
import com.vallezo.android.sdk.reader.db.request.AddLibraryRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class AddLibraryAction(dbBundle: ReaderDBBundle, name: String) : BaseReaderDBAction<Library>(dbBundle) {
    private val libraryName: String = name

    override fun create(): Observable<Library> {
        return submitDBRequest(AddLibraryRequest(dbBundle, libraryName)).map(LibraryExtractor)
    }

    /**
     * This is a stateless mapper shared by every instance, and it only reads the library field of
     * the emitted request.
     */
    object LibraryExtractor : Function<AddLibraryRequest, Library> {
        override fun apply(it: AddLibraryRequest): Library {
            return it.library
        }
    }
}
