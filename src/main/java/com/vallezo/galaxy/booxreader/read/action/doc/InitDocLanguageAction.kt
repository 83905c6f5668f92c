/*
 * Fills in the document language on a Metadata that lacks one. create() calls readDocLanguage only
 * when hasDocumentLanguage() is false, and emits the action in either case. readDocLanguage reads
 * the language from the reader on the reader scheduler. It then switches to the reader DB
 * scheduler and, when a value is present, writes it into both the in-memory metadata and the
 * stored metadata record.
 */
package com.vallezo.galaxy.booxreader.read.action.doc

import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.extension.hasDocumentLanguage
import com.vallezo.android.sdk.reader.extension.setDocumentLanguage
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.ensureReaderByPath
import com.vallezo.android.sdk.universal.editor.extension.getReaderDBBundle
import com.vallezo.android.sdk.universal.editor.extension.readerDBScheduler
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

class InitDocLanguageAction(
    @JvmField
    val metadata: Metadata, editorBundle: EditorBundle
) : RxBaseAppAction<InitDocLanguageAction>(editorBundle) {

    override fun create(): Observable<InitDocLanguageAction> {
        return Observable.just(this)
            .flatMapIf(
                { metadata.hasDocumentLanguage().not() },
                { readDocLanguage() }
            )
            .map { this }
    }

    fun readDocLanguage(): Observable<*> {
        return Observable.just(this)
            .observeOn(editorBundle.readerScheduler())
            .map { this.readDocumentLanguage2() }
            .observeOn(editorBundle.readerDBScheduler())
            .doOnNextIf(
                { it.isPresent },
                { this.applyDocLanguage(it) }
            )
    }

    /**
     * Returns an empty Optional only when no reader is available; a null language from the
     * document becomes an empty string, so it is still present and gets saved.
     */
    fun readDocumentLanguage2(): Optional<String> {
        val reader = editorBundle.workBundle.ensureReaderByPath()
            ?: return Optional.empty()
        val language = reader.document.readDocumentLanguage()
        return Optional.of(language ?: "")
    }

    private fun applyDocLanguage(language: Optional<String>) {
        // Called only for values that passed the isPresent check in readDocLanguage, so get()
        // always has a value here.
        saveDocLanguage(language.get())
    }

    fun saveDocLanguage(language: String) {
        // Set document language for running metadata
        this.metadata.setDocumentLanguage(language)

        // Set document language for db metadata
        val metadataProvider = editorBundle.getReaderDBBundle().metadataProvider
        // The stored record is found by uniqueId; if there is none, only the in-memory metadata is
        // updated.
        val dbMetadata = metadataProvider.findMetadataById(metadata.uniqueId)
        if (null != dbMetadata) {
            dbMetadata.setDocumentLanguage(language)
            // Persists the updated stored record through the metadata provider.
            metadataProvider.saveMode(dbMetadata)
        }
    }
}
