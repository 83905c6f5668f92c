/*
 * Sets up the bundled books on first run or after a version change. The chain copies the
 * built-in-books asset folder into the built-in book directory when books-version.txt there
 * differs from "1", and continues only when a copy happened. It then counts all metadata rows on
 * the database scheduler and passes count <= 0 as the condition for importing the directory's
 * files. Last, it writes the version file so later runs skip the copy.
 */
package com.vallezo.galaxy.booxreader.common.action

import android.content.Context
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.galaxy.booxreader.bookshelf.action.AddMetadataListAction
import com.vallezo.galaxy.booxreader.bookshelf.action.ReadDocumentCoverAndMetadataAction
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.data.BuiltInBooks
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Predicate
import java.io.File

class InitBuiltInBooksAction(private val context: Context) : RxBaseAction<Any>() {

    private val docCollectionBundle: DocumentCollectionBundle = AppBundle.docCollectionBundle

    override fun create(): Observable<Any> {
        return Observable.just(this)
                .filter(AlwaysTruePredicate)
                .observeOn(docCollectionBundle.observeOn)
                .map { copyBuiltInBooksIfNeeded() }
                .filter(PassThroughPredicate)
                .observeOn(docCollectionBundle.dbObserveOn)
                .map { countBooks() }
                .observeOn(docCollectionBundle.observeOn)
                .flatMapIf({it <= 0}, {
                    addBuiltInBooksMetadata()
                })
                .observeOn(docCollectionBundle.observeOn)
                .doOnNext {
                    writeVersionFile()
                }
    }

    /**
     * Emits the action itself when the directory or its file list is missing or empty. Otherwise
     * it adds every file path quietly, without posting error events, and then reads the first
     * added book's cover.
     */
    private fun addBuiltInBooksMetadata(): Observable<*> {
        return BuiltInBooks.getBuiltInBookDir(context)?.listFiles()?.mapTo(ArrayList()) { it.absolutePath }?.run {
            if (isEmpty()) Observable.just(this@InitBuiltInBooksAction)
            else AddMetadataListAction(docCollectionBundle).apply {
                pathList.addAll(this@run)
                postErrorEvent = false
                keepSilent = true
            }.build()
                    .flatMap {
                        readFirstCover(it.metadataList)
                    }
        } ?: Observable.just(this@InitBuiltInBooksAction)
    }

    private fun verifyCopiedBooks(bookDir: File) {
        val files = bookDir.listFiles()
        if (files?.size != 1) {
            Debug.e(InitBuiltInBooksAction::class.java, "copy builtin books failed, expect: 1, actual: ${files?.size}")
        }
    }

    private fun copyBuiltInBooksIfNeeded(): Boolean {
        val bookDir = BuiltInBooks.getBuiltInBookDir(context)!!
        return if (isVersionOutdated(bookDir)) {
            // The directory is deleted and recreated before the copy, so books from an earlier
            // version are not kept alongside the new ones.
            FileUtils.deleteFile(bookDir, true)
            FileUtils.mkdirs(bookDir)
            FileUtils.copyAssetsDirectory(context, "built-in-books", bookDir.absolutePath)
            // This check only logs; a file count other than one does not stop the chain.
            verifyCopiedBooks(bookDir)
            true
        } else {
            Debug.i(InitBuiltInBooksAction::class.java, "built-in-books initialized version: 1")
            false
        }
    }

    /**
     * A missing version file counts as outdated. Otherwise the file's content is compared with
     * "1", and any other content counts as outdated.
     */
    private fun isVersionOutdated(bookDir: File): Boolean {
        val version = File(bookDir, "books-version.txt").run {
            when {
                !this.exists() -> {
                    return true
                }
                else -> FileUtils.readContentOfFileSafely(this.absolutePath)
            }
        }
        return "1" != version
    }

    private fun countBooks(): Long = docCollectionBundle.dbBundle().metadataProvider.countAll()

    /**
     * An empty list emits the action itself, so the chain still reaches the version write.
     */
    private fun readFirstCover(list: List<Metadata>): Observable<*> {
        return if (list.isEmpty()) {
            Observable.just(this@InitBuiltInBooksAction)
        } else ReadDocumentCoverAndMetadataAction(docCollectionBundle, list.first()).build()
    }

    private fun writeVersionFile() = BuiltInBooks.getBuiltInBookDir(context).let {
        Debug.i(InitBuiltInBooksAction::class.java, "write built-in-books version: 1")
        // The old file is deleted before "1" is saved, the same value isVersionOutdated compares
        // against.
        File(it, "books-version.txt").also { file -> file.delete() }
                .let { file ->
                    FileUtils.saveContentToFile("1", file)
                }
    }

    private object AlwaysTruePredicate : Predicate<InitBuiltInBooksAction> {
        override fun test(t: InitBuiltInBooksAction): Boolean = true
    }

    /**
     * Keeps the item only when it is true.
     */
    private object PassThroughPredicate : Predicate<Boolean> {
        override fun test(t: Boolean): Boolean = t
    }
}
