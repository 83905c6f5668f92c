/*
 * Imports documents in stages. It copies the chosen URIs to local files, then sorts them into
 * local, network and unsupported ConvertEntry lists. Next it posts those lists as a status-200
 * DocConvertProgressEvent, then runs a local and an online converter side by side. The three lists
 * are instance state: classifyConvertEntries fills them, and both converters and getImportList
 * read them, so they only hold data after the copy step. If copying takes more than a second, a
 * timer posts an empty progress event. Completion and error each post a status-203 event, and
 * dispose stops both converters.
 */
package com.vallezo.android.sdk.universal.docmanager.action

import com.vallezo.android.sdk.base.utils.NetworkUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.serverconvert.DocConvertUtils
import com.vallezo.android.sdk.data.serverconvert.action.DocCovertOnlineAsyncAction
import com.vallezo.android.sdk.data.serverconvert.action.RxBaseCovertAction
import com.vallezo.android.sdk.data.serverconvert.bean.ConvertEntry
import com.vallezo.android.sdk.data.serverconvert.bean.DocConvertProgressEvent
import com.vallezo.android.sdk.data.serverconvert.convertor.ConvertType
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.data.DocumentFileEntry
import com.vallezo.android.sdk.universal.editor.extension.appEventBus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File
import java.util.concurrent.TimeUnit

class DocConvertAction(val editorBundle: EditorBundle, private val fileList: List<DocumentFileEntry>) : RxBaseCovertAction<Unit>(editorBundle.appEventBus()) {

    private var localAction: DocConvertLocalAction? = null
    private var onlineAction: DocCovertOnlineAsyncAction? = null
    private var timerDisposable: Disposable? = null
    private var localConvertList = mutableListOf<ConvertEntry>()
    private var networkConvertList = mutableListOf<ConvertEntry>()
    private var unsupportedList = mutableListOf<ConvertEntry>()

    override fun create(): Observable<Unit> {
        // An empty list completes at once with one Unit and posts no events.
        if (fileList.isEmpty()) {
            return Observable.just(Unit)
        }
        return Observable.just(this)
            .doOnNext {
                startProgressTimer()
            }
            .flatMap {
                CopyUriToFileAction(fileList).build()
            }.doOnNext {
                // Once the copy step emits, the timer is cancelled; if copying took under a
                // second, the empty event is never posted.
                timerDisposable?.dispose()
            }.map {
                classifyConvertEntries(it)
            }.map {
                postSuccess()
            }.observeOn(observeOn)
            .flatMap {
                // The converters get the lists that classifyConvertEntries filled on the step
                // above.
                runConverters()
            }.doOnComplete {
                // handleResult posts the same status-203 event that an error posts.
                handleResult()
            }.doOnError {
                notifyFailure()
            }.doOnDispose {
                handleCancel()
            }
    }

    override fun dispose() {
        super.dispose()
        // The converters are created only in runConverters, so before that point they are null and
        // are skipped.
        localAction?.dispose()
        onlineAction?.dispose()
    }

    fun getImportList(): List<ConvertEntry> {
        // Returns a new list ordered local entries first, then network, then unsupported.
        return mutableListOf<ConvertEntry>().apply {
            addAll(localConvertList)
            addAll(networkConvertList)
            addAll(unsupportedList)
        }
    }

    fun handleResult() {
        notifyFailure()
    }

    private fun convertTypeFor(file: File): ConvertType {
        // Files larger than 200 MiB (209,715,200 bytes) use OSS, and smaller ones use COS; a file
        // of exactly 209,715,200 bytes gets COS.
        if (file.length() > 200 * 1024 * 1024) {
            return ConvertType.OSS
        } else {
            return ConvertType.COS
        }
    }

    private fun fallbackConvertType(file: File): ConvertType {
        return ConvertType.COS
    }

    private fun runConverters(): Observable<Unit> {
        localAction = DocConvertLocalAction(editorBundle, editorBundle.appEventBus(), localConvertList, networkConvertList)
        onlineAction = DocCovertOnlineAsyncAction(editorBundle.appEventBus(), localConvertList, networkConvertList)
        // zip emits only after both converters have emitted, and an error from either one reaches
        // doOnError.
        return Observable.zip(
            localAction!!.build(),
            onlineAction!!.build()
        ) { _, _ -> }
    }

    private fun notifyFailure() {
        postFailureEvent()
    }

    private fun postFailureEvent() {
        val event = DocConvertProgressEvent().also {
            it.status = 203
        }
        postEventIf(event)
    }

    private fun postSuccess() {
        postResultEvent(localConvertList, networkConvertList)
    }

    private fun postResultEvent(localList: List<ConvertEntry>, networkList: List<ConvertEntry>) {
        val event = DocConvertProgressEvent().also {
            it.status = 200
            // The lists are copied, so later changes to the action's lists do not change the
            // posted event.
            it.localList = localList.toMutableList()
            it.networkList = networkList.toMutableList()
        }
        postEventIf(event)
    }

    // Posts an empty progress event if copying takes longer than a second.
    private fun startProgressTimer() {
        // The timer fires once after 1000 ms unless it is disposed first at the copy step.
        timerDisposable = Observable.timer(1000, TimeUnit.MILLISECONDS)
            .doOnNext {
                postResultEvent(listOf(), listOf())
            }.subscribe()
    }

    private fun classifyConvertEntries(uriFileMap: Map<DocumentFileEntry, File?>) {
        for ((documentFileEntry, file) in uriFileMap) {
            val uri = documentFileEntry.fileUri
            val convertEntry = ConvertEntry().apply {
                this.uri = uri
                this.filePassword = documentFileEntry.filePassword
            }
            // Entries whose copy failed, or whose copied file no longer exists, go to
            // unsupportedList.
            if (file == null) {
                unsupportedList.add(convertEntry)
            } else if (file.exists()) {
                convertEntry.apply {
                    convertType = convertTypeFor(file)
                    this.file = file
                    fileName = file.name
                }
                // An entry goes to the network list only if DocConvertUtils recognises its type
                // and the network is connected right now; otherwise it is converted locally.
                if (DocConvertUtils.getDocType(file.name) != null && NetworkUtils.isNetworkConnected(ResManager.appContext)) {
                    networkConvertList.add(convertEntry)
                } else {
                    localConvertList.add(convertEntry)
                }
            } else {
                unsupportedList.add(convertEntry)
            }
        }
    }
}
