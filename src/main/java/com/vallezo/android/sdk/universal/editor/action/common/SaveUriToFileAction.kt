/*
 * Copies every Uri in uriList into files under dir, one after another, and records the resulting
 * paths in filePathList. create() pulls one Uri per repetition from a single iterator.
 * saveUriToFile() builds a SaveUriToFileRequest on the editor's IO sequence scheduler and submits
 * it to that sequence. The iterator is the state that ties the stages together: repeatUntil and
 * the final filter both read it, so the chain emits this action once, after the last Uri.
 */
package com.vallezo.android.sdk.universal.editor.action.common

import android.net.Uri
import com.vallezo.android.sdk.base.extension.getFileExtension
import com.vallezo.android.sdk.base.extension.getOrElse
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToIOSequence
import com.vallezo.android.sdk.universal.editor.extension.ioSequenceScheduler
import com.vallezo.android.sdk.universal.editor.request.common.SaveUriToFileRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate

class SaveUriToFileAction(editorBundle: EditorBundle) : RxBaseAppAction<SaveUriToFileAction>(editorBundle) {

    /**
     * Read front to back through one iterator, one Uri per repetition of the chain in create().
     */
    var uriList: MutableList<Uri> = mutableListOf()
    /**
     * Target directory handed to each request; defaults to the app cache directory.
     */
    var dir = ResManager.appContext.cacheDir.absolutePath

    /**
     * Collects each non-blank path reported back by a request, in save order; nothing here clears
     * it between runs.
     */
    val filePathList: MutableList<String> = mutableListOf()

    override fun create(): Observable<SaveUriToFileAction> {
        val uriIterator = uriList.iterator()
        // With no Uris the action completes at once, emitting itself with filePathList untouched.
        if (!uriIterator.hasNext()) {
            return Observable.just(this)
        }
        // Saves one uri per repetition until the iterator is exhausted; only the last emission passes the filter.
        return Observable.just(uriIterator)
                .map(NextUriFunction)
                .flatMap {
                    saveUriToFile(it)
                }
                .repeatUntil { uriIterator.isExhausted() }
                .filter(IteratorExhaustedPredicate(uriIterator))
    }

    /**
     * The png fallback is the value getOrElse supplies in place of the extension read from the
     * Uri.
     */
    private fun getExtension(uri: Uri): String {
        return uri.getFileExtension(appContext).getOrElse { "png" }
    }

    private fun saveUriToFile(uri: Uri): Observable<SaveUriToFileAction> {
        return Observable.just(this)
                .observeOn(editorBundle.ioSequenceScheduler())
                .map { getExtension(uri) }
                .map(CreateRequestFunction(uri, this))
                .flatMap {
                    submitRequestToIOSequence(it)
                }
                .map {
                    // Null or blank paths are skipped, so filePathList can end up with fewer
                    // entries than uriList.
                    it.filePath?.apply {
                        if (isNotBlank()) {
                            filePathList.add(this)
                        }
                    }
                    this
                }
    }

    private class CreateRequestFunction(private val uri: Uri,
                                        private val action: SaveUriToFileAction): Function<String, SaveUriToFileRequest> {
        override fun apply(it: String): SaveUriToFileRequest {
            return SaveUriToFileRequest(uri, action.dir).apply {
                // Each file name combines a fresh short UUID with the extension, so repeated Uris
                // still get distinct names.
                fileName = FileUtils.combine(UUIDUtils.shortUUID(), it)
            }
        }
    }

    companion object {

        /**
         * Used by both repeatUntil and IteratorExhaustedPredicate, so they judge exhaustion from
         * the same iterator.
         */
        private fun Iterator<Uri>.isExhausted(): Boolean {
            return !this.hasNext()
        }
    }

    private class IteratorExhaustedPredicate(private val iterator: Iterator<Uri>) : Predicate<SaveUriToFileAction> {

        override fun test(t: SaveUriToFileAction): Boolean {
            return iterator.isExhausted()
        }
    }

    /**
     * Advances the iterator each time repeatUntil resubscribes the chain.
     */
    private object NextUriFunction : Function<Iterator<Uri>, Uri> {
        override fun apply(t: Iterator<Uri>): Uri {
           return t.next()
        }
    }
}
