/*
 * Holds the state of importing one file as notes. That state covers the source Uri or cloud file,
 * the target parent, tags, a password, a progress map with one entry per note and any error for
 * the whole file. Callers fill noteProgressInfoMap as notes are produced. The success, error,
 * progress and in-flight queries all read that map. The companion builds one instance per Uri,
 * cloud file or document entry, then reports errors and averaged progress across a batch of
 * imports.
 */
package com.vallezo.android.sdk.universal.editor.data

import android.net.Uri
import com.vallezo.android.sdk.base.extension.getFileName
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.replicator.note.bean.CopyNoteListArgs
import java.io.File

class NoteImportArgs(var importFileUri: Uri, val parentId: String? = null) {

    var importFilePath: String? = null
    /**
     * Named by a fresh UUID under the external cache, so each instance gets its own working
     * directory.
     */
    var importCacheDir: File = File(ResManager.getAppContext().externalCacheDir, UUIDUtils.rawUUID())
    var fileList = mutableListOf<File>()
    val noteProgressInfoMap = mutableMapOf<String, NoteProgressInfo>()
    var throwable: Throwable? = null
    var cloudFileBean: CloudFileBean? = null
    var tagIdList: List<String>? = null
    var useOriginParentId = false
    var deleteSourceOnImported = false
    var importFilePassword: String? = null

    /**
     * Initialized after importCacheDir, so srcDirFilePath holds the starting cache path;
     * reassigning importCacheDir later does not update it.
     */
    val copyNoteListArgs: CopyNoteListArgs = CopyNoteListArgs().apply {
        srcDirFilePath = importCacheDir.absolutePath
    }

    /**
     * all() is true on an empty map, so an import with no notes yet also reports all errors.
     */
    fun allErrorImported() = noteProgressInfoMap.values.all { it.isError() }

    fun anySuccessImported() = noteProgressInfoMap.values.any { it.isSuccess() }

    /**
     * Returns the first note that has neither failed nor reached 100, or null when there is none.
     */
    fun getImportingNote() = noteProgressInfoMap.values.firstOrNull { !it.isError() && it.progressInfo.progress < 100.0 }

    fun getImportFileName() = cloudFileBean?.name ?: importFileUri.getFileName(ResManager.getAppContext())

    /**
     * Each note is weighted equally and the result stays on the 0–100 scale; for example, notes at
     * 100 and 50 give 100*0.5 + 50*0.5 = 75.
     */
    fun getNoteProgress(): Float {
        if (noteProgressInfoMap.isEmpty()) {
            return 0f
        }
        val eachTaskProgress = 1 / noteProgressInfoMap.size.toFloat()
        var progress = 0f
        noteProgressInfoMap.entries.forEach {
            progress += it.value.progressInfo.progress.toFloat() * eachTaskProgress
        }
        return progress
    }

    companion object {

        fun create(importFileUris: List<Uri>, parentId: String? = null, tagIdList: List<String>? = null) = importFileUris.map { create(it, parentId, tagIdList) }.toList()

        fun create(importFileUri: Uri, parentId: String? = null, tagIdList: List<String>? = null): NoteImportArgs {
            return NoteImportArgs(importFileUri, parentId).apply {
                this.tagIdList = tagIdList
            }
        }

        fun create(cloudFileBean: CloudFileBean): NoteImportArgs {
            // getImportFileName checks cloudFileBean before the Uri, so the name comes from the
            // cloud file.
            return NoteImportArgs(Uri.fromFile(File(""))).apply {
                this.cloudFileBean = cloudFileBean
            }
        }

        fun create(list: List<CloudFileBean>) = list.map { create(it) }.toList()

        fun createFromDocEntries(importFileEntries: List<DocumentFileEntry>, parentId: String? = null, tagIdList: List<String>? = null): List<NoteImportArgs> {
            return importFileEntries.map {
                return@map create(it.fileUri, parentId, tagIdList).apply {
                    importFilePassword = it.filePassword
                }
            }.toList()
        }

        /**
         * A throwable on the whole file yields one entry and skips the checks per note. Otherwise
         * each failed note adds an entry named by its title or model title, falling back to the
         * file name.
         */
        fun getImportErrorBeanList(argsList: List<NoteImportArgs>): List<ImportErrorBean> {
            return mutableListOf<ImportErrorBean>().apply {
                argsList.forEach {
                    val error = it.throwable
                    when {
                        error != null -> add(ImportErrorBean(it.getImportFileName(), error))
                        it.noteProgressInfoMap.isNotEmpty() -> it.noteProgressInfoMap.entries.forEach { (_, info) ->
                            if (info.isError()) {
                                add(ImportErrorBean(info.getImportFileName() ?: it.getImportFileName(), it.throwable))
                            }
                        }
                    }
                }
            }
        }

        fun getImportingNoteArgs(list: List<NoteImportArgs>): NoteImportArgs? {
            // getNoteProgress is 0 for an empty map, so args with no notes yet count as still
            // importing.
            return list.firstOrNull { it.getNoteProgress() < 100f }
        }

        fun getNoteImportListProgress(list: List<NoteImportArgs>): Float {
            if (list.isEmpty()) {
                return 0f
            }
            // Each import is weighted equally, for example three imports at 100, 100 and 40 give
            // 80.
            val eachTaskProgress = 1 / list.size.toFloat()
            var progress = 0f
            list.forEach {
                progress += it.getNoteProgress() * eachTaskProgress
            }
            return progress
        }
    }
}
