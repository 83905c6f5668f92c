/*
 * Maps the build's distribution channel, read from app metadata, to store package names, store web
 * pages and deep-link schemes, and opens the matching store. getMarketChannel gives an uppercased
 * channel string, and the when-tables in the lookup and open methods match it exactly. The
 * openMarket methods first check whether the store's package is installed. If it is, they open
 * that store (its home screen or this app's details page); if not, they send the store's web page
 * through an ACTION_VIEW intent. The non-const values are computed when the object is first
 * initialized from ResManager.appContext and resources, so ResManager must be ready before any
 * function or non-const property here is first used.
 */
package com.vallezo.android.sdk.base.utils

import android.content.Intent
import android.os.Build

import androidx.core.net.toUri

import com.vallezo.android.sdk.base.R
import com.vallezo.android.sdk.base.extension.getMetaData
import com.vallezo.android.sdk.base.extension.isPackageInstalled

import org.apache.commons.lang3.StringUtils

object MarketUtils {

    /**
     * Metadata key that getMarketChannel reads the channel from.
     */
    const val CHANNEL_KEY_MARKET = "market"
    const val SDK_CHANNEL = "sdk_channel"

    //检测小红书
    const val PACKAGE_RED_BOOK = "com.xingin.xhs"
    /**
     * Looks up channelKey in the app's metadata through the getMetaData extension, with a lambda
     * that supplies defaultChannel.
     */
    private fun getChannel(channelKey: String, defaultChannel: String = ""): String = ResManager.appContext.getMetaData(channelKey) {
        defaultChannel
    }

    //google play
    const val MARKET_CHANNEL_GOOGLE = "GOOGLE"
    //华为应用商店
    const val MARKET_CHANNEL_HUAWEI = "HUAWEI"
    /**
     * Store-specific id that is put into MARKET_WEBSITE_HUAWEI.
     */
    const val PRODUCT_ID_HUAWEI = "C111711797"
    //小米应用商店
    const val MARKET_CHANNEL_XIAOMI = "XIAOMI"
    //vivo应用商店
    const val MARKET_CHANNEL_VIVO = "VIVO"
    /**
     * Store-specific id that is put into MARKET_WEBSITE_VIVO.
     */
    const val PRODUCT_ID_VIVO = "40413"

    const val MARKET_CHANNEL_BOOX_READER = "BOOXREADER";
    //oppo应用商店
    const val MARKET_CHANNEL_OPPO = "OPPO"
    //hornor应用商店
    const val MARKET_CHANNEL_HONOR = "HONOR"
    //魅族应用商店
    const val MARKET_CHANNEL_MEIZU = "MEIZU"
    //三星应用商店
    const val MARKET_CHANNEL_SAMSUNG = "SAMSUNG"
    //联想应用商店
    const val MARKET_CHANNEL_LENOVO = "LENOVO"
    //星语笔记
    const val MARKET_CHANNEL_STAR_NOTE = "STARNOTE"
    //阿里渠道
    const val MARKET_CHANNEL_ALIBABA = "ALIBABA"
    //百度渠道
    const val MARKET_CHANNEL_BAIDU = "BAIDU"
    //腾讯渠道
    const val MARKET_CHANNEL_TENCENT = "TENCENT"
    //onyx渠道
    const val MARKET_CHANNEL_ONYX = "ONYX"
    //无
    const val MARKET_CHANNEL_NONE = ""


    //华为手机
    const val BRAND_HUAWEI = "HUAWEI"

    const val MARKET_PACKAGE_GOOGLE = "com.android.vending"
    const val MARKET_PACKAGE_HUAWEI = "com.huawei.appmarket"
    const val MARKET_PACKAGE_XIAOMI = "com.xiaomi.market"
    const val MARKET_PACKAGE_VIVO = "com.bbk.appstore"
    const val MARKET_PACKAGE_OPPO = "com.heytap.market"
    const val MARKET_PACKAGE_HONOR = "com.hihonor.appmarket"
    const val MARKET_PACKAGE_MEIZU = "com.meizu.mstore"
    const val MARKET_PACKAGE_SAMSUNG = "com.sec.android.app.samsungapps"
    const val MARKET_PACKAGE_LENOVO = "com.lenovo.leos.appstore"


