/*
 * Implements IStatistics on the UMeng analytics and share SDKs. beforeInit may pre-initialize
 * UMeng, and init starts the SDK once and stores the application context. Event calls then send
 * event objects with that stored context. WeChat info requests adapt UMAuthListener callbacks to
 * AuthResultListener.
 */
package com.vallezo.android.sdk.statistics

import android.app.Activity
import android.content.Context

import com.vallezo.android.sdk.action.InitUMengSdkAction
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.MarketUtils
import com.vallezo.android.sdk.data.common.data.ProviderCertificate
import com.vallezo.android.sdk.utils.UMExt
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import javax.inject.Inject

class UMengStatistics @Inject constructor() : IStatistics {
    /**
     * Set only by init; sendEvent reads it, so onEvent before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    override fun onEvent(context: Context, eventID: String) {
        sendEvent(eventID, createParamsMap())
    }

    /**
     * Copies the caller's entries into a fresh Map<String, Any> for onEventObject, so the caller's
     * map itself is not passed to the SDK.
     */
    override fun onEvent(context: Context, eventID: String, map: MutableMap<String, String>) {
        val paramsMap = createParamsMap()
        paramsMap.putAll(map)
        sendEvent(eventID, paramsMap)
    }

    /**
     * A new map per call keeps events from sharing parameters.
     */
    private fun createParamsMap(): MutableMap<String, Any> {
        return mutableMapOf()
    }

    private fun sendEvent(eventId: String, paramsMap: MutableMap<String, Any>) {
        MobclickAgent.onEventObject(context, eventId, paramsMap)
    }


    /**
     * Skipped when MarketUtils.supportUMeng() is false or InitUMengSdkAction.getUMengAppId()
     * returns null.
     */
    override fun beforeInit(appContext: Context) {
        if (!MarketUtils.supportUMeng()) {
            return
        }
        val appKey = InitUMengSdkAction.getUMengAppId()
        if (appKey != null) {
            UMConfigure.preInit(
                appContext,
                appKey,
                MarketUtils.getMarketChannel()
            )
        }
    }

    override fun createInitSdkAction(
        appContext: Context,
        statisticsManager: StatisticsManager
    ): RxBaseAction<ProviderCertificate>? {
        return InitUMengSdkAction(appContext, statisticsManager)
    }

    override fun getWeChatInfo(appContext: Context, activity: Activity, listener: AuthResultListener?) {
        // Each callback drops the SHARE_MEDIA argument and forwards its code as the type; with a
        // null listener every callback does nothing.
        UMShareAPI.get(appContext).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
            override fun onStart(shareMedia: SHARE_MEDIA?) {
                listener?.onStart()
            }

            override fun onComplete(shareMedia: SHARE_MEDIA?, code: Int, result: Map<String, String>) {
                listener?.onComplete(code, result)
            }

            override fun onCancel(shareMedia: SHARE_MEDIA?, code: Int) {
                listener?.onCancel(code)
            }

            override fun onError(shareMedia: SHARE_MEDIA?, code: Int, throwable: Throwable?) {
                listener?.onError(code, throwable)
            }
        })
    }

    /**
     * Missing "channel" or "app_key" entries arrive as null. Start-up runs only if UMConfigure is
     * not yet initialized, and it submits the policy grant before init. The context is stored and
     * true is returned either way, so StatisticsManager registers this provider on every call.
     */
    override fun init(context: Context, args: MutableMap<String, String>): Boolean {
        val channel = args.get("channel")
        val appKey = args.get("app_key")
        if (!UMConfigure.isInit) {
            UMConfigure.submitPolicyGrantResult(context.applicationContext, true)
            UMConfigure.init(
                context.applicationContext,
                appKey,
                channel,
                UMConfigure.DEVICE_TYPE_PHONE,
                ""
            )
        }
        this.context = context.applicationContext
        return true
    }

    override fun isWechatInstallation(activity: Activity): Boolean {
        return UMExt.checkWechatInstallation(activity)
    }

    override fun onProfileSignIn(userId: String) {
        MobclickAgent.onProfileSignIn(userId)
    }

    override fun onProfileSignOff() {
        MobclickAgent.onProfileSignOff()
    }
}
