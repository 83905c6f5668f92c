/*
 * Uploads the locally stored statistic records to the server set in StatistConfig, and deletes
 * each group once the server accepts it. create() first checks two MMKV timestamps, the retry time
 * and the last report time, then checks Wi-Fi, gets the provider on the observeOn scheduler,
 * checks the record count, runs the upload loop and stores the report time before it switches to
 * the main UI scheduler. The upload loop loads up to 100 records, groups them by creation date
 * into pendingModels and posts each group. A failed post stops the loop and advances retryIndex,
 * which picks the next delay from config.retryConfigs.
 */
package com.vallezo.android.sdk.action

import com.vallezo.android.sdk.base.extension.doOnNextIfTrue
import com.vallezo.android.sdk.base.extension.toMapList
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.base.utils.NetworkUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.OnyxStatisticModel
import com.vallezo.android.sdk.data.OnyxStatisticReportBean
import com.vallezo.android.sdk.data.OnyxStatisticReportService
import com.vallezo.android.sdk.data.StatistConfig
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.data.utils.MMKVUtils
import com.vallezo.android.sdk.db.OnyxStatisticProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Predicate
import java.util.Date

/**
 * 周期性地上报统计数据，并支持失败重试
 *
 * 设计思路：
 * - 检查是否满足上传条件（Wi-Fi 状态、时间阈值、重试时间、本地数据数量）
 * - 按日期分组上传
 * - 上传失败时按配置安排重试，超过重试次数或配置要求时清除本地数据
 * - 使用 MMKV 记录上次上报时间和下次重试时间
 */
class ReportOnyxStatisticModelAction(private val config: StatistConfig) : OnyxStatisticBaseAction<Boolean>() {

    /**
     * Assigned inside the create() chain; every load and delete helper reads it, so those helpers
     * must run only after that step.
     */
    lateinit var provider: OnyxStatisticProvider

    // 按日期分组的待上传统计数据
    private var pendingModels: Map<String, List<OnyxStatisticModel>> = emptyMap()

    /**
     * The two keys are stored in MMKV and survive restarts, while retryIndex is a static field
     * that every instance shares and that starts at 0 in each process.
     */
    companion object {
        // 上次上传时间在 MMKV 中的键名
        const val LAST_TIME_KEY = "report_onyx_statistic_last_time_key"
        
        // 下次重试时间在 MMKV 中的键名
        const val RETRY_TIME_KEY = "report_onyx_statistic_retry_time_key"
        
        // 1分钟 毫秒数
        const val ONE_MINUTE_MILLIS = 60_000
        
        // 3分钟 毫秒数
        const val THREE_MINUTES_MILLIS = 3 * ONE_MINUTE_MILLIS
        
        // 触发上传的最小数据量
        const val UPLOAD_THRESHOLD = 50L

        // 当前重试次数索引
        // 0: 无重试等待， retryIndex=当前重试步骤
        var retryIndex = 0
    }

    /**
     * 检查 Wi-Fi 连接状态
     */
    private object WifiConnectedPredicate : Predicate<ReportOnyxStatisticModelAction?> {
        /**
         * Ignores its argument and only reports the current Wi-Fi state; when it returns false,
         * filter drops the item and the chain completes without emitting.
         */
        override fun test(t: ReportOnyxStatisticModelAction?): Boolean {
            return NetworkUtils.isWifiConnected(ResManager.getAppContext())
        }
    }

    override fun create(): Observable<Boolean> {
        // Both checks run on the caller's thread before any scheduling; if either fails the caller
        // gets a single false.
        if (!isRetryTimeReached() || !isReportIntervalElapsed()) {
            return Observable.just(false)
        }
        
        return Observable.just(this)
            .observeOn(observeOn)
            .filter(WifiConnectedPredicate)
            .flatMap { createOnyxStatisticProviderObservable() }
            .doOnNext { this@ReportOnyxStatisticModelAction.provider = it }
            .map {
                // True only when at least UPLOAD_THRESHOLD (50) records are stored; the following
                // doOnNextIfTrue steps receive this value, and it is also what create() emits.
                hasEnoughRecords()
            }
            .doOnNextIfTrue { uploadAllModels() }
            .doOnNextIfTrue { saveLastReportTime() }
            .observeOn(mainUIScheduler)
    }

    // 是否到达检查 or 上传时间
    private fun isReportIntervalElapsed(): Boolean {
        // With no stored time the default 0 lets the first run pass; otherwise 180,000 ms must
        // pass, e.g. a report at 1,000,000 allows the next at 1,180,000.
        return System.currentTimeMillis() - MMKVUtils.getLong(LAST_TIME_KEY, 0L) >= THREE_MINUTES_MILLIS
    }

    /**
     * 本地统计数据数量是否达到上传阈值
     */
    private fun hasEnoughRecords(): Boolean {
        return provider.loadOnyxStatisticCount() >= UPLOAD_THRESHOLD
    }

    /**
     * 是否到达重试时间
     */
    private fun isRetryTimeReached(): Boolean {
        // Passes once the current time is at or past the stored retry time; a stored 0 always
        // passes.
        return System.currentTimeMillis() - MMKVUtils.getLong(RETRY_TIME_KEY, 0L) >= 0
    }

