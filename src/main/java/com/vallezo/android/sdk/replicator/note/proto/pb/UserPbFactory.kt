/*
 * Keeps a registry that maps numeric user-data types to handler classes, and builds from it one
 * handler map per operation: PB export, PB import, export to file, PB-to-DB copy, DB-to-DB copy
 * and user-PB-to-DB copy. Each operation walks its map, creates a fresh handler for every entry
 * and calls that handler's method with a shared UserPBDataContext. The context carries every list,
 * argument and loaded document between the handlers and the PB document reads and writes.
 * Thumbnail copying runs after the "userData" document is read or written, using the context's
 * noteFolderList.
 */
package com.vallezo.android.sdk.replicator.note.proto.pb

import com.couchbase.lite.CouchbaseLiteException
import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.data.common.path.ThumbnailPaths
import com.vallezo.android.sdk.replicator.note.bean.CopyNoteListArgs
import com.vallezo.android.sdk.replicator.note.bean.ExportNoteListArgs
import com.vallezo.android.sdk.replicator.note.proto.doc.UserDataPBDocument
import java.io.IOException
import java.nio.file.Files
import kotlin.reflect.KClass
import kotlin.reflect.full.createInstance

object UserPbFactory {

    /**
     * Type number to handler class; the add methods below copy entries from here into the
     * per-operation maps.
     */
    private val pbTypeRegistry = mutableMapOf<Int, KClass<out UserPBData>>()
    /**
     * Because each per-operation map is keyed by type, adding the same type twice replaces its
     * entry rather than running it twice.
     */
    private val pbExportClasses = mutableMapOf<Int, KClass<out UserPBData>>()
    private val pbImportClasses = mutableMapOf<Int, KClass<out UserPBData>>()
    private val exportClasses = mutableMapOf<Int, KClass<out UserPBData>>()
    private val pbToDbClasses = mutableMapOf<Int, KClass<out UserPBData>>()
    private val dbToDbClasses = mutableMapOf<Int, KClass<out UserPBData>>()
    private val userPbToDbClasses = mutableMapOf<Int, KClass<out UserPBData>>()

    init {
        // These registrations must come before the add calls below, because each add call looks up
        // the class at call time; a registration made later does not reach entries already copied.
        pbTypeRegistry[19] = UserNoteFolderPBData::class
        pbTypeRegistry[20] = UserTagPBData::class
        pbTypeRegistry[11] = TemplatePBData::class
        pbTypeRegistry[12] = CoverPBData::class
        pbTypeRegistry[14] = DocTagPBData::class
        pbTypeRegistry[15] = PageTagPBData::class
        pbTypeRegistry[9] = ExcerptCollectionPBData::class

        // export
        addPbExportType(11)
        addPbExportType(12)
        addPbExportType(14)
        addPbExportType(15)
        addPbExportType(9)
        // Type 16 has no registry entry, so here and in every other map it resolves to
        // DummyUserPBData.
        addPbExportType(16)

        // import
        addPbImportType(11)
        addPbImportType(12)
        addPbImportType(14)
        addPbImportType(15)
        addPbImportType(9)
        addPbImportType(16)

        // export to file
        addExportType(19)
        addExportType(20)

        addExportType(11)
        addExportType(12)
        addExportType(14)
        addExportType(15)
        addExportType(9)
        addExportType(16)

        // pb to db
        addPbToDbType(11)
        addPbToDbType(12)
        addPbToDbType(14)
        addPbToDbType(15)
        addPbToDbType(9)
        addPbToDbType(16)

        // db to db
        addDbToDbType(15)
        addDbToDbType(9)

        // User pb to db
        addUserPbToDbType(19)
        addUserPbToDbType(20)
    }

    fun addExportType(type: Int) {
        // getOrDefault maps an unregistered type to DummyUserPBData instead of failing.
        exportClasses[type] = pbTypeRegistry.getOrDefault(type, DummyUserPBData::class)
    }

    fun addPbExportType(type: Int) {
        pbExportClasses[type] = pbTypeRegistry.getOrDefault(type, DummyUserPBData::class)
    }

    fun addPbImportType(type: Int) {
        pbImportClasses[type] = pbTypeRegistry.getOrDefault(type, DummyUserPBData::class)
    }

    fun addPbToDbType(type: Int) {
        pbToDbClasses[type] = pbTypeRegistry.getOrDefault(type, DummyUserPBData::class)
    }

    fun addDbToDbType(type: Int) {
        dbToDbClasses[type] = pbTypeRegistry.getOrDefault(type, DummyUserPBData::class)
    }

    fun addUserPbToDbType(type: Int) {
        userPbToDbClasses[type] = pbTypeRegistry.getOrDefault(type, DummyUserPBData::class)
    }


    /**
     * Does nothing without copy args; otherwise reads the "userData" PB under srcDirFilePath into
     * the context, then copies thumbnails for the folders now in noteFolderList.
     */
    fun parseCopyPBToDBData(pbDataContext: UserPBDataContext) {
        val copyNoteListArgs = pbDataContext.copyNoteListArgs ?: return
        val userDataPBDocument = UserDataPBDocument().apply {
            pbDirPath = copyNoteListArgs.srcDirFilePath
        }
        pbDataContext.parseDataFromPB(userDataPBDocument, "userData")
        // import thumbnail files
        importThumbnails(pbDataContext, copyNoteListArgs)
    }

