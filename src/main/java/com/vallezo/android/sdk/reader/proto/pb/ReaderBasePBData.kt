/*
 * Defines the shared contract each record type implements, which covers clearing its store,
 * importing from the protobuf file and exporting to it, plus the default export query builder.
 */
package com.vallezo.android.sdk.reader.proto.pb

import com.couchbase.lite.CouchbaseLiteException
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.reader.db.extenstion.enableReaderStatus

abstract class ReaderBasePBData {

    @Throws(CouchbaseLiteException::class)
    abstract fun clear(context: ReaderPBDataContext)

    @Throws(CouchbaseLiteException::class)
    abstract fun exportToDBFromPB(context: ReaderPBDataContext)

    /**
     * Unlike the other two methods, this one declares no CouchbaseLiteException.
     */
    abstract fun exportToPBFromDB(context: ReaderPBDataContext)

    /**
     * The limit is always 1000, and the enableReaderStatus filter is added only when
     * onlyEnableStatus is true.
     */
    open fun queryArgs(onlyEnableStatus: Boolean = false): CBQueryArgs {
        val args = CBQueryArgs().setLimit(1000)
        if (onlyEnableStatus) {
            args.enableReaderStatus()
        }
        return args
    }

}
