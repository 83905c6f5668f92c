/*
 * Base for user data handlers with no-op defaults, where importing from PB is routed to
 * saveDataToDB.
 */
package com.vallezo.android.sdk.replicator.note.proto.pb

import com.couchbase.lite.CouchbaseLiteException
import java.io.IOException

abstract class BaseUserPBData : UserPBData {

    @Throws(CouchbaseLiteException::class)
    override fun exportToDBFromPB(pbDataContext: UserPBDataContext) {
        // Subclasses that override only saveDataToDB get PB import; with the default, this call
        // does nothing.
        saveDataToDB(pbDataContext)
    }

    override fun collectDataToPBFromDB(pbDataContext: UserPBDataContext) {}

    @Throws(IOException::class)
    override fun collectDataExportToFile(pbDataContext: UserPBDataContext) {}

    @Throws(CouchbaseLiteException::class)
    override fun copyDBToDB(pbDataContext: UserPBDataContext) {}

    @Throws(CouchbaseLiteException::class, IOException::class)
    override fun copyPBToDB(pbDataContext: UserPBDataContext) {}

    @Throws(CouchbaseLiteException::class)
    override fun saveDataToDB(pbDataContext: UserPBDataContext) {}
}