    @Throws(CouchbaseLiteException::class, IOException::class)
    fun copyPBToDB(pbDataContext: UserPBDataContext) {
        copyPBToDB(pbDataContext, pbToDbClasses)
    }

    @Throws(CouchbaseLiteException::class, IOException::class)
    fun copyPBToDB(pbDataContext: UserPBDataContext, map: Map<Int, KClass<out UserPBData>>) {
        // mutableMapOf keeps insertion order, so handlers run in the order of the add calls;
        // createInstance needs a no-argument constructor and builds a new handler on every call.
        map.forEach { (_, kClass) ->
            kClass.createInstance().copyPBToDB(pbDataContext)
        }
    }

    @Throws(CouchbaseLiteException::class)
    fun copyDBToDB(pbDataContext: UserPBDataContext) {
        dbToDbClasses.forEach { (_, kClass) ->
            kClass.createInstance().copyDBToDB(pbDataContext)
        }
    }

    @Throws(CouchbaseLiteException::class, IOException::class)
    fun copyUserPBToDB(pbDataContext: UserPBDataContext) {
        copyPBToDB(pbDataContext, userPbToDbClasses)
    }

    @Throws(CouchbaseLiteException::class)
    fun exportToPBFromDB(pbDataContext: UserPBDataContext) {
        // The two passes use separate instances, so whatever the collect pass gathers must be kept
        // in pbDataContext for the saveDataToDB pass to see it; the PB document and the user
        // record are saved between the passes.
        pbExportClasses.forEach { (_, kClass) ->
            kClass.createInstance().collectDataToPBFromDB(pbDataContext)
        }

        pbDataContext.saveDataToPB(UserDataPBDocument())
        pbDataContext.saveUserPBRecord(2)

        pbExportClasses.forEach { (_, kClass) ->
            kClass.createInstance().saveDataToDB(pbDataContext)
        }
    }

    @Throws(CouchbaseLiteException::class)
    fun exportToDBFromPB(pbDataContext: UserPBDataContext) {
        // The PB document is parsed before any handler runs, so the import handlers work on data
        // already loaded into the context.
        pbDataContext.parseDataFromPB(UserDataPBDocument())
        pbImportClasses.forEach { (_, kClass) ->
            kClass.createInstance().exportToDBFromPB(pbDataContext)
        }
        pbDataContext.savePBUserRecord()
    }

    @Throws(IOException::class)
    fun exportToFile(pbDataContext: UserPBDataContext) {
        // Null export args mean nothing is collected or written.
        val exportArgs = pbDataContext.exportNoteListArgs ?: return
        exportClasses.forEach { (_, kClass) ->
            kClass.createInstance().collectDataExportToFile(pbDataContext)
        }
        val userDataPBDocument = UserDataPBDocument().apply {
            pbDirPath = exportArgs.exportDirPath
        }
        pbDataContext.saveDataToPB(userDataPBDocument, "userData")
        // export thumbnail files
        exportThumbnails(pbDataContext, exportArgs)
    }

    fun importThumbnails(pbDataContext: UserPBDataContext, importArgs: CopyNoteListArgs) {
        try {
            with(Paths) {
                // The source is <srcDirFilePath>/userData/noteFolder; a folder is skipped when its
                // source thumbnail is missing or the app already has one, and any exception
                // silently stops the remaining folders.
                val path = Paths.toPath(importArgs.srcDirFilePath).append("userData").append("noteFolder")
                pbDataContext.noteFolderList.forEach { folder ->
                    val srcFile = ThumbnailPaths.thumbnailPath(path.toAbsolutePath().toString(), folder.uniqueId)
                    if (!Files.exists(srcFile)) {
                        return@forEach
                    }
                    val targetFile = ThumbnailPaths.appThumbnailPath(folder.uniqueId)
                    if (Files.exists(targetFile)) {
                        return@forEach
                    }
                    srcFile.copyFile(targetFile)
                }
            }
        } catch (exception: Exception) {
            // copy failures are ignored
        }
    }

    fun exportThumbnails(pbDataContext: UserPBDataContext, exportArgs: ExportNoteListArgs) {
        try {
            with(Paths) {
                // This mirrors the import layout, so an exported directory can later serve as a
                // copy source.
                val path = Paths.toPath(exportArgs.exportDirPath).append("userData").append("noteFolder")
                if (!Files.exists(path)) {
                    // The target directory is created first so the per-folder copies have
                    // somewhere to land; a failure here ends the export through the catch below.
                    path.asFile().mkdirs()
                }
                pbDataContext.noteFolderList.forEach { folder ->
                    val srcThumbnailFile = ThumbnailPaths.appThumbnailPath(folder.uniqueId)
                    if (!Files.exists(srcThumbnailFile)) {
                        return@forEach
                    }
                    val targetThumbnailFile = ThumbnailPaths.thumbnailPath(path.toAbsolutePath().toString(), folder.uniqueId)
                    srcThumbnailFile.copyFile(targetThumbnailFile)
                }
            }
        } catch (exception: Exception) {
            // copy failures are ignored
        }
    }
}
