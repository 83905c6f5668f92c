/*
 * Declares the operations each protobuf data kind implements to move data between protobuf
 * documents, the database and exported notes.
 */
package com.vallezo.android.sdk.replicator.note.proto.pb

import java.io.IOException

interface PBData {

    var type: Int

    @Throws(IOException::class)
    fun exportToDBFromPB(pbDataContext: PBDataContext)

    @Throws(IOException::class)
    fun exportToPBFromDB(pbDataContext: PBDataContext)

    fun copyPBDataToDB(pbDataContext: PBDataContext)

    fun exportToNote(pbDataContext: PBDataContext)
}
