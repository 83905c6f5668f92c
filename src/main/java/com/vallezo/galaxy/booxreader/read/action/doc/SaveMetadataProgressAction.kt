/*
 * Saves reading progress for the open document into the reader database and emits the updated
 * Metadata record. create first asks the core to save the document, then fixes the page values,
 * then writes them on the database scheduler. The fields currentPage, pageCount, onLastPage and
 * shouldSyncPage start from the reader's page number and count when the action is built, and later
 * steps overwrite them. refreshReflowProgress must run before adjustPageForScreen, because it can
 * clear shouldSyncPage, and that flag makes adjustPageForScreen skip its change. If there is no
 * metadata record for the document, the chain completes without emitting.
 */
package com.vallezo.galaxy.booxreader.read.action.doc

import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.extension.isAllPaginationComplete
import com.vallezo.android.sdk.reader.extension.saveCurrentPagePositionV3
import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.isReflowDoc
import com.vallezo.android.sdk.universal.editor.extension.getReaderDBBundle
import com.vallezo.android.sdk.universal.editor.extension.readerDBScheduler
import com.vallezo.android.sdk.universal.editor.extension.readerPageCount
import com.vallezo.android.sdk.universal.editor.extension.readerPageNumber
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import com.vallezo.android.sdk.universal.editor.extension.virtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.extension.ensureReaderByPath
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager
import com.vallezo.android.sdk.universal.editor.request.SaveDocRequest

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

import org.apache.commons.lang3.math.NumberUtils

class SaveMetadataProgressAction(
    editorBundle: EditorBundle
) : RxBaseAppAction<Metadata>(editorBundle) {

    companion object {
        /**
         * Scale for progress taken from a fraction: a total progress of 0.4237 becomes page 4237
         * of 10000.
         */
        const val MAX_PROGRESS = 10000
    }

    /**
     * Taken once, when the action is built; saveMetadata reads the doc id and the visible box from
     * this value.
     */
    private val docViewInfo = editorBundle.virtualDocViewInfo().copy()

    private var currentPage = editorBundle.readerPageNumber()
    private var pageCount = editorBundle.readerPageCount()
    /**
     * For example, page 120 of 120 gives true.
     */
    private var onLastPage = currentPage == pageCount
    /**
     * Only updateProgressFromNavigator clears this, so fraction-based progress is not shifted by
     * pages per screen.
     */
    private var shouldSyncPage = true

    /**
     * filter and get drop the empty Optional that saveMetadata returns when no record exists, so
     * nothing is emitted in that case.
     */
    override fun create(): Observable<Metadata> {
        return submitSaveRequest()
            .flatMap { refreshReflowProgress() }
            .flatMap { adjustPageForScreen() }
            .observeOn(editorBundle.readerDBScheduler())
            .map { saveMetadata() }
            .filter { it.isPresent }
            .map { it.get() }
    }

    private val readerDBBundle: ReaderDBBundle
        get() = editorBundle.getReaderDBBundle()

    private fun adjustPageForScreen(): Observable<*> {
        if (shouldSyncPage) {
            return Observable.just(this)
                .observeOn(editorBundle.coreScheduler())
                .doOnNext {
                    val pps = editorBundle.workBundle.obtainBoxManager().pagePerScreen()
                    if (pps.count > 1) {
                        // Moves to the last page shown on screen, capped at the count: page 7 with
                        // 2 pages per screen gives 8, while page 120 of 120 stays 120.
                        currentPage = minOf(currentPage + pps.count - 1, pageCount)
                        onLastPage = currentPage == pageCount
                    }
                }
        } else {
            return Observable.just(this)
        }
    }

    private fun refreshReflowProgress(): Observable<SaveMetadataProgressAction> {
        // Documents that are not reflow keep their page number and count.
        if (!editorBundle.isReflowDoc()) {
            return Observable.just(this)
        }
        return Observable.just(this)
            .observeOn(editorBundle.readerScheduler())
            .doOnNext {
                updateProgressFromNavigator()
            }
    }

    private fun updateProgressFromNavigator() {
        // With no reader, the page-based values stay and shouldSyncPage remains set.
        val reader = editorBundle.workBundle.ensureReaderByPath() ?: return
        // Once pagination is complete, the real page number and count are kept.
        if (reader.isAllPaginationComplete()) {
            return
        }
        shouldSyncPage = false
        val totalProgress = reader.navigator.totalReadingProgress
        // toInt truncates, so 0.99995 gives 9999; for that reason onLastPage comes from the
        // fraction itself.
        currentPage = (MAX_PROGRESS * totalProgress).toInt()
        pageCount = MAX_PROGRESS
        onLastPage = totalProgress >= NumberUtils.FLOAT_ONE
    }

    private fun submitSaveRequest(): Observable<SaveMetadataProgressAction> {
        // The request's result is discarded and mapped to this action, so the later steps can
        // chain.
        return submitRequestToCore(SaveDocRequest(editorBundle.workBundle)).map { this }
    }

    private fun saveMetadata(): Optional<Metadata> {
        val docId = docViewInfo.docId
        val metadataProvider = readerDBBundle.metadataProvider
        // Falls back to an empty string when there is no visible box or content id; the stored
        // page position is then left unchanged.
        val startPosition = docViewInfo.currentVisibleBoxInfo()?.contentInfo?.id ?: ""
        // If this document has no record, nothing is written.
        val metadata = metadataProvider.findMetadataById(docId) ?: return Optional.empty()
        metadata.updateLastAccess()
        metadata.setProgress(currentPage, pageCount)
        metadata.setReadingStatus(if (onLastPage) 2 else 1)
        if (startPosition.isNotBlank()) {
            metadata.saveCurrentPagePositionV3(startPosition)
        }
        // Runs only after progress, status and position have all been set on the record.
        metadataProvider.saveMode(metadata)
        return Optional.of(metadata)
    }
}
