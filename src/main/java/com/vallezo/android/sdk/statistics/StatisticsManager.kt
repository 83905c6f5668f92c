/*
 * Routes analytics calls to one active provider. Set-up and share calls always go to the
 * IStatistics fetched lazily from Hilt. Event and profile calls go to the provider registered
 * under currentType, and they fall back to a shared EmptyStatistics until init succeeds.
 */
package com.vallezo.android.sdk.statistics

import android.app.Activity
import android.content.Context

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.common.data.ProviderCertificate

import dagger.hilt.android.EntryPointAccessors

class StatisticsManager() {
    /**
     * Keyed by type, so a later init with the same type replaces the entry.
     */
    private val providers = mutableMapOf<StatisticsType, StatisticsBase>()
    private var currentType: StatisticsType = StatisticsType.Empty

    /**
     * Resolved once, on first access, through the Hilt entry point.
     */
    private val statisticsLazy = lazy {
        EntryPointAccessors.fromApplication(
            ResManager.getAppContext(),
            IStatisticsEntryPoint::class.java
        ).getStatistics()
    }

    fun onEvent(context: Context, eventID: String) {
        getCurrentStatistics().onEvent(context, eventID)
    }

    fun onEvent(context: Context, eventID: String, map: MutableMap<String, String>) {
        getCurrentStatistics().onEvent(context, eventID, map)
    }

    fun getStatistics(): IStatistics {
        return statisticsLazy.value
    }

    /**
     * Example: before any successful init, the first call logs an error, stores a new
     * EmptyStatistics under Empty and returns it. Later calls find Empty both current and
     * registered, and return it without logging.
     */
    fun getCurrentStatistics(): StatisticsBase {
        if (providers.containsKey(currentType)) {
            return providers[currentType]!!
        }
        Debug.e(
            StatisticsManager::class.java,
            "type:${currentType.name} provider is not found,return the EmptyStatistics."
        )
        val type = StatisticsType.Empty
        if (providers[type] == null) {
            providers[type] = EmptyStatistics()
        }
        return providers[type]!!
    }


    fun beforeInit(appContext: Context) {
        getStatistics().beforeInit(appContext)
    }

    fun createInitSdkAction(appContext: Context): RxBaseAction<ProviderCertificate>? {
        // Passes this manager so the action the provider builds can reach it.
        return getStatistics().createInitSdkAction(appContext, this)
    }

    fun getWeChatInfo(appContext: Context, activity: Activity, listener: AuthResultListener? = null) {
        getStatistics().getWeChatInfo(appContext, activity, listener)
    }

    /**
     * Registers the Hilt provider under the caller's type only when its init returns true;
     * otherwise currentType is unchanged.
     */
    fun init(context: Context, args: MutableMap<String, String>, type: StatisticsType): Boolean {
        val result = getStatistics().init(context, args)
        if (result) {
            providers[type] = getStatistics()
            currentType = type
        }
        return result
    }

    fun isWechatInstallation(activity: Activity): Boolean {
        return getStatistics().isWechatInstallation(activity)
    }

    /**
     * 设置用户登录，传入用户的userID，配合onProfileSignOff使用
     */
    fun onProfileSignIn(userId: String) {
        getCurrentStatistics().onProfileSignIn(userId)
    }

    /**
     * 注销用户，配合onProfileSignIn使用
     */
    fun onProfileSignOff() {
        getCurrentStatistics().onProfileSignOff()
    }

    /**
     * Only registered types can become current, so Empty qualifies only after a fallback has
     * stored it.
     */
    fun switchStatistics(type: StatisticsType): Boolean {
        if (providers.containsKey(type)) {
            currentType = type
            return true
        }
        Debug.e(StatisticsManager::class.java, "type:${type.name} provider has not initiated.")
        return false
    }


}
