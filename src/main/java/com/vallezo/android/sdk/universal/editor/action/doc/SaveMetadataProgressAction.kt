/*
 * Saves the document through a SaveDocRequest to the core, then records reading progress in the
 * reader database's metadata on that database's observeOn scheduler. create runs submitSaveRequest
 * first and maps its result to saveProgress. It then drops empty Optionals, so it emits the
 * updated Metadata only when progress was written and otherwise emits nothing.
 */
package com.vallezo.android.sdk.universal.editor.action.doc

import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.extension.isInvalid
import com.vallezo.android.sdk.reader.extension.saveCurrentPagePositionV3
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.extension.getReaderDBBundle
import com.vallezo.android.sdk.universal.editor.request.SaveDocRequest
import io.reactivex.rxjava3.core.Observable
import java.util.Optional

class SaveMetadataProgressAction(editorBundle: EditorBundle,
                                 private val position: ReaderPosition,
                                 private val documentId: String,
                                 private val documentSize: Int) : RxBaseAppAction<Metadata>(editorBundle) {
    private val readerDBBundle: ReaderDBBundle = editorBundle.getReaderDBBundle()

    override fun create(): Observable<Metadata> {
        return submitSaveRequest()
            .observeOn(readerDBBundle.observeOn)
            .map {
                saveProgress()
            }.filter {
                it.isPresent
            }.map {
                it.get()
            }
    }

    private fun saveProgress(): Optional<Metadata> {
        // Skips the update for an invalid position, an empty document id or a non-positive size;
        // create filters out the empty Optional.
        if (position.isInvalid() || documentId.isEmpty() || documentSize <= 0) {
            return Optional.empty()
        }
        val metadataProvider = readerDBBundle.metadataProvider
        val metadata = metadataProvider.findMetadataById(documentId)
        // No metadata stored for documentId leaves nothing to update.
        if (metadata == null) {
            return Optional.empty()
        }
        metadata.updateLastAccess()
        metadata.setProgress(position.asInteger(), documentSize)
        // 2 once the last position is reached, otherwise 1
        metadata.setReadingStatus(if (position.asInteger() == documentSize) 2 else 1)
        metadata.saveCurrentPagePositionV3(position.asString())
        // Persists the changed metadata through saveMode before it is returned.
        metadataProvider.saveMode(metadata)
        return Optional.of(metadata)
    }

    private fun submitSaveRequest(): Observable<SaveMetadataProgressAction> {
        return submitRequestToCore(SaveDocRequest(editorBundle.workBundle)).map {
            this
        }
    }

}