    /**
     * Activity class used as an explicit component in the lestore branch of
     * openLocalMarketByChannel.
     */
    const val MARKET_PACKAGE_LENOVO_ACTIVITY =  "com.lenovo.leos.appstore.detail.AppDetailActivity"

    /**
     * Read once at object initialization and baked into the web URLs below.
     */
    val PACKAGE_NAME_SELF = ResManager.appContext.packageName

    val MARKET_WEBSITE_STAR_NOTE: String = ResManager.getString(R.string.homepage) ?: ""
    val MARKET_WEBSITE_HUAWEI = "https://appgallery.huawei.com/app/$PRODUCT_ID_HUAWEI"
    val MARKET_WEBSITE_HONOR = ""
    val MARKET_WEBSITE_XIAOMI = "https://app.mi.com/details?id=$PACKAGE_NAME_SELF"
    val MARKET_WEBSITE_VIVO = "https://h5.appstore.vivo.com.cn/#/details?appId=$PRODUCT_ID_VIVO&frompage=searchResultApp"
    val MARKET_WEBSITE_OPPO = "https://store.oppomobile.com"
    val MARKET_WEBSITE_MEIZU = "https://app.meizu.com/apps/$PACKAGE_NAME_SELF"
    val MARKET_WEBSITE_GOOGLE = "https://play.google.com/store/apps/details?id=$PACKAGE_NAME_SELF"
    val MARKET_WEBSITE_SAMSUNG = "http://www.samsungapps.com/appquery/appDetail.as?appId=$PACKAGE_NAME_SELF"
    val MARKET_WEBSITE_LENOVO = "https://3g.lenovomm.com/redsea/$PACKAGE_NAME_SELF"

    //支持笔记下载的渠道
    val SUPPORTED_NOTE_CHANNELS = ResManager.getStringArray(R.array.supported_market_channel).toList()


    /**
     * Exact, case-sensitive match, so pass uppercase values such as getMarketChannel returns; any
     * other channel yields an empty string.
     */
    fun getMarketPackage(channel: String) = when (channel) {
        MARKET_CHANNEL_GOOGLE -> MARKET_PACKAGE_GOOGLE
        MARKET_CHANNEL_HUAWEI -> MARKET_PACKAGE_HUAWEI
        MARKET_CHANNEL_XIAOMI -> MARKET_PACKAGE_XIAOMI
        MARKET_CHANNEL_VIVO -> MARKET_PACKAGE_VIVO
        MARKET_CHANNEL_OPPO -> MARKET_PACKAGE_OPPO
        MARKET_CHANNEL_HONOR -> MARKET_PACKAGE_HONOR
        MARKET_CHANNEL_MEIZU -> MARKET_PACKAGE_MEIZU
        MARKET_CHANNEL_SAMSUNG -> MARKET_PACKAGE_SAMSUNG
        MARKET_CHANNEL_LENOVO -> MARKET_PACKAGE_LENOVO
        else -> ""
    }

    /**
     * Same key set as getMarketPackage; unmatched channels return an empty string, which
     * openWebMarketByChannel then turns into its URI.
     */
    fun getMarketWebsite(channel: String) = when (channel) {
        MARKET_CHANNEL_GOOGLE -> MARKET_WEBSITE_GOOGLE
        MARKET_CHANNEL_HUAWEI -> MARKET_WEBSITE_HUAWEI
        MARKET_CHANNEL_XIAOMI -> MARKET_WEBSITE_XIAOMI
        MARKET_CHANNEL_VIVO -> MARKET_WEBSITE_VIVO
        MARKET_CHANNEL_OPPO -> MARKET_WEBSITE_OPPO
        MARKET_CHANNEL_HONOR -> MARKET_WEBSITE_HONOR
        MARKET_CHANNEL_MEIZU -> MARKET_WEBSITE_MEIZU
        MARKET_CHANNEL_SAMSUNG -> MARKET_WEBSITE_SAMSUNG
        MARKET_CHANNEL_LENOVO -> MARKET_WEBSITE_LENOVO
        else -> ""
    }

