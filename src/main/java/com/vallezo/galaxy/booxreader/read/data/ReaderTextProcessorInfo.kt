/*
 * Describes an installed text processor activity in a form fastjson2 can save: package, activity,
 * intent types and URI patterns are serialized. The ResolveInfo, label and icon are skipped and
 * have to be restored at runtime.
 */
package com.vallezo.galaxy.booxreader.read.data

import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.base.utils.TextProcessorHelper

class ReaderTextProcessorInfo {
    @JSONField(serialize = false, deserialize = false)
    var resolveInfo: ResolveInfo? = null
    var supportedIntentTypes: Set<TextProcessorHelper.TextIntentType> = emptySet()
    var packageName: String = ""
    var activityName: String = ""
    var supportedUriPatterns: List<ReaderUriPattern> = emptyList()
    @JSONField(serialize = false, deserialize = false)
    var label: CharSequence? = null
    @JSONField(serialize = false, deserialize = false)
    var iconDrawable: Drawable? = null

    /**
     * The icon is loaded only while still null; with no resolveInfo it stays null, so a later call
     * tries again.
     */
    fun loadIcon(packageManager: PackageManager) {
        if (iconDrawable == null) {
            iconDrawable = resolveInfo?.loadIcon(packageManager)
        }
    }

    fun loadLabel(packageManager: PackageManager) {
        if (label == null) {
            label = resolveInfo?.loadLabel(packageManager)
        }
    }

}
