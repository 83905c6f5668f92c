/*
 * Launches the system GET_CONTENT picker for openable content and returns the chosen Uris. The
 * intent is built from the constructor's multiple-choice flag and MIME types. The input array
 * passed to createIntent is not used. Any result other than RESULT_OK yields an empty list.
 */
package com.vallezo.android.sdk.filepicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.CallSuper
import androidx.annotation.RequiresApi

class GetMultipleDocuments(
    private val isMultiple: Boolean = true,
    private val supportMimeTypes: Array<String>
) : ActivityResultContract<Array<String>, List<@JvmSuppressWildcards Uri>>() {
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    companion object {
        fun createOpenDocumentIntent(isMultiple: Boolean, supportMimeTypes: Array<String>): Intent =
            Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, isMultiple)
                .setType("*/*")
                .apply {
                    if (supportMimeTypes.isNotEmpty()) {
                        putExtra(Intent.EXTRA_MIME_TYPES, supportMimeTypes)
                    }
                }

        /**
         * Returns the [Uri]s of the content being picked, taken from
         * [Intent.getData] and [Intent.getClipData] without duplicates.
         */
        internal fun Intent.getClipDataUris(): List<Uri> {
            // Use a LinkedHashSet to maintain any ordering that may be
            // present in the ClipData
            val resultSet = LinkedHashSet<Uri>()
            data?.let { data ->
                resultSet.add(data)
            }
            val clipData = clipData
            // A result with neither data nor clip data yields an empty list.
            if (clipData == null && resultSet.isEmpty()) {
                return emptyList()
            } else if (clipData != null) {
                // Clip items without a Uri are skipped, and the set drops a Uri that appears both
                // as data and in the clip data.
                for (i in 0 until clipData.itemCount) {
                    val uri = clipData.getItemAt(i).uri
                    if (uri != null) {
                        resultSet.add(uri)
                    }
                }
            }
            return ArrayList(resultSet)
        }
    }

    @CallSuper
    override fun createIntent(context: Context, input: Array<String>): Intent {
        return createOpenDocumentIntent(isMultiple, supportMimeTypes)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> =
        when (resultCode) {
            Activity.RESULT_OK -> intent?.getClipDataUris() ?: emptyList()
            else -> emptyList()
        }

    /**
     * Returning null means the picker is always launched.
     */
    override fun getSynchronousResult(
        context: Context,
        input: Array<String>
    ): ActivityResultContract.SynchronousResult<List<Uri>>? = null
}
