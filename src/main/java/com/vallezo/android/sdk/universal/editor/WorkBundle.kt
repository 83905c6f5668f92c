/*
 * Keeps the state of the one document a bundle has open and the couch database handles that back
 * it. openVirtualDoc stores the new arguments, increments the process-wide count for the document
 * id, rebuilds the reader and note bundles and picks a policy by app type. ensureCloseVirtualDoc
 * reverses this through destroyDocumentData, whose releaseDocument decrements the count and closes
 * the document's and user's providers only when it reaches zero. init has to run before
 * openVirtualDoc, since initNoteBundle reads the lateinit eventBus.
 */
package com.vallezo.android.sdk.universal.editor

import android.graphics.RectF
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.bundle.DBProviderBundle
import com.vallezo.android.sdk.data.couchbase.CouchDBManager
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfo
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfoUtils
import com.vallezo.android.sdk.geometry.boxmanager.BoxManager
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.reader.ReaderBundle
import com.vallezo.android.sdk.replicator.note.db.VirtualModelProvider
import com.vallezo.android.sdk.replicator.note.db.model.VirtualDocOptions
import com.vallezo.android.sdk.universal.editor.config.AppConfig
import com.vallezo.android.sdk.universal.editor.config.AppType
import com.vallezo.android.sdk.universal.editor.config.DocumentState
import com.vallezo.android.sdk.universal.editor.data.OpenDocArgs
import com.vallezo.android.sdk.universal.editor.doc.NoteDocPolicy
import com.vallezo.android.sdk.universal.editor.doc.ReaderDocPolicy
import com.vallezo.android.sdk.universal.editor.doc.VirtualDocPolicy
import com.vallezo.android.sdk.universal.editor.extension.postDocumentState
import com.vallezo.android.sdk.universal.editor.feature.app.AppFeatureManager
import com.vallezo.android.sdk.universal.editor.feature.work.WorkFeatureManager
import com.vallezo.android.sdk.universal.editor.helper.EditorMemoryManagement
import com.vallezo.android.sdk.universal.editor.reflow.ReflowPageManager
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 *  The couch databases of a document are shared between bundles.
 *  A reference count per document id is kept: +1 on open, -1 on close.
 *  When the count reaches 0, the databases are closed.
 */
class WorkBundle {
    var rotation = 0
    /**
     * Assigned only in init from the UI bundle; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var eventBus: EventBus
    var boxManager: BoxManager? = null
    /**
     * Assigned only by openVirtualDoc, which is why destroyDocumentData checks isInitialized
     * before closing it.
     */
    lateinit var virtualPolicy: VirtualDocPolicy

    var visibleBoundingRect = RectF()
    /**
     * Dummy arguments mark that no document is open; isValidArgs tells them apart from real ones.
     */
    var openDocArgs = OpenDocArgs.createDummyArgs()
    val dbProviderBundle = DBProviderBundle()
    var docOptions = VirtualDocOptions()
    var documentState = DocumentState.PENDING
    var readerBundle = ReaderBundle()
    /**
     * Shares dbProviderBundle, so note data uses the same database holders this class closes.
     */
    var noteBundle = NoteBundle(dbProviderBundle)
    var workFeatureManager = WorkFeatureManager()
    var appFeatureManager = AppFeatureManager()
    val reflowPageManager = ReflowPageManager()
    /**
     * Computed at construction from the dummy arguments and recomputed in openVirtualDoc;
     * closeDocumentProvider closes this cached value.
     */
    private var providerInfo = docDataProviderInfo()

    /**
     * Built from the current openDocArgs, so it changes only when called after the arguments are
     * replaced.
     */
    fun docDataProviderInfo(): ProviderInfo {
        return ProviderInfoUtils.getDocDataProviderInfo(openDocArgs.userId, openDocArgs.documentId)
    }

    fun syncReaderDocId() {
        readerBundle.docId = openDocArgs.documentId
    }

    fun init(editorBundle: EditorBundle) {
        eventBus = editorBundle.uiBundle.eventBus
        initNoteBundle()
    }

    fun destroy() {
        ensureCloseVirtualDoc()
    }

    fun openVirtualDoc(newOpenDocArgs: OpenDocArgs) {
        // Only logs: a still-valid previous document is not released here, so its reference count
        // stays raised unless ensureCloseVirtualDoc ran first.
        if (openDocArgs.isValidArgs()) {
            Debug.w(
                this.toSimpleNameString(),
                "expected old openDocArgs is invalid, but actual " +
                        "is valid, please ensureCloseVirtualDoc first!"
            )
        }
        openDocArgs = newOpenDocArgs
        docOptions = VirtualDocOptions()
        Debug.w(this::class.java, "openVirtualDoc, docId = ${openDocArgs.documentId}")
        // If another bundle already has the same document id open, the count goes from 1 to 2 and
        // the databases stay shared.
        val referenceCount = openDoc(openDocArgs.documentId)
        Debug.d(
            this.toSimpleNameString(),
            "open doc docId = ${openDocArgs.documentId}, reference count = $referenceCount"
        )
        // Left at OPENING here; isOpen stays false until the state becomes OPENED.
        documentState = DocumentState.OPENING
        readerBundle = ReaderBundle()
        syncReaderDocId()
        // A fresh NoteBundle gets the shared dbProviderBundle and then the same setup as in init.
        noteBundle = NoteBundle(dbProviderBundle)
        initNoteBundle()

        workFeatureManager = WorkFeatureManager()
        // Recomputed after openDocArgs is replaced so the cached info matches the new user and
        // document.
        providerInfo = docDataProviderInfo()
        initVirtualPolicy()
    }

