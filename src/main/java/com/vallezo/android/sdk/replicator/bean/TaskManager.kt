/*
 * Tracks sync tasks as OssTaskHolder objects keyed by a nullable string, starting pulls and
 * pushes, recording success or failure and summarizing the results. startPull and startPush go
 * through obtainTaskHolder, which reuses the holder for a key, so a key appears at most once;
 * placeTaskHolder can reserve a key before any task starts. The counters and predicates scan
 * taskHolders on each call, so they reflect its current contents. close cancels every holder and
 * empties the map, after which every count is zero.
 */
package com.vallezo.android.sdk.replicator.bean

import com.vallezo.android.sdk.base.extension.ensureList
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.replicator.utils.KSyncLogUtils
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger

class TaskManager {

    companion object {
        /**
         * isSyncTaskOutOfLimit compares against this with a strict greater-than, so four syncing
         * tasks are allowed and a fifth puts the manager over the limit.
         */
        const val maxSyncTaskCount = 4

        /**
         * Lives in the companion, so every TaskManager shares it; only onTaskSuccess increments it
         * and only resetTaskFinishCount clears it.
         */
        var taskFinishCount: AtomicInteger = AtomicInteger()

        fun resetTaskFinishCount() {
            taskFinishCount.set(0)
        }
    }

    @JvmField
    val taskHolders: MutableMap<String?, OssTaskHolder> = HashMap()

    /**
     * For each record type, counts holders whose status is 3 against all others and appends the
     * type followed by the nonzero counts. For example, statuses 3, 3 and 1 for type 2 give a
     * success count of 2 and a fail count of 1, while a type with an empty list appends nothing.
     */
    fun appendTaskStatus(log: StringBuilder, pullTaskMap: Map<Int, List<OssTaskHolder>>) {
        pullTaskMap.forEach { (recordType, holders) ->
            var success = 0
            var fail = 0
            // status 3 is counted as success, anything else as failure
            holders.forEach {
                if (it.status == 3) {
                    success++
                } else {
                    fail++
                }
            }
            if (success > 0 || fail > 0) {
                log.append("record: ").append(recordType)
                if (success > 0) {
                    log.append("，s:").append(success)
                }
                if (fail > 0) {
                    log.append("，f:").append(fail)
                }
                log.append(",")
            }
        }
    }

    fun obtainTaskHolder(startTaskBean: StartTaskBean): OssTaskHolder {
        var holder = taskHolders[startTaskBean.key]
        if (holder == null) {
            holder = OssTaskHolder()
            taskHolders[startTaskBean.key] = holder
        }
        // Overwritten on every call, so a reused key takes the record type of the latest start
        // bean.
        holder.syncRecordType = startTaskBean.syncRecordType
        return holder
    }

    fun countSyncingTasks(): Int {
        var count = 0
        taskHolders.forEach {
            if (it.value.isSyncing) {
                count++
            }
        }
        return count
    }

    fun close() {
        taskHolders.forEach {
            it.value.cancelTask()
        }
        taskHolders.clear()
    }

    fun containsTask(key: String?): Boolean {
        return taskHolders.containsKey(key)
    }

    /**
     * Collects each distinct errorType among holders in error, in HashMap iteration order, which
     * is unspecified.
     */
    val errorTypes: List<Int>
        get() {
        val errorTypes = mutableListOf<Int>()
        taskHolders.forEach {
            val taskHolder = it.value
            val errorType = taskHolder.errorType
            if (taskHolder.isSyncError && !errorTypes.contains(errorType)) {
                errorTypes.add(errorType)
            }
        }
        return errorTypes
    }

    val pullSuccessTaskCount: Int
        get() {
        var count = 0
        taskHolders.forEach {
            val taskHolder = it.value
            if (taskHolder.isPullType && taskHolder.isSuccess) {
                count++
            }
        }
        return count
    }

