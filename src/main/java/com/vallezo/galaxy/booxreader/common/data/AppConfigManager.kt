/*
 * Loads the app configuration from a bundled raw JSON resource and caches it in memory. Parsing
 * runs on a shared single-thread scheduler; the chain then switches to the main thread, stores the
 * result, and merges in the channel permission and auth lists last saved in MMKV. Server results
 * passed to the public update methods are saved to MMKV and applied to the cached maps. Login,
 * platform and statistics queries all read the cache, so `ensureLoadObservable` (or `init`) must
 * have emitted before any getter that reaches `appConfig` is called, or the lateinit property
 * throws.
 */
package com.vallezo.galaxy.booxreader.common.data

import android.content.Context
import android.os.Build

import com.alibaba.fastjson2.TypeReference
import com.vallezo.android.sdk.base.extension.ensureList
import com.vallezo.android.sdk.base.extension.isEmpty
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.scheduler.RxScheduler
import com.vallezo.android.sdk.base.utils.MarketUtils
import com.vallezo.android.sdk.data.account.bean.AccountPermissionItem
import com.vallezo.android.sdk.data.account.bean.ResultData
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.MMKVUtils
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.data.LoginConfig

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

import java.io.InputStreamReader

import onyx.org.apache.commons.io.IOUtils

object AppConfigManager {

    /**
     * Assigned on the main thread in `ensureLoadObservable`. Volatile so that readers on other
     * threads see the new instance.
     */
    @Volatile
    private lateinit var cachedAppConfig: AppConfig

    private val channelAuthKey: String
        get() = "mmkv_auth_keychannel"

    /**
     * The key includes the current market channel, so saved permissions are kept per channel. The
     * auth key is fixed.
     */
    private val channelPermissionKey: String
        get() = "marketchannel" +
                MarketUtils.getMarketChannel()

    private val dataScheduler: RxScheduler by lazy {
        RxScheduler.sharedSingleThreadManager()
    }

    val statistChannels: List<String>
        get() = appConfig.statistChannels

    /**
     * Uses a default `LoginConfig` when the current cluster region has no entry.
     * `verifyCodeTimeout` and `hasPhoneLaw` use the same fallback.
     */
    val accountBindPrimaryType: String
        get() = (loginConfigMap[ClusterManager.curClusterInfo.region] ?: LoginConfig()).loginPrimaryType

    val channelAuthMap: MutableMap<String, List<String>>
        get() = appConfig.channelAuthMap

    val deviceConfigMap: MutableMap<String, DeviceConfig>
        get() = appConfig.deviceConfigMap

    val appConfig: AppConfig
        get(){
            return cachedAppConfig
        }

    val dataObserveOn: Scheduler
        get(){
            return dataScheduler.observeOn
        }

    val loginConfigMap: Map<String, LoginConfig>
        get() = appConfig.loginConfigMap

    // Prefers login type 1, then 2, falling back to 6
    val defaultLoginType: Int
        get() {
            if (isSupportLoginType(1)) {
                return 1
            }
            if (isSupportLoginType(2)) {
                return 2
            }
            return 6
        }

    val verifyCodeTimeout: Long
        get() = (loginConfigMap[ClusterManager.curClusterInfo.region] ?: LoginConfig()).timeout


    /**
     * Re-applies the auth list saved in MMKV. When nothing is stored, the bundled config stays as
     * loaded.
     */
    internal fun updateChannelAuth(){
        val authList = loadChannelAuth()
        if (authList.isNullOrEmpty()){
            return
        }
        updateChannelAuth(authList)
    }

    internal fun updateChannelPermission(){
        val permissionList = loadChannelPermission()
        if (permissionList.isNullOrEmpty()){
            return
        }
        updateChannelPermission(permissionList)
    }

    /**
     * Failed results and null data are ignored, which leaves both the stored and the cached values
     * unchanged.
     */
    fun updateChannelAuth(result: ResultData<List<String>>){
        if (!result.isSuccessful || result.data == null) {
            return
        }
        updateChannelAuth(ensureList(result.data))
    }

    fun updateChannelPermission(result: ResultData<List<AccountPermissionItem>>){
        if (!result.isSuccessful || result.data == null) {
            return
        }
        updateChannelPermission(ensureList(result.data))
    }

    /**
     * The list is always persisted, but the in-memory map is only updated when the bundled config
     * already has this channel. Permissions instead create the entry if it is missing. The key is
     * lowercased, so channel "Foo" updates the "foo" entry.
     */
    private fun updateChannelAuth(authList: List<String>){
        val channel = saveChannelAuth(authList)
        val lowerCaseChannel = channel.lowercase()
        if (channelAuthMap.containsKey(lowerCaseChannel)) {
            appConfig.channelAuthMap.put(lowerCaseChannel, authList)
        }
    }

