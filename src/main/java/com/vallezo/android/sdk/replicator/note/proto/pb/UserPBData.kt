/*
 * Defines the contract for user-level data handlers: each carries an integer type and steps that
 * move data between the database, protobuf files and export files through one UserPBDataContext.
 * The Throws annotations show which steps may fail with database or file IO errors.
 */
package com.vallezo.android.sdk.replicator.note.proto.pb

import com.couchbase.lite.CouchbaseLiteException
import java.io.IOException

interface UserPBData {

    var type: Int

    @Throws(CouchbaseLiteException::class)
    fun saveDataToDB(pbDataContext: UserPBDataContext)

    @Throws(CouchbaseLiteException::class)
    fun copyDBToDB(pbDataContext: UserPBDataContext)

    // copy pb file to db.
    @Throws(CouchbaseLiteException::class, IOException::class)
    fun copyPBToDB(pbDataContext: UserPBDataContext)

    // copy db item
    fun collectDataToPBFromDB(pbDataContext: UserPBDataContext)

    // copy db item to pb file.
    @Throws(IOException::class)
    fun collectDataExportToFile(pbDataContext: UserPBDataContext)

    @Throws(CouchbaseLiteException::class)
    fun exportToDBFromPB(pbDataContext: UserPBDataContext)
}