    /**
     * eventBus is assigned before noteBundle.init, and the page limit and memory management are
     * set on noteDoc after it.
     */
    fun initNoteBundle() {
        noteBundle.eventBus = eventBus
        noteBundle.init()
        noteBundle.noteDoc.pageLimitCount = AppConfig.notePageLimitCount
        noteBundle.noteDoc.memoryManagement = EditorMemoryManagement(this)
    }

    private fun initVirtualPolicy() {
        // The when covers NOTE and READER; each policy receives this bundle.
        virtualPolicy = when (openDocArgs.appType) {
            AppType.NOTE -> NoteDocPolicy(this)
            AppType.READER -> ReaderDocPolicy(this)
        }
    }

    fun getVirtualModelProvider(): VirtualModelProvider {
        return dbProviderBundle.getVirtualModelProvider(providerInfo)
    }

    fun isOpen(): Boolean {
        return documentState == DocumentState.OPENED
    }

    /**
     * Returns true only when a document was open; otherwise it only logs and returns false.
     */
    fun ensureCloseVirtualDoc(): Boolean {
        if (openDocArgs.isValidArgs()) {
            destroyDocumentData()
            // Runs after destroyDocumentData, so documentState is already PENDING.
            postDocumentState()
            dumpCouchDbIfDebug()
            return true
        }
        Debug.d(this.toSimpleNameString(), "ensureCloseVirtualDoc fail, doc not open.")
        return false
    }

    private fun destroyDocumentData() {
        Debug.w(WorkBundle::class.java, "destroyDocumentData, docId = ${openDocArgs.documentId}")
        // Runs first because it reads the document and user ids, which are lost once openDocArgs
        // is reset to dummy values a few lines below.
        releaseDocument()
        readerBundle.destroy()
        noteBundle.destroy()
        boxManager = null
        documentState = DocumentState.PENDING
        openDocArgs = OpenDocArgs.createDummyArgs()
        docOptions = VirtualDocOptions()
        // Guards a bundle that was closed without openVirtualDoc ever assigning a policy.
        if (this::virtualPolicy.isInitialized) {
            virtualPolicy.close()
        }
    }

    fun dumpCouchDbIfDebug() {
        if (!Debug.getDebug()) {
            return
        }
        CouchDBManager.dumpCouchDB()
    }

    // region couchDb file handle manage
    fun releaseDocument() {
        // Decrements the shared count; with two holders it goes 2 to 1 and returns early, and only
        // the last holder, 1 to 0, closes the databases.
        val referenceCount = closeDoc(openDocArgs.documentId)
        Debug.d(
            this.toSimpleNameString(),
            "closeDoc docId = ${openDocArgs.documentId}, reference count = $referenceCount"
        )
        // A close without a matching open gives -1, which is not above 0, so the providers are
        // still closed.
        if (referenceCount > 0) {
            return
        }
        Debug.d(this.toSimpleNameString(), "close database, docId = ${openDocArgs.documentId}")
        // Closes the document's cached provider, then the record, user data and note tree
        // providers derived from the arguments.
        closeDocumentProvider()
        closeDocPBRecordProvider()
        closeUserDataProvider()
        closeUserNoteTreeProvider()
    }

    private fun closeUserNoteTreeProvider() {
        dbProviderBundle.closeCouchHolder(ProviderInfoUtils.getUserNoteTreeProviderInfo(openDocArgs.userId))
    }

    private fun closeUserDataProvider() {
        dbProviderBundle.closeCouchHolder(ProviderInfoUtils.getUserDataProviderInfo(openDocArgs.userId))
    }

    private fun closeDocPBRecordProvider() {
        dbProviderBundle.closeCouchHolder(
            ProviderInfoUtils.getDocPBRecordProviderInfo(
                openDocArgs.userId,
                openDocArgs.documentId
            )
        )
    }

    private fun closeDocumentProvider() {
        dbProviderBundle.closeCouchHolder(providerInfo)
    }

    // endregion couchDb file handle manage

    companion object {
        /**
         * Shared by every WorkBundle in the process; entries stay in the map after reaching zero.
         */
        val docIdReferenceCountMap = ConcurrentHashMap<String, AtomicInteger>()

        fun getOrCreateRefCount(docId: String): AtomicInteger {
            // computeIfAbsent creates the counter at 0 atomically, so concurrent first opens share
            // one instance.
            return docIdReferenceCountMap.computeIfAbsent(docId) { AtomicInteger(0) }
        }

        fun closeDoc(docId: String): Int {
            return getOrCreateRefCount(docId).decrementAndGet()
        }

        fun openDoc(docId: String): Int {
            return getOrCreateRefCount(docId).incrementAndGet()
        }
    }
}
