/*
 * Defines a tracking provider's set-up, event and profile calls. StatisticsManager forwards
 * beforeInit, createInitSdkAction and init to the injected provider. It registers that provider
 * only when init returns true, and createInitSdkAction may return null.
 */
package com.vallezo.android.sdk.statistics

import android.content.Context

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.data.common.data.ProviderCertificate

interface StatisticsBase {

    fun beforeInit(appContext: Context)

    fun createInitSdkAction(
        appContext: Context,
        statisticsManager: StatisticsManager
    ): RxBaseAction<ProviderCertificate>?

    fun init(context: Context, args: MutableMap<String, String>): Boolean

    fun onEvent(context: Context, eventID: String)

    fun onEvent(context: Context, eventID: String, map: MutableMap<String, String>)

    /**
     * 设置用户登录，传入用户的userID，配合onProfileSignOff使用
     */
    fun onProfileSignIn(userId: String)

    /**
     * 注销用户，配合onProfileSignIn使用
     */
    fun onProfileSignOff()
}
