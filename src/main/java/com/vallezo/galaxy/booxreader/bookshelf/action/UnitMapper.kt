/*
 * Ignores a DeleteLibraryRequest result and yields Unit, so a database request Observable can be
 * mapped to Observable<Unit>.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import com.vallezo.android.sdk.reader.db.request.DeleteLibraryRequest
import io.reactivex.rxjava3.functions.Function

object UnitMapper :Function<DeleteLibraryRequest, Unit> {
    override fun apply(t: DeleteLibraryRequest) {
    }
}
