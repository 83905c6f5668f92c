/*
 * Looks up one library by its uniqueId and keeps the result in library.
 */
package com.vallezo.android.sdk.reader.db.request

import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.db.model.Library

class LoadLibraryByUniqueIdRequest(dbBundle: ReaderDBBundle,
                                   val uniqueId: String) : BaseReaderDBRequest(dbBundle) {

    /**
     * Null before execute runs, and afterwards holds whatever findLibraryById returned.
     */
    var library:Library? = null

    override fun execute(dbBundle: ReaderDBBundle) {
        library = dbBundle.libraryProvider.findLibraryById(uniqueId);
    }
}
