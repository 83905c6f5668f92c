/*
 * Opens a market page for the running app's package, choosing the market by a channel string.
 * openAppRatingByChannel uses the web market when that channel's market package is missing or
 * opening throws; openMarketForChannel sends "HUAWEI" to a direct AppGallery detail intent, which
 * falls back to MarketUtils if starting it fails.
 */
package com.vallezo.android.sdk.base.utils

import android.content.Intent
import com.vallezo.android.sdk.base.extension.isPackageInstalled

object MarketRatingUtils {

    const val TAG = "MarketRatingUtils"
    const val APP_DETAIL_ACTION = "com.huawei.appmarket.intent.action.AppDetail"
    const val EXTRA_PACKAGE_NAME = "APP_PACKAGENAME"

    fun openHuaweiAppGallery() {
        val context = ResManager.getAppContext()
        val intent = Intent(APP_DETAIL_ACTION)
        intent.setPackage("com.huawei.appmarket")
        intent.putExtra(EXTRA_PACKAGE_NAME, context.getPackageName())
        // Needed because the activity is started from the application context rather than from an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        try {
            context.startActivity(intent)
        } catch (t: Throwable) {
            Debug.e(TAG, "Failed to open Huawei App Gallery with DeepLink: " + t.message)
            //Fallback if intent failed
            MarketUtils.openMarketByChannel("HUAWEI")
        }
    }

    fun openMarketForChannel(channel: String) {
        if (channel == "HUAWEI") {
            openHuaweiAppGallery()
        } else {
            MarketUtils.openMarketByChannel(channel)
        }
    }

    fun openAppRatingByChannel(channel: String) {
        val context = ResManager.getAppContext()
        if (!context.isPackageInstalled(MarketUtils.getMarketPackage(channel))) {
            MarketUtils.openWebMarketByChannel(channel)
            return
        }
        try {
            openMarketForChannel(channel)
        } catch (e: Throwable) {
            MarketUtils.openWebMarketByChannel(channel)
            e.printStackTrace()
        }
    }
}
