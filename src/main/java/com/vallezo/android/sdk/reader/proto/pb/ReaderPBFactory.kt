/*
 * Migrates reader data from one user to another by running each PBData type in list order. Each
 * type exports the source user's database to a file, imports that file for the destination user,
 * then clears the source store.
 */
package com.vallezo.android.sdk.reader.proto.pb

import com.couchbase.lite.CouchbaseLiteException
import com.vallezo.android.sdk.reader.ReaderDBBundle
import kotlin.reflect.full.createInstance

object ReaderPBFactory {

    private val dataClasses = listOf(
            MetadataPBData::class,
            LibraryPBData::class,
            ThumbnailPBData::class,
            MetadataCollectionPBData::class,
            DocThemeStyleDataPBData::class,
            OnyxStatisticsPBData::class
    )

    @Throws(CouchbaseLiteException::class)
    fun migrate(srcUserId: String, dstUserId: String, dbBundle: ReaderDBBundle = ReaderDBBundle.getInstance()) {
        // The document id is dstUserId for both contexts, so export and import address the same
        // protobuf file.
        val context = ReaderPBDataContext(srcUserId, dstUserId, dbBundle)
        val dstContext = ReaderPBDataContext(dstUserId, dstUserId, dbBundle)
        dataClasses.forEach {
            // createInstance needs a no-argument constructor on every listed class.
            val data = it.createInstance()
            data.exportToPBFromDB(context)
            data.exportToDBFromPB(dstContext)
            // The source store is cleared only after the import call returns without throwing.
            data.clear(context)
        }
        // Only the source context's providers are closed here.
        context.closeProvider()
    }
}
