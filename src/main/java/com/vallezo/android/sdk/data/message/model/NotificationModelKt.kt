/*
 * Decides whether a notification may be shown by combining a version check, its time window and,
 * for non-cacheable notifications, the network state.
 */
@file:JvmName("NotificationModelKt")

package com.vallezo.android.sdk.data.message.model

import com.vallezo.android.sdk.base.utils.NetworkUtils
import com.vallezo.android.sdk.base.utils.PackageUtils
import com.vallezo.android.sdk.base.utils.ResManager

fun NotificationModel.canShow(): Boolean {
    // Empty or non-numeric text becomes 0, which skips the version check.
    val minCode = components.version.value.toLongOrNull() ?: 0L
    // For example, value 120 with app version 125 returns false, while 130 falls through to the
    // other checks.
    return if (minCode > 0 && minCode <= PackageUtils.getAppVersionCode()) {
        false
    } else {
        !isOutsideTimeBound() && (cacheable || NetworkUtils.isNetworkConnected(ResManager.getAppContext()))
    }
}

fun NotificationModel.isOutsideTimeBound(): Boolean {
    val currentTime = System.currentTimeMillis()
    // For example, effectiveDate 0 and expiredDate 1000 leave the start open and count as outside
    // once the current time passes 1000.
    return (effectiveDate > 0 && currentTime < effectiveDate) || (expiredDate > 0 && currentTime > expiredDate)
}
