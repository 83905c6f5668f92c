/*
 * Holds shared working state for the reader: the database bundle, several RxScheduler instances
 * from one SchedulerManager, and two in-memory Metadata lists, one for live entries and one for
 * deleted ones. Callers fill the lists with the set and add methods, query them by predicate, and
 * merge changes through updateMetadata, which matches by uniqueId and posts an
 * UpdateMetadataEvent. init must run before updateMetadata or postEvent, since eventBus is
 * lateinit.
 */
package com.vallezo.galaxy.booxreader.common.data

import com.vallezo.android.sdk.base.scheduler.RxScheduler
import com.vallezo.android.sdk.base.scheduler.SchedulerManager
import com.vallezo.android.sdk.mail.data.OpdsBundle
import com.vallezo.android.sdk.reader.ReaderBundle
import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.galaxy.booxreader.common.bean.MetadataList
import com.vallezo.galaxy.booxreader.common.event.UpdateMetadataEvent
import io.reactivex.rxjava3.core.Scheduler
import java.util.Collections
import org.greenrobot.eventbus.EventBus

class WorkBundle {
    val dbBundle: ReaderDBBundle = ReaderDBBundle.instance
    private val schedulerManager: SchedulerManager = SchedulerManager()
    val readerScheduler: RxScheduler = schedulerManager.readerScheduler()
    val backupScheduler: RxScheduler = schedulerManager.ioScheduler()
    val scheduler: RxScheduler = schedulerManager.coreScheduler()
    val noteScheduler: RxScheduler = schedulerManager.noteScheduler()
    val opdsBundle = OpdsBundle
    val readerBundle = ReaderBundle()

    lateinit var eventBus:EventBus

    private val metadataList = MetadataList()
    /**
     * Kept apart from metadataList; updateMetadata and findExistMetadata fall back to it only when
     * the live list has no match.
     */
    private val deletedMetadataList = MetadataList()

    /**
     * Forces the JVM getter name to getDBObserveOn, so Java callers see that name instead of
     * getDbObserveOn.
     */
    @get:JvmName("getDBObserveOn")
    val dbObserveOn: Scheduler
        get() = dbBundle.observeOn
    val observeOn: Scheduler
        get() = scheduler.observeOn
    val noteObserveOn: Scheduler
        get() = noteScheduler.observeOn
    val readerObserveOn: Scheduler
        get() = readerScheduler.observeOn
    val backupObserveOn: Scheduler
        get() = backupScheduler.observeOn
    val readerSubscribeOn: Scheduler
        get() = readerScheduler.subscribeOn

    fun destroy() {
    }

    fun getMetadataList(): List<Metadata> {
        return Collections.unmodifiableList(metadataList)
    }

    /**
     * The live list is tried first, so an id present in both lists updates only the live entry.
     */
    fun updateMetadata(metadata: Metadata) {
        if (!updateMetadata(metadataList, metadata)) {
            updateMetadata(deletedMetadataList, metadata)
        }
    }

    fun addDeletedMetadataList(list: List<Metadata>) {
        deletedMetadataList.addAll(list)
    }

    fun findDeletedMetadata(predicate: (Metadata) -> Boolean): Metadata? {
        return deletedMetadataList.firstOrNull {
            predicate(it)
        }
    }

    fun getDeletedMetadataList(predicate: (Metadata) -> Boolean): List<Metadata> {
        return deletedMetadataList.filterTo(ArrayList()) {
            predicate(it)
        }
    }

    fun getMetadataList(predicate: (Metadata) -> Boolean): List<Metadata> {
        return metadataList.filterTo(ArrayList()) {
            predicate(it)
        }
    }

    fun getDeletedMetadataList(): List<Metadata> {
        return Collections.unmodifiableList(deletedMetadataList)
    }

    /**
     * Copies extra info from the incoming metadata onto the first stored entry with the same
     * uniqueId, then posts an event carrying that stored entry, not the argument; returns false
     * with no event when nothing matches.
     */
    private fun updateMetadata(list: List<Metadata>, metadata: Metadata): Boolean {
        list.firstOrNull {
            it.uniqueId == metadata.uniqueId
        }?.let {
            it.copyExtraInfo(metadata)
            postEvent(UpdateMetadataEvent(it))
            return true
        }
        return false
    }

    /**
     * Replaces the contents rather than the list object, so unmodifiable views returned earlier by
     * getMetadataList() show the new data.
     */
    fun setMetadataList(list: List<Metadata>) {
        this.metadataList.clear()
        this.metadataList.addAll(list)
    }

    fun addMetadataList(list: List<Metadata>) {
        metadataList.addAll(list)
    }

    fun setDeletedMetadataList(list: List<Metadata>) {
        this.deletedMetadataList.clear()
        this.deletedMetadataList.addAll(list)
    }

    fun findExistMetadata(predicate: (Metadata) -> Boolean): Metadata? {
        // Live entries win: the deleted list is searched only when findMetadata returns null.
        return findMetadata(predicate) ?: return findDeletedMetadata(predicate)
    }

    fun findMetadata(predicate: (Metadata) -> Boolean): Metadata? {
        return metadataList.firstOrNull {
            predicate(it)
        }
    }

    fun clearMetadataList() {
        metadataList.clear()
        deletedMetadataList.clear()
    }

    fun hasMetadata(): Boolean {
        return !metadataList.isEmpty()
    }

    fun removeDeletedMetadataList(list: List<Metadata>) {
        deletedMetadataList.removeAll(list)
    }

    fun removeMetadataList(list: List<Metadata>) {
        metadataList.removeAll(list)
    }

    /**
     * Matches by uniqueId through a set, so entries are removed even when they are different
     * objects from the ones passed in.
     */
    fun removeMetadataListByUniqueID(list: List<Metadata>) {
        val set = list.map { it.uniqueId }.toSet()
        metadataList.removeAll { set.contains(it.uniqueId) }
    }

    fun init(bundle: DocumentCollectionBundle) {
        eventBus = bundle.eventBus
    }

    fun postEvent(event: Any) {
        eventBus.post(event)
    }
}
