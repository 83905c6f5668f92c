/*
 * Checks whether the app may run on this device and reacts on the main thread. create first counts
 * this launch against a local limit, then takes the current cluster and runs a server request on
 * the network scheduler, storing the answer in resultInfo. When the server gives no answer, the
 * result saved in DeviceControlConfig is used instead. Back on the main UI scheduler, a disallowed
 * result shows a blocking dialog, and the action itself is emitted as the value.
 */
package com.vallezo.galaxy.booxreader.common.action

import android.app.Activity
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.cluster.model.ClusterInfo
import com.vallezo.android.sdk.data.common.data.CheckDeviceResultInfo
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.ui.CommonDialog
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.data.DeviceControlConfig
import com.vallezo.galaxy.booxreader.common.request.CheckDeviceRequest
import io.reactivex.rxjava3.core.Observable
import java.lang.ref.WeakReference
import kotlin.system.exitProcess

class CheckDeviceAction(private var activityRef: WeakReference<Activity>? = null) : RxBaseAction<CheckDeviceAction>() {
    var resultInfo: CheckDeviceResultInfo? = null

    override fun create(): Observable<CheckDeviceAction> {
        // Runs synchronously inside create, before any subscription, so the launch is counted even
        // if the observable is never subscribed.
        checkLaunchLimit()
        return ClusterManager.getCurrentClusterObservable()
                .observeOn(KSyncBundle.networkScheduler)
                .map { loadConfigFromServer(it) }
                .observeOn(mainUIScheduler)
                .doOnNext { applyPolicy() }
                .map { this }
    }

    /**
     * Returns true when there is no limit policy or the total stays within it. When the total is
     * exceeded, it shows the disabled dialog, which finishes the activity or ends the process.
     */
    private fun checkLaunchLimit(): Boolean {
        val deviceControlConfig = DeviceControlConfig
        if (!deviceControlConfig.hasLimitPolicy()) {
            return true
        }
        // The count is raised before the check, so this launch already counts toward the total.
        deviceControlConfig.increaseAppLaunchCount()
        if (deviceControlConfig.isExceedTotalLaunchLimit()) {
            Debug.w(toSimpleNameString(), "App isExceedTotalLaunchLimit, exitProcess")
            showDisabledAppDialog()
            return false
        }
        return true
    }

    private fun applyPolicy() {
        // A null result only logs, so the app keeps running when neither the server nor local
        // storage had a result.
        resultInfo?.let {
            if (!it.isAllowed) {
                Debug.w(toSimpleNameString(), "App is not enabled on device, exitProcess")
                showDisabledAppDialog()
            } else {
                showAppPolicy(it.policy)
            }
        } ?: run {
            Debug.d(toSimpleNameString(), "check device fail, result empty.")
        }
    }

    private fun showAppPolicy(policy: CheckDeviceResultInfo.Policy?) {
        if (policy == null) {
            Debug.d(toSimpleNameString(), "policy is empty")
            return
        }
        policy.disableAnimations
    }

    /**
     * Runs on the network scheduler, where execute blocks. A fresh result is saved so later
     * launches can fall back to it.
     */
    private fun loadConfigFromServer(clusterInfo: ClusterInfo): CheckDeviceAction {
        val action = CheckDeviceRequest()
        action.setClusterInfo(clusterInfo)
        action.execute()
        resultInfo = action.resultInfo
        Debug.d(toSimpleNameString(), "load config from server, resultInfo: $resultInfo")
        resultInfo?.let {
            DeviceControlConfig.saveDeviceVerifyResult(it)
        } ?: run {
            // fall back to the locally saved verify result
            resultInfo = DeviceControlConfig.deviceVerifyResult
        }
        // Published whether it came from the server or from storage, and may still be null.
        DeviceControlConfig.resultInfo = resultInfo
        return this
    }

    /**
     * Without a live activity there is nowhere to show a dialog, so the process exits with status
     * 0. Otherwise the dialog cannot be cancelled, and dismissing it finishes the activity.
     */
    private fun showDisabledAppDialog() {
        activityRef?.get()?.let { activity ->
            CommonDialog.Builder(activity)
                    .setTitle(R.string.device_is_disabled)
                    .setCancelTouchOutside(false)
                    .setCancelButtonHide(true)
                    .setDismissCallback {
                        activity.finish()
                    }
                    .create()
                    .show()
        } ?: run {
            exitProcess(0)
        }
    }
}
