/*
 * Maps numeric data types to handler classes and runs the registered handlers for copy and export,
 * creating a fresh instance of each handler per run. Copy parses the source directory into the
 * context before the handlers run. Export lets the handlers fill the context first and then saves
 * it to the export directory.
 */
package com.vallezo.android.sdk.replicator.note.proto.pb

import com.vallezo.android.sdk.replicator.note.proto.doc.AppDataPBDocument
import kotlin.reflect.KClass
import kotlin.reflect.full.createInstance

object AppPbFactory {
    var pbClassByType = LinkedHashMap<Int, KClass<out AppPBData>>()
    var pbClassByTypeForExport = LinkedHashMap<Int, KClass<out AppPBData>>()
    var pbClassByTypeForCopy = LinkedHashMap<Int, KClass<out AppPBData>>()

    init {
        // type 16: font data
        pbClassByType[16] = FontPBData::class
        // Order matters here: registerExportType and registerCopyType read pbClassByType, so the
        // base mapping must be set first.
        registerExportType(16)
        registerCopyType(16)
    }

    fun registerCopyType(key: Int) {
        // A type with no class in pbClassByType falls back to DummyAppPBData.
        pbClassByTypeForCopy[key] = pbClassByType[key] ?: DummyAppPBData::class
    }

    fun registerExportType(key: Int) {
        pbClassByTypeForExport[key] = pbClassByType[key] ?: DummyAppPBData::class
    }

    fun copyPBToDB(pbDataContext: AppPBDataContext) {
        val copyNoteListArgs = pbDataContext.copyNoteListArgs ?: return
        val appDataPBDocument = AppDataPBDocument()
        appDataPBDocument.setPbDirPath(copyNoteListArgs.srcDirFilePath)
        pbDataContext.parseDataFromPB(appDataPBDocument)
        pbClassByTypeForCopy.entries.forEach {
            // createInstance needs a constructor callable without arguments, and LinkedHashMap
            // keeps the handlers in registration order.
            it.value.createInstance().copyPBToDB(pbDataContext)
        }
    }

    fun exportToFile(pbDataContext: AppPBDataContext) {
        val exportNoteListArgs = pbDataContext.exportNoteListArgs ?: return
        pbClassByTypeForExport.entries.forEach {
            it.value.createInstance().collectDataExportToFile(pbDataContext)
        }
        val appDataPBDocument = AppDataPBDocument()
        appDataPBDocument.setPbDirPath(exportNoteListArgs.exportDirPath)
        pbDataContext.saveDataToPB(appDataPBDocument)
    }
}
