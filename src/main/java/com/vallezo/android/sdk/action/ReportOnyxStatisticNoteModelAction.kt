/*
 * Uploads the current sync user's locally stored notes in two passes: active notes (status 0)
 * through updateNoteItem, then deleted notes (status 2) through deletedNoteItem. Each batch is
 * deleted locally once the server accepts it. create() checks the stored retry time and last
 * report time, checks Wi-Fi, gets the provider on the observeOn scheduler, runs both passes,
 * records the report time and emits true on the main UI scheduler. A failed batch ends its pass
 * and advances the static retryIndex, which picks the next retry delay from config.retryConfigs.
 */
package com.vallezo.android.sdk.action

import com.vallezo.android.sdk.base.utils.NetworkUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.OnyxNoteModel
import com.vallezo.android.sdk.data.OnyxNoteReportBean
import com.vallezo.android.sdk.data.OnyxStatisticReportService
import com.vallezo.android.sdk.data.StatistConfig
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.data.utils.MMKVUtils
import com.vallezo.android.sdk.db.OnyxStatisticProvider
import com.vallezo.android.sdk.db.deleteOnyxNoteByIds
import com.vallezo.android.sdk.db.loadOnyxNoteList
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Predicate

/**
 * 上报笔记统计数据（更新的和已删除的），失败时按配置安排重试
 */
class ReportOnyxStatisticNoteModelAction(private val config: StatistConfig) : OnyxStatisticBaseAction<Boolean>() {

    /**
     * Set inside the create() chain before any note load or delete runs.
     */
    lateinit var provider: OnyxStatisticProvider

    companion object {

        /**
         * These keys are separate from the statistic record upload keys, so the two uploads keep
         * their own timing.
         */
        const val NOTE_LAST_TIME_KEY = "report_onyx_note_last_time_key"
        const val NOTE_RETRY_TIME_KEY = "report_onyx_note_retry_time_key"

        const val ONE_MINUTE_MILLIS = 60_000
        const val THREE_MINUTES_MILLIS = 3 * ONE_MINUTE_MILLIS

        /**
         * Static and in memory only, so every instance shares it and it starts at 0 in each
         * process.
         */
        var retryIndex = 0
    }

    private object NoteWifiConnectedPredicate : Predicate<ReportOnyxStatisticNoteModelAction?> {
        /**
         * Ignores its argument; without Wi-Fi the item is filtered out and the chain completes
         * without emitting.
         */
        override fun test(t: ReportOnyxStatisticNoteModelAction?): Boolean {
            return NetworkUtils.isWifiConnected(ResManager.getAppContext())
        }
    }

    override fun create(): Observable<Boolean> {
        // Checked on the caller's thread; if either check fails the caller gets a single false.
        if (!isNoteRetryTimeReached() || !isNoteReportDue()) {
            return Observable.just(false)
        }
        return Observable.just(this)
            .observeOn(observeOn)
            .filter(NoteWifiConnectedPredicate)
            .flatMap { createOnyxStatisticProviderObservable() }
            .doOnNext { this@ReportOnyxStatisticNoteModelAction.provider = it }
            .doOnNext { uploadAllNotes() }
            .doOnNext { saveNoteReportTime() }
            .map {
                // Emits true after both passes, even if a batch failed.
                true
            }
            .observeOn(mainUIScheduler)
    }

    private fun isNoteReportDue(): Boolean {
        // A stored 0 lets the first run pass; otherwise 180,000 ms must pass since the last stored
        // report time.
        return System.currentTimeMillis() - MMKVUtils.getLong(NOTE_LAST_TIME_KEY, 0L) >= THREE_MINUTES_MILLIS
    }

    private fun isNoteRetryTimeReached(): Boolean {
        // Passes once the current time reaches the stored retry time; a stored 0 always passes.
        return System.currentTimeMillis() - MMKVUtils.getLong(NOTE_RETRY_TIME_KEY, 0L) >= 0
    }

