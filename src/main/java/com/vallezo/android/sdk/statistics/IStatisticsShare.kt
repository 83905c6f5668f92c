/*
 * Contract for reading WeChat user info and checking that WeChat is installed. Results arrive
 * through the optional AuthResultListener, which defaults to null.
 */
package com.vallezo.android.sdk.statistics

import android.app.Activity
import android.content.Context

interface IStatisticsShare {
    fun getWeChatInfo(
        appContext: Context,
        activity: Activity,
        listener: AuthResultListener? = null
    )

    fun isWechatInstallation(activity: Activity): Boolean
}
