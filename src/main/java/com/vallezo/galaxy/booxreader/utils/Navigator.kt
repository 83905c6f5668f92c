/*
 * Routes navigation requests, named by a type string, to handler methods that share one mutable
 * StringMap of arguments. navigate picks the type, writes it into the map under "NavigationType"
 * and dispatches through a when with no else branch, so an unmatched type does nothing. Handlers
 * read keys such as "url", "packageName", "nativeLink" and "webLink", and a missing key becomes an
 * empty string. Handlers that open links use the lazily resolved application context, and several
 * fall back to a web link or market website when the first attempt throws.
 */
package com.vallezo.galaxy.booxreader.utils

import android.net.Uri
import com.vallezo.android.sdk.base.extension.StringMap
import com.vallezo.android.sdk.base.extension.isEmpty
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.isPackageInstalled
import com.vallezo.android.sdk.base.extension.openWithLocalApplication
import com.vallezo.android.sdk.base.extension.runCatching
import com.vallezo.android.sdk.base.utils.MarketUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.common.cloud.service.WebpageService
import com.vallezo.galaxy.booxreader.R

object Navigator {
    /**
     * Resolved from ResManager on first access and then reused by every handler that opens a link.
     */
    val appContext by lazy {
        ResManager.appContext
    }

    fun navigate(type: String, args: StringMap = StringMap(), defaultType: String = "") {
        // defaultType is used only when type is empty, e.g. navigate("", defaultType = "Market")
        // goes to the market, while both empty matches no branch.
        val navigationType = if (type.isEmpty()) defaultType else type
        // This writes into the caller's map, replacing any earlier "NavigationType", so the
        // handler and the caller both see the resolved type.
        args.put("NavigationType", navigationType)
        when (navigationType) {
            "Market" -> {
                navigateToSoftMarket(args)
            }

            "WebUrl" -> {
                navigateToWebpage(args)
            }

            "RedBook" -> {
                navigateToRedBook(args)
            }

            "MessageCenter" -> {
                navigateToMessageCenter(args)
            }

            "MemberCenter" -> {
                navigateToMemberCenter(args)
            }

            "MemberCharge" -> {
                navigateToMemberCharge(args)
            }

            "NewHtmlWindow" -> {
                navigateToHtmlWindow(args)
            }

            "APP" -> {
                navigateToAPP(args)
            }

            "Login" -> {
                navigateToLogin(args)
            }

            "VipCenter" -> {
                navigateToVipCenter(args)
            }

            "Upgrade" -> {
                navigateToUpgrade(args)
            }

            "Settings" -> {
                navigateToSettings(args)
            }

            "JoinVipDialog" -> {
                navigateToJoinVipDialog(args)
            }

            "LibraryMaterial" -> {
                navigateToMaterialCenter(args)
            }

            "Library" -> {
                navigateToDataRepository(args)
            }
        }
    }

    fun navigateToLogin(args: StringMap = StringMap()) {

    }

    fun navigateToVipCenter(args: StringMap = StringMap()) {
        // When no account is logged in, the request goes to navigateToLogin with the same args.
        if (AccountDataBundle.isAlreadyLogin()) {
        } else {
            navigateToLogin(args)
        }
    }

    fun navigateToMemberCenter(args: StringMap = StringMap()) {
        if (AccountDataBundle.isAlreadyLogin()) {
            // The member center service URL gets a "from" query parameter, and Uri.Builder adds it
            // with the correct separator whether or not a query is already present.
            val memberCenterService = Uri.parse(WebpageService.getMemberCenterService())
                .buildUpon()
                .appendQueryParameter("from", "homepage_notelimit_overlay")
            val newUrl = memberCenterService.build().toString()
            // This overwrites any "url" the caller supplied, and the map is then passed on to the
            // HTML window handler.
            args.put("url", newUrl)
            args.put("hasLoadingCallback", "true")
            navigateToHtmlWindow(args)
        } else {
            navigateToLogin(args)
        }
    }

