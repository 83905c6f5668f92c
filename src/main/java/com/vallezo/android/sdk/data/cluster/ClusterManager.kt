/*
 * Keeps the process-wide cluster state: the stored cluster list, the current cluster id, and
 * cluster settings read from the app's manifest meta-data. The current id falls back from the list
 * to the metadata default. The current cluster info falls back from the list to built-in defaults
 * chosen by id. Load and save chains run on a single-thread data scheduler, and only the
 * current-cluster stream is moved to the Android main thread. The shared loaded flag decides
 * whether a defaulted id is written back into the list.
 */
package com.vallezo.android.sdk.data.cluster

import androidx.annotation.NonNull
import androidx.annotation.WorkerThread
import com.alibaba.fastjson2.TypeReference
import com.vallezo.android.sdk.base.extension.getMetaData
import com.vallezo.android.sdk.base.scheduler.RxScheduler
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.cluster.action.LoadClusterListAction
import com.vallezo.android.sdk.data.cluster.action.SaveClusterListAction
import com.vallezo.android.sdk.data.cluster.model.ClusterInfo
import com.vallezo.android.sdk.data.cluster.model.ClusterList
import com.vallezo.android.sdk.data.cluster.model.ClusterMetadata
import com.vallezo.android.sdk.data.utils.JSONUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import org.apache.commons.lang3.StringUtils
import java.util.Locale

object ClusterManager {

    /**
     * Backing flag for both the isLoaded property and isLoaded()/setLoaded(). getCurClusterId
     * stores a defaulted id only while it is true.
     */
    private var loaded: Boolean = false

    /**
     * Created on first use; having one thread, it runs the load and save chains one at a time.
     */
    private val dataScheduler: RxScheduler by lazy {
        RxScheduler.newSingleThreadManager()
    }

    private val cloudScheduler: RxScheduler by lazy {
        RxScheduler.newMultiThreadManager()
    }

    /**
     * The JVM names on this and the following properties keep their Java accessors from clashing
     * with the explicit getClusterList, setClusterList, getCurClusterId and similar functions in
     * this object.
     */
    var clusterList: ClusterList? = null
        @JvmName("clusterListValue") get
        @JvmName("assignClusterList") set

    @get:JvmName("isLoadedValue")
    @set:JvmName("assignLoaded")
    var isLoaded: Boolean
        get() = loaded
        set(value) {
            loaded = value
        }

    @get:JvmName("curClusterIdValue")
    val curClusterId: String get() = getCurClusterId()

    @get:JvmName("curClusterInfoValue")
    val curClusterInfo: ClusterInfo get() = getCurClusterInfo()

    @get:JvmName("cloudObserveOnValue")
    val cloudObserveOn: Scheduler get() = getCloudObserveOn()

    fun getDataObserveOn(): Scheduler = dataObserveOn

    fun getCurrentClusterObservable(): Observable<ClusterInfo> = currentClusterObservable

    fun getClusterMetadata(): ClusterMetadata = clusterMetadata

    /**
     * 设置ClusterList
     */
    fun setClusterList(clusterList: ClusterList?) {
        ClusterManager.clusterList = clusterList
    }

    /**
     * 根据当前clusterId获取默认的cluster
     */
    @NonNull
    @WorkerThread
    private fun getDefaultClusterInfo(): ClusterInfo? {
        // Matches by substring in a fixed order, so the first hit wins. An id containing zh (the
        // Chinese locale's language code) gives the Chinese cluster before en, Vietnam, EUR or
        // test ids are checked, and an id matching none gets the Chinese default.
        val metadataClusterId = getCurClusterId()
        if (StringUtils.contains(metadataClusterId, Locale.CHINESE.language)) {
            return ClusterInfo.createDefaultChineseCluster()
        }

        if (StringUtils.contains(metadataClusterId, Locale.ENGLISH.language)) {
            return ClusterInfo.createDefaultAmericaCluster()
        }

        if (StringUtils.contains(metadataClusterId, ClusterConstant.VIETNAM_SERVER_ID)) {
            return ClusterInfo.createDefaultVietnamCluster()
        }

        if (StringUtils.contains(metadataClusterId, ClusterConstant.EUR_SERVER_ID)) {
            return ClusterInfo.createDefaultEURCluster()
        }

        if (StringUtils.contains(metadataClusterId, ClusterConstant.TEST_SERVER_ID)) {
            return ClusterInfo.createTestCluster(metadataClusterId)
        }

        if (ClusterUtils.isCBTestCluster(metadataClusterId)) {
            return ClusterInfo.createCBTestCluster()
        }
        return ClusterInfo.createDefaultChineseCluster()
    }

    val clusterMetadata: ClusterMetadata
        /**
         * Parsed from the app meta-data on every access, not cached. If parsing yields null, an
         * empty ClusterMetadata is used.
         */
        @JvmName("clusterMetadataValue") get() = JSONUtils.parseObject(ResManager.appContext.getMetaData(ClusterConstant.METADATA_CLUSTER), object : TypeReference<ClusterMetadata>() {}) ?: ClusterMetadata()

