package com.vallezo.android.sdk.replicator.progress.action

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.bean.DocProgressBean
import com.vallezo.android.sdk.replicator.bean.DocProgressListBean
import com.vallezo.android.sdk.replicator.event.SyncNoteProgressChangedEvent
import com.vallezo.android.sdk.replicator.event.SyncReaderProgressChangedEvent
import com.vallezo.android.sdk.replicator.progress.SyncProgressBundle
import com.vallezo.android.sdk.replicator.progress.db.model.SyncProgressModel
import com.vallezo.android.sdk.replicator.progress.request.SaveSyncProgressRequest
import io.reactivex.rxjava3.core.Observable

/**
 * Represents an action to save the synchronization progress.
 *
 * @property listBean The list of document progress beans to be saved.
 */
class SaveSyncProgressAction(private val listBean:DocProgressListBean) : RxBaseAction<SaveSyncProgressAction>() {

  /**
   * Executes the action to save the synchronization progress.
   *
   * @return An observable emitting the result of the action.
   */
  override fun create(): Observable<SaveSyncProgressAction> {
      return SyncProgressBundle.createObservable()
        .map {
          // Beans without a scope are dropped here, so they are never saved and raise no event.
          groupBeansByScope()
        }.map {
          // Saving runs on whatever scheduler the source uses; only the steps after observeOn move
          // to the main UI scheduler.
          executeSaveRequests(it)
        }
        .observeOn(mainUIScheduler)
        .map {
          // Map updates and event posting run on the main UI scheduler. An empty bean list still
          // emits this action, with no events.
          postProgressEvents(it)
        }
  }

  /**
   * Groups the list of document progress beans by scope.
   *
   * @return A map of scopes to lists of document progress beans.
   */
  private fun groupBeansByScope() : Map<String, MutableList<DocProgressBean>> {
    val listMap = mutableMapOf<String,MutableList<DocProgressBean>>()
    for (bean in listBean.list) {
      val scope = bean.scope ?: continue
      listMap.getOrPut(scope, { mutableListOf() }).add(bean)
    }
    return listMap
  }

  /**
   * Posts progress events based on the saved list.
   *
   * @param listMap Map of scopes to lists of saved synchronization progress models.
   * @return The current action instance.
   */
  fun postProgressEvents(listMap:Map<String, List<SyncProgressModel>>) : SaveSyncProgressAction {
    for ((scope, list) in listMap.entries) {
      // The shared progress map is updated before the event is posted, so subscribers reading it
      // see the saved values.
      updateProgressMap(list)
      // Scopes other than "reader" and "note" update the map but post no event.
      when (scope) {
        "reader" -> {
          KSyncBundle.eventBusHolder.post(SyncReaderProgressChangedEvent(list.toMutableList()))
        }
        "note" -> {
          KSyncBundle.eventBusHolder.post(SyncNoteProgressChangedEvent(list))
        }
      }
    }
    return this
  }

  /**
   * Executes save requests for different scopes.
   *
   * @param listMap Map of scopes to lists of document progress beans.
   * @return Map of scopes to lists of saved synchronization progress models.
   */
  private fun executeSaveRequests(listMap:Map<String, MutableList<DocProgressBean>>) : Map<String, List<SyncProgressModel>> {
    val models = hashMapOf<String, List<SyncProgressModel>>()
    for ((type, list) in listMap.entries) {
      val listResult = SaveSyncProgressRequest(list).execute()
      models.put(type, listResult)
    }
    return models
  }

  /**
   * Updates the synchronization progress map with the saved progress models.
   *
   * @param list List of saved synchronization progress models.
   */
  private fun updateProgressMap(list: List<SyncProgressModel>) {
    for (model in list) {
      SyncProgressBundle.syncProgressMap[model.uniqueId] = model.docProgress ?: continue
    }
  }
}
