package com.vallezo.android.sdk.base.utils

import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * Permission checks across Android versions.
 */
object PermissionCompatUtils {

    private val MEDIA_PERMISSIONS = setOf(
        "android.permission.READ_MEDIA_IMAGES",
        "android.permission.READ_MEDIA_VIDEO"
    )

    private const val READ_MEDIA_VISUAL_USER_SELECTED = "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"

    /**
     * True on Android 14 and later when images or videos are asked for and the user has granted
     * access to a selection of them.
     */
    @JvmStatic
    fun hasMediaOfUserSelectedPermission(permissions: Collection<String>): Boolean {
        if (Build.VERSION.SDK_INT < 34) return false
        if (permissions.none { it in MEDIA_PERMISSIONS }) return false
        return ContextCompat.checkSelfPermission(ResManager.appContext, READ_MEDIA_VISUAL_USER_SELECTED) ==
                PackageManager.PERMISSION_GRANTED
    }
}
