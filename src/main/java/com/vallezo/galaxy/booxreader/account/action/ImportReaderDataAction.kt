/*
 * Moves one user's reader data to another user id. The migration runs on the database scheduler:
 * mail data first, then reader data. Reader data covers both the book records and the per-user
 * Couchbase directories on disk. doFinally clears the work bundle's metadata list and the PB
 * directory once the stream completes, fails or is disposed. The action then emits itself.
 */
package com.vallezo.galaxy.booxreader.account.action

import com.vallezo.android.sdk.base.extension.moveDirectory
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfoUtils
import com.vallezo.android.sdk.mail.proto.pb.MailPBFactory
import com.vallezo.android.sdk.reader.proto.doc.ReaderBasePBDocument
import com.vallezo.android.sdk.reader.proto.pb.ReaderPBFactory
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import io.reactivex.rxjava3.core.Observable
import java.io.File

class ImportReaderDataAction(bundle: DocumentCollectionBundle,
                             private val srcUserId: String,
                             private val dstUserId: String): BaseAppAction<ImportReaderDataAction>(bundle) {

    override fun create(): Observable<ImportReaderDataAction> {

        val source = Observable.just(this).observeOn(dbObserveOn)
            .doOnNext { migrateMailData() }
            .doOnNext { migrateReaderData() }
            .observeOn(observeOn)
            .doFinally { finishImport() }
            .map { return@map this }
        return source
    }

    private fun finishImport() {
        clearMetadata()
        clearPbDir()
    }

    private fun clearMetadata() {
        bundle.workBundle.clearMetadataList()
    }

    private fun clearPbDir() {
        ReaderBasePBDocument.clearPBDir()
    }

    private fun migrateDocumentDatabaseFiles(srcUserId: String, dstUserId: String) {

        // Walks the source user's Couchbase root and moves every directory whose name does not
        // start with srcUserId. Each directory's new path replaces every occurrence of srcUserId
        // in its absolute path. For example, with ids "abc" and "xyz", "/cb/abc/books" becomes
        // "/cb/xyz/books". The sequence is lazy, so no move happens until eachCount below consumes
        // it.
        val result: Sequence<Boolean> = ProviderInfoUtils.getUserScopeCBRootDir(srcUserId).toFile().walk().filter {  it.isDirectory && it.name.startsWith(srcUserId).not() }.map {
                val newDstFile = File(it.absolutePath.replace(srcUserId, dstUserId))

                val ret = it.moveDirectory(newDstFile)

                // 重命名cb文件夹
                renameDocumentCBDirName(newDstFile, srcUserId, dstUserId)
                ret
            }
        // Counts the move results for the log, for example {true=3, false=1}. This is also what
        // forces the lazy sequence to run.
        val moveResult = result.groupingBy { it }.eachCount()
        Debug.d(toSimpleNameString(), "moveResult: $moveResult")
    }

    private fun migrateMailData() {
        MailPBFactory.migrate(srcUserId, dstUserId)
    }

    private fun migrateReaderData() {
        // 迁移书籍信息
        ReaderPBFactory.migrate(srcUserId, dstUserId, bundle.dbBundle())
        // 迁移文件夹及文件
        migrateDocumentDatabaseFiles(srcUserId, dstUserId)
    }

    private fun renameDocumentCBDirName(dstFile: File, srcUserId: String, dstUserId: String) {
        // Renames the directories under the moved tree whose names start with srcUserId, using the
        // same string replacement on the full path. Like the sequence above, it runs only when
        // eachCount consumes it.
        val result: Sequence<Boolean> = dstFile.walk().filter { it.isDirectory && it.name.startsWith(srcUserId) }.map {  dir ->
            val newFileName = dir.absolutePath.replace(srcUserId, dstUserId)
            val ret = dir.renameTo(File(newFileName))
            ret
        }
        val moveResult = result.groupingBy { it }.eachCount()
        Debug.d(toSimpleNameString(), "renameDocumentCBDirName: $moveResult")

    }
}
