/*
 * Makes a given cluster id current. If the id differs from ClusterManager's current id, it sets
 * the id on the cluster list and saves the list with SaveClusterListAction. It then runs
 * LogoutOnyxAccountAction on the main thread and emits itself. The two function objects only start
 * the next action and ignore their input.
 */
package com.vallezo.android.sdk.replicator.cluster.action

import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.cluster.action.BaseClusterAction
import com.vallezo.android.sdk.data.cluster.action.SaveClusterListAction
import com.vallezo.android.sdk.replicator.account.action.LogoutOnyxAccountAction
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import org.apache.commons.lang3.StringUtils

class ChangeCurClusterAction(private val clusterId: String) : BaseClusterAction<ChangeCurClusterAction>() {

    override fun create(): Observable<ChangeCurClusterAction> {
        // A matching id skips the save and the logout entirely.
        if (StringUtils.equals(clusterId, ClusterManager.getCurClusterId())) {
            return Observable.just(this)
        }
        return createObservable()
            .map {
                // This runs on subscription, not when create() is called.
                applyClusterId()
            }
            .flatMap(SaveClusterStep)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(LogoutStep)
            .map { return@map this }
    }

    /**
     * Changes only the in-memory list; persisting it is SaveClusterStep's job.
     */
    fun applyClusterId(): ChangeCurClusterAction {
        ClusterManager.getClusterList().curClusterId = clusterId
        LogUtils.file(ChangeCurClusterAction::class.java.simpleName, "change clusterId:$clusterId")
        return this
    }

    /**
     * Runs on the main thread because create() switches there just before this step.
     */
    private object LogoutStep : Function<SaveClusterListAction, ObservableSource<out LogoutOnyxAccountAction>> {
        override fun apply(action: SaveClusterListAction): ObservableSource<out LogoutOnyxAccountAction> {
            return LogoutOnyxAccountAction()
                .setLogoutReason(2)
                .build()
        }
    }

    private object SaveClusterStep : Function<ChangeCurClusterAction, ObservableSource<out SaveClusterListAction>> {
        override fun apply(action: ChangeCurClusterAction): ObservableSource<out SaveClusterListAction> {
            return SaveClusterListAction().build()
        }
    }
}
