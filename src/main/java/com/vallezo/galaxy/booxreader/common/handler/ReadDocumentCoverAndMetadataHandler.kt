/*
 * Reads each queued document's cover and metadata through a bound MetadataService, one document at
 * a time, and saves what comes back. Bus events add documents to a priority list. scheduleUpdate
 * pushes into a subject whose main-thread subscriber calls startNextTask, which polls the next
 * document and hands it to the service connection. Service callbacks are matched against
 * currentMetadata and saved through actions. finishCurrent then frees the slot, dispatches results
 * once the list has drained, and schedules the next poll. Call init before events arrive; destroy
 * unregisters, unbinds and clears all state.
 */
package com.vallezo.galaxy.booxreader.common.handler

import android.content.Context
import android.content.Intent
import android.os.RemoteException
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.RxTimerUtil
import com.vallezo.android.sdk.reader.data.CoverType
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.galaxy.booxreader.bookshelf.action.SaveReadDocMetadataAction
import com.vallezo.galaxy.booxreader.bookshelf.action.SaveThumbnailAction
import com.vallezo.galaxy.booxreader.bookshelf.action.UpdateMetadataCoverTypeAction
import com.vallezo.galaxy.booxreader.bookshelf.event.ListenerRecycleVisibleItemEvent
import com.vallezo.galaxy.booxreader.bookshelf.event.ReadCoverAndMetadataEvent
import com.vallezo.galaxy.booxreader.bookshelf.event.ReadCoverAndMetadataResultEvent
import com.vallezo.galaxy.booxreader.bookshelf.event.ReadCoverNotifyEvent
import com.vallezo.galaxy.booxreader.bookshelf.event.UnListenerRecycleVisibleItemEvent
import com.vallezo.galaxy.booxreader.bookshelf.event.UpdateReadCoverPriorityEvent
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.common.data.WorkBundle
import com.vallezo.galaxy.booxreader.common.handler.cover.ReadDocumentCoverPriorityList
import com.vallezo.galaxy.booxreader.common.handler.cover.ReadVisibleItemManager
import com.vallezo.galaxy.booxreader.services.IMetadataCallback
import com.vallezo.galaxy.booxreader.services.MetadataService
import com.vallezo.galaxy.booxreader.services.ReaderMetadataServiceConnection
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicReference
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Reads document cover images and metadata through [MetadataService], one document at a time,
 * and posts the results to the bundle.
 */