    fun getMarketChannel(): String {
        // Falls back to ONYX when no metadata value is given. uppercase() uses the invariant
        // locale, so a metadata value "huawei" becomes "HUAWEI" and matches MARKET_CHANNEL_HUAWEI.
        val channel = getChannel(CHANNEL_KEY_MARKET, MARKET_CHANNEL_ONYX).uppercase()
        return channel
    }


    /**
     * 是否支持googlePlay相关操作
      */
    fun supportGooglePlay(): Boolean {
        return getMarketChannel() == MARKET_CHANNEL_GOOGLE
    }

    /**
     * 是否支持友盟统计
      */
    fun supportUMeng(): Boolean {
        // Always the negation of supportGooglePlay; like the other channel checks, it rereads
        // metadata on each call.
        return getMarketChannel() != MARKET_CHANNEL_GOOGLE
    }

    /**
     * 支持vivo渠道
      */
    fun isVIVOChannel(): Boolean {
        return getMarketChannel() == MARKET_CHANNEL_VIVO
    }

    fun isHuaWeiChannel(): Boolean {
        return getMarketChannel() == MARKET_CHANNEL_HUAWEI
    }

    /**
     * 华为品牌手机
      */
    fun isHuaWeiBrand(): Boolean {
        // Compares the device brand without regard to case, unlike the channel checks, which use
        // the build's metadata.
        return StringUtils.equalsIgnoreCase(Build.BRAND, BRAND_HUAWEI)
    }

    /**
     * Short-circuits on the first channel whose store package is installed; with no arguments,
     * any() returns false.
     */
    fun isChannelInstalled(vararg channels: String): Boolean = channels.any {
        ResManager.appContext.isPackageInstalled(getMarketPackage(it))
    }

    /**
     * Opens the store app's own launcher entry instead of a details page for this app.
     */
    fun openLocalMarketHomeByChannel(channel: String) {
        val context = ResManager.appContext
        var packageName = when (channel) {
            MARKET_CHANNEL_GOOGLE -> MARKET_PACKAGE_GOOGLE
            MARKET_CHANNEL_HUAWEI -> MARKET_PACKAGE_HUAWEI
            MARKET_CHANNEL_XIAOMI -> MARKET_PACKAGE_XIAOMI
            MARKET_CHANNEL_VIVO -> MARKET_PACKAGE_VIVO
            MARKET_CHANNEL_OPPO -> MARKET_PACKAGE_OPPO
            MARKET_CHANNEL_HONOR -> MARKET_PACKAGE_HONOR
            MARKET_CHANNEL_MEIZU -> MARKET_PACKAGE_MEIZU
            MARKET_CHANNEL_SAMSUNG -> MARKET_PACKAGE_SAMSUNG
            MARKET_CHANNEL_LENOVO -> MARKET_PACKAGE_LENOVO
            else -> getMarketPackage(channel)
        }

        // The package manager returns null when the package has no launchable activity or is not
        // installed.
        val launchIntent: Intent? = context.packageManager.getLaunchIntentForPackage(packageName)

        if(launchIntent == null) {
            // Logs and returns without starting anything, so a missing store produces no visible
            // action.
            Debug.e(MarketUtils::class.java, "Not found launch intent for package: $packageName")
            return
        }
        context.startActivity(launchIntent);
    }

