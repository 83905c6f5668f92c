/*
 * Rebuilds an editor bundle for a TTS bundle whose saved metadata file still exists, registers it
 * in the document collection, and optionally starts playback. The chain first checks the metadata
 * file. It then creates an EditorBundle bound to the TTS bundle, opens the virtual document on the
 * core scheduler, and ensures a reader on the reader scheduler. Next it fills in a start position
 * when none is valid and loads the document size. Finally it returns to the main UI scheduler to
 * wrap and register the holder. Missing metadata or a missing reader drops the item, so nothing is
 * emitted.
 */
package com.vallezo.galaxy.booxreader.tts.action

import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.extension.currentPagePositionV3
import com.vallezo.android.sdk.reader.extension.isValid
import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.ReaderTtsBundle
import com.vallezo.android.sdk.universal.editor.action.doc.LoadDocumentSizeAction
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.common.data.EditorBundleHolder
import com.vallezo.galaxy.booxreader.common.data.ReadBookModel
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Predicate
import com.vallezo.android.sdk.universal.editor.extension.ensureReaderByPath
import com.vallezo.android.sdk.universal.editor.extension.hasReader

class ReattachTtsAction(bundle: DocumentCollectionBundle,
                        val ttsBundle: ReaderTtsBundle,
                        val forceStart: Boolean = false): BaseAppAction<EditorBundleHolder>(bundle) {

    override fun create(): Observable<EditorBundleHolder> {
        return Observable.just(ttsBundle)
            .observeOn(mainUIScheduler)
            .filter({
                    hasExistingMetadataFile(it)
            })
            .map({
                createEditorBundle(it)
            })
            .flatMap({
                openVirtualDocument(it)
            })
            .flatMap({
                ensureStartPosition(it)
            })
            .flatMap({
                loadDocumentSize(it)
            })
            .observeOn(mainUIScheduler)
            .map({
                registerEditorBundle(it)
            })
            .doOnNext {
                autoStartTts()
            }
    }

    private fun hasExistingMetadataFile(ttsBundle : ReaderTtsBundle): Boolean {
        if (ttsBundle.ttsBundleArgs.hasMetadata()) {
            // getMetadata()!! is reached only after hasMetadata() is true, and the file must also
            // exist at its native absolute path, or the chain emits nothing.
            return FileUtils.fileExist(ttsBundle.getMetadata()!!.nativeAbsolutePath())
        }
        return false
    }

    private fun createEditorBundle(ttsBundle: ReaderTtsBundle): EditorBundle {
        return EditorBundle.createInstance().also {
            it.attachTtsBundle(ttsBundle)
            // Copies the current play-without-focus setting from ReaderConfigManager onto the TTS
            // bundle on every reattach.
            ttsBundle.playWithoutFocus = ReaderConfigManager.isPlayWithoutFocus()
        }
    }

    private fun autoStartTts() {
        // Toggling is skipped while playback is playing or paused, so a forced start does not flip
        // a session that is already running.
        if (forceStart && !ttsBundle.isPlayingOrPaused()) {
            ttsBundle.toggleTts()
        }
    }

    // Restores the saved page position, falling back to the document's initial position.
    private fun findStartPosition(editorBundle: EditorBundle): ReaderPosition {
        // Runs on the reader scheduler from ensureStartPosition. When metadata or a reader is
        // missing it returns ReaderPositionImpl.dummy, and that value is still written into
        // startPosition.
        val metadata =  ttsBundle.getMetadata() ?: return ReaderPositionImpl.dummy
        val reader = editorBundle.workBundle.ensureReaderByPath() ?: return ReaderPositionImpl.dummy
        val restoredPosition = reader.navigator.positionByPositionString(metadata.currentPagePositionV3)
        return if (restoredPosition.isValid().not()) reader.navigator.initPosition else restoredPosition
    }

    private fun loadDocumentSize(editorBundle: EditorBundle): Observable<EditorBundle> {
        // Continues only once LoadDocumentSizeAction emits. The emitted action itself is discarded
        // and the editor bundle is passed on.
        return LoadDocumentSizeAction(editorBundle).build().map(DocumentSizeBundleMapper(editorBundle))
    }

    private fun ensureStartPosition(editorBundle: EditorBundle): Observable<EditorBundle> {
        // An already valid start position is kept as is. Otherwise the position is computed on the
        // reader scheduler and assigned to ttsBundleArgs.startPosition back on the main UI
        // scheduler.
        if (ttsBundle.ttsBundleArgs.startPosition.isValid()) {
            return Observable.just(editorBundle)
        }
        return Observable.just(editorBundle)
            .observeOn(editorBundle.readerScheduler())
            .map {
                findStartPosition(it)
            }
            .observeOn(mainUIScheduler)
            .doOnNext{ position ->
                ttsBundle.ttsBundleArgs.startPosition = position
            }
            .map(StartPositionBundleMapper(editorBundle))
    }

    private fun openVirtualDocument(editorBundle: EditorBundle): Observable<EditorBundle> {
        // Opening runs on the core scheduler before the reader scheduler ensures a reader.
        // ReaderPresentFilter then drops the bundle if no reader exists. Both helpers use the
        // captured editorBundle, which is the same object as the emitted item.
        return Observable.just(editorBundle)
            .observeOn(editorBundle.coreScheduler())
            .doOnNext {
                // metadata!! depends on the earlier hasExistingMetadataFile filter, which passed
                // only when hasMetadata() was true.
                editorBundle.workBundle.openVirtualDoc(ReadBookModel.convertToOpenDocArgs(ReadBookModel(ttsBundle.ttsBundleArgs.metadata!!)))
            }
            .observeOn(editorBundle.readerScheduler())
            .doOnNext(ReaderEnsureConsumer(editorBundle))
            .filter(ReaderPresentFilter(editorBundle))
    }

    private fun registerEditorBundle(editorBundle: EditorBundle): EditorBundleHolder {
        val holder = EditorBundleHolder(editorBundle)
        // Runs on the main UI scheduler, and only for bundles that got through every earlier step,
        // including having a reader.
        bundle.addEditorBundle(holder)
        return holder
    }

    class ReaderPresentFilter(private val editorBundle: EditorBundle) : Predicate<EditorBundle> {
        override fun test(t: EditorBundle): Boolean {
            return editorBundle.workBundle.hasReader()
        }
    }

    class ReaderEnsureConsumer(private val editorBundle: EditorBundle) : Consumer<EditorBundle> {
        override fun accept(t: EditorBundle) {
            editorBundle.workBundle.ensureReaderByPath()
        }
    }

    class StartPositionBundleMapper(val editorBundle: EditorBundle) : Function<ReaderPosition, EditorBundle> {
        override fun apply(it: ReaderPosition): EditorBundle {
            // Discards the computed start position, since it was already stored on ttsBundleArgs,
            // and passes the same editor bundle on.
            return editorBundle
        }
    }

    class DocumentSizeBundleMapper(val editorBundle: EditorBundle) : Function<LoadDocumentSizeAction, EditorBundle> {
        override fun apply(it: LoadDocumentSizeAction): EditorBundle {
            // Returns the bundle that is then registered by registerEditorBundle.
            return editorBundle
        }
    }

}