    val pushSuccessTaskCount: Int
        get() {
        var count = 0
        taskHolders.forEach {
            val taskHolder = it.value
            if (taskHolder.isPushType && taskHolder.isSuccess) {
                count++
            }
        }
        return count
    }

    val syncFinishTaskCount: Int
        get() {
        var count = 0
        taskHolders.forEach {
            if (it.value.isFinished) {
                count++
            }
        }
        return count
    }

    val syncSuccessTaskCount: Int
        get() {
        var count = 0
        taskHolders.forEach {
            if (it.value.isSuccess) {
                count++
            }
        }
        return count
    }

    val totalTaskCount: Int
        get() {
        return taskHolders.size
    }

    val isAllTaskFinished: Boolean
        get() {
        // With no holders both counts are zero, so this is true for an empty manager.
        return syncFinishTaskCount == totalTaskCount
    }

    fun isAllTaskSuccess(): Boolean {
        return syncSuccessTaskCount == totalTaskCount
    }

    fun isPushTaskSuccess(): Boolean {
        // Returns true when no push-type holder exists, and false at the first push holder that
        // has not succeeded.
        taskHolders.forEach {
            val taskHolder = it.value
            if (taskHolder.isPushType && !taskHolder.isSuccess) {
                return false
            }
        }
        return true
    }

    val isSyncTaskOutOfLimit: Boolean
        get() {
        return countSyncingTasks() > maxSyncTaskCount
    }

    fun isTaskSyncFinished(key: String?): Boolean {
        val taskHolder = taskHolders[key]
        return taskHolder?.isFinished ?: false
    }

    fun isTaskSyncSuccess(key: String?): Boolean {
        val taskHolder = taskHolders[key]
        return taskHolder?.isSuccess ?: false
    }

    fun isTaskSyncingOrFinished(key: String?): Boolean {
        val taskHolder = taskHolders[key]
        return taskHolder?.isSyncingOrFinished ?: false
    }

    fun onTaskFail(key: String?, errorType: Int) {
        val taskHolder = taskHolders[key]
        taskHolder?.syncError(errorType)
    }

    fun onTaskSuccess(key: String?) {
        // Increments the shared counter even when no holder exists for the key.
        taskFinishCount.addAndGet(1)
        val taskHolder = taskHolders[key]
        taskHolder?.syncSuccess()
    }

    fun placeTaskHolder(key: String?) {
        if (containsTask(key)) {
            return;
        }
        // A holder placed here has no record type set and counts toward totalTaskCount until close
        // clears the map.
        taskHolders[key] = OssTaskHolder()
    }

    fun printTaskResult(printPrefix: String) {
        val pullTaskMap = HashMap<Int, MutableList<OssTaskHolder>>()
        val pushTaskMap = HashMap<Int, MutableList<OssTaskHolder>>()
        taskHolders.forEach {
            val holder = it.value
            // Holders that are not pull type are grouped as push.
            if (holder.isPullType) {
                pullTaskMap.ensureList(holder.syncRecordType).add(holder)
            } else {
                pushTaskMap.ensureList(holder.syncRecordType).add(holder)
            }
        }
        val log = StringBuilder(printPrefix)
        if (pullTaskMap.isNonBlank()) {
            log.append(",  pull: ")
            appendTaskStatus(log, pullTaskMap)
        }
        if (pushTaskMap.isNonBlank()) {
            log.append(",  push: ")
            appendTaskStatus(log, pushTaskMap)
        }
        KSyncLogUtils.d(TaskManager::class.java, log.toString())
    }

    fun startPull(startTaskBean: StartTaskBean) {
        val holder = obtainTaskHolder(startTaskBean)
        holder.setTaskDisposable(startTaskBean.taskDisposable).startPull()
    }

    fun startPush(startTaskBean: StartTaskBean) {
        val holder = obtainTaskHolder(startTaskBean)
        holder.setTaskDisposable(startTaskBean.taskDisposable).startPush()
    }

}