    /**
     * Opens this app's details page inside the channel's installed store by building a
     * store-specific deep link.
     */
    fun openLocalMarketByChannel(channel: String) {
        val context = ResManager.appContext
        val packageName = context.packageName

        // 各应用市场详情页的scheme，未知渠道使用通用的market
        val packagePrefix = when (channel) {
            MARKET_CHANNEL_GOOGLE -> "market"
            MARKET_CHANNEL_HUAWEI -> "appmarket"
            MARKET_CHANNEL_XIAOMI -> "mimarket"
            MARKET_CHANNEL_VIVO -> "vivomarket"
            MARKET_CHANNEL_OPPO -> "oppomarket"
            MARKET_CHANNEL_HONOR -> "honormarket"
            MARKET_CHANNEL_MEIZU -> "mstore"
            MARKET_CHANNEL_SAMSUNG -> "samsungapps"
            MARKET_CHANNEL_LENOVO -> "lestore"
            else -> "market"
        }

        // Used only in the generic else branch; the other branches name their store package
        // directly.
        val marketPackage = getMarketPackage(channel)
        val intent = Intent(Intent.ACTION_VIEW)
        when (packagePrefix) {
            "samsungapps" -> {
                // Uses a path form instead of the details?id= query that the other schemes use.
                intent.data = "samsungapps://ProductDetail/$packageName".toUri()
                intent.setPackage(MARKET_PACKAGE_SAMSUNG)
            }

            "appmarket" -> {
                intent.data = "appmarket://details?id=$packageName".toUri()
                intent.setPackage(MARKET_PACKAGE_HUAWEI)
            }
            "lestore" -> {
                intent.data = "lestore://details?id=$packageName".toUri()
                // Targets one activity class instead of a package, so only that component can
                // receive the intent.
                intent.setClassName(MARKET_PACKAGE_LENOVO, MARKET_PACKAGE_LENOVO_ACTIVITY)
            }
            "oppomarket" -> {
                // Uses the query key packagename instead of id.
                intent.data = "oppomarket://details?packagename=$packageName".toUri()
                intent.setPackage(MARKET_PACKAGE_OPPO)
            }

            else -> {
                intent.data = "$packagePrefix://details?id=$packageName".toUri()
                intent.setPackage(marketPackage)
            }
        }
        // Required because the intent is started from the application context rather than an
        // Activity. If no activity matches, startActivity throws ActivityNotFoundException to the
        // caller.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun openWebMarketByChannel(channel: String) {
        val context = ResManager.appContext
        val website = getMarketWebsite(channel)
        // Not restricted to a package, so whichever app handles the URL is used.
        val intent = Intent(Intent.ACTION_VIEW, website.toUri())
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    // 已安装应用市场则打开其首页，否则打开网页版
    fun openMarketHomeByChannel(channel: String) {
        when {
            // An unknown channel maps to an empty package name, so which branch it takes depends
            // on isPackageInstalled.
            !ResManager.appContext.isPackageInstalled(getMarketPackage(channel)) -> {
                openWebMarketByChannel(channel)
            }
            else -> {
                openLocalMarketHomeByChannel(channel)
            }
        }
    }
    /**
     * Same install check as openMarketHomeByChannel, but an installed store opens this app's
     * details page rather than the store's home screen.
     */
    fun openMarketByChannel(channel: String) {
        when {
            !ResManager.appContext.isPackageInstalled(getMarketPackage(channel)) -> {
                openWebMarketByChannel(channel)
            }
            else -> {
                openLocalMarketByChannel(channel)
            }
        }
    }

    /**
     * Uses the generic market scheme with no package restriction, so any installed app that
     * handles it may open, and the target is the given package rather than this app.
     */
    fun openMarketByPackage(packageName: String) {
        val marketUri = "market://details?id=$packageName".toUri()
        val openMarketIntent = Intent(Intent.ACTION_VIEW, marketUri)
        openMarketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val context = ResManager.appContext
        context.startActivity(openMarketIntent)
    }
}