    fun navigateToMemberCharge(args: StringMap = StringMap()) {
    }

    fun navigateToJoinVipDialog(args: StringMap = StringMap()) {
    }

    fun navigateToWebpage(args: StringMap = StringMap()) {
        // A missing "url" is still passed on as an empty string, with no check first.
        val url = args["url"] ?: ""
        appContext.openWithLocalApplication(url)
    }

    fun navigateToHtmlWindow(args: StringMap = StringMap()) {
    }

    fun navigateToSoftMarket(args: StringMap = StringMap()) {
        // Any Throwable from opening the market, including one for an empty package name, is
        // caught and shown as the upgrade_market_not_found toast.
        try {
            val packageName = args["packageName"] ?: ""
            MarketUtils.openMarketByPackage(packageName)
        } catch (e: Throwable) {
            ToastUtils.show(R.string.upgrade_market_not_found)
        }
    }

    fun navigateToRedBook(args: StringMap = StringMap()) {
        val isInstalled = appContext.isPackageInstalled("com.xingin.xhs")
        val nativeLink = args["nativeLink"] ?: ""
        // The native link opens in the fixed package only when that package is installed and
        // nativeLink is not blank; in every other case the web link is used.
        if (isInstalled && nativeLink.isNotBlank()) {
            appContext.openWithLocalApplication(nativeLink, "com.xingin.xhs")
        } else {
            val webLink = args["webLink"] ?: ""
            appContext.openWithLocalApplication(webLink)
        }
    }

    fun navigateToAPP(args: StringMap = StringMap()) {
        try {
            val nativeLink = args["nativeLink"] ?: ""
            appContext.openWithLocalApplication(nativeLink, null, false)
        } catch (e: Throwable) {
            // Fall back to the web link when the native link cannot be opened
            val webLink = args["webLink"] ?: ""
            // The fallback runs inside runCatching instead of another try block.
            runCatching {
                appContext.openWithLocalApplication(webLink)
            }
        }
    }

    fun navigateToMessageCenter(args: StringMap = StringMap()) {
    }

    fun navigateToSettings(args: StringMap = StringMap()) {

    }

    fun navigateToDataRepository(args: StringMap = StringMap()) {
    }

    fun navigateToMaterialCenter(args: StringMap = StringMap()) {
    }

    fun navigateToStickerMaterialCenter() {
        val args = StringMap()
        // Same handler as the "LibraryMaterial" route, with "type" preset to "sticker".
        args.put("type", "sticker")
        navigateToMaterialCenter(args)
    }

    fun navigateToTemplateMaterialCenter() {
        val args = StringMap()
        // Same as the sticker variant, but with "type" preset to "template".
        args.put("type", "template")
        navigateToMaterialCenter(args)
    }

    fun navigateToUpgrade(args: StringMap = StringMap()) {
        try {
            // The order is: the configured channel if it is installed, then the first installed
            // entry of SUPPORTED_NOTE_CHANNELS in list order, then the market website.
            val defaultChannel = MarketUtils.getMarketChannel()
            // The single channel is spread into the vararg parameter.
            if (MarketUtils.isChannelInstalled(*arrayOf(defaultChannel))) {
                MarketUtils.openMarketByChannel(defaultChannel)
            } else {
                var supportChannel: String? = null
                for (channel in MarketUtils.SUPPORTED_NOTE_CHANNELS) {
                    if (MarketUtils.isChannelInstalled(*arrayOf(channel))) {
                        supportChannel = channel
                        break
                    }
                }
                if (supportChannel != null) {
                    MarketUtils.openMarketByChannel(supportChannel)
                } else {
                    appContext.openWithLocalApplication(MarketUtils.MARKET_WEBSITE_STAR_NOTE)
                }
            }
        } catch (e: Throwable) {
            // Any Throwable in the channel lookup also ends at the market website.
            appContext.openWithLocalApplication(MarketUtils.MARKET_WEBSITE_STAR_NOTE)
        }
    }
}
