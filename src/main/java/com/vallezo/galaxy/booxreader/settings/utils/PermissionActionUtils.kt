/*
 * Builds `RequestPermissionsAction` objects for common permission needs. Each factory converts the
 * given context to an `AppCompatActivity` and wraps one permission key, either an app group key or
 * a `Manifest` permission, with the caller's function and intent text. The books variant alone
 * keeps shared state. It holds a weak reference to the last books action it built and dismisses
 * that action before building a new one. It also adds a clickable description whose link dismisses
 * the action and opens the system file picker. All factories return the action to the caller.
 */
package com.vallezo.galaxy.booxreader.settings.utils

import android.Manifest
import android.content.Context
import androidx.annotation.StringRes
import com.vallezo.android.sdk.base.extension.toActivitySafety
import com.vallezo.android.sdk.base.extension.toAppCompatActivitySafety
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.filepicker.FilePickerBuilder
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.settings.action.RequestPermissionsAction
import com.vallezo.galaxy.booxreader.settings.data.PermissionRequestConst.PERMISSION_FLOATING_WINDOW
import com.vallezo.galaxy.booxreader.settings.data.PermissionRequestConst.PERMISSION_IMAGE
import com.vallezo.galaxy.booxreader.settings.data.PermissionRequestConst.PERMISSION_STORAGE
import com.vallezo.galaxy.booxreader.settings.data.PermissionRequestConst.PERMISSION_TEXT_TO_SPEECH
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

object PermissionActionUtils {

    /**
     * Held weakly so this singleton does not keep a dismissed action and its activity alive. Only
     * `requestStorageForBooksPermissionAction` reads or writes it.
     */
    private var pendingBooksPermissionAction: WeakReference<RequestPermissionsAction>? = null
    /**
     * Uses the group key `PERMISSION_FLOATING_WINDOW`, not a `Manifest` permission.
     */
    fun requestFloatingWindowPermission(
        activityContext: Context,
        functionStr: String,
        intentStr: String
    ): RequestPermissionsAction {
        return RequestPermissionsAction(
            activityContext.toAppCompatActivitySafety(),
            arrayListOf(PERMISSION_FLOATING_WINDOW),
            functionStr,
            intentStr
        )
    }

    /**
     * `titleRes` defaults to null and is passed on by name, so the action's own default title
     * applies when it is omitted.
     */
    fun requestStoragePermissionAction(
        activityContext: Context,
        functionStr: String,
        intentStr: String,
        @StringRes
        titleRes: Int? = null
    ): RequestPermissionsAction {
        return RequestPermissionsAction(
            activityContext.toAppCompatActivitySafety(),
            arrayListOf(PERMISSION_STORAGE),
            functionStr,
            intentStr,
            titleRes = titleRes,
        )
    }

    fun requestStorageForBooksPermissionAction(
        activityContext: Context,
        functionStr: String,
        intentStr: String,
        @StringRes titleRes: Int? = null,
    ): RequestPermissionsAction {
        // Dismisses a books prompt that is still alive, so two storage-for-books prompts never
        // stack. If the earlier one was already collected, `get()` is null and this step is
        // skipped.
        pendingBooksPermissionAction?.get()?.let {
            it.dismiss()
            pendingBooksPermissionAction = null
        }
        // Gives the click lambda, built before the action exists, a mutable holder through which
        // it can reach that action later.
        val requestPermissionsAction: Ref.ObjectRef<RequestPermissionsAction> =
            Ref.ObjectRef()
        val clickableString = ResManager.getClickableString(
            R.string.permission_request_storage_description,
            ResManager.getStringSafely(R.string.open_books) to {
                // The safe call covers a click arriving before `element` is assigned below.
                requestPermissionsAction.element?.dismiss()
                // Lets the user pick a book file through the system picker instead of granting
                // storage access.
                FilePickerBuilder
                    .instance
                    .ofReader()
                    .systemPickerFile(activityContext.toActivitySafety())
            },
        )
        val requestAction = RequestPermissionsAction(
            activityContext.toAppCompatActivitySafety(),
            arrayListOf(PERMISSION_STORAGE),
            functionStr,
            intentStr,
            titleRes = titleRes,
            additionalDescription = clickableString,
        ).also {
            // Records this action so the next call can dismiss it. `element` is set here, once the
            // action exists, which completes the link the click lambda depends on.
            pendingBooksPermissionAction =  WeakReference(it)
            requestPermissionsAction.element = it
        }
        return requestAction
    }

    /**
     * Passes the platform `RECORD_AUDIO` permission directly, unlike the group-key factories.
     */
    fun requestAudioPermissionAction(
        activityContext: Context,
        functionStr: String,
        intentStr: String,
    ): RequestPermissionsAction {
        return RequestPermissionsAction(
            activityContext.toAppCompatActivitySafety(),
            arrayListOf(Manifest.permission.RECORD_AUDIO),
            functionStr,
            intentStr
        )
    }

    /**
     * Passes the platform `CAMERA` permission directly, just as the audio factory does.
     */
    fun requestCameraPermissionAction(
        activityContext: Context,
        functionStr: String,
        intentStr: String,
    ): RequestPermissionsAction {
        return RequestPermissionsAction(
            activityContext.toAppCompatActivitySafety(),
            arrayListOf(Manifest.permission.CAMERA),
            functionStr,
            intentStr
        )
    }

    /**
     * Wraps the group key `PERMISSION_IMAGE`. The `Manifest` media permissions behind it are not
     * listed here.
     */
    fun requestImagePermission(
        activityContext: Context,
        functionStr: String,
        intentStr: String,
    ): RequestPermissionsAction {
        return RequestPermissionsAction(
            activityContext.toAppCompatActivitySafety(),
            arrayListOf(PERMISSION_IMAGE),
            functionStr,
            intentStr
        )
    }

    /**
     * Wraps the group key `PERMISSION_TEXT_TO_SPEECH`, with no title or extra description, unlike
     * the storage factories.
     */
    fun requestTextToSpeechPermission(
        activityContext: Context,
        functionStr: String,
        intentStr: String,
    ): RequestPermissionsAction {
        return RequestPermissionsAction(
            activityContext.toAppCompatActivitySafety(),
            arrayListOf(PERMISSION_TEXT_TO_SPEECH),
            functionStr,
            intentStr
        )
    }
}