    private fun updateChannelPermission(permissionList: List<AccountPermissionItem>){
        val channel = saveChannelPermission(permissionList)
        val lowerCaseChannel = channel.lowercase()
        val deviceConfig = deviceConfigMap.computeIfAbsent(
            lowerCaseChannel) {
                DeviceConfig()
        }
        // A copy is stored, so later changes to the caller's list do not reach the config.
        deviceConfig.permissions = ArrayList(permissionList)
    }

    private fun loadChannelAuth(): List<String>{
        val authJson = MMKVUtils.getString(channelAuthKey, "")
        if (isEmpty(authJson)){
            return emptyList()
        }

        return ensureList(JSONUtils.parseObject(authJson,
            object : TypeReference<List<String>>() {}))
    }

    private fun loadChannelPermission(): List<AccountPermissionItem>{
        val permissionJson = MMKVUtils.getString(channelPermissionKey, "")
        if (isEmpty(permissionJson)){
            return emptyList()
        }

        return ensureList(JSONUtils.parseObject(permissionJson,
            object : TypeReference<List<AccountPermissionItem>>() {}))
    }

    private fun saveChannelAuth(authList: List<String>): String {
        // A null serialization is stored as an empty string, which is the same default
        // `loadChannelAuth` reads when nothing is saved.
        MMKVUtils.putString(channelAuthKey, JSONUtils.toJson(authList) ?: "")
        return MarketUtils.getMarketChannel()

    }

    private fun saveChannelPermission(permissionList: List<AccountPermissionItem>): String {
        MMKVUtils.putString(channelPermissionKey, JSONUtils.toJson(permissionList) ?: "")
        return MarketUtils.getMarketChannel()
    }

    /**
     * Emits this manager on the shared data scheduler, so downstream `map` steps run off the
     * caller's thread.
     */
    fun createDataObservable(): Observable<AppConfigManager> {
        return Observable.just(this).observeOn(dataObserveOn)
    }

    fun ensureLoadObservable(context: Context): Observable<AppConfigManager> {
        // The order matters. The config is parsed on the data scheduler, then assigned to the
        // cache on the main thread before the update calls run, because those calls read
        // `appConfig` through `deviceConfigMap` and `channelAuthMap`. Permissions are applied
        // before auth.
        return createDataObservable().map{load(context)}.
                observeOn(AndroidSchedulers.mainThread()).
                doOnNext{cachedAppConfig = it}.
                doOnNext{updateChannelPermission()}.
                doOnNext{updateChannelAuth()}.
                map{this@AppConfigManager}
    }

    fun getChannelAuth(channel: String = MarketUtils.getMarketChannel()): List<String>{
        return appConfig.getChannelAuth(channel)
    }

    fun hasPhoneLaw(): Boolean {
        return (loginConfigMap[ClusterManager.curClusterInfo.region] ?: LoginConfig()).hasPhoneLaw
    }

    fun init(appContext: Context) {
        // Loading is asynchronous. The config becomes readable only once the chain reaches the
        // main thread, not when this call returns.
        ensureLoadObservable(appContext).subscribe()
    }


    /**
     * Returns true if either the device brand or the market channel allows the method.
     */
    fun isChannelOrDeviceLoginSupport(loginMethod: String): Boolean {
        return isSupportPlatformLogin(Build.BRAND, loginMethod) ||
                isSupportPlatformLogin(MarketUtils.getMarketChannel(), loginMethod)
    }

    fun isDefaultStatistEnable(): Boolean {
        // The channel is lowercased before the lookup, so only lowercase entries in
        // `statistChannels` can match.
        val currentChannel = MarketUtils.getMarketChannel().lowercase()
        return statistChannels.contains(currentChannel)
    }

    fun isSupportLoginType(loginType: Int, channel: String = MarketUtils.getMarketChannel()): Boolean {
        // Turns the numeric login type into its auth name through the static map, then checks for
        // that name in the channel's auth list.
        val authName = AppConfig.AUTH_LOGIN_TYPE_MAP[loginType]
        val authList = getChannelAuth(channel)
        return authList.contains(authName)
    }

    fun isSupportPlatformLogin(platform: String, loginMethod: String): Boolean {
        return appConfig.isSupportPlatformLogin(platform, loginMethod)
    }

    internal fun load(context: Context): AppConfig {
        // Reads the whole bundled resource. The `!!` throws if parsing yields null, and that error
        // is raised inside the observable chain.
        val inputStream = context.resources.openRawResource(R.raw.app_config)
        val configJson = IOUtils.toString(InputStreamReader(inputStream))
        return JSONUtils.parseObject(configJson, AppConfig::class.java)!!
    }
}