    fun isFixedMetadataCluster(): Boolean {
        return clusterMetadata.fixed
    }

    fun getClusterList(): ClusterList {
        // Creates an empty list on first access, so callers of this function do not get null.
        if (clusterList == null) {
            clusterList = ClusterList()
        }
        return clusterList!!
    }

    @WorkerThread
    fun getCurClusterId(): String {
        val isLoaded = isLoaded()
        var curClusterId = getClusterList().curClusterId
        // A blank stored id falls back to the metadata default. That default is written into the
        // list only when the loaded flag is set; before that it is just returned.
        if (StringUtils.isBlank(curClusterId)) {
            curClusterId = clusterMetadata.defaultCluster
            if (isLoaded) {
                ClusterUtils.i(ClusterManager::class.java, "init curClusterId: $curClusterId")
                getClusterList().setCurClusterId(curClusterId)
            }
        }
        return curClusterId as String
    }

    fun getMetadataClusterId(): String {
        return clusterMetadata.defaultCluster
    }

    @NonNull
    @WorkerThread
    fun getCurClusterInfo(): ClusterInfo {
        val clusterId = getCurClusterId()
        // Test ids match by prefix and the CB test id matches exactly; both are built directly and
        // never looked up in the list.
        if (ClusterUtils.isTestCluster(clusterId)) {
            return ClusterInfo.createTestCluster(clusterId)
        }
        if (ClusterUtils.isCBTestCluster(clusterId)) {
            return ClusterInfo.createCBTestCluster()
        }
        var clusterInfo = getClusterList().loadClusterInfo(clusterId)
        // Falls back first to a default picked from the id's text, then to the list's first entry.
        if (clusterInfo == null) {
            clusterInfo = getDefaultClusterInfo()
        }
        if (clusterInfo == null) {
            clusterInfo = getClusterList().firstClusterInfo
        }
        return clusterInfo as ClusterInfo
    }

    val dataObserveOn: Scheduler
        @JvmName("dataObserveOnValue") get() = dataScheduler.observeOn

    fun getCloudObserveOn(): Scheduler {
        return cloudScheduler.observeOn
    }

    val currentClusterObservable: Observable<ClusterInfo>
        /**
         * Loads on the data thread and reads the current cluster there, then delivers it on the
         * Android main thread.
         */
        @JvmName("currentClusterObservableValue") get() = ensureLoadObservable()
                .map { it.getCurClusterInfo() }.observeOn(AndroidSchedulers.mainThread())

    fun createDataObservable(): Observable<ClusterManager> {
        return Observable.just(this).observeOn(dataObserveOn)
    }

    fun ensureLoadObservable(): Observable<ClusterManager> {
        // Emits the manager on the data thread and runs the load action. It then switches back to
        // the data thread for the action's output and maps it to the manager itself.
        return createDataObservable()
            .flatMap { LoadClusterListAction().build() }
            .observeOn(dataObserveOn)
            .map { updateGlobalData() }
    }

    fun forceLoadObservable(): Observable<ClusterManager> {
        // Clears the loaded flag on the data thread, then runs the same load chain as
        // ensureLoadObservable.
        return createDataObservable()
            .map { setLoaded(false) }
            .flatMap { ensureLoadObservable() }
    }

    fun checkSaveObservable(): Observable<ClusterManager> {
        // Saves only after the load chain emits; the save action's result is replaced by the
        // manager.
        return ensureLoadObservable().flatMap { SaveClusterListAction().build() }.map { this }
    }

    fun updateGlobalData(): ClusterManager {
        return this
    }

    /**
     * Returns the manager so it can serve as a map step, as in forceLoadObservable.
     */
    fun setLoaded(loaded: Boolean): ClusterManager {
        this.loaded = loaded
        return this
    }

    fun isLoaded(): Boolean {
        return loaded
    }

    fun getIndexServerList(clusterInfo: ClusterInfo): Array<String> {
        // Dev clusters use the test hosts. Otherwise Chinese clusters get the internal list and
        // every other cluster gets the overseas list.
        if (clusterInfo.isDevCluster) {
            return ClusterConstant.TEST_INDEX_SERVER_HOST_ARRAY
        }
        return if (clusterInfo.isChineseCluster) ClusterConstant.INTERNAL_INDEX_SERVER_HOST_ARRAY else ClusterConstant.OVERSEA_INDEX_SERVER_HOST_ARRAY
    }

    fun getRegion(clusterId: String?): String? {
        // Returns empty text, not null, for a null id, an unset list or an unknown id. It reads
        // the field directly, so it never creates the list.
        if (clusterId == null) {
            return ""
        }
        val info = clusterList?.loadClusterInfo(clusterId)
        if (info != null) {
            return info.region
        }
        return ""
    }

    fun init() {
        // Starts a load whose emissions are ignored.
        ensureLoadObservable().subscribe()
    }

    fun isChinaCluster(): Boolean {
        return getCurClusterInfo().isChineseCluster
    }
}
