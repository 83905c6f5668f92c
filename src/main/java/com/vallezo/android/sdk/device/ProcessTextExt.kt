/*
 * Builds and launches a process-text intent for text, choosing a handler by preferring the
 * device's translate entry, then its dictionary entry.
 */
package com.vallezo.android.sdk.device

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import com.blankj.utilcode.util.LogUtils

fun Context.createTranslateProcessTextIntent(text: String, list: List<ResolveInfo>): Intent {
    // Example: an empty list gives the generic intent; entries without a translate or dictionary
    // match use the first entry.
    val intent = if (list.isEmpty()) {
        IntentUtils.createProcessTextIntent(text)
    } else {
        val resolve: ResolveInfo? = DeviceFactory.getDevice().getTranslateInfo(list) ?: DeviceFactory.getDevice().getDictInfo(list)
        IntentUtils.createProcessTextIntentFromResolveInfo(resolve ?: list.first(), text)
    }
    return intent
}

fun Context.sendTranslateProcessTextIntent(text: String, list: List<ResolveInfo>) {
    val intent = createTranslateProcessTextIntent(text, list)
    startActivitySafely(intent)
}

fun Context.startActivitySafely(intent: Intent): Boolean {
    var success = true
    try {
        startActivity(intent)
    } catch (e: Exception) {
        // Any Exception is logged and returned as false instead of thrown.
        success = false
        LogUtils.e(javaClass, "startActivitySafely fail:" + intent, e)
    }
    return success
}
