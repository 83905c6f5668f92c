/*
 * Describes one statistic event as a JSON record whose keys follow the annotated snake_case names.
 * Callers give only an event code and an event data string. beforeSave, marked for a worker
 * thread, fills in every device, app, account, network and time field. These context values
 * therefore reflect the moment of saving, not of construction. The nullable ones stay null until
 * beforeSave runs.
 */
package com.vallezo.android.sdk.data

import androidx.annotation.WorkerThread

import com.alibaba.fastjson2.annotation.JSONCreator
import com.alibaba.fastjson2.annotation.JSONField
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.base.utils.MarketUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel
import com.vallezo.android.sdk.data.utils.SecurityUtils

import java.util.Date

class OnyxStatisticModel : BaseReplicatorModel {
    companion object {
        private const val SYSTEM_NAME_ANDROID = "Android"
        private const val TERMINAL_PAD = "APad"
        private const val TERMINAL_PHONE = "Aphone"
        private const val UN_LOGIN = 0
        private const val LOGIN = 1

        /**
         * Read once when the companion object is first initialized, then reused each time
         * screenSize is formatted.
         */
        private val patternStr: String = ResManager.getStringSafely(R.string.float_format_two_float_digits)
    }

    @JSONField(name = "android_id")
    var androidId: String? = null
    var channel: String? = null
    @JSONField(name = "device_id")
    var deviceId: String? = null
    // event_at use string format
    @JSONField(name = "event_at")
    var eventAt: String? = null
    var ifa: String? = null
    @JSONField(name = "network_type")
    var networkType: String? = null
    @JSONField(name = "phone_type")
    var phoneType: String? = null
    @JSONField(name = "product_name")
    var productName: String? = null
    @JSONField(name = "product_version")
    var productVersion: String? = null
    var resolution: String? = null
    @JSONField(name = "screen_size")
    var screenSize: String? = null
    @JSONField(name = "system_name")
    var systemName: String? = null
    @JSONField(name = "system_version")
    var systemVersion: String? = null
    var terminal: String? = null
    @JSONField(name = "utype")
    var uType: Int = UN_LOGIN
    @JSONField(name = "udid")
    var udId: String? = null
    var uid: String? = null
    @JSONField(name = "event_code")
    var eventCode: String = ""
    @JSONField(name = "event_data")
    var eventData: String = ""

    /**
     * No-argument creator used when parsing JSON; the code and data start empty.
     */
    @JSONCreator
    constructor() {
        this.eventCode = "";
        this.eventData = "";
    }

    /**
     * eventData is already a string here, so the caller must serialize any structured data before
     * passing it in.
     */
    constructor(eventCode : String, eventData : String) {
        this.eventCode = eventCode;
        this.eventData = eventData;
    }

    @WorkerThread
    override fun beforeSave() {
        // Runs the base step first. The assignments below overwrite any earlier values, so calling
        // beforeSave again restamps the time, account and network state.
        super.beforeSave()

        ensureUniqueIdExist()

        systemName = SYSTEM_NAME_ANDROID
        systemVersion = DeviceUtils.getSDKVersionName()
        // Tablets report APad; every other device reports Aphone.
        terminal = if (DeviceUtils.isTablet()) TERMINAL_PAD else TERMINAL_PHONE
        productName = AppUtils.getAppName()
        productVersion = AppUtils.getAppVersionName()
        // udId, androidId and deviceId all receive the same value from
        // SecurityUtils.getAndroidId().
        udId = SecurityUtils.getAndroidId()
        // Stores the save time as formatted text, not as epoch milliseconds.
        eventAt = DateTimeUtil.DATE_FORMAT_YYYYMMDD_HHMMSS.format(Date())
        ifa = ""
        uid = AccountDataBundle.getSyncUserId()
        // uid and uType come from separate AccountDataBundle calls, so each is read on its own.
        uType = if (AccountDataBundle.isAlreadyLogin()) LOGIN else UN_LOGIN
        channel = MarketUtils.getMarketChannel()
        // Records the NetworkType enum constant's name, not a display label.
        networkType = NetworkUtils.getNetworkType().name
        phoneType = DeviceUtils.getModel()
        // Formats the screen diagonal in inches with patternStr under the default locale, so the
        // decimal separator can differ between devices.
        screenSize = String.format(patternStr, ResManager.getScreenInchSize())
        // Width by height in pixels, for example 1080x2400.
        resolution = "${ScreenUtils.getScreenWidth()}x${ScreenUtils.getScreenHeight()}"
        androidId = SecurityUtils.getAndroidId()
        deviceId = SecurityUtils.getAndroidId()
    }

}
