/*
 * Moves font records and their files between the local font store and an exported note bundle. On
 * export, collectDataExportToFile collects font names from the richText of type-16 shapes in every
 * exported document. It then loads the matching font models, copies each font file into the
 * bundle's font directory and appends the models to the context's fontList. On import, copyPBToDB
 * reads that same fontList, drops fonts whose md5 is already stored, copies the rest from the
 * bundle's font directory to their local save path and saves them. The shared fontList is the
 * hand-off between the two steps.
 */
package com.vallezo.android.sdk.replicator.note.proto.pb

import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.extension.Paths.copyFile
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.common.path.AppPaths
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.replicator.note.db.loadShapeModelByTypeQuery
import com.vallezo.android.sdk.replicator.note.db.model.FontModelExt.getSavePath
import com.vallezo.android.sdk.replicator.note.utils.TextShapes
import com.vallezo.android.sdk.replicator.provider.NoteProviderHolder

class FontPBData : AppPBData {

    override var type = 16

    override fun collectDataExportToFile(pbDataContext: AppPBDataContext) {
        val exportNoteListArgs = pbDataContext.exportNoteListArgs ?: return
        // A linked set keeps first-seen order and drops names repeated across shapes or documents,
        // so each font is queried and copied once.
        val fontSet = linkedSetOf<String>()
        exportNoteListArgs.exportNoteArgsList.forEach { exportNoteArgs ->
            NoteProviderHolder.withOnce(userId = pbDataContext.userId, documentId = exportNoteArgs.documentId) { noteProviderHolder ->
                noteProviderHolder.noteShapeProvider.loadShapeList(loadShapeModelByTypeQuery(16))
            }.forEach { model ->
                fontSet.safeAddAll(TextShapes.parseTextShapeFontList(model.richText))
            }
        }
        // With no font names found, no query runs and fontList is left as it was.
        if (fontSet.isEmpty()) {
            return
        }
        // The query matches by name, so a collected name with no stored font model simply yields
        // no entry in modelList.
        val modelList = pbDataContext.fontProvider.loadList(CBQueryArgs().andWith(CouchUtils.inExpression("name", fontSet.toList())))
        // Each file goes from the model's local save path to the same relative path under the
        // export directory's font folder, the path that copyPBToDB later reads from.
        modelList.forEach { model ->
            Paths.toPath(model.getSavePath()).copyFile(Paths.toPath(model.getSavePath(AppPaths.fontDir(exportNoteListArgs.exportDirPath).toAbsolutePath().toString())))
        }
        pbDataContext.fontList.safeAddAll(modelList)
        Debug.i(FontPBData::class.java, "collectDataExportToFile to pb count: ${modelList.size}")
    }

    override fun copyPBToDB(pbDataContext: AppPBDataContext) {
        val copyNoteListArgs = pbDataContext.copyNoteListArgs ?: return
        val fontList = pbDataContext.fontList
        if (fontList.isNullOrEmpty()) {
            return
        }
        // Bundled fonts are matched against the database by md5, not by name, so a font is skipped
        // when any stored font has the same md5.
        val dbFontModelList = pbDataContext.fontProvider.loadList(CBQueryArgs().andWith(CouchUtils.inExpression("md5", fontList.map { it.md5 })))
        val filterMd5List = dbFontModelList.map { it.md5 }
        val saveFontModelList = fontList.filter { it.md5 !in filterMd5List }.toMutableList()

        // Files are copied before the models are saved, so each saved model's local save path
        // already holds its font file.
        saveFontModelList.forEach { model ->
            Paths.toPath(model.getSavePath(AppPaths.fontDir(copyNoteListArgs.srcDirFilePath).toAbsolutePath().toString())).copyFile(Paths.toPath(model.getSavePath()))
        }

        pbDataContext.fontProvider.saveList(saveFontModelList)
        Debug.i(FontPBData::class.java, "copyPBToDB count: ${saveFontModelList.size}")
    }

}
