/*
 * Builds the file provider authority string by appending a fixed suffix to the application's
 * package name.
 */
package com.vallezo.android.sdk.universal.common.provider

import com.vallezo.android.sdk.base.utils.ResManager

object ProviderConfig {
    fun getFileProviderAuthorities(): String {
        return ResManager.appContext.packageName + ".fileprovider"
    }
}
