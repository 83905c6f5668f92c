/*
 * routeHandleIntent copies an incoming intent's data, type, stream extra, clip data and read grant
 * into an intent for ReaderMainActivity, and marks that intent with ARGS_SEND_TAG.
 * loadIntentFileUris reads back such an intent and returns URIs only when the tag is present.
 * openMainActivityWithErrorTag instead marks the intent with ARGS_ERROR_TAG, which
 * isOpenFileIntentError checks.
 */
package com.vallezo.galaxy.booxreader.utils

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.ui.CommonDialog
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.ui.activity.ReaderMainActivity

object ThirdPartyImportUtils {
    const val ARGS_SEND_TAG = "args_send_tag"
    const val ARGS_ERROR_TAG = "args_error_tag"
    /**
     * `and` binds tighter than `==`, so this returns true only when the read-grant bit is set in
     * the flags.
     */
    fun hasReadPermissionFlag(intent: Intent) = intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION == Intent.FLAG_GRANT_READ_URI_PERMISSION
    fun isOpenFileIntentError(intent: Intent) = intent.getBooleanExtra(ARGS_ERROR_TAG, false)

    fun loadIntentFileUris(intent: Intent): List<Uri> {
        // Intents without the tag that routeHandleIntent sets give an empty list.
        if (!intent.getBooleanExtra(ARGS_SEND_TAG, false)) return emptyList()
        // The linked set drops duplicate URIs and keeps their order: data first, then
        // EXTRA_STREAM, then clip items by index.
        val uris = linkedSetOf<Uri>()
        val intentData = intent.data
        val clipData = intent.clipData
        val extraStreamData = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        intentData?.let { uris.add(it) }
        extraStreamData?.let { uris.add(it) }
        if (clipData != null) {
            for (i in 0 until clipData.itemCount) {
                val clipUri = clipData.getItemAt(i)?.uri
                clipUri?.let { uris.add(it) }
            }
        }
        return uris.toList()
    }

    fun Activity.openMainActivityWithErrorTag() {
        val intent = Intent(this, ReaderMainActivity::class.java)
        intent.putExtra(ARGS_ERROR_TAG, true)
        startActivity(intent)
        // Finishing here closes the calling activity once the main activity has been launched.
        finish()
    }

    fun Activity.routeHandleIntent(intent: Intent, extras: Bundle? = null) {
        val data = intent.data
        val type = intent.type
        val clipData = intent.clipData
        val extraStreamData = intent.getParcelableExtra<Uri?>(Intent.EXTRA_STREAM)
        val targetIntent = Intent(this, ReaderMainActivity::class.java)
        if (hasReadPermissionFlag(intent)) {
            targetIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        targetIntent.setDataAndType(data, type)
        if (extraStreamData != null) {
            targetIntent.putExtra(Intent.EXTRA_STREAM, extraStreamData)
        }
        if (clipData != null) {
            targetIntent.clipData = clipData
        }
        targetIntent.putExtra(ARGS_SEND_TAG, true)
        // Extras are added last, so a matching key in them overrides ARGS_SEND_TAG or
        // EXTRA_STREAM.
        if (extras != null) targetIntent.putExtras(extras)
        startActivity(targetIntent)
    }

    /**
     * The warning cannot be dismissed with back or an outside touch, and its single confirm button
     * only closes it.
     */
    fun showErrorDialog(activity: Activity) {
        CommonDialog.Builder(activity)
                .setWarning(true)
                .setContent(ResManager.getStringSafely(R.string.reader_open_fail_default_tip))
                .setCancelTouchOutside(false)
                .setCancelable(false)
                .setHideCancel(true)
                .setConfirmDismiss(true)
                .setConfirmText(R.string.close)
                .setConfirmCallback { _, _ -> }
                .create().show()
    }
}
