/*
 * Context helpers for permission checks, loading dialogs, detecting a phone in landscape, and
 * starting activities. Media permission is requested through PermissionX. A missing permission in
 * checkPermissionGrated is not requested there; it is handed off by posting an event.
 */
package com.vallezo.galaxy.booxreader.common.extension

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.vallezo.android.sdk.base.eventbus.safelyPostEvent
import com.vallezo.android.sdk.base.extension.isApiLevelAbove
import com.vallezo.android.sdk.base.extension.toActivitySafety
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.device.DeviceUtils
import com.vallezo.android.sdk.extension.shouldShowGuideToPermissionSettings
import com.vallezo.android.sdk.ui.CommonDialog
import com.vallezo.android.sdk.universal.editor.events.app.RequestPermissionEvent
import com.vallezo.android.sdk.universal.editor.events.note.AudioPermissionGratedEvent
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.view.LoadingDialog
import com.permissionx.guolindev.PermissionX
import android.app.Dialog
import org.greenrobot.eventbus.EventBus

fun Context.createLoadingDialog() = LoadingDialog(this)

fun Context.requestMediaPermission(action: () -> Unit) {
    val activity = toActivitySafety()
    // Does nothing when the context does not resolve to a FragmentActivity, which PermissionX.init
    // requires.
    val fragmentActivity = activity as? FragmentActivity ?: return

    val permission = if (isApiLevelAbove(Build.VERSION_CODES.TIRAMISU)) {
        Manifest.permission.READ_MEDIA_IMAGES
    } else {
        Manifest.permission.READ_EXTERNAL_STORAGE
    }

    PermissionX.init(fragmentActivity)
        .permissions(permission)
        .request { allGranted, _, _ ->
            if (allGranted) {
                action()
            } else {
                // On denial the action is not run, and the user is pointed toward the permission
                // settings instead.
                fragmentActivity.shouldShowGuideToPermissionSettings(permission)
            }
        }
}

/**
 * Wraps an AudioPermissionGratedEvent as the event to carry along if RECORD_AUDIO is missing.
 */
fun Context.checkAudioPermissionGrated(eventBus: EventBus): Boolean {
    return checkPermissionGrated(
        eventBus,
        AudioPermissionGratedEvent(),
        Manifest.permission.RECORD_AUDIO
    )
}

fun Context.checkPermissionGrated(
    eventBus: EventBus,
    nextEvent: Any,
    permission: String
): Boolean {
    // Returns true at once when the permission is granted. Otherwise it posts a
    // RequestPermissionEvent that carries nextEvent and returns false without waiting, so callers
    // should not proceed on false.
    if (PermissionX.isGranted(this, permission)) {
        return true
    }

    safelyPostEvent(eventBus, RequestPermissionEvent(nextEvent).setPermissions(permission))
    return false
}

fun Context.isPhoneLandscapeWindows(): Boolean {
    return ResManager.isLandscapeWindows(this) && DeviceUtils.isPhone(this)
}

/**
 * A null context yields null. Otherwise the non-cancelable dialog is already showing when
 * returned, and the caller must dismiss it.
 */
fun Context?.showLoadingDialog(): Dialog? {
    if (this == null) {
        return null
    }

    return CommonDialog.Builder(this)
        .setDialogType(1)
        .setMessage(R.string.loading)
        .setCancelable(false)
        .create().apply {
            show()
        }
}

fun Context.startActivity(cls: Class<*>) {
    startActivity(Intent(this, cls))
}
