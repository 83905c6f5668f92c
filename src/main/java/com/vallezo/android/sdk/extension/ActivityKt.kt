/*
 * Shows a dialog that sends the user to this app's system settings page when a permission can no
 * longer be usefully requested in the app. shouldShowRequestPermissionRationale returns false once
 * the user has chosen not to be asked again, and also before any request has been made. So this
 * belongs after a denied request, and the dialog appears when at least one permission gets false.
 */
package com.vallezo.android.sdk.extension

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.core.app.ActivityCompat

import com.vallezo.android.sdk.base.extension.startActivitySafely
import com.vallezo.android.sdk.uicommon.R

fun Activity.shouldShowGuideToPermissionSettings(vararg permission: String) {
    val allPermissionDeny = permission.all {
        ActivityCompat.shouldShowRequestPermissionRationale(this,
            it
        )
    }
    // With no permissions passed, all() is true and no dialog is shown.
    if (allPermissionDeny == true) return
    AlertDialog.Builder(this)
        .setTitle(R.string.permission_deny_title)
        .setMessage(R.string.permission_deny_and_guide_desc)
        .setPositiveButton(android.R.string.ok) { dialog, i ->
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // The package: URI points the settings screen at this app's own details page.
            intent.data = Uri.parse("package:${packageName}")
            this@shouldShowGuideToPermissionSettings.startActivitySafely(intent)
        }
        .setNegativeButton(android.R.string.cancel) { dialog, which ->
        }.show()
}
