/*
 * Checks which permissions or permission groups a feature still lacks, explains them to the user
 * in a dialog and then asks for them, giving the outcome as a Boolean observable. create() calls
 * collectMissingPermissions(), which fills pendingPermissions with each missing permission and the
 * string resource of its display name. If the map stays empty the observable emits true at once.
 * Otherwise a PublishSubject is returned while the description dialog is shown, and its confirm
 * button leads to an overlay request, the all-files access screen or a PermissionX request, each
 * of which passes the result to the subject through done. All later steps read pendingPermissions,
 * both to choose what to request and to look up display names.
 */
package com.vallezo.galaxy.booxreader.settings.action

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.text.SpannableStringBuilder

import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PermissionUtils
import com.vallezo.android.sdk.base.extension.done
import com.vallezo.android.sdk.base.extension.isApiLevelAbove
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.PermissionCompatUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.ui.PermissionDialog
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.event.PermissionRequestEvent
import com.vallezo.galaxy.booxreader.settings.data.PermissionRequestConst
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

import java.lang.ref.WeakReference

/**
 * permissionList mixes group keys such as "permission_image" with plain permission names.
 * functionName and intentName are formatted into the dialog texts, titleRes sets the description
 * dialog title, and additionalDescription is appended under the main message.
 */
class RequestPermissionsAction(
    val activity: FragmentActivity,
    private val permissionList: List<String>,
    private val functionName: String,
    private val intentName: String,
    private val titleRes: Int? = null,
    private val additionalDescription: CharSequence? = null
): RxBaseAction<Boolean>() {

    /**
     * Maps each permission still to be requested to the string resource of its display name.
     * mutableMapOf keeps insertion order, so the names appear in the dialogs in the order the
     * permissions were added.
     */
    private val pendingPermissions = mutableMapOf<String, Int>()
    /**
     * Held weakly so that dismiss() can close the description dialog without this action keeping
     * the dialog alive.
     */
    private var dialogRef: WeakReference<Dialog>? = null

    /**
     * Returns true when nothing is missing. Group keys expand to permissions that depend on the
     * API level. Any other string is treated as a permission name and is only kept if
     * permissionMap has a display name for it.
     */
    private fun collectMissingPermissions(): Boolean {
        permissionList.forEach { item ->
            when(item){
                "permission_image" -> addMediaPermissions()
                "permission_storage" -> addStoragePermissions()
                "permission_floating_window" -> addFloatingWindowPermission(item)
                "permission_text_to_speech" -> addNotificationPermissions()
                else -> addPermission(item)
            }
        }
        return pendingPermissions.isEmpty()
    }

    private fun addMediaPermissions() {
        // On API 34 and up both partial and full image access are checked, on API 33 only
        // READ_MEDIA_IMAGES, and below that READ_EXTERNAL_STORAGE.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            arrayOf(
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                Manifest.permission.READ_MEDIA_IMAGES
            )
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        } else{
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
            )
        }
        // When the compat helper accepts this list, the media group adds nothing to the pending
        // map.
        if (PermissionCompatUtils.hasMediaOfUserSelectedPermission(
                permissions.toList()
            )
        ) {
            return
        }
        permissions.forEach { permission ->
            if (!PermissionX.isGranted(activity, permission)) {
                // The same permission is labelled as media access on newer API levels and as
                // storage on older ones.
                val stringResId = if (permission == Manifest.permission.READ_EXTERNAL_STORAGE) {
                    if (isApiLevelAbove(Build.VERSION_CODES.R))
                        R.string.permission_name_media
                    else
                        R.string.permission_name_storage
                } else {
                    PermissionRequestConst.permissionMap[permission]
                }
                // A permission without an entry in permissionMap is left out of the request.
                stringResId?.let { pendingPermissions[permission] = it }
            }
        }
    }


    private fun addFloatingWindowPermission(permission: String) {
        if (!PermissionUtils.isGrantedDrawOverlays()) {
            // Uses the group key instead of a manifest permission. launchPermissionRequest
            // recognises this key and sends it to the overlay request.
            pendingPermissions["permission_floating_window"] = R.string.permission_floating_window
        }
    }

    private fun addStoragePermissions() {
        // On newer API levels storage means all-files access through MANAGE_EXTERNAL_STORAGE.
        // Older levels check WRITE_EXTERNAL_STORAGE instead.
        if (isApiLevelAbove(Build.VERSION_CODES.R)) {
            if (!Environment.isExternalStorageManager()) {
                Environment.isExternalStorageManager()
                pendingPermissions[Manifest.permission.MANAGE_EXTERNAL_STORAGE] =
                    R.string.permission_name_file_manager
            }
        } else {
            if (!PermissionX.isGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                pendingPermissions[Manifest.permission.WRITE_EXTERNAL_STORAGE] =
                    R.string.permission_name_storage
            }
        }
    }

    /**
     * The text-to-speech key needs notification permission from API 33 on and foreground media
     * playback from API 34 on. On older devices it adds nothing.
     */
    private fun addNotificationPermissions() {
        if (isApiLevelAbove(Build.VERSION_CODES.TIRAMISU)) {
            if (!PermissionX.isGranted(activity, Manifest.permission.POST_NOTIFICATIONS)) {
                pendingPermissions[Manifest.permission.POST_NOTIFICATIONS] =
                    R.string.permission_name_notification
            }
        }
        if (isApiLevelAbove(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
            if (!PermissionX.isGranted(activity, Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK)) {
                pendingPermissions[Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK] =
                    R.string.permission_name_media_playback
            }
        }
    }

    // Helper to add standard permission
    private fun addPermission(permission: String) {
        if (!PermissionX.isGranted(activity, permission)) {
            PermissionRequestConst.permissionMap[permission]?.let {
                pendingPermissions[permission] = it
            }
        }
    }

    // Shows the description dialog and handles the callback
    private fun showPermissionDescriptionDialog(publishSubject: PublishSubject<Boolean>) {
        // The description is built once, so the confirm callback passes the same text on as the
        // reason shown if PermissionX needs to explain a denial.
        val description = buildRequestDescription()
        val dialog = PermissionDialog.Builder(activity)
            .setTitleTextRes(titleRes)
            .setConfirmTextRes(com.vallezo.android.sdk.ui.R.string.go_to_authorization)
            .setMessageText(description)
            .setCancelCallback {
                Debug.d("request denied!")
                // Cancelling emits false, so subscribers get a result even though no request was
                // made.
                publishSubject.done(false)
                ToastUtils.show(com.vallezo.android.sdk.imagepicker.R.string.permission_denied)
            }
            .setConfirmCallback {
                launchPermissionRequest(publishSubject, description.toString())
            }.create()
        dialogRef = WeakReference(dialog)
    }

    // Launches the actual permission request
    private fun launchPermissionRequest(
        publishSubject: PublishSubject<Boolean>,
        requestDesc: String
    ) {
        // Special routes are taken only when the overlay key or all-files access is the only
        // pending entry. If either is mixed with other permissions, all keys go to PermissionX
        // together.
        if (pendingPermissions.size == 1 &&
            pendingPermissions.keys.first() == "permission_floating_window"
        ) {
            requestFloatingWindowPermission(publishSubject)
        } else if(pendingPermissions.size == 1 && pendingPermissions.keys.first() == Manifest.permission.MANAGE_EXTERNAL_STORAGE) {
            val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
            intent.data = Uri.parse("package:" + AppUtils.getAppPackageName())
            // Emits false right away instead of waiting for the settings screen to return. Result
            // code 2005 is not handled in this class.
            activity.startActivityForResult(intent, 2005)
            publishSubject.done(false)
        }
        else {
            // Notify other components of the pending request
            AppBundle.postEvent(PermissionRequestEvent(pendingPermissions.keys))
            // PermissionX calls the explain callback when it wants a reason shown for denied
            // permissions, and the request callback with the final lists.
            PermissionX.init(activity)
                .permissions(pendingPermissions.keys.toList())
                .onExplainRequestReason { scope, deniedList ->
                    onExplainRequestReason2(requestDesc, scope, deniedList)
                }
                .request { allGranted, grantedList, deniedList ->
                    onRequestResult(publishSubject, allGranted, grantedList, deniedList)
                }
        }
    }

    private fun onExplainRequestReason2(
        requestDesc: String,
        scope: ExplainScope,
        deniedList: List<String>
    ) {
        // When the compat helper accepts the pending keys, no reason dialog is shown.
        if (PermissionCompatUtils.hasMediaOfUserSelectedPermission(pendingPermissions.keys)) {
            return
        }
        showRequestReasonDialog(requestDesc, scope, deniedList)
    }

    private fun showRequestReasonDialog(
        requestDesc: String,
        scope: ExplainScope,
        deniedList: List<String>
    ) {
        val allowStr = activity.getString(R.string.permission_allow)
        val denyStr = activity.getString(R.string.permission_deny)
        scope.showRequestReasonDialog(
            deniedList,
            requestDesc,
            allowStr,
            denyStr
        )
    }

    private fun onRequestResult(
        publishSubject: PublishSubject<Boolean>,
        allGranted: Boolean,
        grantedList: List<String>,
        deniedList: List<String>
    ) {
        // When the compat helper accepts the pending keys, the result is true whatever allGranted
        // says.
        if (PermissionCompatUtils.hasMediaOfUserSelectedPermission(pendingPermissions.keys)) {
            publishSubject.done(true)
            return
        }
        if (!allGranted) {
            // The settings dialog is only a hint. The result is emitted at once and is not updated
            // after the user visits settings.
            showDeniedSettingsDialog(deniedList)
        }
        publishSubject.done(allGranted)
    }

    private fun showDeniedSettingsDialog(deniedList: List<String>) {
        val permissionName = buildDeniedPermissionNames(deniedList)
        // The tip string takes the feature name first and then the list of denied permission
        // names.
        val deniedReason = String.format(
            ResManager.getStringSafely(R.string.permission_denied_tips), functionName, permissionName
        )
        PermissionDialog.Builder(activity)
            .setConfirmTextRes(com.vallezo.android.sdk.ui.R.string.go_to_setting)
            .setMessageText(deniedReason)
            .setCancelCallback {
                Debug.d("request denied!")
                ToastUtils.show(com.vallezo.android.sdk.imagepicker.R.string.permission_denied)
            }
            .setConfirmCallback {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.parse("package:" + activity.packageName)
                // Opens this app's details page in system settings. Result code 2008 is not
                // handled here.
                activity.startActivityForResult(intent, 2008)
            }.create()
    }

    private fun requestFloatingWindowPermission(publishSubject: PublishSubject<Boolean>) {
        // Overlay permission is granted through a system screen, and the callback reports the
        // outcome.
        PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                publishSubject.done(true)
            }
            override fun onDenied() {
                ToastUtils.show(com.vallezo.android.sdk.imagepicker.R.string.permission_denied)
                publishSubject.done(false)
            }
        })
    }

    private fun buildRequestDescription(): CharSequence {
        val denyStr = StringBuffer()
        // index counts every key, including ones whose name resolves to empty, so the last-item
        // check matches the map's size.
        var index = 0
        for (permission in pendingPermissions.keys) {
            // A missing resource falls back to -1, which getStringSafely receives as an invalid
            // id.
            val permissionName = ResManager.getStringSafely(pendingPermissions[permission] ?: -1)
            if (permissionName.isNotEmpty()) {
                // Example: display names Camera and Storage produce "Camera", "Storage", each
                // quoted and separated by a comma and a space.
                denyStr.append("\"$permissionName\"")
                if (index != pendingPermissions.size - 1) {
                    denyStr.append(", ")
                }
            }
            index += 1
        }
        // The description string takes the feature name, the quoted permission list and the intent
        // text, in that order.
        val message = String.format(
            ResManager.getStringSafely(R.string.permission_request_common_description),
            functionName, denyStr.toString(), intentName
        )
        // Combine with any additional description if present
        return additionalDescription?.let { desc ->
            SpannableStringBuilder().apply {
                append(message)
                append("\n\n")
                append(desc)
            }
        } ?: message
    }

    private fun buildDeniedPermissionNames(deniedList: List<String>): String {
        val denyStr = StringBuffer()
        // Unlike the request description, names here are separated by a comma with no space, for
        // example "A","B".
        for ((index, permission) in deniedList.withIndex()) {
            val permissionName = ResManager.getStringSafely(pendingPermissions[permission] ?: -1)
            if (permissionName.isNotEmpty()) {
                denyStr.append("\"$permissionName\"")
                if (index != deniedList.size - 1) {
                    denyStr.append(",")
                }
            }
        }
        return denyStr.toString()
    }

    override fun create(): Observable<Boolean> = requestPermissionsFlow()

    private fun requestPermissionsFlow(): Observable<Boolean> {
        // When everything is already granted, the observable emits true without showing any
        // dialog.
        if (collectMissingPermissions()) {
            return Observable.just(true)
        }
        // The subject is returned before the user answers. The dialog callbacks emit into it
        // later, so subscribers see the value that arrives after they subscribe.
        val publishSubject = PublishSubject.create<Boolean>()
        showPermissionDescriptionDialog(publishSubject)
        return publishSubject
    }

    /**
     * Dismisses the permission description dialog, if it is still shown.
     */
    fun dismiss() {
        // Only the description dialog is tracked. The denied-settings dialog is not closed here.
        dialogRef?.get()?.dismiss()
        dialogRef = null
    }
}