    private fun deleteUploadedNotes(models: List<OnyxNoteModel>) {
        // Removes only the notes just sent, by uniqueId.
        provider.deleteOnyxNoteByIds(models.map { it.uniqueId })
    }

    /**
     * Loads at most 100 notes with the chosen status that belong to the current sync user.
     */
    private fun createNoteQueryArgs(isFetchDeleted: Boolean = false) = CBQueryArgs().apply {
        limit = 100
        // 2: 已删除的笔记, 0: 其他笔记
        val status = if (isFetchDeleted) 2 else 0
        andWith(
            CouchUtils.equalExpression("status", status)
        )
        andWith(
            CouchUtils.equalExpression("uid", AccountDataBundle.getSyncUserId())
        )
    }

    /**
     * Loaded before the active pass and reloaded after each deleted batch.
     */
    private fun loadDeletedNotes() = provider.loadOnyxNoteList(createNoteQueryArgs(isFetchDeleted = true))

    private fun loadActiveNotes() = provider.loadOnyxNoteList(createNoteQueryArgs())

    private fun scheduleNoteRetry() {
        val retryConfigs = config.retryConfigs
        if (retryConfigs.isEmpty()) {
            return
        }
        if (retryIndex > retryConfigs.size) {
            retryIndex = 0
            return
        }

        // Pre-increment, then minus one: retryIndex 0 uses retryConfigs[0] and becomes 1; when
        // getOrNull gives null, nothing is stored.
        val currentConfig = retryConfigs.getOrNull(++retryIndex - 1) ?: return
        // A periodTime of 10 puts the retry 600,000 ms after now.
        val nextRetryTime = System.currentTimeMillis() + currentConfig.periodTime * ONE_MINUTE_MILLIS
        MMKVUtils.putLong(NOTE_RETRY_TIME_KEY, nextRetryTime)
    }

    private fun uploadAllNotes(): Boolean {
        // This first deleted list is read before any active upload, and every later load sees the
        // current database.
        var deletedNotes = loadDeletedNotes()
        var activeNotes = loadActiveNotes()

        var canContinue = true
        // Each accepted batch is deleted, so the reload returns the next batch; a failure ends the
        // active pass.
        while (activeNotes.isNotEmpty() && canContinue) {
            canContinue = uploadNoteBatch(activeNotes, false)
            activeNotes = loadActiveNotes()
        }

        // Reset so that a failure in the active pass does not skip the deleted pass.
        canContinue = true
        while (deletedNotes.isNotEmpty() && canContinue) {
            canContinue = uploadNoteBatch(deletedNotes, true)
            deletedNotes = loadDeletedNotes()
        }
        return true
    }

    private fun resetNoteRetryState() {
        retryIndex = 0
        // Clears the last report time; saveNoteReportTime in create() then overwrites it, and
        // NOTE_RETRY_TIME_KEY keeps its value.
        MMKVUtils.putLong(NOTE_LAST_TIME_KEY, 0L)
    }

    private fun saveNoteReportTime() {
        MMKVUtils.putLong(NOTE_LAST_TIME_KEY, System.currentTimeMillis())
    }

    private fun uploadNoteBatch(models: List<OnyxNoteModel>, isUploadDeleted: Boolean): Boolean {
        if (models.isEmpty()) {
            return true
        }

        val service = ServiceFactory.getSpecifyService(
            OnyxStatisticReportService::class.java, config.apiUrl)

        // One request carries the whole batch of up to 100 notes.
        val requestBean = OnyxNoteReportBean.createOnyxNoteReportBean(models)

        // Both calls block on the observeOn scheduler thread.
        val response = if (isUploadDeleted) {
            service
                .deletedNoteItem(requestBean)
                .execute()
        } else {
            service
                .updateNoteItem(requestBean)
                .execute()
        }
        // The body must exist and carry its own success flag; a missing body counts as a failure.
        if (response.isSuccessful && response.body()?.isSuccessful == true) {
            deleteUploadedNotes(models)
            resetNoteRetryState()
            return true
        }
        scheduleNoteRetry()
        return false
    }
}
