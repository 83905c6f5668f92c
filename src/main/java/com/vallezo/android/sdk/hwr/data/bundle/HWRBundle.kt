/*
 * Groups the managers, event bus holder, cluster info, model and fingerprint that one recognition
 * setup shares, all as mutable vars, so swapping a manager changes what later reads, including
 * hwrObserveOn, return.
 */
package com.vallezo.android.sdk.hwr.data.bundle

import com.vallezo.android.sdk.base.eventbus.EventBusHolder
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.cluster.model.ClusterInfo
import com.vallezo.android.sdk.hwr.service.manager.HWRRecognizerManager
import com.vallezo.android.sdk.hwr.service.manager.HWRResourceManager
import io.reactivex.rxjava3.core.Scheduler

class HWRBundle {

    var resourceManger = HWRResourceManager()

    var recognizerManager = HWRRecognizerManager()

    // Function forms of the two managers, as the actions call them.
    @JvmName("recognizerManagerFunction") fun getRecognizerManager(): HWRRecognizerManager = recognizerManager
    @JvmName("resourceMangerFunction") fun getResourceManger(): HWRResourceManager = resourceManger

    var eventBusHolder = EventBusHolder()

    var clusterInfo: ClusterInfo = ClusterInfo()

    val hwrObserveOn: Scheduler
        get() = recognizerManager.recognizeScheduler.observeOn

    var model: String = ""

    var fingerprint: String = ""

    /**
     * Copies ClusterManager's current info into clusterInfo, so later reads of the field see it.
     */
    fun updateCurrentClusterInfo(): ClusterInfo {
        clusterInfo = ClusterManager.curClusterInfo
        return clusterInfo
    }

    companion object {
        var empty: HWRBundle = HWRBundle()

    }

}
