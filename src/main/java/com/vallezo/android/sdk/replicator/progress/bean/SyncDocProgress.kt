/*
 * Keeps one sync status per pair of sync type and account for a single document, and reduces them
 * to summary values. Both addSyncStatus methods find or create the bean for a pair, then either
 * set a status code on it or store a merged KSyncStatus in it. Because SyncDocProgressBean
 * equality uses only type and account, the set holds at most one bean per pair. The syncStatus
 * property and getSyncStatusByTypeList read the set to produce one code or a combined KSyncStatus,
 * and clone gives a new set that shares the same beans.
 */
package com.vallezo.android.sdk.replicator.progress.bean

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.replicator.bean.KSyncStatus
import com.vallezo.android.sdk.replicator.bean.KSyncType
import org.apache.commons.lang3.StringUtils

class SyncDocProgress {
  var syncStatusSet: MutableSet<SyncDocProgressBean> = HashSet()

  fun addSyncStatus(syncType: Int, accountId: String, syncStatus: Int) {
    var bean: SyncDocProgressBean? = findBeanBySyncTypeAndAccount(syncType, accountId)
    if (bean == null) {
      bean = SyncDocProgressBean().setSyncType(syncType).setAccountId(accountId).setSyncStatus(KSyncStatus())
      syncStatusSet.add(bean)
    }
    bean.syncStatus.setStatus(syncStatus)
  }

  /**
   * Returns this unchanged when status is null. For an existing bean, the old status is merged
   * into the passed object, which then replaces the bean's status, so the caller's KSyncStatus
   * instance is both mutated and kept.
   */
  fun addSyncStatus(syncType: Int, accountId: String, status: KSyncStatus?): SyncDocProgress {
    if (status == null) return this
    var bean: SyncDocProgressBean? = findBeanBySyncTypeAndAccount(syncType, accountId)
    if (bean != null) {
      status.merge(bean.syncStatus)
    } else {
      bean = SyncDocProgressBean().setSyncType(syncType).setAccountId(accountId)
      syncStatusSet.add(bean)
    }
    bean.setSyncStatus(status)
    return this
  }


  /**
   * Matches on type only, so when several accounts have a bean of the same type, it returns
   * whichever bean the set iterates first.
   */
  private fun findBeanBySyncType(syncType: Int): SyncDocProgressBean? {
    return syncStatusSet.firstOrNull { it.syncType == syncType }
  }

  private fun findBeanBySyncTypeAndAccount(syncType: Int,accountId: String?): SyncDocProgressBean? {
    return syncStatusSet.firstOrNull { it.syncType == syncType && StringUtils.equals(it.accountId, accountId) }
  }

  @JSONField(serialize = false)
  fun hasAnySyncFail(): Boolean {
    return syncStatusSet.any { it.syncStatus.isSyncFail }
  }

  @JSONField(serialize = false)
  fun allSyncSuccess(): Boolean {
    return syncStatusSet.any { it.syncStatus.isSyncSuccess }
  }

  @get:JSONField(serialize = false)
  val syncStatus: Int
      get() {
    if (syncStatusSet.isEmpty()) {
      return 4
    }
    // The first bean in set order that is syncing or disabled decides the result, so with one
    // syncing bean and one disabled bean, either 1 or 7 can come back.
    for (bean in syncStatusSet) {
      if (bean.syncStatus.isSyncing) {
        return 1
      }
      if (bean.syncStatus.isSyncDisabled) {
        return 7
      }
    }
    if (allSyncSuccess()) {
      return 2
    }
    return if (hasAnySyncFail()) {
      3
    } else 0
  }

  @JSONField(serialize = false)
  fun getSyncStatusByTypeList(typeList: List<Int>): KSyncStatus? {
    val status = KSyncStatus()
    val syncDocProgressBeans = ArrayList<SyncDocProgressBean>()
    for (syncType in typeList) {
      val bean = findBeanBySyncType(syncType)
      if (bean == null) {
        continue
      }
      syncDocProgressBeans.add(bean)
      val errorTypeList = bean.syncStatus.errorTypeList
      if (errorTypeList != null) {
        status.addErrorTypeList(errorTypeList)
      }
      status.mergeLatestSyncTime(bean.syncStatus)
    }
    // Returns null when no listed type has a bean, which includes an empty typeList.
    if (syncDocProgressBeans.isEmpty()) {
      return null
    }
    if (syncDocProgressBeans.all { it.syncStatus.isSyncSuccess }) {
      status.setStatus(2)
    }
    // Later checks overwrite earlier ones: a fail beats syncing, which beats the all-success code.
    // Beans that are syncing and failed therefore give 3, and with none of these the status stays
    // as KSyncStatus() left it.
    if (syncDocProgressBeans.any { it.syncStatus.isSyncing }) {
      status.setStatus(1)
    }
    if (syncDocProgressBeans.any { it.syncStatus.isSyncFail }) {
      status.setStatus(3)
    }
    status.setTotal(syncDocProgressBeans.sumOf { it.syncStatus.total })
    status.setCompleted(syncDocProgressBeans.sumOf { it.syncStatus.completed })
    return status
  }

  @JSONField(serialize = false)
  fun isOnyxSyncFail(): Boolean {
    return syncStatusSet.any { it.syncType == 0 && it.syncStatus.isSyncFail }
  }

  @JSONField(serialize = false)
  fun isOnyxSyncFinished(): Boolean {
    return syncStatusSet.any { it.syncType == 0 && it.syncStatus.isSyncFinish }
  }

  @JSONField(serialize = false)
  fun isSyncingToThirdParty(): Boolean {
    return syncStatusSet.any { KSyncType.isThirdPartySyncType(it.syncType) && it.syncStatus.isSyncing }
  }

  fun loadOnyxSyncStatus(): KSyncStatus? {
    return getSyncStatusByTypeList(listOf(0, 13))
  }

  companion object {
    /**
     * The new set holds the same bean instances, so a status change on a bean made through one
     * object is seen by the other.
     */
    fun clone(docProgress: SyncDocProgress): SyncDocProgress {
      val progress = SyncDocProgress()
      progress.syncStatusSet.addAll(docProgress.syncStatusSet)
      return progress
    }
  }
}