    /**
     * 删除所有本地统计数据
     */
    private fun deleteAllStatistics() {
        // selectAll removes every stored record, uploaded or not.
        provider.deleteOnyxStatisticList(CBQueryArgs().selectAll())
    }
    
    /**
     * 删除已上传的统计数据
     */
    private fun deleteUploadedModels(models: List<OnyxStatisticModel>) {
        // Deletes by uniqueId only the records just sent, so records added during the upload wait
        // for a later batch.
        provider.deleteOnyxStatisticList(
            CBQueryArgs().apply {
                andWith(
                    CouchUtils.inExpression("uniqueId", models.map { it.uniqueId })
                )
            }
        )
    }
    
    /**
     * Caps each load at 100 records; no filter or order is set here.
     */
    private fun createBatchQueryArgs() = CBQueryArgs().apply {
        limit = 100
    }
    
    /**
     * 加载需要上传的统计数据
     */
    private fun loadStatisticList() = provider.loadOnyxStatisticList(createBatchQueryArgs())

    /**
     * 处理上传失败后的重试逻辑
     */
    private fun scheduleRetry() {
        val retryConfigs = config.retryConfigs
        if (retryConfigs.isEmpty()) {
            // 不配置重试策略时，直到下次定时上传时间才会重试
            return
        }
        if (retryIndex > retryConfigs.size) {
            // 超过重试次数，删除所有本地统计数据
            deleteAllStatistics()
            retryIndex = 0
            return
        }

        // Pre-increment, then minus one: retryIndex 0 picks retryConfigs[0] and leaves retryIndex
        // at 1; a periodTime of 5 then puts the retry time 5 × 60,000 = 300,000 ms ahead.
        val currentConfig = retryConfigs.getOrNull(++retryIndex - 1)
        currentConfig ?: return
        
        // 计算下次重试时间
        MMKVUtils.putLong(RETRY_TIME_KEY, System.currentTimeMillis() + currentConfig.periodTime * ONE_MINUTE_MILLIS)
        
        // 如果配置要求清除数据，则删除所有统计
        if (currentConfig.isClearData) {
            // A clearing step drops all stored records and restarts the step count, while the
            // retry time just written stays in place.
            deleteAllStatistics()
            retryIndex = 0
        }
    }
    
    /**
     * 上传所有待处理的统计数据
     */
    private fun uploadAllModels(): Boolean {
        var hasMoreData = true
        var models = loadStatisticList()

        // Each pass reloads from the database and relies on uploaded records having been deleted;
        // a failed group sets hasMoreData to false, which ends the loop.
        while (models.isNotEmpty() && hasMoreData) {
            groupModelsByDate(models)
            hasMoreData = uploadBatches(pendingModels.values)
            models = loadStatisticList()
        }
        // Returns true whether or not every group succeeded.
        return true
    }
    
    /**
     * 重置重试状态
     */
    private fun resetRetryState() {
        // A stored 0 makes isRetryTimeReached pass on the next create().
        retryIndex = 0
        MMKVUtils.putLong(RETRY_TIME_KEY, 0L)
    }
    
    /**
     * 按日期分组统计数据
     */
    private fun groupModelsByDate(models: List<OnyxStatisticModel>) {
        // Keys are creation dates in DATE_FORMAT_YYYYMMDD_2, so 100 records from two days become
        // two groups, and each group is sent as its own request.
        pendingModels = models.toMapList({
            DateTimeUtil.DATE_FORMAT_YYYYMMDD_2.format(Date(it.createdAt))
        }) {
            it
        }
    }
    
    /**
     * 记录最后一次上报时间
     */
    private fun saveLastReportTime() {
        // Runs after the upload step, so the three-minute wait counts from the end of the upload.
        MMKVUtils.putLong(LAST_TIME_KEY, System.currentTimeMillis())
    }
    
    /**
     * 批量上传统计数据
     * @return 是否成功上传
     */
    private fun uploadBatches(models: Collection<List<OnyxStatisticModel>>): Boolean {
        if (models.isEmpty()) {
            return true
        }
        
        val service = ServiceFactory.getSpecifyService(
            OnyxStatisticReportService::class.java, config.apiUrl)
        
        // Groups are sent one after another; a group that succeeds before a later failure is
        // already deleted.
        models.forEach { batch ->
            if (batch.isEmpty()) {
                return@forEach
            }

            val requestBean = OnyxStatisticReportBean(batch)
            // execute() blocks; inside create() it runs on the observeOn scheduler thread.
            val response = service
                .eventRecord(config.apiUrl, requestBean)
                .execute()
            
            // Both the HTTP status and the body's own success flag must report success.
            if (!response.isSuccessful || !response.body()!!.isSuccessful) {
                scheduleRetry()
                return false
            }

            // One accepted group clears the retry step and the retry time, which ends any retry
            // wait.
            deleteUploadedModels(batch)
            resetRetryState()
        }
        
        return true
    }
}
