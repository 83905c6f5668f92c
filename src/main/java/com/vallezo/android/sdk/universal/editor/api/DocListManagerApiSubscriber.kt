/*
 * Routes document-lifecycle events from the event bus to editor actions, covering close, import,
 * open, save, activation and auto-backup, all acting on the shared editorBundle. Activation
 * requests are pushed into activateDocumentSubject by onStartActivateDocumentEvent and fed through
 * concatMapIfLast into activateDocument. That chain optionally saves, loads the requested note and
 * opens it. A save request runs SaveDocumentAction and then two consumers in order, the first
 * queuing a backup and the second starting a sync, before doFinally may destroy the bundle.
 * destroy must be called to release the activation subscription.
 */
package com.vallezo.android.sdk.universal.editor.api

import com.vallezo.android.sdk.base.extension.getOrElse
import com.vallezo.android.sdk.base.extension.concatMapIfLast
import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.extension.isEmpty
import com.vallezo.android.sdk.base.extension.isNotEmpty
import com.vallezo.android.sdk.base.extension.onErrorReturnItemWithLog
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.extension.takeIfTrue
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.common.error.OnyxErrorHandler
import com.vallezo.android.sdk.data.common.sync.MMKVBackup
import com.vallezo.android.sdk.data.couchbase.bean.StartReplicatorBean
import com.vallezo.android.sdk.replicator.note.action.StartNoteDocSyncAction
import com.vallezo.android.sdk.replicator.note.bean.NoteCloudSyncCheckArgs
import com.vallezo.android.sdk.replicator.note.db.model.AutoBackupTask
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.universal.docmanager.action.ImportDocumentsAction
import com.vallezo.android.sdk.universal.docmanager.action.ImportImageAction
import com.vallezo.android.sdk.universal.docmanager.action.ImportPdfAction
import com.vallezo.android.sdk.universal.editor.AutoBackupTaskBundle
import com.vallezo.android.sdk.universal.editor.action.OpenDocumentAction
import com.vallezo.android.sdk.universal.editor.action.SaveDocumentAction
import com.vallezo.android.sdk.universal.editor.action.backup.RetryAutoBackupAction
import com.vallezo.android.sdk.universal.editor.action.doc.CloseDocumentAction
import com.vallezo.android.sdk.universal.editor.action.doc.LoadNoteModelAction
import com.vallezo.android.sdk.universal.editor.action.extension.safeClearAllSliceCache
import com.vallezo.android.sdk.universal.editor.data.OpenDocArgs
import com.vallezo.android.sdk.universal.editor.events.app.ActivateDocumentEvent
import com.vallezo.android.sdk.universal.editor.events.app.CloseDocumentEvent
import com.vallezo.android.sdk.universal.editor.events.app.ImportDocumentsEvent
import com.vallezo.android.sdk.universal.editor.events.app.ImportImageEvent
import com.vallezo.android.sdk.universal.editor.events.app.ImportPdfEvent
import com.vallezo.android.sdk.universal.editor.events.app.OpenDocumentEvent
import com.vallezo.android.sdk.universal.editor.events.app.SaveDocumentEvent
import com.vallezo.android.sdk.universal.editor.events.app.StartActivateDocumentEvent
import com.vallezo.android.sdk.universal.editor.events.note.StartAutoBackupEvent
import com.vallezo.android.sdk.universal.editor.extension.docId
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.ui.data.AutoBackupContext

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.BehaviorSubject

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DocListManagerApiSubscriber : BaseApiSubscriber() {

    /**
     * Holds activation requests for the single subscription made in init; a BehaviorSubject also
     * keeps the most recent request.
     */
    val activateDocumentSubject: BehaviorSubject<StartActivateDocumentEvent> = BehaviorSubject.create<StartActivateDocumentEvent>()
    /**
     * Kept so destroy can dispose the activation pipeline; it is null after destroy.
     */
    var activateDocumentDisposeable: Disposable? = null

    init {
        // Subscribing at construction means requests posted to the subject are processed for as
        // long as this object lives.
        activateDocumentDisposeable = activateDocumentSubject.concatMapIfLast(this::activateDocument).subscribeWithDefault()
    }

    /**
     * Emits the original event once the optional save, the load and the open finish; any error is
     * logged and replaced by that same event, so a failed activation still emits an item.
     */
    fun activateDocument(event: StartActivateDocumentEvent): Observable<StartActivateDocumentEvent> {
        // Read before the new note is loaded, so a backup queued by the save step names the
        // document being left, not event.docId.
        val docId = editorBundle.docId()
        editorBundle.safeClearAllSliceCache()
        // The save step is skipped unless event.saveBeforeActivate is set.
        return Observable.just(this).flatMapIf({ event.saveBeforeActivate }) {
                // A backup is queued only when the save reports that the document had unsaved
                // changes.
                SaveDocumentAction(editorBundle).build().doOnNextIf({ it.isDirty }) {
                    createAutoBackupTask(docId)
                }
            }.flatMap {
                LoadNoteModelAction(editorBundle, event.docId).build()
            }.flatMap {
                openDocument(it, event)
            }.map {
                event
            }.onErrorReturnItemWithLog(event)
    }

    fun createAutoBackupTask(docId: String) {
        // An empty id cannot key a backup task, so nothing is inserted and only a debug line is
        // logged.
        if (docId.isEmpty()) {
            Debug.d(DocListManagerApiSubscriber::class.java, "docId is null, can't auto backup")
            return
        }
        // Local and cloud auto-backup options are read at call time, so each task keeps the
        // settings that were current when it was created.
        val autoBackupTask = AutoBackupTask(
                docId,
                MMKVBackup.getLocalBackupAutoOption().get(),
                MMKVBackup.getCloudBackupAutoOption().get()
        )
        AutoBackupTaskBundle.insertAutoBackupTask(autoBackupTask)
    }

    fun syncDocument(docId: String) {
        val noteCloudSyncCheckArgs = NoteCloudSyncCheckArgs()
        val startReplicatorBean = StartReplicatorBean()
        // Limits replication to one document: syncAll is off and the id list holds exactly docId.
        startReplicatorBean.syncAll = false
        startReplicatorBean.syncDocIdList = mutableListOf(docId)
        // with brings OnyxErrorHandler into scope so its subscribeWithErrorHandler extension
        // applies to the action's stream.
        with(OnyxErrorHandler) {
            StartNoteDocSyncAction(startReplicatorBean, noteCloudSyncCheckArgs).build().subscribeWithErrorHandler()
        }
    }

    override fun destroy() {
        super.destroy()
        // Runs after the base cleanup; nulling the field makes a repeated destroy dispose nothing
        // twice.
        activateDocumentDisposeable?.dispose()
        activateDocumentDisposeable = null
    }

    /**
     * Uses the event's openDocArgs when present, otherwise builds them from the loaded model; the
     * event's pageId fills in only a blank one, e.g. event "p2" with blank args gives "p2", while
     * args already holding "p1" keep "p1".
     */
    fun openDocument(model: SyncNoteModel, event: StartActivateDocumentEvent): Observable<OpenDocumentAction> =
        OpenDocumentAction(editorBundle, event.openDocArgs.getOrElse { OpenDocArgs.createFrom(model) }.let {
            if (event.pageId.isNotEmpty() && it.pageId.isEmpty()) {
                it.pageId = event.pageId
            }
            it
        }).build()
                .doOnNext {
                    // Posted only after the open action emits, and it carries event.pageId rather
                    // than the page id merged into the args.
                    editorBundle.postEvent(ActivateDocumentEvent(model, event.pageId, event.updateTab))
                }

    fun retryAutoBackup(autoBackupContext: AutoBackupContext) {
        RetryAutoBackupAction(editorBundle, autoBackupContext).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseDocumentEvent(event: CloseDocumentEvent) {
        CloseDocumentAction(editorBundle, event.save, event.cleanContentView).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImportDocumentsEvent(event: ImportDocumentsEvent) {
        ImportDocumentsAction(editorBundle,event.importArgs).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImportImageEvent(event: ImportImageEvent) {
        ImportImageAction(editorBundle,event.args).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImportPdfEvent(event: ImportPdfEvent) {
        ImportPdfAction(editorBundle).apply {
            // uriList must be set before execute, since the constructor takes only the bundle.
            uriList = event.uriList
        }.execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenDocumentEvent(event: OpenDocumentEvent) {
        OpenDocumentAction(editorBundle, event.openDocArgs).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSaveDocumentEvent(event: SaveDocumentEvent) {
        val subscriber = this
        // Results are observed on the main thread, and the two consumers run in declaration order,
        // so the backup task is inserted before the sync starts.
        SaveDocumentAction(editorBundle).build()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { OnSaveDocumentEvent1(event, this).accept(it ) }
            .doOnNext { OnSaveDocumentEvent2(event, this).accept(it) }
            .doFinally { onSaveFinished(event, subscriber) }
            .subscribe()
    }

    /**
     * Queues an auto-backup for the current document, but only after a dirty save that also asks
     * for destroy.
     */
    class OnSaveDocumentEvent1(private val event: SaveDocumentEvent, private val subscriber: DocListManagerApiSubscriber
    ) : Consumer<SaveDocumentAction> {
        @Throws(Throwable::class)
        override fun accept(it: SaveDocumentAction) {
            handleDirtySave(it)
        }

        private fun handleDirtySave(it: SaveDocumentAction) {
            if (it.isDirty) {
                takeIfTrue(event.destroy) {
                    subscriber.createAutoBackupTask(subscriber.editorBundle.docId())
                }
            }
        }
    }

    /**
     * Starts a one-document cloud sync under the same dirty-and-destroy condition as
     * OnSaveDocumentEvent1.
     */
    class OnSaveDocumentEvent2(private val event: SaveDocumentEvent, private val subscriber: DocListManagerApiSubscriber
    ) : Consumer<SaveDocumentAction> {
        @Throws(Throwable::class)
        override fun accept(it: SaveDocumentAction) {
            handleDirtySave(it)
        }

        private fun handleDirtySave(it: SaveDocumentAction) {
            if (it.isDirty) {
                takeIfTrue(event.destroy) {
                    subscriber.syncDocument(subscriber.editorBundle.docId())
                }
            }
        }
    }

    companion object {
        /**
         * Kept in the companion, so the subscriber is passed explicitly instead of being reached
         * through this.
         */
        private fun onSaveFinished(
            event: SaveDocumentEvent,
            subscriber: DocListManagerApiSubscriber
        ) {
            takeIfTrue(event.destroy) {
                subscriber.editorBundle.destroy()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartActivateDocumentEvent(event: StartActivateDocumentEvent) {
        // The slice cache is cleared here on receipt and again when activateDocument runs.
        editorBundle.safeClearAllSliceCache()
        activateDocumentSubject.onNext(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartAutoBackupEvent(event: StartAutoBackupEvent) {
        // An empty event.docId is rejected inside createAutoBackupTask rather than here.
        createAutoBackupTask(event.docId)
    }
}
