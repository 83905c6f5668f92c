/*
 * A do-nothing IStatistics that StatisticsManager uses as its fallback provider. Every event,
 * profile and share call is ignored, init and isWechatInstallation report false, and
 * createInitSdkAction returns null, so callers that reach it cause no side effects.
 */
package com.vallezo.android.sdk.statistics

import android.app.Activity
import android.content.Context

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.data.common.data.ProviderCertificate

class EmptyStatistics : IStatistics {
    override fun onEvent(context: Context, eventID: String) {

    }

    override fun onEvent(context: Context, eventID: String, map: MutableMap<String, String>) {

    }

    override fun beforeInit(appContext: Context) {

    }

    override fun createInitSdkAction(
        appContext: Context,
        statisticsManager: StatisticsManager
    ): RxBaseAction<ProviderCertificate>? {
        // Null means this provider has no start-up action to run.
        return null
    }

    override fun getWeChatInfo(appContext: Context, activity: Activity, listener: AuthResultListener?) {

    }

    override fun init(context: Context, args: MutableMap<String, String>): Boolean {
        return false
    }

    override fun isWechatInstallation(activity: Activity): Boolean {
        return false
    }

    override fun onProfileSignIn(userId: String) {

    }

    override fun onProfileSignOff() {

    }

}