class ReadDocumentCoverAndMetadataHandler(
  val bundle: DocumentCollectionBundle
) {

  /**
   * Each value pushed here causes one startNextTask call on the main thread; subscribeUpdates
   * replaces it with a fresh subject.
   */
  private var updateSubject = PublishSubject.create<Boolean>()
  private var subscription: Disposable? = null
  /**
   * Holds the document the service is reading, or null when idle. While it is non-null,
   * startNextTask starts nothing. It is atomic because the callbacks can run on binder threads,
   * not only the main thread.
   */
  private val currentMetadata = AtomicReference<Metadata?>()
  private val readCoverCallback = createReadCoverCallback()
  private val serviceConnection = ReaderMetadataServiceConnection(readCoverCallback)
  /**
   * Every document requested since the last dispatch. successMetadata is the subset whose
   * thumbnail was saved, so the difference between them is the failures.
   */
  private var pendingMetadata = mutableListOf<Metadata>()
  private var successMetadata = mutableListOf<Metadata>()

  /**
   * Registering and subscribing come before binding. A task scheduled before the connection
   * completes fails isServiceReady and is retried on a timer.
   */
  fun init() {
    Debug.d(ReadDocumentCoverAndMetadataHandler::class.java, "init")
    bundle.register(this)
    subscribeUpdates()
    ReaderMetadataServiceConnection.clearTempCoverDirectory()
    bindMetadataService()
  }

  fun destroy() {
    Debug.d(ReadDocumentCoverAndMetadataHandler::class.java, "destroy")
    visibleItemManager.destroy()
    bundle.unregister(this)
    subscription?.dispose()
    ReaderMetadataServiceConnection.clearTempCoverDirectory()
    unbindMetadataService()
    clearState()
  }

  fun hasPending(): Boolean = priorityList.hasPending()

  private fun clearState() {
    currentMetadata.set(null)
    visibleUniqueIds.clear()
    pendingMetadata.clear()
    successMetadata.clear()
  }

  /**
   * Disposes any earlier subscription first, so calling this again does not make each update start
   * two tasks.
   */
  private fun subscribeUpdates() {
    subscription?.dispose()
    updateSubject = PublishSubject.create()
    subscription = updateSubject.observeOn(AndroidSchedulers.mainThread())
      .subscribeWithDefault({ startNextTask() })
  }

  private fun scheduleUpdate() {
    updateSubject.onNext(true)
  }

  private fun finishCurrent() {
    currentMetadata.set(null)
    dispatchResults()
    scheduleUpdate()
  }

  /**
   * Results are posted only when something was requested and the priority list has drained. For
   * example, 3 requested and 2 saved posts the 2 and logs 1 failure. fail is a new list from
   * minus, so clearState does not empty it.
   */
  private fun dispatchResults() {
    if (pendingMetadata.isEmpty() || hasPending()) return
    bundle.postEvent(ReadCoverAndMetadataResultEvent(successMetadata))
    val fail = pendingMetadata.minus(successMetadata.toSet())
    Debug.d(
      ReadDocumentCoverAndMetadataHandler::class.java,
      "fail.size = ${fail.size}, success.size=${successMetadata.size}"
    )
    clearState()
    logFailures(fail)
  }

  private fun logFailures(fail: List<Metadata>) {
    fail.forEach {
      d(ReadDocumentCoverAndMetadataHandler::class.java) {
        "Fail to read cover and metadata for document: ${it.nativeAbsolutePath}"
      }
    }
  }

  /**
   * The guards run in order: service connected, nothing already running, a document available.
   * Each one that fails returns without starting a read.
   */
  @Throws(RemoteException::class)
  private fun startNextTask() {
    if (!isServiceReady()) {
      Debug.e(ReadDocumentCoverAndMetadataHandler::class.java, "Service don't connected")
      return
    }
    if (currentMetadata.get() != null) {
      d(ReadDocumentCoverAndMetadataHandler::class.java) { "current has running ${currentMetadata.get()?.name}" }
      return
    }
    val metadata = priorityList.poll() ?: run {
      Debug.d(ReadDocumentCoverAndMetadataHandler::class.java, "no task")
      return
    }
    // A document whose cover was edited is skipped without becoming current, and the next poll is
    // scheduled at once.
    if (SaveThumbnailAction.isCoverEdited(metadata)) {
      scheduleUpdate()
      return
    }
    startRead(metadata)
  }

  /**
   * When not connected, starts up to MAX_BIND_RETRIES timers, 500 ms apart, each of which
   * schedules another attempt. Once the count is used up, it returns false without scheduling, so
   * work resumes only when some other event calls scheduleUpdate.
   */
  private fun isServiceReady(): Boolean {
    if (serviceConnection.isConnected) return true
    if (bindRetryCount < MAX_BIND_RETRIES) {
      bindRetryCount++
      RxTimerUtil.timer(BIND_RETRY_DELAY_MS, object : RxTimerUtil.TimerObserver() {
        override fun onNext(t: Long) { scheduleUpdate() }
      })
    }
    return false
  }

  private fun bindMetadataService() {
    val context = ResManager.getAppContext()
    context.bindService(Intent(context, MetadataService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
  }

  /**
   * Counts the retry timers isServiceReady has started.
   */
  private var bindRetryCount = 0

  private fun unbindMetadataService() {
    ResManager.getAppContext().unbindService(serviceConnection)
  }

  /**
   * The document becomes current before the service is called, so a callback that comes back
   * quickly can match it by uniqueId.
   */
  @Throws(RemoteException::class)
  private fun startRead(metadata: Metadata) {
    d(ReadDocumentCoverAndMetadataHandler::class.java) { "start = ${metadata.name}" }
    currentMetadata.set(metadata)
    serviceConnection.startReadCoverAndMetadata(metadata)
  }

  /**
   * Only a non-null path for the current document leads to saving and to finishCurrent. Callbacks
   * for any other uniqueId are logged and dropped.
   */
  private fun onCoverRead(uniqueId: String, coverPath: String?) {
    if (coverPath == null) return
    val metadata = currentMetadata.get() ?: return
    if (metadata.uniqueId != uniqueId) {
      Debug.e(
        ReadDocumentCoverAndMetadataHandler::class.java,
        "Difference book: ${metadata.name}, ${metadata.uniqueId} <---> $uniqueId"
      )
      return
    }
    // doFinally calls finishCurrent whether the save completes or fails, so the queue keeps
    // moving.
    SaveThumbnailAction(bundle, metadata, coverPath).build()
      .doOnNext(ThumbnailSaveConsumer(metadata, this))
      .doFinally { finishCurrent() }
      .subscribeWithDefault()
  }

  /**
   * Saving metadata does not finish the current document; only the cover and error paths call
   * finishCurrent.
   */
  private fun onMetadataRead(uniqueId: String, metadataJson: String?) {
    if (metadataJson == null) return
    val metadata = currentMetadata.get() ?: return
    if (metadata.uniqueId != uniqueId) {
      Debug.e(
        ReadDocumentCoverAndMetadataHandler::class.java,
        "Difference book: ${metadata.name}, ${metadata.uniqueId} <---> $uniqueId"
      )
      return
    }
    SaveReadDocMetadataAction(bundle, metadata, metadataJson).execute()
  }

  private fun onReadError(uniqueId: String, message: String?) {
    val metadata = currentMetadata.get() ?: return
    if (metadata.uniqueId != uniqueId) {
      Debug.e(
        ReadDocumentCoverAndMetadataHandler::class.java,
        "Difference book: ${metadata.name}, ${metadata.uniqueId} <---> $uniqueId"
      )
      return
    }
    // The filter drops the work when the cover was edited in the meantime, so the ERROR cover type
    // is not written. finishCurrent still runs through doFinally.
    bundle.createWorkObservable().filter(CoverEditedFilter(metadata))
      .flatMap { UpdateMetadataCoverTypeAction(bundle, metadata, CoverType.ERROR).build() }
      .doFinally { finishCurrent() }
      .subscribeWithDefault()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onReadCoverAndMetadataEvent(event: ReadCoverAndMetadataEvent) {
    // The whole list is recorded as requested before it is queued, so dispatchResults can later
    // count failures against it.
    pendingMetadata.addAll(event.list)
    priorityList.addList(event.list)
    scheduleUpdate()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onUpdateReadCoverPriorityEvent(event: UpdateReadCoverPriorityEvent) {
    // Ignored when nothing is queued. Visible ids build up until clearState empties them.
    if (!hasPending()) return
    priorityList.updatePriority(event.dataModelList)
    visibleUniqueIds.addAll(event.visibleModelList.map { it.metadata.uniqueId })
    scheduleUpdate()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onListenerRecycleVisibleItemEvent(event: ListenerRecycleVisibleItemEvent) {
    visibleItemManager.onListenerRecycleVisibleItemEvent(event)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onUnListenerRecycleVisibleItemEvent(event: UnListenerRecycleVisibleItemEvent) {
    visibleItemManager.onUnListenerRecycleVisibleItemEvent(event)
  }

  /**
   * Forwards each service callback to the handler. The qualified this is needed because the stub
   * has its own onReadError.
   */
  private fun createReadCoverCallback(): IMetadataCallback.Stub =
    object : IMetadataCallback.Stub() {
      override fun onReadCover(uniqueId: String, coverPath: String?) = onCoverRead(uniqueId, coverPath)
      override fun onReadDocMetadata(uniqueId: String, metadataJson: String?) = onMetadataRead(uniqueId, metadataJson)
      override fun onReadError(uniqueId: String, message: String?) =
        this@ReadDocumentCoverAndMetadataHandler.onReadError(uniqueId, message)
    }

  /**
   * uniqueIds shown on screen; a saved cover for one of these is notified on its own, right away.
   */
  private var visibleUniqueIds = mutableSetOf<String>()

  private val priorityList = ReadDocumentCoverPriorityList()
  private val visibleItemManager = ReadVisibleItemManager(this)
  /**
   * How many non-visible successes are gathered before a ReadCoverNotifyEvent is posted.
   */
  private var batchSize = DEFAULT_BATCH_SIZE

  companion object {
    private val DEBUG: Boolean = Debug.getDebug()
    private const val MAX_BIND_RETRIES = 5
    private const val DEFAULT_BATCH_SIZE = 10
    private const val BIND_RETRY_DELAY_MS = 500L

    // Builds and logs the message only when debug output is enabled.
    private inline fun d(clazz: Class<*>, message: () -> String) {
      if (DEBUG) Debug.d(clazz, message())
    }
  }

  /**
   * A document counts as a success only when the thumbnail update succeeded and it has at least
   * one book cover.
   */
  private class ThumbnailSaveConsumer(
    private val metadata: Metadata,
    private val handler: ReadDocumentCoverAndMetadataHandler
  ) : Consumer<SaveThumbnailAction> {
    override fun accept(action: SaveThumbnailAction) {
      if (action.updateThumbnailSuccess && metadata.bookCovers.isNotEmpty()) {
        handler.successMetadata.add(metadata)
        handler.notifyVisible(metadata)
      }
    }
  }

  private class CoverEditedFilter(private val metadata: Metadata) : Predicate<WorkBundle> {
    /**
     * Passes the work through only when the document's cover has not been edited.
     */
    override fun test(t: WorkBundle): Boolean = !SaveThumbnailAction.isCoverEdited(metadata)
  }

  /**
   * A visible document is notified immediately. Otherwise, each time the success count reaches a
   * multiple of batchSize, the last batch is posted; for example, at 20 successes with size 10,
   * items 11–20 go out. A visible document still adds to the count, but returns before the batch
   * check. Successes in a final partial batch reach listeners only through the result event.
   */
  private fun notifyVisible(metadata: Metadata) {
    if (visibleUniqueIds.contains(metadata.uniqueId)) {
      d(ReadDocumentCoverAndMetadataHandler::class.java) { "notify visible = ${metadata.name}" }
      bundle.postEvent(ReadCoverNotifyEvent(listOf(metadata)))
      return
    }
    if (successMetadata.size % batchSize == 0) {
      bundle.postEvent(ReadCoverNotifyEvent(successMetadata.takeLast(batchSize)))
    }
  }
}
